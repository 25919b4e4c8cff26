/*
 * Holds final references to the seven views of the activity_help_answer_detail layout, each set
 * once through the protected constructor. The inflate overloads create the view tree via
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing root view, each casting
 * to this type. Forms without a component argument forward with
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.tchengitem.R;
import com.video.player.lib.view.VideoPlayerTrackView;

/**
 * Auto generated code.  do not modify!
 * 
 */
public abstract class ActivityHelpAnswerDetailBinding extends ViewDataBinding {


  @NonNull
  
  public final  FrameLayout flData;

  @NonNull
  
  public final  View layoutTitle;

  /**
   * rc and rcPic are both RecyclerViews, and each needs a layout manager and an adapter from the
   * caller before it shows items.
   */
  @NonNull
  
  public final  RecyclerView rc;

  @NonNull
  
  public final  RecyclerView rcPic;

  @NonNull
  
  public final  TextView tvAnswer;

  @NonNull
  
  public final  TextView tvQuestion;

  @NonNull
  
  public final  VideoPlayerTrackView videoTrack;
  /**
   * Argument order must match the subclass call exactly. rc and rcPic share a type, so swapping
   * them compiles yet binds the wrong lists.
   */
  protected ActivityHelpAnswerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
    , FrameLayout flData
    , View layoutTitle
    , RecyclerView rc
    , RecyclerView rcPic
    , TextView tvAnswer
    , TextView tvQuestion
    , VideoPlayerTrackView videoTrack
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flData = flData;
    this.layoutTitle = layoutTitle;
    this.rc = rc;
    this.rcPic = rcPic;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.videoTrack = videoTrack;
  }
  /**
   * With attachToParent true the root is added to parent; with false, parent is used only for
   * layout params.
   */
  @NonNull
  public static ActivityHelpAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityHelpAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityHelpAnswerDetailBinding)ViewDataBinding.inflateInternal(inflater,
    R.layout.activity_help_answer_detail, root, attachToRoot, component);
  }
  /**
   * Uses no parent and no attaching, as in the null-root form below.
   */
  @NonNull
  public static ActivityHelpAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityHelpAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityHelpAnswerDetailBinding)ViewDataBinding.inflateInternal(inflater,
    R.layout.activity_help_answer_detail, null, false, component);
  }
  /**
   * view must be the root of this layout.
   */
  public static ActivityHelpAnswerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Deprecated form that takes the component as an untyped Object.
   */
  @Deprecated
  public static ActivityHelpAnswerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHelpAnswerDetailBinding)bind(component, view, R.layout.activity_help_answer_detail);
  }
}

package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.tchengitem.R;

public abstract class ActivityMyIdcardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ImageView ivIdcardEmblem;

  @NonNull
  public final ImageView ivIdcardHeader;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final TextView tvIdcardNum;

  @NonNull
  public final TextView tvName;

  protected ActivityMyIdcardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, ImageView ivIdcardEmblem, ImageView ivIdcardHeader, View layoutTitle, TextView tvIdcardNum, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.ivIdcardEmblem = ivIdcardEmblem;
    this.ivIdcardHeader = ivIdcardHeader;
    this.layoutTitle = layoutTitle;
    this.tvIdcardNum = tvIdcardNum;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityMyIdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyIdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityMyIdcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_idcard, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMyIdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyIdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityMyIdcardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_idcard, root, attachToRoot, bindingComponent);
  }

  public static ActivityMyIdcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyIdcardBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityMyIdcardBinding)bind(bindingComponent, view, R.layout.activity_my_idcard);
  }
}

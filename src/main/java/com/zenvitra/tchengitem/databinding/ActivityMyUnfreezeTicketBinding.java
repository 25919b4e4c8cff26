/*
 * Typed handle for the activity_my_unfreeze_ticket layout. The protected constructor sets eight
 * views once into public final fields, and static inflate and bind methods build or attach an
 * instance. Each overload without a binding component fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the @Deprecated overload that takes one.
 * That overload calls ViewDataBinding with R.layout.activity_my_unfreeze_ticket and casts the
 * result to this type.
 */
package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.tchengitem.R;
import com.zenvitra.util.NoScrollViewPager;

public abstract class ActivityMyUnfreezeTicketBinding extends ViewDataBinding {
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RelativeLayout rlDisable;

  @NonNull
  public final RelativeLayout rlEnable;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvEnable;

  @NonNull
  public final View vDisableLine;

  @NonNull
  public final View vEnableLine;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Subclasses must pass views in exactly this parameter order. Several share a type, such as the
   * two RelativeLayouts and the two TextViews, so a swapped pair still compiles but binds the
   * wrong view.
   */
  protected ActivityMyUnfreezeTicketBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitle, RelativeLayout rlDisable, RelativeLayout rlEnable,
      TextView tvDisable, TextView tvEnable, View vDisableLine, View vEnableLine,
      NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rlDisable = rlDisable;
    this.rlEnable = rlEnable;
    this.tvDisable = tvDisable;
    this.tvEnable = tvEnable;
    this.vDisableLine = vDisableLine;
    this.vEnableLine = vEnableLine;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityMyUnfreezeTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and
    // takes no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyUnfreezeTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityMyUnfreezeTicketBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_unfreeze_ticket, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMyUnfreezeTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout parameters for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyUnfreezeTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityMyUnfreezeTicketBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_unfreeze_ticket, root, attachToRoot, bindingComponent);
  }

  public static ActivityMyUnfreezeTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyUnfreezeTicketBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view is the root of an activity_my_unfreeze_ticket layout.
    return (ActivityMyUnfreezeTicketBinding)bind(bindingComponent, view, R.layout.activity_my_unfreeze_ticket);
  }
}

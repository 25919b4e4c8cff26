package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.tchengitem.R;

public abstract class ActivityInviteCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final LinearLayout llShowQr;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TextView tvInviteCount;

  @NonNull
  public final TextView tvRule;

  protected ActivityInviteCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBanner, View layoutTitle, LinearLayout llShowQr, RecyclerView rc, TextView tvInviteCount, TextView tvRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
    this.layoutTitle = layoutTitle;
    this.llShowQr = llShowQr;
    this.rc = rc;
    this.tvInviteCount = tvInviteCount;
    this.tvRule = tvRule;
  }

  @NonNull
  public static ActivityInviteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityInviteCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_invite_card, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInviteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityInviteCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_invite_card, root, attachToRoot, bindingComponent);
  }

  public static ActivityInviteCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteCardBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityInviteCardBinding)bind(bindingComponent, view, R.layout.activity_invite_card);
  }
}

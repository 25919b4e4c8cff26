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

public abstract class ActivityMyPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBaseInfo;

  @NonNull
  public final RelativeLayout rlIdcard;

  @NonNull
  public final RelativeLayout rlMyGear;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView tvBaseInfoStatus;

  @NonNull
  public final TextView tvBaseInfoTitle;

  @NonNull
  public final TextView tvIdcardStatus;

  @NonNull
  public final TextView tvMyGearStatus;

  protected ActivityMyPersonalInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlBaseInfo, RelativeLayout rlIdcard, RelativeLayout rlMyGear, View titleLayout, TextView tvBaseInfoStatus, TextView tvBaseInfoTitle, TextView tvIdcardStatus, TextView tvMyGearStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBaseInfo = rlBaseInfo;
    this.rlIdcard = rlIdcard;
    this.rlMyGear = rlMyGear;
    this.titleLayout = titleLayout;
    this.tvBaseInfoStatus = tvBaseInfoStatus;
    this.tvBaseInfoTitle = tvBaseInfoTitle;
    this.tvIdcardStatus = tvIdcardStatus;
    this.tvMyGearStatus = tvMyGearStatus;
  }

  @NonNull
  public static ActivityMyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityMyPersonalInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_personal_info, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityMyPersonalInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_personal_info, root, attachToRoot, bindingComponent);
  }

  public static ActivityMyPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyPersonalInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityMyPersonalInfoBinding)bind(bindingComponent, view, R.layout.activity_my_personal_info);
  }
}

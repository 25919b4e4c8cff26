package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.tchengitem.R;

public abstract class ActivityMyEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final TextView tvCallService;

  @NonNull
  public final TextView tvCardStatus;

  @NonNull
  public final TextView tvClothesStatus;

  @NonNull
  public final TextView tvToolkitStatus;

  protected ActivityMyEquipmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitle, TextView tvCallService, TextView tvCardStatus, TextView tvClothesStatus, TextView tvToolkitStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.tvCallService = tvCallService;
    this.tvCardStatus = tvCardStatus;
    this.tvClothesStatus = tvClothesStatus;
    this.tvToolkitStatus = tvToolkitStatus;
  }

  @NonNull
  public static ActivityMyEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityMyEquipmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_equipment, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityMyEquipmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_equipment, root, attachToRoot, bindingComponent);
  }

  public static ActivityMyEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyEquipmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityMyEquipmentBinding)bind(bindingComponent, view, R.layout.activity_my_equipment);
  }
}

/*
 * Holds typed, final references to the views of the activity_grab_order_detail layout, each filled
 * once through the protected constructor. The inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. Overloads without
 * a component argument forward with DataBindingUtil.getDefaultComponent(), and every result is
 * cast to this type. No variables or observable fields are declared, so the object only gives
 * access to views.
 */
package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.tchengitem.R;

/**
 * Auto generated code.  do not modify!
 * 
 */
public abstract class ActivityGrabOrderDetailBinding extends ViewDataBinding {


  @NonNull
  
  public final  ImageView ivWageHelp;

  /**
   * Typed as plain View, so callers must cast it to reach anything beyond the View API.
   */
  @NonNull
  
  public final  View layoutTitle;

  @NonNull
  
  public final  LinearLayout llOrderTypeDetail;

  @NonNull
  
  public final  NestedScrollView nsc;

  /**
   * A RecyclerView shows nothing until the caller gives it a layout manager and an adapter.
   */
  @NonNull
  
  public final  RecyclerView rcRemark;

  @NonNull
  
  public final  RelativeLayout rlAddress;

  @NonNull
  
  public final  RelativeLayout rlMarginLevel;

  @NonNull
  
  public final  RelativeLayout rlOrderAmount;

  @NonNull
  
  public final  RelativeLayout rlPaymentDate;

  @NonNull
  
  public final  RelativeLayout rlRemark;

  @NonNull
  
  public final  RelativeLayout rlWage;

  @NonNull
  
  public final  TextView tvAddress;

  @NonNull
  
  public final  TextView tvAddressTitle;

  @NonNull
  
  public final  TextView tvAmountTitle;

  @NonNull
  
  public final  TextView tvIscharge;

  @NonNull
  
  public final  TextView tvIschargeTitle;

  @NonNull
  
  public final  TextView tvMarginLevel;

  @NonNull
  
  public final  TextView tvMarginLevelTitle;

  @NonNull
  
  public final  TextView tvOrderAmount;

  @NonNull
  
  public final  TextView tvOrderType;

  @NonNull
  
  public final  TextView tvOrderTypeDetail;

  @NonNull
  
  public final  TextView tvOrderTypeEx;

  @NonNull
  
  public final  TextView tvOrderTypeTitle;

  @NonNull
  
  public final  TextView tvPayType;

  @NonNull
  
  public final  TextView tvPayTypeTitle;

  @NonNull
  
  public final  TextView tvPaymentDate;

  @NonNull
  
  public final  TextView tvPaymentDateTitle;

  @NonNull
  
  public final  TextView tvPhone;

  @NonNull
  
  public final  TextView tvPhoneTitle;

  @NonNull
  
  public final  TextView tvRemark;

  @NonNull
  
  public final  TextView tvRemarkTitle;

  @NonNull
  
  public final  TextView tvServiceTime;

  @NonNull
  
  public final  TextView tvServiceTimeTitle;

  @NonNull
  
  public final  TextView tvWage;

  @NonNull
  
  public final  TextView tvWageTitle;
  /**
   * Arguments arrive in a fixed order that the subclass constructor must match one for one. Since
   * most are TextView, swapping two still compiles but wires each field to the wrong view.
   * _localFieldCount is the number of observed fields passed on to ViewDataBinding.
   */
  protected ActivityGrabOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView ivWageHelp
    , View layoutTitle
    , LinearLayout llOrderTypeDetail
    , NestedScrollView nsc
    , RecyclerView rcRemark
    , RelativeLayout rlAddress
    , RelativeLayout rlMarginLevel
    , RelativeLayout rlOrderAmount
    , RelativeLayout rlPaymentDate
    , RelativeLayout rlRemark
    , RelativeLayout rlWage
    , TextView tvAddress
    , TextView tvAddressTitle
    , TextView tvAmountTitle
    , TextView tvIscharge
    , TextView tvIschargeTitle
    , TextView tvMarginLevel
    , TextView tvMarginLevelTitle
    , TextView tvOrderAmount
    , TextView tvOrderType
    , TextView tvOrderTypeDetail
    , TextView tvOrderTypeEx
    , TextView tvOrderTypeTitle
    , TextView tvPayType
    , TextView tvPayTypeTitle
    , TextView tvPaymentDate
    , TextView tvPaymentDateTitle
    , TextView tvPhone
    , TextView tvPhoneTitle
    , TextView tvRemark
    , TextView tvRemarkTitle
    , TextView tvServiceTime
    , TextView tvServiceTimeTitle
    , TextView tvWage
    , TextView tvWageTitle
  ) {
    // The parent constructor runs first; every field below is final and is set exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as given; the Impl passes each one from the array that mapBindings builds.
    this.ivWageHelp = ivWageHelp;
    this.layoutTitle = layoutTitle;
    this.llOrderTypeDetail = llOrderTypeDetail;
    this.nsc = nsc;
    this.rcRemark = rcRemark;
    this.rlAddress = rlAddress;
    this.rlMarginLevel = rlMarginLevel;
    this.rlOrderAmount = rlOrderAmount;
    this.rlPaymentDate = rlPaymentDate;
    this.rlRemark = rlRemark;
    this.rlWage = rlWage;
    this.tvAddress = tvAddress;
    this.tvAddressTitle = tvAddressTitle;
    this.tvAmountTitle = tvAmountTitle;
    this.tvIscharge = tvIscharge;
    this.tvIschargeTitle = tvIschargeTitle;
    this.tvMarginLevel = tvMarginLevel;
    this.tvMarginLevelTitle = tvMarginLevelTitle;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderType = tvOrderType;
    this.tvOrderTypeDetail = tvOrderTypeDetail;
    this.tvOrderTypeEx = tvOrderTypeEx;
    this.tvOrderTypeTitle = tvOrderTypeTitle;
    this.tvPayType = tvPayType;
    this.tvPayTypeTitle = tvPayTypeTitle;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentDateTitle = tvPaymentDateTitle;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvRemark = tvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvServiceTime = tvServiceTime;
    this.tvServiceTimeTitle = tvServiceTimeTitle;
    this.tvWage = tvWage;
    this.tvWageTitle = tvWageTitle;
  }
  /**
   * With attachToParent true the new root is added to parent; with false, parent only supplies
   * layout params, as with LayoutInflater.
   */
  @NonNull
  public static ActivityGrabOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Deprecated overloads take the binding component as an untyped Object rather than the default
   * one.
   */
  @Deprecated
  @NonNull
  public static ActivityGrabOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the resource passed is this binding's own layout.
    return (ActivityGrabOrderDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_grab_order_detail, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and no attaching, so the root's layout params are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityGrabOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityGrabOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return (ActivityGrabOrderDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_grab_order_detail, null, false, component);
  }
  /**
   * The view must be the root of an inflated activity_grab_order_detail layout.
   */
  public static ActivityGrabOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityGrabOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (ActivityGrabOrderDetailBinding)bind(component, view, R.layout.activity_grab_order_detail);
  }
}

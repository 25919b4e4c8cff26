/*
 * Holds one public final field per view of the activity_order_detail layout, each annotated
 * @NonNull and assigned once by the protected constructor. Static inflate and bind methods create
 * or attach an instance. Overloads without a binding component look up
 * DataBindingUtil.getDefaultComponent() and forward to the @Deprecated overload that takes one,
 * which passes R.layout.activity_order_detail to ViewDataBinding and casts the result. No text,
 * listener, visibility or adapter is set here; the fields are bare handles that screen code fills
 * and wires after inflation.
 */
package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order of their names, the same order the constructor takes
   * them in, which makes it easy to check one list against the other.
   */
  @NonNull
  public final RelativeLayout actualpayLl;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView alreadymon;

  @NonNull
  public final RelativeLayout alreadymonLl;

  @NonNull
  public final TextView beizhuMoney;

  /**
   * No click listener is attached to btnCall or btnReject in this class.
   */
  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final ImageView code58;

  @NonNull
  public final RelativeLayout code58ll;

  @NonNull
  public final RelativeLayout flData;

  @NonNull
  public final ImageView ivWageHelp;

  @NonNull
  public final ImageView ivWxappQr;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View layoutTitile;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llOrderTypeDetail;

  @NonNull
  public final LinearLayout llWxappQr;

  @NonNull
  public final NestedScrollView nsc;

  @NonNull
  public final LinearLayout payll;

  /**
   * rcPay and rcRemark are handed over without an adapter or layout manager. A RecyclerView with
   * no layout manager lays out no items, so both must be supplied before anything shows.
   */
  @NonNull
  public final RecyclerView rcPay;

  @NonNull
  public final RecyclerView rcRemark;

  @NonNull
  public final RelativeLayout rlActualTime;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlConsumerConfirm;

  @NonNull
  public final RelativeLayout rlOrderAmount;

  @NonNull
  public final RelativeLayout rlPaymentDate;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlRemark;

  @NonNull
  public final RelativeLayout rlWage;

  @NonNull
  public final TextView tvActualTime;

  @NonNull
  public final TextView tvActualTimeTitle;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvCallTips;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvConsumerConfirm;

  @NonNull
  public final TextView tvConsumerConfirmTitle;

  @NonNull
  public final TextView tvCopyAddress;

  @NonNull
  public final TextView tvIscharge;

  @NonNull
  public final TextView tvIschargeTitle;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderAmountTitle;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvOrderTypeDetail;

  @NonNull
  public final TextView tvOrderTypeEx;

  @NonNull
  public final TextView tvOrderTypeTitle;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPayTypeActual;

  @NonNull
  public final TextView tvPayTypeActualTitle;

  @NonNull
  public final TextView tvPayTypeTitle;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentDateTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvServiceTime;

  @NonNull
  public final TextView tvServiceTimeTitle;

  @NonNull
  public final TextView tvWage;

  @NonNull
  public final TextView tvWageTitle;

  @NonNull
  public final TextView tvWorkerTitle;

  @NonNull
  public final TextView workertext;

  /**
   * Parameters run in alphabetical order, and most of them are TextView or RelativeLayout. A
   * subclass that swaps two arguments of the same type, such as tvPhone and tvPhoneTitle, still
   * compiles but leaves each field pointing at the other view. _localFieldCount and the component
   * go straight to ViewDataBinding.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actualpayLl, TextView address, TextView alreadymon,
      RelativeLayout alreadymonLl, TextView beizhuMoney, Button btnCall, Button btnReject,
      ImageView code58, RelativeLayout code58ll, RelativeLayout flData, ImageView ivWageHelp,
      ImageView ivWxappQr, LinearLayout layoutBottom, View layoutTitile, LinearLayout llNotice,
      LinearLayout llOrderTypeDetail, LinearLayout llWxappQr, NestedScrollView nsc,
      LinearLayout payll, RecyclerView rcPay, RecyclerView rcRemark, RelativeLayout rlActualTime,
      RelativeLayout rlAddress, RelativeLayout rlConsumerConfirm, RelativeLayout rlOrderAmount,
      RelativeLayout rlPaymentDate, RelativeLayout rlPhone, RelativeLayout rlRemark,
      RelativeLayout rlWage, TextView tvActualTime, TextView tvActualTimeTitle,
      TextView tvAddressTitle, TextView tvCallTips, TextView tvCodeTitle, TextView tvConsumerConfirm,
      TextView tvConsumerConfirmTitle, TextView tvCopyAddress, TextView tvIscharge,
      TextView tvIschargeTitle, TextView tvNotice, TextView tvOrderAmount,
      TextView tvOrderAmountTitle, TextView tvOrderType, TextView tvOrderTypeDetail,
      TextView tvOrderTypeEx, TextView tvOrderTypeTitle, TextView tvPayType,
      TextView tvPayTypeActual, TextView tvPayTypeActualTitle, TextView tvPayTypeTitle,
      TextView tvPaymentDate, TextView tvPaymentDateTitle, TextView tvPhone, TextView tvPhoneTitle,
      TextView tvRemark, TextView tvRemarkTitle, TextView tvServiceTime,
      TextView tvServiceTimeTitle, TextView tvWage, TextView tvWageTitle, TextView tvWorkerTitle,
      TextView workertext) {
    // The base constructor runs before any view field is assigned, so these fields are still unset
    // while ViewDataBinding initialises.
    super(_bindingComponent, _root, _localFieldCount);
    this.actualpayLl = actualpayLl;
    this.address = address;
    this.alreadymon = alreadymon;
    this.alreadymonLl = alreadymonLl;
    this.beizhuMoney = beizhuMoney;
    this.btnCall = btnCall;
    this.btnReject = btnReject;
    this.code58 = code58;
    this.code58ll = code58ll;
    this.flData = flData;
    this.ivWageHelp = ivWageHelp;
    this.ivWxappQr = ivWxappQr;
    this.layoutBottom = layoutBottom;
    this.layoutTitile = layoutTitile;
    this.llNotice = llNotice;
    this.llOrderTypeDetail = llOrderTypeDetail;
    this.llWxappQr = llWxappQr;
    this.nsc = nsc;
    this.payll = payll;
    this.rcPay = rcPay;
    this.rcRemark = rcRemark;
    this.rlActualTime = rlActualTime;
    this.rlAddress = rlAddress;
    this.rlConsumerConfirm = rlConsumerConfirm;
    this.rlOrderAmount = rlOrderAmount;
    this.rlPaymentDate = rlPaymentDate;
    this.rlPhone = rlPhone;
    this.rlRemark = rlRemark;
    this.rlWage = rlWage;
    this.tvActualTime = tvActualTime;
    this.tvActualTimeTitle = tvActualTimeTitle;
    this.tvAddressTitle = tvAddressTitle;
    this.tvCallTips = tvCallTips;
    this.tvCodeTitle = tvCodeTitle;
    this.tvConsumerConfirm = tvConsumerConfirm;
    this.tvConsumerConfirmTitle = tvConsumerConfirmTitle;
    this.tvCopyAddress = tvCopyAddress;
    this.tvIscharge = tvIscharge;
    this.tvIschargeTitle = tvIschargeTitle;
    this.tvNotice = tvNotice;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderAmountTitle = tvOrderAmountTitle;
    this.tvOrderType = tvOrderType;
    this.tvOrderTypeDetail = tvOrderTypeDetail;
    this.tvOrderTypeEx = tvOrderTypeEx;
    this.tvOrderTypeTitle = tvOrderTypeTitle;
    this.tvPayType = tvPayType;
    this.tvPayTypeActual = tvPayTypeActual;
    this.tvPayTypeActualTitle = tvPayTypeActualTitle;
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
    this.tvWorkerTitle = tvWorkerTitle;
    // After this line every field holds the view passed in, and the final modifier keeps it from
    // being reassigned later.
    this.workertext = workertext;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means the root gets no layout parameters from a container and is returned
    // detached; the caller adds binding.getRoot() where it is needed.
    return (ActivityOrderDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_detail, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root. With false, root only lends its
    // layout parameters to the new view.
    return (ActivityOrderDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_detail, root, attachToRoot, bindingComponent);
  }

  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    // Attaches to an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes view is the root of an activity_order_detail layout; a view from another
    // layout does not yield this binding type.
    return (ActivityOrderDetailBinding)bind(bindingComponent, view, R.layout.activity_order_detail);
  }
}

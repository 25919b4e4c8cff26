package com.zenvitra.tchengitem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.tchengitem.R;

public abstract class ActivityWalletListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flData;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final PullToRefreshListView listview;

  protected ActivityWalletListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flData, View layoutTitle, PullToRefreshListView listview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flData = flData;
    this.layoutTitle = layoutTitle;
    this.listview = listview;
  }

  @NonNull
  public static ActivityWalletListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalletListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityWalletListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_list, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWalletListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWalletListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityWalletListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_wallet_list, root, attachToRoot, bindingComponent);
  }

  public static ActivityWalletListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityWalletListBinding)bind(bindingComponent, view, R.layout.activity_wallet_list);
  }
}

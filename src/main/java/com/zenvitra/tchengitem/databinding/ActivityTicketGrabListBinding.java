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

public abstract class ActivityTicketGrabListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flData;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final PullToRefreshListView listview;

  protected ActivityTicketGrabListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flData, View layoutTitle, PullToRefreshListView listview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flData = flData;
    this.layoutTitle = layoutTitle;
    this.listview = listview;
  }

  @NonNull
  public static ActivityTicketGrabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTicketGrabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityTicketGrabListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ticket_grab_list, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityTicketGrabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTicketGrabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityTicketGrabListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ticket_grab_list, root, attachToRoot, bindingComponent);
  }

  public static ActivityTicketGrabListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketGrabListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityTicketGrabListBinding)bind(bindingComponent, view, R.layout.activity_ticket_grab_list);
  }
}

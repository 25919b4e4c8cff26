/*
 * Base class for loading views: a RelativeLayout with null-guarded setters for an optional message
 * TextView.
 */
package com.zenvitra.tchengitem.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *
 * @description 加载视图基类
 */
public class BaseLoadingView extends RelativeLayout {

  /**
   * This class leaves it null; until a subclass assigns it, both setMessage overloads do nothing.
   */
  protected TextView mTvLoadMsg;


  public BaseLoadingView(Context context) {
    super(context);
  }

  public BaseLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  protected void setMessage(String msg) {
    if (mTvLoadMsg != null) {
      mTvLoadMsg.setText(msg);
    }
  }

  protected void setMessage(int resId) {
    if (mTvLoadMsg != null) {
      mTvLoadMsg.setText(resId);
    }
  }

}

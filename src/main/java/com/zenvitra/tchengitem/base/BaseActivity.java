package com.zenvitra.tchengitem.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.widget.loading.Gloading;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen. onCreate sets the layout of getLayoutResId() (unless a data binding has
 * already set the content view), finds the title bar views of layout_title, colours the status
 * bar, registers with EventBus when isUseEventBus(), then calls initView() -> initDataView()
 * -> initData(). initView may set mLoadingLayout; initDataView puts the loading holder mHolder
 * over it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Loading / failed / empty views over mLoadingLayout; null when the screen has none. */
    protected Gloading.Holder mHolder;
    /** The content area the loading views cover (fl_data / rl_data), set in initView. */
    protected ViewGroup mLoadingLayout;

    // title bar (layout_title); null when the layout has no title bar
    protected View mTitleBar;
    protected ImageButton mTitleLeftImgBtn;
    protected TextView mTitleLeftBtn;
    protected TextView mTitleText;
    protected ImageView mTitleIv;
    protected TextView mTitleRightText;
    protected ImageButton mTitleRightImgBtn;

    private boolean mContentViewSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mContentViewSet) {
            setContentView(getLayoutResId());
        }
        findTitleViews();
        if (isDefaultStatusBar()) {
            setStatusBarColor(R.color.maincolor);
        }
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initDataView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        mContentViewSet = true;
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        mContentViewSet = true;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentViewSet = true;
        super.setContentView(view, params);
    }

    private void findTitleViews() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleLeftImgBtn = (ImageButton) findViewById(R.id.title_left_img_btn);
        mTitleLeftBtn = (TextView) findViewById(R.id.title_left_btn);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleIv = (ImageView) findViewById(R.id.iv_title_icon);
        mTitleRightText = (TextView) findViewById(R.id.title_right_text);
        mTitleRightImgBtn = (ImageButton) findViewById(R.id.title_right_img_btn);
        if (mTitleBar == null && mTitleText != null) {
            // an <include android:id=...> renames the bar's root; title_text sits directly in it
            mTitleBar = (View) mTitleText.getParent();
        }
    }

    /** Sets the title text; showBack shows the left arrow, which closes the screen. */
    protected void initTitle(String title, boolean showBack) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
        if (mTitleLeftImgBtn != null) {
            mTitleLeftImgBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
            if (showBack) {
                mTitleLeftImgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    protected void initTitle(String title) {
        initTitle(title, true);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    /** Puts the loading holder over mLoadingLayout (when initView set one). */
    protected void initDataView() {
        if (mLoadingLayout != null && mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mLoadingLayout);
        }
    }

    protected abstract void initData();

    /** true: onCreate gives the status bar the app colour (maincolor); false: the screen does it. */
    protected boolean isDefaultStatusBar() {
        return true;
    }

    /** true: the screen has @Subscribe methods; it is registered with EventBus while it lives. */
    protected boolean isUseEventBus() {
        return false;
    }

    protected void setStatusBarColor(@ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

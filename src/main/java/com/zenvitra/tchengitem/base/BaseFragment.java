package com.zenvitra.tchengitem.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.tchengitem.widget.loading.Gloading;
import com.zenvitra.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Base of the app's fragments (MVP). onCreate attaches the presenter of initPresenter();
 * onCreateView inflates getLayoutResId() into mView and finds the title bar views;
 * onViewCreated registers with EventBus when isUseEventBus(), then calls initView(mView) ->
 * initDataView() (loading holder over mLoadingLayout) -> initData().
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements PresenterView {
    protected final String TAG = getClass().getSimpleName();

    public P mPresenter;
    /** The fragment's root view (inflated from getLayoutResId()). */
    protected View mView;
    /** The content area the loading views cover (fl_data ...), set in initView. */
    protected ViewGroup mLoadingLayout;
    protected Gloading.Holder mHolder;

    // title bar (layout_title) inside mView; null when the layout has none
    protected View mTitleBar;
    protected ImageButton mTitleLeftImgBtn;
    protected TextView mTitleLeftBtn;
    protected TextView mTitleText;
    protected ImageView mTitleIv;
    protected TextView mTitleRightText;
    protected ImageButton mTitleRightImgBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter != null)
            mPresenter.addView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResId(), container, false);
        mHolder = null;
        mLoadingLayout = null;
        mTitleBar = mView.findViewById(R.id.title_bar);
        mTitleLeftImgBtn = (ImageButton) mView.findViewById(R.id.title_left_img_btn);
        mTitleLeftBtn = (TextView) mView.findViewById(R.id.title_left_btn);
        mTitleText = (TextView) mView.findViewById(R.id.title_text);
        mTitleIv = (ImageView) mView.findViewById(R.id.iv_title_icon);
        mTitleRightText = (TextView) mView.findViewById(R.id.title_right_text);
        mTitleRightImgBtn = (ImageButton) mView.findViewById(R.id.title_right_img_btn);
        if (mTitleBar == null && mTitleText != null) {
            // an <include android:id=...> renames the bar's root; title_text sits directly in it
            mTitleBar = (View) mTitleText.getParent();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initDataView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detattch();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract P initPresenter();

    /** Puts the loading holder over mLoadingLayout (when initView set one); taps retry(). */
    protected void initDataView() {
        if (mLoadingLayout != null && mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mLoadingLayout).withRetry(this);
        }
    }

    /** true: the fragment has @Subscribe methods; it is registered with EventBus while its view lives. */
    protected boolean isUseEventBus() {
        return false;
    }

    /** Sets the title text of the fragment's title bar (no back arrow: fragments are tabs). */
    protected void initTitle(String title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
        if (mTitleLeftImgBtn != null) {
            mTitleLeftImgBtn.setVisibility(View.GONE);
        }
    }

    /** Colours the hosting activity's status bar. */
    protected void setStatusBarColor(@ColorRes int colorRes) {
        Activity activity = getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getContext(), resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onFailed(Throwable ex) {
        if (ex instanceof ApiException) {
            ApiException apiException = (ApiException) ex;
            if (apiException.isTokenExpried()) {
                if (getActivity() != null)
                    LoginActivity.jumpLogin(getActivity());
            } else {
                if (apiException.getErrorCode() == 505) {
                    ex.printStackTrace();
                } else {
                    ToastUtil.show(apiException.getMessage());
                }
            }
        } else if (ex instanceof UnknownHostException || ex instanceof SocketTimeoutException
                || ex instanceof ConnectException) {
            ToastUtil.show("当前网络不可用，请稍后重试");
            ex.printStackTrace();
        } else {
            ex.printStackTrace();
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void showLoading() {
        if (mHolder != null)
            mHolder.showLoading();
    }

    @Override
    public void closeLoading() {
        if (mHolder != null)
            mHolder.showLoadSuccess();
    }

    @Override
    public void showSuccess() {
        if (mHolder != null)
            mHolder.showLoadSuccess();
    }

    @Override
    public void showFailed(String msg) {
        if (mHolder != null)
            mHolder.showLoadFailed();
    }

    @Override
    public void showEmpty(String msg) {
        if (mHolder != null)
            mHolder.showEmpty(msg);
    }

    @Override
    public void showEmpty(@DrawableRes int id, String msg) {
        if (mHolder != null)
            mHolder.showCustomEmpty(id, msg);
    }

    /** Empty view with msg when the list is null or empty, else the content. */
    public void showEmpty(List list, String msg) {
        showEmpty(list, (CharSequence) msg);
    }

    /** As showEmpty(List,String); a SpannableString keeps its clickable spans. */
    public void showEmpty(List list, CharSequence msg) {
        if (mHolder != null) {
            if (list == null || list.isEmpty())
                mHolder.showEmpty(msg);
            else
                mHolder.showLoadSuccess();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void retry() {
    }
}

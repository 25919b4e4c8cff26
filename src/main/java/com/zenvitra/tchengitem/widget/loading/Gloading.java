package com.zenvitra.tchengitem.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenvitra.baselib.mvp.PresenterView;

/**
 * The app's copy of the Gloading library (loading / failed / empty views over a content area).
 * Differences from the library: the retry task is the screen's PresenterView (its retry() is
 * called), and the empty states carry a message and, for the custom one, a drawable id.
 */
public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;
    public static final int STATUS_CUSTOM_EMPTY = 5;

    private static volatile Gloading mDefault;
    private Adapter mAdapter;

    /**
     * Makes the view of a status. convertView is the view this holder showed for that status
     * before (or the current one), to be reused; compatbleId is the drawable of a custom empty
     * state (0 otherwise).
     */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status, int compatbleId);
    }

    public static Gloading from(Adapter adapter) {
        Gloading gloading = new Gloading();
        gloading.mAdapter = adapter;
        return gloading;
    }

    /** The instance every base screen uses; the application sets its adapter at start. */
    public static Gloading getDefault() {
        if (mDefault == null) {
            synchronized (Gloading.class) {
                if (mDefault == null) {
                    mDefault = from(new GlobalAdapter());
                }
            }
        }
        return mDefault;
    }

    public static void initDefault(Adapter adapter) {
        getDefault().mAdapter = adapter;
    }

    /** Status views cover the whole content view of the activity. */
    public Holder wrap(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return new Holder(mAdapter, activity, content);
    }

    /**
     * Status views over one view: a FrameLayout/RelativeLayout gets them as its top child;
     * any other view is put into a new FrameLayout that takes its place in the parent.
     */
    public Holder wrap(View view) {
        if (view instanceof FrameLayout || view instanceof RelativeLayout) {
            return new Holder(mAdapter, view.getContext(), (ViewGroup) view);
        }
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            wrapper.setLayoutParams(lp);
        }
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, view.getContext(), wrapper);
    }

    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private PresenterView mRetryTask;
        private View mCurStatusView;
        private int curState;
        private final SparseArray<View> mStatusViews = new SparseArray<>(4);
        private Object mData;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.mAdapter = adapter;
            this.mContext = context;
            this.mWrapper = wrapper;
        }

        /** The screen whose retry() a tap on the failed/empty view calls. */
        public Holder withRetry(PresenterView task) {
            mRetryTask = task;
            return this;
        }

        /** Extra data for the adapter (e.g. GlobalData.HIDE_LOADING_STATUS_MSG). */
        public Holder withData(Object data) {
            mData = data;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        /** Empty state with the given text (a SpannableString keeps its clickable spans). */
        public void showEmpty(CharSequence msg) {
            showLoadingStatus(STATUS_EMPTY_DATA, 0, msg);
        }

        /** Empty state with the caller's picture and text. */
        public void showCustomEmpty(int drawableId, CharSequence msg) {
            showLoadingStatus(STATUS_CUSTOM_EMPTY, drawableId, msg);
        }

        public void showLoadingStatus(int status) {
            showLoadingStatus(status, 0, null);
        }

        private void showLoadingStatus(int status, int compatbleId, CharSequence msg) {
            if (mAdapter == null || mWrapper == null) {
                return;
            }
            if (curState == status && msg == null && status != STATUS_CUSTOM_EMPTY) {
                return;
            }
            curState = status;
            View convertView = mStatusViews.get(status);
            if (convertView == null) {
                convertView = mCurStatusView;
            }
            View view = mAdapter.getView(this, convertView, status, compatbleId);
            if (view == null) {
                return;
            }
            if (view != mCurStatusView || mWrapper.indexOfChild(view) < 0) {
                if (mCurStatusView != null) {
                    mWrapper.removeView(mCurStatusView);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setElevation(Float.MAX_VALUE);
                }
                mWrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else if (mWrapper.indexOfChild(view) != mWrapper.getChildCount() - 1) {
                view.bringToFront();
            }
            if (msg != null && view instanceof GlobalLoadingStatusView) {
                ((GlobalLoadingStatusView) view).showMessage(msg);
            }
            mCurStatusView = view;
            mStatusViews.put(status, view);
        }

        public Context getContext() {
            return mContext;
        }

        public PresenterView getRetryTask() {
            return mRetryTask;
        }

        public Object getData() {
            return mData;
        }

        public ViewGroup getWrapper() {
            return mWrapper;
        }
    }
}

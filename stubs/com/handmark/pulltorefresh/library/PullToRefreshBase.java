// A small working replacement of Android-PullToRefresh's PullToRefreshBase: a container around a
// scrolling view that runs the OnRefreshListener2 when an end is pulled, until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pulling past the top or bottom by touch, or pullDownToRefresh()/pullUpToRefresh(), calls the
 * listener when the Mode allows that end; the loading labels show until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled to refresh. */
    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pull down from the top: onPullDownToRefresh. */
        PULL_FROM_START,
        /** Pull up from the bottom: onPullUpToRefresh. */
        PULL_FROM_END,
        /** Both ends. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when the user pulls down from the top (start) or up from the bottom (end) and lets go. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        addRefreshableView(mRefreshableView, mHeaderLayout, mFooterLayout);
    }

    /** Makes the scrolling view this container holds. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the scrolling view and the two loading labels (by default above, inside and below in a column). */
    protected void addRefreshableView(T refreshableView, View header, View footer) {
        addViewInternal(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addViewInternal(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /** Children given in a layout go into the scrolling view (when it can hold children). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view of " + getClass().getSimpleName() + " takes no child views");
        }
    }

    /** The scrolling view held (ListView, ScrollView). */
    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** The labels of the top end (includeStart) and/or the bottom end (includeEnd); setting one sets each included. */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final ILoadingLayout start = includeStart ? mHeaderLayout : null;
        final ILoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.setPullLabel(pullLabel);
                if (end != null) end.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.setRefreshingLabel(refreshingLabel);
                if (end != null) end.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.setReleaseLabel(releaseLabel);
                if (end != null) end.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * Does what pulling down from the top and letting go does: when the mode allows the top end
     * and no refresh is running, shows the refreshing label and calls onPullDownToRefresh.
     * Returns whether the listener was called.
     */
    public boolean pullDownToRefresh() {
        if (!mMode.permitsPullFromStart() || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mHeaderLayout.showRefreshing();
        if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
        return true;
    }

    /**
     * Does what pulling up from the bottom and letting go does: when the mode allows the bottom
     * end and no refresh is running, shows the refreshing label and calls onPullUpToRefresh.
     * Returns whether the listener was called.
     */
    public boolean pullUpToRefresh() {
        if (!mMode.permitsPullFromEnd() || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mFooterLayout.showRefreshing();
        if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
        return true;
    }

    /** The refresh is over: hides the labels so the user may pull again. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.hide();
        mFooterLayout.hide();
    }

    // ---- pulling by touch ----

    /** Whether the scrolling view is at its top, so pulling down starts a refresh pull. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** Whether the scrolling view is at its bottom, so pulling up starts a refresh pull. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    private int releaseDistance() {
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mDragging = true;
                    mDraggingFromStart = true;
                } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mDragging = true;
                    mDraggingFromStart = false;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - mDownY;
        float pulled = mDraggingFromStart ? dy : -dy;
        LoadingLayout layout = mDraggingFromStart ? mHeaderLayout : mFooterLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.showPulling(pulled >= releaseDistance());
                return true;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                layout.hide();
                if (pulled >= releaseDistance()) {
                    if (mDraggingFromStart) {
                        pullDownToRefresh();
                    } else {
                        pullUpToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                layout.hide();
                return true;
            default:
                return true;
        }
    }

    /** One end's label: hidden until pulled or refreshing. */
    static final class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            pullLabel = pull;
            releaseLabel = release;
            refreshingLabel = refreshing;
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        void showPulling(boolean farEnough) {
            setText(farEnough ? releaseLabel : pullLabel);
            setVisibility(VISIBLE);
        }

        void showRefreshing() {
            setText(refreshingLabel);
            setVisibility(VISIBLE);
        }

        void hide() {
            setVisibility(GONE);
        }
    }
}

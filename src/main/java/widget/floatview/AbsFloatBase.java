package widget.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of a system overlay window (needs overlay access): a subclass calls super.create(), sets
 * mViewMode / mGravity, inflate(layout), finds its views with findView; show() adds the view to
 * the WindowManager, remove() takes it away. A refused add goes to onAddWindowFailed.
 */
public abstract class AbsFloatBase {
    public static final int FULLSCREEN_TOUCHABLE = 1;
    public static final int FULLSCREEN_NOT_TOUCHABLE = 2;
    public static final int WRAP_CONTENT_TOUCHABLE = 3;
    public static final int WRAP_CONTENT_NOT_TOUCHABLE = 4;

    protected Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams;
    protected View mInflateView;
    protected int mViewMode = WRAP_CONTENT_TOUCHABLE;
    protected int mGravity = Gravity.CENTER;
    protected boolean mAdded;

    public AbsFloatBase(Context context) {
        mContext = context;
        create();
    }

    /** Sets up the window parameters; subclasses call super first, then inflate their layout. */
    public void create() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    protected View inflate(int layoutId) {
        mInflateView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return mInflateView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mInflateView == null ? null : (T) mInflateView.findViewById(id);
    }

    private WindowManager.LayoutParams buildLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        lp.format = PixelFormat.RGBA_8888;
        lp.gravity = mGravity;
        boolean fullscreen = mViewMode == FULLSCREEN_TOUCHABLE || mViewMode == FULLSCREEN_NOT_TOUCHABLE;
        boolean touchable = mViewMode == FULLSCREEN_TOUCHABLE || mViewMode == WRAP_CONTENT_TOUCHABLE;
        lp.width = fullscreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = fullscreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!touchable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        return lp;
    }

    /** Adds the view to the screen (once). */
    public void show() {
        if (mInflateView == null || mAdded) {
            return;
        }
        try {
            mLayoutParams = buildLayoutParams();
            mWindowManager.addView(mInflateView, mLayoutParams);
            mAdded = true;
        } catch (Exception e) {
            onAddWindowFailed(e);
        }
    }

    public void remove() {
        if (mInflateView != null && mAdded) {
            try {
                mWindowManager.removeView(mInflateView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdded = false;
        }
    }

    public boolean isShowing() {
        return mAdded;
    }

    /** The WindowManager refused the view (e.g. no overlay access). */
    protected void onAddWindowFailed(Exception e) {
    }
}

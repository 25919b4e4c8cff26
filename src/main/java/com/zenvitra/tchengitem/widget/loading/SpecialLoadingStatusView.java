/*
 * A transparent, centred loading overlay that swallows every touch so views behind it cannot be
 * used while it is shown.
 */
package com.zenvitra.tchengitem.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.zenvitra.tchengitem.R;

public class SpecialLoadingStatusView extends BaseLoadingView {

    public SpecialLoadingStatusView(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
        // The transparent background leaves the page visible under the loading layout.
        this.setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.loading_dialog, this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void start() {

    }
}

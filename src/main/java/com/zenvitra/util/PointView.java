package com.zenvitra.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvitra.entity.PointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Old bottom point bar: draws one dot per entry of the shared static pointList with its count.
 * ShowPointActivity lists the same pointList.
 */
public class PointView extends View {

    public static List<PointBean> pointList = new ArrayList<>();

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFF3AABE3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = pointList.size();
        if (n == 0 || getWidth() == 0) {
            return;
        }
        float cell = getWidth() / (float) n;
        float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            float cx = cell * i + cell / 2f;
            canvas.drawCircle(cx, cy, radius, dotPaint);
            canvas.drawText(String.valueOf(pointList.get(i).count), cx,
                    cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}

package com.zenvitra.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenvitra.tchengitem.AppApplication;

/**
 * Builds coloured, clickable parts of a text. Colours are colour resource ids, resolved through
 * the application context; start/end are character offsets (end exclusive).
 */
public class SpanUtil {

    public interface OnTextClickListener {
        void onTextClick(View widget);
    }

    /** index is the number of the clicked range, in the order the ranges were given. */
    public interface OnTextMoreClickListener {
        void onTextClick(int index, View widget);
    }

    private static int color(int colorRes) {
        return ContextCompat.getColor(AppApplication.getInstance(), colorRes);
    }

    /** Sets text on the TextView with [start,end) underlined, coloured and clickable. */
    public static void setUnderLine(String text, int colorRes, int start, int end, TextView textView,
                                    final OnTextClickListener listener) {
        SpannableString span = new SpannableString(text);
        final int c = color(colorRes);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onTextClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(c);
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(span);
    }

    /** Text with [start,end) coloured and clickable (no underline); the caller sets the movement method. */
    public static SpannableString getSpanString(String text, int colorRes, int start, int end,
                                                final OnTextClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ColorClickSpan(color(colorRes)) {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onTextClick(widget);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Text with several clickable ranges: ranges holds start,end pairs; range i takes
     * colorRes[i], or the last colour when fewer colours than ranges are given.
     */
    public static SpannableString getSpanString(String text, final OnTextMoreClickListener listener,
                                                int[] colorRes, int[] ranges) {
        SpannableString span = new SpannableString(text);
        if (ranges == null || colorRes == null || colorRes.length == 0) {
            return span;
        }
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            final int index = i / 2;
            int start = Math.max(0, ranges[i]);
            int end = Math.min(text.length(), ranges[i + 1]);
            if (start >= end) {
                continue;
            }
            int c = color(colorRes[Math.min(index, colorRes.length - 1)]);
            span.setSpan(new ColorClickSpan(c) {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onTextClick(index, widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Sets text on the TextView with [start,end) in the given colour. */
    public static void setColor(String text, int colorRes, int start, int end, TextView textView) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    private abstract static class ColorClickSpan extends ClickableSpan {
        private final int color;

        ColorClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}

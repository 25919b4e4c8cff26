/*
 * Shows a dialog pinned to the bottom of the screen at full width. Its content is either a
 * built-in title and text layout or a caller's layout, chosen through the nested Builder. build()
 * hands the Builder to the constructor, and each lifecycle step then reads that shared builder.
 * onCreate guards against a missing builder, onActivityCreated applies cancelability,
 * onViewCreated fills the content frame and wires clicks, and onStart positions the window. An
 * instance recreated by the system has no builder, so it receives a default one only long enough
 * to be dismissed.
 */
package com.zenvitra.tchengitem.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.tchengitem.R;

/**
 * <p>
 * 自定义dialog,通过Builder的方式获取Dialog
 */
public class BottomDialog extends DialogFragment {

    private OnDialogClickListener mListener;

    private LinearLayout mLlRoot;
    private FrameLayout mFrameContent;

    private TextView mTvTitle, mTvContent;
    private Builder builder;

    private HelpServiceEntity mServiceEntity;

    public BottomDialog() {
    }

    /**
     * The only path that sets builder. Builder.build() uses it, and every later callback depends
     * on it.
     */
    public BottomDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty Builder is still needed here because onActivityCreated and onViewCreated
        // dereference builder before the dismissal takes effect. Without it they would throw a
        // NullPointerException.
        if (builder == null) {
            // 系统重建（旋转、进程恢复）时没有Builder，其回调无法保存：直接关闭
            builder = new Builder();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applied after super so that it reaches the dialog the fragment has created. With the
        // default true, the back key and outside touches can cancel the dialog.
        setCancelable(builder.isCancelable);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFrameContent = (FrameLayout) view.findViewById(R.id.fl_content);
        mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        // -1 is the Builder default, meaning no custom layout was set. For example, new
        // Builder().setTitle("A").build() takes this branch and shows "A" in tv_title.
        if (builder.layoutResId == -1) {
            // Inflated with a null parent, so the layout root's own layout_ attributes are
            // ignored, and addView gives it the frame's default parameters.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_default, null);
            mFrameContent.addView(contentView);

            mTvContent = (TextView) contentView.findViewById(R.id.tv_content);
            mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);

            mTvContent.setText(builder.content);
            mTvTitle.setText(builder.title);
        } else {
            View contentView = LayoutInflater.from(getContext()).inflate(builder.layoutResId, null);
            mFrameContent.addView(contentView);

            // Runs before the click wiring below, giving the caller the dialog and the inflated
            // view so it can fill or adjust them first.
            if (builder.onBindViewListener != null) {
                builder.onBindViewListener.bindView(this, contentView);
            }

            // Every listed id gets the same clickListener. An id missing from the inflated layout
            // is skipped silently rather than failing.
            if (builder.viewIds != null && builder.viewIds.length > 0) {

                for (int id : builder.viewIds) {
                    View view1 = contentView.findViewById(id);
                    if (view1 != null) {
                        view1.setOnClickListener(builder.clickListener);
                    }
                }

            }


        }

        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist only by this point. A
        // MATCH_PARENT width with BOTTOM gravity makes the dialog span the screen along its lower
        // edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background drops the platform's default dialog frame, so only the
        // layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    private void initData() {
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the root count as outside taps. With the Builder default of false they
                // are ignored, so only the back key or caller code can close the dialog.
                if (builder.isCanceledOnTouchOutside) {
                    dismiss();
                }
            }
        });

        // 拦截内容区点击，避免传到外层触发关闭
        mFrameContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Registered through setOnDialogClickListener; nothing in this class invokes it.
     */
    public interface OnDialogClickListener {
        /**
         * 点击事件
         *
         * @param dialog DialogFragment
         */
        void onConfirmClick(DialogFragment dialog);
    }

    /**
     * Called once from onViewCreated, and only when a custom layout is set.
     */
    public interface OnBindViewListener {
        /**
         * 绑定view
         *
         * @param dialog DialogFragment
         */
        void bindView(com.zenvitra.tchengitem.widget.BottomDialog dialog, View view);
    }


    /**
     * Defaults: no custom layout (-1), cancelable, not closed by root taps, and no title, content
     * or click wiring.
     */
    public final static class Builder {

        private int layoutResId = -1;
        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = false;
        private String title;
        private String content;
        private OnBindViewListener onBindViewListener;
        private int[] viewIds;
        private View.OnClickListener clickListener;


        public BottomDialog.Builder setLayoutResId(@LayoutRes int layout) {
            this.layoutResId = layout;
            return this;
        }

        public BottomDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public BottomDialog.Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public BottomDialog.Builder setOnBindViewListener(OnBindViewListener onBindView) {
            this.onBindViewListener = onBindView;
            return this;

        }

        public BottomDialog.Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * Each call replaces both the id list and the listener from earlier calls. Passing no ids
         * yields an empty array, so no views get wired.
         */
        public BottomDialog.Builder addOnClickListener(View.OnClickListener clickListener, @IdRes int... id) {

            this.viewIds = id;
            this.clickListener = clickListener;
            return this;
        }

        /**
         * The settings are read later by the dialog, so changing this Builder after build() but
         * before the dialog's views are created still takes effect.
         */
        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }


}

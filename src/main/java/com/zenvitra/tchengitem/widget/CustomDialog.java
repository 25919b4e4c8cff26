/*
 * Shows a dialog whose window is stretched to the display size and which has a close icon above a
 * content frame. The content is either a built-in title and text layout or a caller layout,
 * configured through the nested Builder. The Builder passed to the constructor drives every
 * lifecycle step. onActivityCreated records the display size and sets the window features,
 * onViewCreated builds the content and wires clicks, and onResume resizes the window. Clicks on
 * caller views go through the abstract OnDialogClickListener, which the dialog feeds with itself
 * and the content root before any click can arrive.
 */
package com.zenvitra.tchengitem.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.tchengitem.R;

import utils.SystemUtils;

/**
 * <p>
 * 自定义dialog,通过Builder的方式获取Dialog
 */
public class CustomDialog extends DialogFragment {

    private OnDialogClickListener mListener;

    private LinearLayout mLlRoot;
    private FrameLayout mFrameContent;
    private ImageView mIvClose;

    private TextView mTvTitle, mTvContent;
    private Builder builder;

    private HelpServiceEntity mServiceEntity;

    private int mScreenWidth, mScreenHeight;

    public CustomDialog() {
    }

    /**
     * The only path that sets builder, used by Builder.build(). The callbacks below read it
     * without a null check.
     */
    public CustomDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty Builder keeps onActivityCreated and onViewCreated from hitting a null builder
        // before the dismissal takes effect.
        if (builder == null) {
            // 系统重建（旋转、进程恢复）时没有Builder，其回调无法保存：直接关闭
            builder = new Builder();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // 获取屏幕宽、高用
        int wh[] = SystemUtils.getDisplayWH(getContext());
        // Kept in fields so that onResume can apply them to the window on each resume.
        mScreenWidth = wh[0];
        mScreenHeight = wh[1];

        // 去掉系统留下间隙 必须放到super上面
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 无标题 要放到super上面
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);


        setCancelable(builder.isCancelable);
        // Sets the dialog's own outside-touch rule as well as the root-tap check in initData, so
        // both paths follow the same Builder flag.
        getDialog().setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside);//点击外部dialog消失


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_custom_close, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mFrameContent = (FrameLayout) view.findViewById(R.id.fl_content);
        mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        // -1 is the Builder default, meaning no custom layout. In this branch no click ids are
        // wired, even if the caller set some.
        if (builder.layoutResId == -1) {
            View parent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_default, null);
            mFrameContent.addView(parent);

            mTvContent = (TextView) parent.findViewById(R.id.tv_content);
            mTvTitle = (TextView) parent.findViewById(R.id.tv_title);

            mTvContent.setText(builder.content);

            // A null or empty title hides the title view entirely, so only the content line shows.
            if (TextUtils.isEmpty(builder.title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(builder.title);
            }

        } else {
            ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext()).inflate(builder.layoutResId, null);
            mFrameContent.addView(parent);

            if (builder.onBindViewListener != null) {
                builder.onBindViewListener.bindView(this, parent);
            }

            // A listener from the Builder replaces one given earlier through
            // setOnDialogClickListener. Without a Builder listener, an earlier-set one is used
            // instead.
            if (builder.clickListener != null) {
                this.mListener = builder.clickListener;
            }
            // setDialog and setParent run before any view gets the listener, so onClick always
            // forwards this dialog and this content root. If one listener instance is shared, it
            // ends up pointing at the most recently created dialog.
            if (mListener != null) {
                mListener.setDialog(this);
                mListener.setParent(parent);
                if (builder.viewIds != null && builder.viewIds.length > 0) {

                    for (int id : builder.viewIds) {
                        View view1 = parent.findViewById(id);
                        if (view1 != null) {
                            view1.setOnClickListener(mListener);
                        }
                    }

                }

            }


        }

        // -1 keeps whatever image iv_close has in its layout.
        if (builder.mCloseDrawableResId != -1) {
            mIvClose.setImageResource(builder.mCloseDrawableResId);
        }

        // Visible by default, because the Builder's isShowClose starts as true.
        if (builder.isShowClose) {
            mIvClose.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
        }

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置大小
        getDialog().getWindow().setLayout(mScreenWidth, mScreenHeight);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    private void initData() {

        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A root tap stands in for an outside tap. The content frame below absorbs its own
                // taps, so only taps outside it reach this check.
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

        // The close icon dismisses the dialog even when the Builder set it non-cancelable, since
        // dismiss() ignores that flag.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Adapts View.OnClickListener so that subclasses also receive the dialog and the content root.
     * Both fields stay null until the dialog calls setDialog and setParent.
     */
    public abstract static class OnDialogClickListener implements View.OnClickListener {

        private CustomDialog mDialog;
        private ViewGroup mParent;

        public void setDialog(CustomDialog dialog) {
            this.mDialog = dialog;
        }

        public void setParent(ViewGroup parent) {
            this.mParent = parent;
        }

        @Override
        public void onClick(View v) {
            onDialogClick(mDialog, mParent, v);
        }

        /**
         * v is the clicked view, so one implementation can tell apart the ids given to
         * addClickView.
         */
        public abstract void onDialogClick(CustomDialog dialog, ViewGroup parent, View v);

    }


    /**
     * Called once from onViewCreated, and only for a custom layout, before the click ids are
     * wired.
     */
    public interface OnBindViewListener {
        /**
         * 绑定view
         *
         * @param dialog DialogFragment
         */
        void bindView(CustomDialog dialog, View view);
    }


    /**
     * Defaults: no custom layout (-1), cancelable, not closed by outside taps, close icon shown
     * with its layout image (-1), and no click wiring.
     */
    public final static class Builder {

        private int layoutResId = -1;
        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = false;
        private String title;
        private String content;
        private OnBindViewListener onBindViewListener;
        private int[] viewIds;
        private OnDialogClickListener clickListener;
        private boolean isShowClose = true;
        private int mCloseDrawableResId = -1;


        public Builder setLayoutResId(@LayoutRes int layout) {
            this.layoutResId = layout;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setShowClose(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        public Builder setCloseDrawableRes(int res) {
            this.mCloseDrawableResId = res;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener onBindView) {
            this.onBindViewListener = onBindView;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * Replaces any earlier id list. The ids take effect only with a custom layout and a click
         * listener present.
         */
        public Builder addClickView(@IdRes int... viewId) {
            this.viewIds = viewId;
            return this;
        }

        /**
         * The listener becomes the dialog's mListener when its views are created.
         */
        public Builder setOnClickListener(OnDialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Settings are read when the dialog's lifecycle runs, so later Builder changes still apply
         * until those callbacks have run.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }


}

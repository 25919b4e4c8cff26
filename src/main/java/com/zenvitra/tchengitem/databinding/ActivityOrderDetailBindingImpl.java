package com.zenvitra.tchengitem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.tchengitem.R;

// automatically generated form (written by hand here: no binding compiler), for the processed
// layout activity_order_detail.xml
public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_titile, 1);
        sViewsWithIds.put(R.id.ll_notice, 2);
        sViewsWithIds.put(R.id.tv_notice, 3);
        sViewsWithIds.put(R.id.fl_data, 4);
        sViewsWithIds.put(R.id.nsc, 5);
        sViewsWithIds.put(R.id.tv_worker_title, 6);
        sViewsWithIds.put(R.id.workertext, 7);
        sViewsWithIds.put(R.id.tv_order_type_title, 8);
        sViewsWithIds.put(R.id.tv_order_type, 9);
        sViewsWithIds.put(R.id.tv_order_type_ex, 10);
        sViewsWithIds.put(R.id.tv_service_time_title, 11);
        sViewsWithIds.put(R.id.tv_service_time, 12);
        sViewsWithIds.put(R.id.rl_order_amount, 13);
        sViewsWithIds.put(R.id.tv_order_amount_title, 14);
        sViewsWithIds.put(R.id.tv_order_amount, 15);
        sViewsWithIds.put(R.id.rl_wage, 16);
        sViewsWithIds.put(R.id.tv_wage_title, 17);
        sViewsWithIds.put(R.id.tv_wage, 18);
        sViewsWithIds.put(R.id.iv_wage_help, 19);
        sViewsWithIds.put(R.id.rl_payment_date, 20);
        sViewsWithIds.put(R.id.tv_payment_date_title, 21);
        sViewsWithIds.put(R.id.tv_payment_date, 22);
        sViewsWithIds.put(R.id.tv_pay_type_title, 23);
        sViewsWithIds.put(R.id.tv_pay_type, 24);
        sViewsWithIds.put(R.id.tv_ischarge_title, 25);
        sViewsWithIds.put(R.id.tv_ischarge, 26);
        sViewsWithIds.put(R.id.rl_phone, 27);
        sViewsWithIds.put(R.id.tv_phone_title, 28);
        sViewsWithIds.put(R.id.tv_phone, 29);
        sViewsWithIds.put(R.id.rl_address, 30);
        sViewsWithIds.put(R.id.tv_address_title, 31);
        sViewsWithIds.put(R.id.tv_copy_address, 32);
        sViewsWithIds.put(R.id.address, 33);
        sViewsWithIds.put(R.id.code58ll, 34);
        sViewsWithIds.put(R.id.tv_code_title, 35);
        sViewsWithIds.put(R.id.code58, 36);
        sViewsWithIds.put(R.id.rl_consumer_confirm, 37);
        sViewsWithIds.put(R.id.tv_consumer_confirm_title, 38);
        sViewsWithIds.put(R.id.tv_consumer_confirm, 39);
        sViewsWithIds.put(R.id.actualpay_ll, 40);
        sViewsWithIds.put(R.id.tv_pay_type_actual_title, 41);
        sViewsWithIds.put(R.id.tv_pay_type_actual, 42);
        sViewsWithIds.put(R.id.rl_actual_time, 43);
        sViewsWithIds.put(R.id.tv_actual_time_title, 44);
        sViewsWithIds.put(R.id.tv_actual_time, 45);
        sViewsWithIds.put(R.id.alreadymon_ll, 46);
        sViewsWithIds.put(R.id.beizhu_money, 47);
        sViewsWithIds.put(R.id.alreadymon, 48);
        sViewsWithIds.put(R.id.payll, 49);
        sViewsWithIds.put(R.id.rc_pay, 50);
        sViewsWithIds.put(R.id.rc_remark, 51);
        sViewsWithIds.put(R.id.rl_remark, 52);
        sViewsWithIds.put(R.id.tv_remark_title, 53);
        sViewsWithIds.put(R.id.tv_remark, 54);
        sViewsWithIds.put(R.id.ll_wxapp_qr, 55);
        sViewsWithIds.put(R.id.iv_wxapp_qr, 56);
        sViewsWithIds.put(R.id.ll_order_type_detail, 57);
        sViewsWithIds.put(R.id.tv_order_type_detail, 58);
        sViewsWithIds.put(R.id.tv_call_tips, 59);
        sViewsWithIds.put(R.id.layout_bottom, 60);
        sViewsWithIds.put(R.id.btn_reject, 61);
        sViewsWithIds.put(R.id.btn_call, 62);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[48]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.Button) bindings[62]
            , (android.widget.Button) bindings[61]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.LinearLayout) bindings[60]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[50]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

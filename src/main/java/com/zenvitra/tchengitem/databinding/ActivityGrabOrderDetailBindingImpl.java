/*
 * Concrete binding for activity_grab_order_detail. A static table gives each view id in the layout
 * a slot, mapBindings walks the root view and fills a 36-slot array, and the constructor casts
 * each slot to its view type and hands it to the parent in parameter order. A dirty-flag word
 * tracks whether a rebind is pending. With no variables or observed fields, executeBindings only
 * clears the flags and writes nothing to the views.
 */
package com.zenvitra.tchengitem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.tchengitem.R;

// automatically generated
public class ActivityGrabOrderDetailBindingImpl extends ActivityGrabOrderDetailBinding  {

    /**
     * Null, so mapBindings handles no included-layout bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 35, and slot 0 is taken by the root view, so the array needs 36
        // entries. Example: R.id.tv_wage maps to 13, and bindings[13] becomes tvWage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.nsc, 2);
        sViewsWithIds.put(R.id.tv_order_type_title, 3);
        sViewsWithIds.put(R.id.tv_order_type, 4);
        sViewsWithIds.put(R.id.tv_order_type_ex, 5);
        sViewsWithIds.put(R.id.tv_service_time_title, 6);
        sViewsWithIds.put(R.id.tv_service_time, 7);
        sViewsWithIds.put(R.id.rl_order_amount, 8);
        sViewsWithIds.put(R.id.tv_amount_title, 9);
        sViewsWithIds.put(R.id.tv_order_amount, 10);
        sViewsWithIds.put(R.id.rl_wage, 11);
        sViewsWithIds.put(R.id.tv_wage_title, 12);
        sViewsWithIds.put(R.id.tv_wage, 13);
        sViewsWithIds.put(R.id.iv_wage_help, 14);
        sViewsWithIds.put(R.id.rl_payment_date, 15);
        sViewsWithIds.put(R.id.tv_payment_date_title, 16);
        sViewsWithIds.put(R.id.tv_payment_date, 17);
        sViewsWithIds.put(R.id.rl_margin_level, 18);
        sViewsWithIds.put(R.id.tv_margin_level_title, 19);
        sViewsWithIds.put(R.id.tv_margin_level, 20);
        sViewsWithIds.put(R.id.tv_pay_type_title, 21);
        sViewsWithIds.put(R.id.tv_pay_type, 22);
        sViewsWithIds.put(R.id.tv_ischarge_title, 23);
        sViewsWithIds.put(R.id.tv_ischarge, 24);
        sViewsWithIds.put(R.id.tv_phone_title, 25);
        sViewsWithIds.put(R.id.tv_phone, 26);
        sViewsWithIds.put(R.id.rc_remark, 27);
        sViewsWithIds.put(R.id.rl_remark, 28);
        sViewsWithIds.put(R.id.tv_remark_title, 29);
        sViewsWithIds.put(R.id.tv_remark, 30);
        sViewsWithIds.put(R.id.rl_address, 31);
        sViewsWithIds.put(R.id.tv_address_title, 32);
        sViewsWithIds.put(R.id.tv_address, 33);
        sViewsWithIds.put(R.id.ll_order_type_detail, 34);
        sViewsWithIds.put(R.id.tv_order_type_detail, 35);
    }
    /**
     * Root view in slot 0; it has no entry in the id table, so it gets no public field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGrabOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 must stay one more than the highest slot, so adding a view to the table needs a new
        // slot and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityGrabOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the observed-field count. The casts follow the parent's parameter order, not slot
        // order, so the first argument is slot 14 for ivWageHelp.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces the all-ones start value with bit 0, the only flag in the mapping, then asks for a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock on this, like every access to mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, which is from construction until the first executeBindings.
     */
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

    /**
     * No observed fields are registered, so the empty switch falls through to false for any id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and clears the dirty flags under the lock; no view is updated afterwards.
     */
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

/*
 * Returns activity_withdraw as its layout through getLayoutResId and leaves initData and initView
 * empty.
 */
package com.zenvitra.tchengitem;

import com.zenvitra.tchengitem.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}

/*
 * Multi-item list entry whose getItemType always returns the fixed type 0.
 */
package com.zenvitra.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseMultiItemEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}

// A small working replacement of BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that
// names its own view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type this item is shown with (a key given to BaseMultiItemQuickAdapter.addItemType). */
    int getItemType();
}

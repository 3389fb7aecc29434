/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.9.x): MultiItemEntity, a row
 * that names its own view type for BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiItemEntity: a row that tells
 * BaseMultiItemQuickAdapter which item layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}

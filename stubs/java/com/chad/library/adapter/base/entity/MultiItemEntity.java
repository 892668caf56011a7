/*
 * Stand-in for the list-adapter helper library (BaseRecyclerViewAdapterHelper 2.x, not on Maven Central):
 * an item of a list whose rows have several layouts.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

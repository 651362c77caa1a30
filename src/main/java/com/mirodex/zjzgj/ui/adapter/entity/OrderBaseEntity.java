/*
 * Base for typed entries: it stores a settable item type and leaves getItemType to subclasses.
 */
package com.mirodex.zjzgj.ui.adapter.entity;

public abstract class OrderBaseEntity {

    private int mItemType;

    public int getMItemType() {
        return mItemType;
    }

    public void setMItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public abstract int getItemType();
}

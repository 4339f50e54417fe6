// Stand-in for BaseRecyclerViewAdapterHelper 2.x AbstractExpandableItem (com.chad.library): written from this app's callers; holds the expanded flag and sub items (serializable, as the app deep-copies trees by serialization).
package com.chad.library.adapter.base.entity;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T>, Serializable {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }
}

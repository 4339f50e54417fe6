// Stand-in for BaseRecyclerViewAdapterHelper 2.x IExpandable (com.chad.library): written from this app's callers; an item with sub items that the adapter can expand.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

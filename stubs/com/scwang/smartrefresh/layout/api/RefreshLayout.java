// Stand-in for SmartRefreshLayout 1.x RefreshLayout (com.scwang.smartrefresh): written from this app's callers; the refresh layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);
}

// Replacement for BannerViewPager 2.x (zhpan): written from this app's callers.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}

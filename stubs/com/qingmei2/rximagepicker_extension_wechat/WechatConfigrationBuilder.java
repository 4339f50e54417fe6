// Stand-in for RxImagePicker 2.x WechatConfigrationBuilder (com.qingmei2): written from this app's callers; builds the gallery configuration.
package com.qingmei2.rximagepicker_extension_wechat;

import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension.MimeType;

import java.util.Set;

/**
 * Only maxSelectable reaches the built configuration; mimeTypes, countable and spanCount are kept
 * but unused, unlike RxImagePicker, whose gallery filters by these types and lays out spanCount
 * columns.
 */
public class WechatConfigrationBuilder {
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private int maxSelectable = 1;
    private boolean countable;
    private int spanCount = 3;

    public WechatConfigrationBuilder(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public WechatConfigrationBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public WechatConfigrationBuilder countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public WechatConfigrationBuilder spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public ICustomPickerConfiguration build() {
        return new ICustomPickerConfiguration() {
            @Override
            public int getMaxSelectable() {
                return maxSelectable;
            }
        };
    }
}

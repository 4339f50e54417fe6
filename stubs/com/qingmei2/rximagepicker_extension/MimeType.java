// Stand-in for RxImagePicker 2.x MimeType (com.qingmei2): written from this app's callers; the image types a picker offers.
package com.qingmei2.rximagepicker_extension;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    public static final Companion INSTANCE = new Companion();

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    public static final class Companion {
        public Set<MimeType> ofImage() {
            return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
        }
    }
}

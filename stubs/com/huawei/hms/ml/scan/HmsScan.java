// Stand-in for HMS ScanKit (a device): the result of a scan, as handed in to ScanUtil.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int QRCODE_SCAN_TYPE = 1;
    private final String originalValue;

    public HmsScan(String originalValue) { this.originalValue = originalValue; }

    public String getOriginalValue() { return originalValue; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(originalValue); }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        public HmsScan createFromParcel(Parcel in) { return new HmsScan(in.readString()); }

        public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}

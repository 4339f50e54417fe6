// Stand-in for RxImagePicker 2.x ICustomPickerConfiguration (com.qingmei2): written from this app's callers; a picker configuration.
package com.qingmei2.rximagepicker.ui;

public interface ICustomPickerConfiguration {
    int getMaxSelectable();
}

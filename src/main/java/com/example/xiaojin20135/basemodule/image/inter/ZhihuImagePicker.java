package com.example.xiaojin20135.basemodule.image.inter;

import android.content.Context;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import io.reactivex.Observable;

/**
 * Picker interface handed to RxImagePicker.INSTANCE.create(ZhihuImagePicker.class): the gallery
 * (with a WechatConfigrationBuilder configuration) or the camera, one Result per picked image.
 */
public interface ZhihuImagePicker {
    Observable<Result> openGallery(Context context, ICustomPickerConfiguration config);

    Observable<Result> openCamera(Context context);
}

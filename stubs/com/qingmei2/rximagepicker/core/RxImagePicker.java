// Stand-in for RxImagePicker 2.x (com.qingmei2), written from this app's callers; picking is the device's: no picker UI, it answers with the images handed in through handIn(..) by a test or a try, none otherwise.
package com.qingmei2.rximagepicker.core;

import android.net.Uri;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

public final class RxImagePicker {
    public static final RxImagePicker INSTANCE = new RxImagePicker();

    private static final List<Uri> handedIn = new ArrayList<>();

    private RxImagePicker() {
    }

    /** The stand-in's input: the next gallery or camera call answers with these images (and uses them up). */
    public static synchronized void handIn(Uri... uris) {
        handedIn.addAll(Arrays.asList(uris));
    }

    private static synchronized List<Result> take(int max) {
        List<Result> results = new ArrayList<>();
        while (!handedIn.isEmpty() && results.size() < max) results.add(new Result(handedIn.remove(0)));
        return results;
    }

    /** An implementation of the picker interface: methods named like "openCamera" take one picture, the others pick
     *  up to the configuration's maxSelectable images; each answers with an Observable of one Result per image. */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> pickerInterface) {
        return (T) Proxy.newProxyInstance(pickerInterface.getClassLoader(), new Class<?>[]{pickerInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                int max = Integer.MAX_VALUE;
                if (method.getName().toLowerCase().contains("camera")) max = 1;
                if (args != null) {
                    for (Object arg : args) {
                        if (arg instanceof ICustomPickerConfiguration) max = ((ICustomPickerConfiguration) arg).getMaxSelectable();
                    }
                }
                final int limit = max;
                return Observable.defer(() -> Observable.fromIterable(take(limit)));
            }
        });
    }
}

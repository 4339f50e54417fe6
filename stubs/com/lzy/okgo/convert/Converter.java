// Stand-in for OkGo 3 Converter (com.lzy.okgo): written from this app's callers; turns an OkHttp response into the body type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}

/*
 * Lets a handler finish a call, with or without a result, or push intermediate values.
 */
package com.example.xiaojin20135.topsprosys.util.dsbridge;

/**
 * Completion Handler
 */
public interface CompletionHandler<T> {

    void complete();

    void complete(T retValue);

    void setProgressData(T value);
}

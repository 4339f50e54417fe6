package com.example.xiaojin20135.topsprosys.util.dsbridge;

/**
 * Receives the value returned by a call.
 */
public interface OnReturnValue<T> {
    /**
     * Called with the value a call returned, typed as T.
     */
    void onValue(T retValue);
}

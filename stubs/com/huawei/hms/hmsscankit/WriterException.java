// Stand-in for HMS ScanKit (a device): written from this app's callers.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) { super(message); }
}

/*
 * Checked exception that only carries a message, passed straight to Exception.
 */
package com.example.xiaojin20135.topsprosys.util.Exception;

public class CommonException extends Exception {

    public CommonException(String msg) {
        super(msg);
    }



}

/*
 * Declares the app's custom permission names as string constants in a nested permission class, so
 * code can refer to each permission by field instead of repeating its literal string.
 */
package com.example.xiaojin20135.topsprosys;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.xiaojin20135.topsprosys.permission.C2D_MESSAGE";
        public static final String PROCESS_PUSH_MSG = "com.example.xiaojin20135.topsprosys.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.example.xiaojin20135.topsprosys.permission.PUSH_PROVIDER";
        public static final String MIPUSH_RECEIVE = "com.example.xiaojin20135.topsprosys.permission.MIPUSH_RECEIVE";
        public static final String XGPUSH_RECEIVE = "com.example.xiaojin20135.topsprosys.permission.XGPUSH_RECEIVE";
        public static final String PUSH_WRITE_PROVIDER = "com.example.xiaojin20135.topsprosys.permission.PUSH_WRITE_PROVIDER";
        /**
         * Unlike the other entries, this name sits under the push.permission prefix rather than
         * directly under permission.
         */
        public static final String MESSAGE = "com.example.xiaojin20135.topsprosys.push.permission.MESSAGE";
    }
}

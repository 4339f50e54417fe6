/*
 * Numeric favourite flag for meeting records, stored as doubles: 1.0 favourited, 0.0 not.
 */
package com.example.xiaojin20135.topsprosys.record.base;

public class MeeSystemConst {

    public static class MeetRecordCollect {
        /*会议记录收藏状态：1收藏 0不收藏*/
        public static final double Collect = 1.0d;
        public static final double NoCollect = 0d;
    }
}

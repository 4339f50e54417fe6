/*
 * Holds playback error state: a flag, a seek position, and the positions recorded when an error
 * occurs; clear() resets them all to false and zero.
 */
package com.example.xiaojin20135.topsprosys.record.help

class SourceTypeErrorInfo {

    var happenSourceError: Boolean = false
    var seekToPosition: Long = 0    //当前总进度
    var seekToPositionWhenError: Long = 0 //当播放出错时记住进度
    var currPositionWhenError: Long = 0 //当播放出错时,记住当前视频的总进度

    fun clear() {
        this.happenSourceError = false
        this.seekToPosition = 0
        this.seekToPositionWhenError = 0
        this.currPositionWhenError = 0
    }
}

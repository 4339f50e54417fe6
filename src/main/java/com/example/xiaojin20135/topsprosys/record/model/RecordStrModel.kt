package com.example.xiaojin20135.topsprosys.record.model

import java.io.Serializable

/**
 * @param start      设置开始播放文字内容
 * @param resume     设置继续播放文字内容
 * @param pause      设置暂停播放文字内容
 * @param finish     设置播放结束文字内容
 * @param title      设置浮动窗口标题内容
 */
class RecordStrModel(var start: String = "会议开始", var resume: String = "会议继续",
                     var pause: String = "会议暂停", var finish: String = "会议结束", var title: String = "会议录音") : Serializable

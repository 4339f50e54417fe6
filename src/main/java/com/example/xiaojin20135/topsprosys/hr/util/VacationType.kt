package com.example.xiaojin20135.topsprosys.hr.util

/**
 * 休假类型
 */

object VacationType {
    //    育儿假
    const val childcare = "14"
    //    护理假
    const val nursing = "15"
    //    单身子女护理假
    const val singleNursing = "16"
}

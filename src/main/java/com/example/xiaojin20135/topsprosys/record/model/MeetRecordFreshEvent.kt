/*
 * Carries a refresh flag, an id and a collect string, each copied from the constructor into a
 * mutable property.
 */
package com.example.xiaojin20135.topsprosys.record.model

class MeetRecordFreshEvent(freshTag: Boolean,id: String,collect: String) {
    var freshTag: Boolean = false
    var id: String
    var collect: String
    init {
        this.freshTag = freshTag
        this.id = id
        this.collect = collect
    }
}

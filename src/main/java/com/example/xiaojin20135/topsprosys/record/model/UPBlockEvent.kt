package com.example.xiaojin20135.topsprosys.record.model

/**
 * The defaults are overwritten in init by the constructor arguments.
 */
class UPBlockEvent(id: Long, state: String, index: String) {
    var id: Long = 0
    var state: String = ""
    var index: String = ""

    init {
        this.id = id
        this.state = state
        this.index = index
    }
}

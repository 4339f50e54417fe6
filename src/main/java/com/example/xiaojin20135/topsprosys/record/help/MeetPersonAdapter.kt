/*
 * Fills each row of the meeting attendee list from a string map with name, bracketed code and
 * department.
 */
package com.example.xiaojin20135.topsprosys.record.help

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull

class MeetPersonAdapter(data: MutableList<Map<String, String>>) : BaseQuickAdapter<Map<String, String>,BaseViewHolder>(R.layout.item_meet_person, data) {

    override fun convert(helper: BaseViewHolder, item: Map<String, String>?) {
        var usercode = isDataNull(item, "usercode")
        // Username "A" with code "42" shows "A[42]"; an empty code leaves the name plus one space.
        helper.setText(R.id.item_meet_person_name, "${isDataNull(item, "username")}${if (usercode == "") " " else "[${usercode}]"}")
        helper.setText(R.id.item_meet_person_dept, isDataNull(item, "dispdeptcode"))
        // Hide the divider under the last row
        if (helper.layoutPosition + 1 == data.size) {
            helper.setGone(R.id.item_meet_line,false)
        }else{
            // setGone collapses the last row's divider; other rows reset it for recycled holders.
            helper.setGone(R.id.item_meet_line,true)
        }
    }
}

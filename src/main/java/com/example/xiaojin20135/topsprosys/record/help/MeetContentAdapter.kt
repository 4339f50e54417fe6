/*
 * Binds each meeting report entry, a string map, to one row of the meeting detail list: reporter,
 * the entry's name, start time and length in minutes. BaseQuickAdapter calls convert for each row
 * bound, and every row but the last shows a divider.
 */
package com.example.xiaojin20135.topsprosys.record.help

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDateHmNull
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isNumberNull

class MeetContentAdapter(data: MutableList<Map<String, String>>) : BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_meet_detail_content, data) {

    override fun convert(helper: BaseViewHolder, item: Map<String, String>?) {
        helper.setText(R.id.item_meet_content_name, isDataNull(item,"reportusername"))
        helper.setText(R.id.item_meet_content_content, isDataNull(item,"name"))
        helper.setText(R.id.item_meet_content_time,isDateHmNull(item,"reportbegintime"))
        var content=isNumberNull(item,"reportminutes")
        if(content != ""){
            // A non-empty value such as "45" is shown as "45分钟".
            helper.setText(R.id.item_meet_content_time_length,"${content}分钟")
        }else{
            // Cleared explicitly so a recycled holder doesn't keep the previous row's length.
            helper.setText(R.id.item_meet_content_time_length,"")
        }
        // Hide the divider under the last row
        if(helper.layoutPosition+1 == data.size){
            helper.setVisible(R.id.item_meet_line,false)
        }else{
            // Restored on other rows because a recycled holder may still be hidden;
            // setVisible(false) keeps the line's space.
            helper.setVisible(R.id.item_meet_line,true)
        }
    }
}

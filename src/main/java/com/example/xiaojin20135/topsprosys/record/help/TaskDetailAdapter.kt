/*
 * Binds each task map to a layout_item_task row, filling text views from fixed keys through
 * CommonUtil helpers and hiding the connector lines at both ends of the list. A row click passes
 * that row's map to interfaceTaskOnclick, which must be assigned before any click because, being
 * lateinit, reading it unassigned throws.
 */
package com.example.xiaojin20135.topsprosys.record.help

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil

class TaskDetailAdapter(data: List<Map<String, String>>) : BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.layout_item_task, data) {

    lateinit var interfaceTaskOnclick:InterfaceTaskOnclick

    override fun convert(helper: BaseViewHolder, item: Map<String, String>?) {
        val layoutPosition = helper.layoutPosition
        // The first row hides its upper line and the last row hides its lower line; with three
        // items, row 0 hides lineone and row 2 hides linetwo.
        helper.getView<View>(R.id.lineone).visibility = if (layoutPosition == 0) View.GONE else View.VISIBLE
        helper.getView<View>(R.id.linetwo).visibility =
            if (item != null && layoutPosition == data.size - 1) View.GONE else View.VISIBLE

        helper.setText(R.id.meet_task_topic, CommonUtil.isDataNull(item, "meetname"))
        val li_meettopic = helper.getView<View>(R.id.li_meettopic)
        // The topic row is hidden in every case, even though its text is still set above.
        li_meettopic.visibility = View.GONE

        helper.setText(R.id.meet_task_content, CommonUtil.isDataNull(item, "taskdescription"))
        helper.setText(R.id.meet_task_date, CommonUtil.isDateHmNull(item, "initiatedate"))
        helper.setText(R.id.meet_task_time_need, CommonUtil.isDataNull(item, "dispdaterequirement"))
        helper.setText(R.id.meet_task_type, CommonUtil.isDataNull(item, "handleusername"))
        helper.setText(R.id.meet_task_state, CommonUtil.isDataNull(item, "dispstate"))

        helper.itemView.setOnClickListener {
            if (interfaceTaskOnclick != null) {
                interfaceTaskOnclick.onClick(item)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }
}

/*
 * Displays an approval-flow history as a vertical timeline, one row per map in the list. Each row
 * is bound in a fixed order: colour and dot from state, texts from the map fields, field
 * visibility from nodetype, connecting lines from the row's position, and finally the isapproval
 * override. Because rows are recycled, each step sets the properties it touches in all of its
 * branches instead of relying on layout defaults. The list is held by reference and read again on
 * each bind.
 */
package com.example.xiaojin20135.topsprosys.term;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

/**
 * 审批流历史
 */


public class TermApprovalAdapter extends RecyclerView.Adapter<TermApprovalAdapter.TraceViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Each map is one approval step, read by keys such as state, nodetype, approvaldate and
     * isapproval. The list must not be null, since getItemCount calls size() on it.
     */
    private List<Map> mList;
    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;

    public TermApprovalAdapter(Context mContext, List<Map> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The inflater is obtained once here and reused for every row.
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, and attachToRoot is false so the
        // RecyclerView adds the view itself.
        TraceViewHolder holder = new TraceViewHolder(inflater.inflate(R.layout.common_recycle_item_progress, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        // The state label is reset to 办理完成 on every bind so that a recycled row which showed 待办理
        // does not keep it; only state 1 overrides it.
        Map map = mList.get(position);
        //添加默认样式
        holder.tv_approval_state.setText("办理完成");


        //判断状态
        if (map.get("state") != null && (Double.parseDouble(map.get("state").toString())) == 1d) {
            // State is parsed as a double, so both "1" and "1.0" match, while a non-numeric state
            // throws NumberFormatException. State 1 marks the pending step: 待办理 label,
            // current-progress dot and primary colour on all texts.
            holder.tv_approval_state.setText("待办理");
            holder.dotIv.setImageResource(R.mipmap.currentprogress);
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (map.get("state") != null && (Double.parseDouble(map.get("state").toString())) == 3d) {
            // State 3 keeps the 办理完成 label but draws the failure dot and turns every text red.
            holder.dotIv.setImageResource(R.mipmap.failureapproval);
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            // Any other state, including a missing one, is drawn as finished history in grey. All
            // nine texts are recoloured here too, so colours from a recycled pending or failed row
            // do not carry over.
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.dotIv.setImageResource(R.mipmap.historyprogress);
        }


        //审批节点名称
        if (!CommonUtil.isDataNull(map, "extendfield2").equals("")) {
            // The node name prefers extendfield2 and falls back to dispnodeid when isDataNull
            // gives an empty string for extendfield2.
            holder.tv_nodename.setText(CommonUtil.isDataNull(map, "extendfield2"));
        } else {
            holder.tv_nodename.setText(CommonUtil.isDataNull(map, "dispnodeid"));
        }
        //处理人
        holder.tv_dispApprovalUserName.setText(CommonUtil.isDataNull(map, "dispapprovaluserid").equals("") ? "[]" : CommonUtil.isDataNull(map, "dispapprovaluserid"));
        //审批意见
        holder.tv_approval_opinion.setText(CommonUtil.isDataNull(map, "approvalopinion"));
        holder.title_approval_opinion.setText("审批意见：");

        holder.title_approval_state.setText("审批状态：");
        // The labels are set on each bind because later steps change the person label to 提交人 or
        // 办理人, and a recycled row must start again from 审批人.
        holder.title_dispApprovalUserName.setText("审批人：");
        //日期 时间
        if (map.get("approvaldate") != null && ((map.get("approvaldate")).toString().length() > 11)) {
            // Example: a value shaped like yyyy-MM-dd HH:mm:ss is split into its first ten
            // characters for the date and everything from index 11 for the time, dropping the
            // separator at index 10. Values of 11 characters or fewer blank both fields.
            holder.tv_date.setText(map.get("approvaldate").toString().substring(0, 10));
            holder.tv_time.setText(map.get("approvaldate").toString().substring(11));
        } else {
            holder.tv_date.setText("");
            holder.tv_time.setText("");
        }

        // nodetype 0 is shown as a submission: the opinion and state rows are hidden and the
        // person row is relabelled 提交人. Like state, nodetype is compared as a double.
        if (map.get("nodetype") != null && (Double.parseDouble(map.get("nodetype").toString())) == 0d) {
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);

            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);

            holder.title_dispApprovalUserName.setText("提交人：");
            holder.title_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.tv_dispApprovalUserName.setVisibility(View.VISIBLE);
        } else if (map.get("nodetype") != null && (Double.parseDouble(map.get("nodetype").toString())) == 9d) {//隐藏审批人一行
            // nodetype 9 hides all three detail rows, leaving only the node name, date and time.
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);

            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);

            holder.title_dispApprovalUserName.setVisibility(View.GONE);
            holder.tv_dispApprovalUserName.setVisibility(View.GONE);
        } else {
            // Any other or missing nodetype shows all three rows and restores the 审批人 label,
            // undoing an earlier 0 or 9 binding of the same holder.
            holder.title_approval_opinion.setVisibility(View.VISIBLE);
            holder.tv_approval_opinion.setVisibility(View.VISIBLE);

            holder.tv_approval_state.setVisibility(View.VISIBLE);
            holder.title_approval_state.setVisibility(View.VISIBLE);

            holder.title_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.tv_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.title_dispApprovalUserName.setText("审批人：");
        }


        // The last row hides its connecting lines so the timeline ends at its dot. INVISIBLE
        // rather than GONE keeps that row's spacing the same as the others.
        if (position == mList.size() - 1) {
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }

        // Reset to visible first because holders are recycled. This check runs after the nodetype
        // block, so isapproval "0" replaces even the 提交人 label with 办理人 and hides the block under
        // ll_approval_opinion.
        holder.ll_approval_opinion.setVisibility(View.VISIBLE);
        if(CommonUtil.isDataNull(map,"isapproval").equals("0")){
            holder.title_dispApprovalUserName.setText("办理人：");
            holder.ll_approval_opinion.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_nodename;//节点名称
        private TextView tv_dispApprovalUserName;//审批人名字
        private TextView tv_approval_opinion;//审批意见
        private TextView tv_approval_state;//审批状态
        private TextView tv_date;//日期
        private TextView tv_time;//时间

        private LinearLayout ll_approval_opinion;//审批意见的父布局

        /**
         * Caption views whose text and visibility onBindViewHolder switches by nodetype and
         * isapproval.
         */
        private TextView title_approval_opinion;
        private TextView title_approval_state;
        private TextView title_dispApprovalUserName;

        private ImageView dotIv;//点
        /**
         * Both lines are hidden on the last row only.
         */
        private View dividerLineView;//线
        private View timeLineView;

        public TraceViewHolder(View itemView) {
            super(itemView);

            title_approval_opinion = (TextView) itemView.findViewById(R.id.title_approval_opinion);
            title_approval_state = (TextView) itemView.findViewById(R.id.title_approval_state);
            title_dispApprovalUserName = (TextView) itemView.findViewById(R.id.title_dispApprovalUserName);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_nodename = (TextView) itemView.findViewById(R.id.tv_nodename);
            tv_dispApprovalUserName = (TextView) itemView.findViewById(R.id.tv_dispApprovalUserName);
            tv_approval_state = (TextView) itemView.findViewById(R.id.tv_approval_state);
            tv_approval_opinion = (TextView) itemView.findViewById(R.id.tv_approval_opinion);


            dotIv = (ImageView) itemView.findViewById(R.id.dot_iv);
            dividerLineView = (View) itemView.findViewById(R.id.divider_line_view);
            timeLineView = (View) itemView.findViewById(R.id.time_line_view);
            ll_approval_opinion = (LinearLayout) itemView.findViewById(R.id.ll_approval_opinion);
        }
    }
}

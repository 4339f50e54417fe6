/*
 * Renders an approval trace as a vertical timeline in a RecyclerView, one row per map in the
 * supplied list. onBindViewHolder reads each map's state to pick the dot image and one text color
 * for every text view. It then fills node name, state, approver and opinion and splits
 * approvalDate into date and time. Finally it uses nodeType to hide rows and the position to drop
 * the connecting line under the last entry. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.example.xiaojin20135.topsprosys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.TraceViewHolder> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_CURR = 0;
    private Context mContext;
    private List<Map> mList;
    private LayoutInflater inflater;

    /**
     * The list is kept as given, not copied; the inflater is fetched once here and reused for
     * every row created in onCreateViewHolder.
     */
    public ApprovalAdapter(Context context, List<Map> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Each map is one row, with no header or footer rows, so adapter positions equal list
        // indices.
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, and passing false leaves attaching
        // to the parent to the RecyclerView.
        return new TraceViewHolder(inflater.inflate(R.layout.common_recycle_item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        // state and nodeType are compared via toString and Double.parseDouble, so 1, 1.0 and "1"
        // all match; a non-numeric value throws NumberFormatException, while a missing one falls
        // to the default branch.
        Map map = mList.get(position);
        // state 1 marks the current node: the current-progress dot and the primary color on every
        // text view.
        if (map.get("state") != null && Double.parseDouble(map.get("state").toString()) == 1) {
            // 子项距离ProgressBar左边的样式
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
        } else if(map.get("state") != null && Double.parseDouble(map.get("state").toString()) == 3){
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
        }else {
            // Any other or missing state is shown as history in black. Each branch sets all nine
            // text colors and the dot because a recycled holder keeps whatever the previous
            // binding left.
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.dotIv.setImageResource(R.mipmap.historyprogress);
        }
        holder.tv_nodename.setText(CommonUtil.getTrimString(map,"name"));
        holder.tv_approval_state.setText(CommonUtil.getTrimString(map,"dispState"));
        holder.tv_dispApprovalUserName.setText(CommonUtil.getTrimString(map,"dispApprovalUserName"));
        holder.tv_approval_opinion.setText(CommonUtil.getTrimString(map,"approvalOpinion"));
        holder.title_approval_opinion.setText("审批意见：");
        holder.title_approval_state.setText("审批状态：");
        // The approver label is set on every bind because nodeType 0 below replaces it with the
        // submitter label, and a recycled row would otherwise keep that text.
        holder.title_dispApprovalUserName.setText("审批人：");
        // approvalDate is split at fixed positions. For a value shaped like yyyy-MM-dd HH:mm:ss,
        // the first ten characters become the date, character 10 (the separator) is skipped, and
        // the rest becomes the time. A missing value, or one of 11 characters or fewer, clears
        // both fields.
        if (map.get("approvalDate")!=null&&map.get("approvalDate").toString().length()>11){
            holder.tv_date.setText(map.get("approvalDate").toString().substring(0,10));
            holder.tv_time.setText(map.get("approvalDate").toString().substring(11));
        }else {
            holder.tv_date.setText("");
            holder.tv_time.setText("");
        }
        // nodeType 0 hides the opinion and state and labels the user as submitter. nodeType 9 also
        // hides the user row. Other values show every row, which is restored first because views are recycled.
        holder.title_approval_opinion.setVisibility(View.VISIBLE);
        holder.tv_approval_opinion.setVisibility(View.VISIBLE);
        holder.tv_approval_state.setVisibility(View.VISIBLE);
        holder.title_approval_state.setVisibility(View.VISIBLE);
        holder.title_dispApprovalUserName.setVisibility(View.VISIBLE);
        holder.tv_dispApprovalUserName.setVisibility(View.VISIBLE);
        if (map.get("nodeType")!=null&&Double.parseDouble(map.get("nodeType").toString()) == 0){
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);
            holder.title_dispApprovalUserName.setText("提交人：");
        }else if (map.get("nodeType")!=null&&Double.parseDouble(map.get("nodeType").toString()) == 9){
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);
            holder.title_dispApprovalUserName.setVisibility(View.GONE);
            holder.tv_dispApprovalUserName.setVisibility(View.GONE);
        }
        // The last entry has no successor, so its timeline segment and divider are hidden.
        // INVISIBLE keeps their space so the layout does not shift, and every other row sets them
        // back to VISIBLE because views are recycled.
        if (position == mList.size() - 1) {
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById.
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {

        private TextView title_approval_opinion;//审批意见标题
        private TextView title_approval_state;//审批状态标题
        private TextView title_dispApprovalUserName;//审批人标题
        private TextView tv_time;//时间
        private TextView tv_date;//日期
        private TextView tv_nodename;//节点名称
        private TextView tv_dispApprovalUserName;//审批人
        private TextView tv_approval_state;//状态
        private TextView tv_approval_opinion;//审批意见
        private ImageView dotIv; //默认子项距离ProgressBar左边的样式
        private View timeLineView; //时间轴
        private View dividerLineView; //分割线

        public TraceViewHolder(View itemView) {

            super(itemView);
            title_approval_opinion = itemView.findViewById(R.id.title_approval_opinion);
            title_approval_state = itemView.findViewById(R.id.title_approval_state);
            title_dispApprovalUserName = itemView.findViewById(R.id.title_dispApprovalUserName);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_nodename = itemView.findViewById(R.id.tv_nodename);
            tv_dispApprovalUserName = itemView.findViewById(R.id.tv_dispApprovalUserName);
            tv_approval_state = itemView.findViewById(R.id.tv_approval_state);
            tv_approval_opinion = itemView.findViewById(R.id.tv_approval_opinion);
            dotIv = itemView.findViewById(R.id.dot_iv);
            dividerLineView = itemView.findViewById(R.id.divider_line_view);
            timeLineView = itemView.findViewById(R.id.time_line_view);
        }
    }
}

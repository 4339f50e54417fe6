/*
 * Shows a list of approval-trace records as timeline rows in a RecyclerView, one Map per row. The
 * constructor stores the caller's list as given and gets a LayoutInflater, and every row inflates
 * the same layout, whose views TraceViewHolder looks up once. For each row, onBindViewHolder reads
 * keys from that row's map. It picks a color scheme and dot icon from the node state, fills the
 * texts, and splits the approval date into date and time. It then hides fields according to the
 * node type and hides the connecting lines on the last row.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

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

public class PlmProgressApprovalAdapter
    extends RecyclerView.Adapter<PlmProgressApprovalAdapter.TraceViewHolder> {
    /**
     * Used only to resolve color resources while binding.
     */
    private Context        mContext;
    private LayoutInflater inflater;
    private static final int TYPE_CURR   = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Rows are shown in list order; each map is read by key name, and the list must not be null,
     * since getItemCount calls size on it.
     */
    private List<Map> mList;

    /**
     * @param context
     * @param list
     *         历史流程轨迹实体集合
     */
    public PlmProgressApprovalAdapter(Context context, List<Map> list) {
        this.mContext = context;
        this.mList = list;
        // Fetched once here and reused by every onCreateViewHolder call.
        inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    //得到一个LayoutInfalter对象用来导入布局
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row root's layout params resolve against the RecyclerView,
        // while attachToRoot false leaves adding the view to the RecyclerView itself.
        return new TraceViewHolder(inflater.inflate(R.layout.common_recycle_item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        // The state is parsed with Double.parseDouble so that "1" and "1.0" both match the branch
        // below; a non-numeric state would throw NumberFormatException.
        Map map = mList.get(position);
        if (map.get("ApprovalNodeInstanceState") != null
            && Double.parseDouble(map.get("ApprovalNodeInstanceState").toString()) == 1) {
            // 处理中--正常进行中状态
            holder.dotIv.setImageResource(R.mipmap.currentprogress);
            // 审批意见：
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // 字段 ApprovalNodeInstanceName
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // 字段 ApprovalNodeInstanceStateName
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // 字段 审批人姓名用户名
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            // 审批意见：
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // 审批状态：
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // 审批人：
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            // 日期
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // 时间
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        } else if (map.get("ApprovalNodeInstanceState") != null
            && Double.parseDouble(map.get("ApprovalNodeInstanceState").toString()) == 3) {
            // 不通过--流程失败
            holder.dotIv.setImageResource(R.mipmap.failureapproval);
            // State 3 uses the same set of views as state 1, but in red with the failure icon.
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
            // Any other state, and a missing state, falls here; every branch sets every color
            // because rows are recycled and a view otherwise keeps the color of the row it last
            // showed.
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
        holder.tv_nodename.setText(CommonUtil.isDataNull(map, "ApprovalNodeInstanceName"));
        holder.tv_approval_state.setText(CommonUtil.isDataNull(map, "ApprovalNodeInstanceStateName"));
        // An empty approver name is shown as "[]" instead of a blank field.
        holder.tv_dispApprovalUserName
            .setText(CommonUtil.isDataNull(map, "ApprovalUserName").equals("") ? "[]" : CommonUtil
                .isDataNull(map, "ApprovalUserName"));
        holder.tv_approval_opinion.setText(CommonUtil.isDataNull(map, "ApprovalOpinion"));

        // show title
        holder.title_approval_opinion.setText("审批意见：");
        holder.title_approval_state.setText("审批状态：");
        // The approver title is reset on every bind because NodeType 0 below relabels it as the
        // submitter, and a recycled row would keep that label.
        holder.title_dispApprovalUserName.setText("审批人：");

        // judge whether the time info include。
        if (map.get("ApprovalDate") != null && map.get("ApprovalDate").toString().length() > 11) {
            // time
            holder.tv_date.setText(map.get("ApprovalDate").toString().substring(0, 10));
            // The date is chars 0–9 and the time is everything from index 11, so the char at index
            // 10 is dropped; for a 19-char value, chars 11–18 become the time. A missing value, or
            // one of 11 chars or fewer, blanks both fields, so a bare 10-char date shows nothing.
            holder.tv_time.setText(map.get("ApprovalDate").toString().substring(11));
        } else {
            // Cleared so a recycled row does not keep the previous row's date and time.
            holder.tv_date.setText("");
            holder.tv_time.setText("");
        }

        // All six views are made visible first because the branches below only hide views; without
        // this reset, a recycled row would stay hidden.
        holder.title_approval_opinion.setVisibility(View.VISIBLE);
        holder.tv_approval_opinion.setVisibility(View.VISIBLE);
        holder.tv_approval_state.setVisibility(View.VISIBLE);
        holder.title_approval_state.setVisibility(View.VISIBLE);
        holder.title_dispApprovalUserName.setVisibility(View.VISIBLE);
        holder.tv_dispApprovalUserName.setVisibility(View.VISIBLE);
        // NodeType is parsed the same way as the state; type 0 hides the opinion and state and
        // shows the person as submitter.
        if (map.get("NodeType") != null && Double.parseDouble(map.get("NodeType").toString()) == 0) {
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);
            holder.title_dispApprovalUserName.setText("提交人：");
        } else if (map.get("NodeType") != null && Double.parseDouble(map.get("NodeType").toString()) == 9) {
            // Type 9 hides all six fields, leaving only the node name, date, time and dot.
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);
            holder.title_dispApprovalUserName.setVisibility(View.GONE);
            holder.tv_dispApprovalUserName.setVisibility(View.GONE);
        }

        //最后一条数据的时候，不显示横线
        if (position == mList.size() - 1) {
            // INVISIBLE rather than GONE keeps the space the lines take, so the last row's layout
            // does not shift.
            holder.timeLineView.setVisibility(View.INVISIBLE);            //上面竖线不显示
            holder.dividerLineView.setVisibility(View.INVISIBLE);        //下面横线不显示
        } else {
            // Restored here because a recycled view may have been the last row before.
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ViewHolder，持有布局中的view
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private TextView  tv_time;
        private TextView  tv_date;
        private TextView  tv_nodename;                    // 处理岗位
        private TextView  title_approval_opinion;    // 审批意见标题
        private TextView  title_approval_state;        // 审批状态标题
        private TextView  title_dispApprovalUserName;    // 审批人标题
        private TextView  tv_dispApprovalUserName;        // 审批人
        private TextView  tv_approval_state;            // 审批状态
        private TextView  tv_approval_opinion;        // 审批意见
        /**
         * Timeline dot whose image is chosen by the node state.
         */
        private ImageView dotIv;
        private View timeLineView;
        private View dividerLineView;

        /**
         * Each id must exist in common_recycle_item_progress; findViewById returns null for a
         * missing id, and binding would then throw.
         */
        public TraceViewHolder(View view) {
            super(view);

            // 根据id找到控件
            title_approval_opinion = (TextView) view.findViewById(R.id.title_approval_opinion);
            title_approval_state = (TextView) view.findViewById(R.id.title_approval_state);
            title_dispApprovalUserName = (TextView) view.findViewById(R.id.title_dispApprovalUserName);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_nodename = (TextView) view.findViewById(R.id.tv_nodename);
            tv_dispApprovalUserName = (TextView) view.findViewById(R.id.tv_dispApprovalUserName);
            tv_approval_state = (TextView) view.findViewById(R.id.tv_approval_state);
            tv_approval_opinion = (TextView) view.findViewById(R.id.tv_approval_opinion);
            dotIv = (ImageView) view.findViewById(R.id.dot_iv);
            dividerLineView = view.findViewById(R.id.divider_line_view);
            timeLineView = view.findViewById(R.id.time_line_view);
        }
    }
}

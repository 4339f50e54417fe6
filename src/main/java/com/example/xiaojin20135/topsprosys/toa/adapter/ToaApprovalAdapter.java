/*
 * Shows an approval trace as a vertical timeline in a RecyclerView, one row per map in the
 * caller's list. A row's dot icon and text colors come from the "state" field (1 in the primary
 * color, 3 in red, anything else gray) together with "nodetype"; node name, status, approver,
 * opinion and date/time come from other keys. Nodetype 0 and 9 hide some fields. The last row
 * hides its connecting lines. Each holder keeps the date block's XML left margin, so every bind
 * can undo the narrower margin a state-1 row sets.
 */
package com.example.xiaojin20135.topsprosys.toa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

public class ToaApprovalAdapter extends RecyclerView.Adapter<ToaApprovalAdapter.TraceViewHolder> {

    private Context mContext;
    private List<Map> mList;
    private LayoutInflater inflater;
    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL =1;

    public ToaApprovalAdapter(Context context , List<Map> list){
        this.mContext = context;
        this.mList = list;
        // The inflater is obtained once here and reused for every row created in
        // onCreateViewHolder.
        inflater =(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, since getItemViewType is not
        // overridden; inflating against parent with attach false gives the row the RecyclerView's
        // layout params while letting the RecyclerView add it itself.
        View view = inflater.inflate(R.layout.common_recycle_item_progress, parent, false);
        return new TraceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        Map map = mList.get(position);
        // The date block's margin is first reset to the value read from the XML, because the
        // state-1 branch below changes it to 10 and holders are recycled; without the reset a
        // reused holder would keep the 10 for any later row.
        RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) holder.ll_date.getLayoutParams();
        dateParams.leftMargin = holder.dateLeftMargin;
        holder.ll_date.setLayoutParams(dateParams);
        // State is parsed as a double, so a value that prints as "1" or "1.0" both match.
        if(map.get("state")!=null&& Double.parseDouble(map.get("state").toString())==1){
            // The special dot needs a non-empty dispnodetype and a nodetype of 2, 3 or 4; every
            // other state-1 row gets the current-progress dot.
            if(!TextUtils.isEmpty(CommonUtil.isDataNull(map,"dispnodetype"))&&!TextUtils.isEmpty(CommonUtil.isDataNull(map,"nodetype"))&&(Double.parseDouble(map.get("nodetype").toString()) == 2||Double.parseDouble(map.get("nodetype").toString())==3||Double.parseDouble(map.get("nodetype").toString())==4)){
                holder.dotIv.setImageResource(R.mipmap.specal_progress);
            }else {
                holder.dotIv.setImageResource(R.mipmap.currentprogress);
            }
            // All nine text views get the same color in each branch, because a recycled holder
            // would otherwise keep colors from its previous row.
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ll_date.getLayoutParams();
            // Layout margins are in pixels, so state-1 rows move the date block to 10px from the
            // left, whatever the screen density.
            layoutParams.leftMargin = 10;
            holder.ll_date.setLayoutParams(layoutParams);
        }else if(map.get("state")!=null&& Double.parseDouble(map.get("state").toString())==3){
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
        }else{
            holder.tv_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_approval_state.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.title_approval_opinion.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.title_approval_state.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.title_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            if(!TextUtils.isEmpty(CommonUtil.isDataNull(map,"nodetype"))&&(Double.parseDouble(map.get("nodetype").toString()) == 2||Double.parseDouble(map.get("nodetype").toString())==3||Double.parseDouble(map.get("nodetype").toString())==4)){
                holder.dotIv.setImageResource(R.mipmap.history_specal_progress);
            }else{
                holder.dotIv.setImageResource(R.mipmap.historyprogress);
            }
        }

        // The name prefers extendfield2 over dispnodeid and is prefixed with the bracketed
        // dispnodetype when that is not empty: dispnodetype "A", an empty extendfield2 and
        // dispnodeid "B" give "[A]B".
        if(TextUtils.isEmpty(CommonUtil.isDataNull(map,"dispnodetype"))){
            if(!CommonUtil.isDataNull(map,"extendfield2").equals("")) {
                holder.tv_nodename.setText(CommonUtil.isDataNull(map, "extendfield2"));
            }else{
                holder.tv_nodename.setText(CommonUtil.isDataNull(map, "dispnodeid"));
            }
        }else{
            if(!CommonUtil.isDataNull(map,"extendfield2").equals("")) {
                holder.tv_nodename.setText("[" + CommonUtil.isDataNull(map, "dispnodetype") + "]" +CommonUtil.isDataNull(map,"extendfield2"));
            }else{
                holder.tv_nodename.setText("["+ CommonUtil.isDataNull(map,"dispnodetype")+"]" + CommonUtil.isDataNull(map, "dispnodeid"));
            }
        }

        holder.tv_approval_state.setText(CommonUtil.isDataNull(map,"dispstate"));

        // The approver container is shown only when dispapprovaluserid is not empty; that field's
        // text is displayed as is.
        if(TextUtils.isEmpty(CommonUtil.isDataNull(map,"dispapprovaluserid"))) {
            holder.ll_dispApprovalUserName.setVisibility(View.GONE);
        }else{
            holder.ll_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.tv_dispApprovalUserName.setText(CommonUtil.isDataNull(map,"dispapprovaluserid"));
        }

        if(TextUtils.isEmpty(CommonUtil.isDataNull(map,"approvalopinion"))) {
            holder.ll_approval_opinion.setVisibility(View.GONE);
        }else{
            holder.ll_approval_opinion.setVisibility(View.VISIBLE);
            holder.tv_approval_opinion.setText(CommonUtil.isDataNull(map,"approvalopinion"));
        }
        // The three titles are set on every bind; the approver title may be replaced again below
        // according to nodetype.
        holder.title_approval_opinion.setText("审批意见：");
        holder.title_approval_state.setText("审批状态：");
        holder.title_dispApprovalUserName.setText("审批人：");

        // The date needs more than 11 characters: the first 10 become the date and everything from
        // index 11 the time, so character 10, the separator, is dropped. A 19-character
        // "YYYY-MM-DD hh:mm:ss" gives "YYYY-MM-DD" and "hh:mm:ss"; anything shorter or missing
        // blanks both fields.
        if(map.get("approvaldate")!=null&&map.get("approvaldate").toString().length()>11) {
            holder.tv_date.setText(map.get("approvaldate").toString().substring(0, 10));
            holder.tv_time.setText(map.get("approvaldate").toString().substring(11));
        }else{
            holder.tv_date.setText("");
            holder.tv_time.setText("");
        }

        // Nodetype 0 hides opinion and state and relabels the approver line; these calls act on
        // the title and value views, so the approver container's visibility set above from
        // dispapprovaluserid still applies.
        if(!TextUtils.isEmpty(CommonUtil.isDataNull(map,"nodetype")) && Double.parseDouble(map.get("nodetype").toString()) == 0){
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);
            holder.title_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.tv_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.title_dispApprovalUserName.setText("提交人：");
        }else if(!TextUtils.isEmpty(CommonUtil.isDataNull(map,"nodetype")) && Double.parseDouble(map.get("nodetype").toString()) == 9){
            holder.title_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_opinion.setVisibility(View.GONE);
            holder.tv_approval_state.setVisibility(View.GONE);
            holder.title_approval_state.setVisibility(View.GONE);
            holder.title_dispApprovalUserName.setVisibility(View.GONE);
            holder.tv_dispApprovalUserName.setVisibility(View.GONE);
        }else{
            holder.title_approval_opinion.setVisibility(View.VISIBLE);
            holder.tv_approval_opinion.setVisibility(View.VISIBLE);
            holder.tv_approval_state.setVisibility(View.VISIBLE);
            holder.title_approval_state.setVisibility(View.VISIBLE);
            holder.title_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.tv_dispApprovalUserName.setVisibility(View.VISIBLE);
            holder.title_dispApprovalUserName.setText("审批人：");
        }



        // The last row hides its timeline and divider with INVISIBLE, keeping their space, so the
        // line ends at the final dot without changing the row's height.
        if(position == mList.size()-1){
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        }else{
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }


    }



    /**
     * Holds every view a bind touches, plus the date block's original left margin.
     */
    public static class TraceViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_nodename;
        private TextView tv_date;
        private TextView tv_time;
        private TextView tv_approval_state;
        private TextView tv_dispApprovalUserName;
        private TextView tv_approval_opinion;
        private TextView title_dispApprovalUserName;
        private TextView title_approval_opinion;
        private TextView title_approval_state;
        private View dividerLineView;//分割线
        private View timeLineView;//时间轴

        private RelativeLayout ll_date;
        private int dateLeftMargin;
        private LinearLayout ll_dispApprovalUserName;
        private LinearLayout ll_approval_opinion;

        private ImageView dotIv;

        public TraceViewHolder(View view){
            super(view);
            ll_approval_opinion = (LinearLayout) view.findViewById(R.id.ll_approval_opinion);
            ll_dispApprovalUserName = (LinearLayout) view.findViewById(R.id.ll_dispApprovalUserName);
            title_approval_opinion = (TextView) view.findViewById(R.id.title_approval_opinion);
            title_approval_state   = (TextView) view.findViewById(R.id.title_approval_state);
            title_dispApprovalUserName  = (TextView) view.findViewById(R.id.title_dispApprovalUserName);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            ll_date = (RelativeLayout) view.findViewById(R.id.ll_date);
            // The margin must be read here, right after inflation and before any bind, because
            // onBindViewHolder later changes it for state-1 rows and restores it from this value.
            dateLeftMargin = ((RelativeLayout.LayoutParams) ll_date.getLayoutParams()).leftMargin;
            tv_nodename  = (TextView) view.findViewById(R.id.tv_nodename);
            tv_dispApprovalUserName  = (TextView) view.findViewById(R.id.tv_dispApprovalUserName);
            tv_approval_state  = (TextView) view.findViewById(R.id.tv_approval_state);
            tv_approval_opinion = (TextView)view.findViewById(R.id.tv_approval_opinion);
            dotIv = (ImageView) view.findViewById(R.id.dot_iv);
            dividerLineView = view.findViewById(R.id.divider_line_view);
            timeLineView = view.findViewById(R.id.time_line_view);
        }
    }
}

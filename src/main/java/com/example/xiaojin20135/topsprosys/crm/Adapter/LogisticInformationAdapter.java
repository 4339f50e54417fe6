/*
 * Renders a list of maps as a vertical timeline in a RecyclerView, one row per map. Each row shows
 * the accept_address and remark values, plus the accept_time string split into a date and a time.
 * Binding restyles each row from scratch. It then darkens the first row and hides the connector
 * lines on the last, so the timeline stops there.
 */
package com.example.xiaojin20135.topsprosys.crm.Adapter;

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

/**
 * 物流信息
 */
public class LogisticInformationAdapter extends RecyclerView.Adapter<LogisticInformationAdapter.TraceViewHolder> {

    private Context mContext;
    private List<Map> mList;
    private LayoutInflater inflater;

    private static final int TYPE_CURR = 0;
    private static final int TYPE_NORMAL = 1;


    public LogisticInformationAdapter(Context mContext, List<Map> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The inflater is fetched once here and reused for every row created.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so the parent supplies layout params while RecyclerView itself
        // adds the view.
        View v = inflater.inflate(R.layout.logistic_information, parent, false);
        TraceViewHolder viewHolder = new TraceViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        Map data = mList.get(position);

        // Color, dot and visibility are reset on every bind because holders are recycled; without
        // this, a row reused from position 0 would keep the darker color.
        int color = mContext.getResources().getColor(R.color.gray_color2);

        holder.dotIv.setImageResource(R.mipmap.historyprogress);

        holder.tv_nodename.setTextColor(color);
        holder.tv_dispApprovalUserName.setTextColor(color);
        holder.tv_date.setTextColor(color);
        holder.tv_time.setTextColor(color);

        holder.tv_nodename.setText(CommonUtil.getTrimString(data, "accept_address"));
        holder.tv_dispApprovalUserName.setText(CommonUtil.getTrimString(data, "remark"));
        // Needs more than 11 characters: the date is characters 0–9 and the time starts at index
        // 11, skipping the separator at 10. For example, "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd"
        // and "HH:mm:ss". Shorter or missing values blank both fields.
        if (data.get("accept_time") != null && data.get("accept_time").toString().length() > 11) {
            holder.tv_date.setText(data.get("accept_time").toString().substring(0, 10));
            holder.tv_time.setText(data.get("accept_time").toString().substring(11));
        } else {
            holder.tv_date.setText("");
            holder.tv_time.setText("");
        }
        // Only the first item switches from gray_color2 to gray_color1.
        if (position == 0) {
            holder.tv_nodename.setTextColor(mContext.getResources().getColor(R.color.gray_color1));
            holder.tv_dispApprovalUserName.setTextColor(mContext.getResources().getColor(R.color.gray_color1));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.gray_color1));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.gray_color1));
        }
        // The last item hides both connector views; with a single item, that row is both first and
        // last.
        if (position == (mList.size() - 1)) {
            holder.timeLineView.setVisibility(View.INVISIBLE);
            holder.dividerLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeLineView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //类似于ListItem的view
    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;//时间
        private TextView tv_date;//日期
        private TextView tv_nodename;//结点名称
        private TextView tv_dispApprovalUserName;
        private ImageView dotIv;
        private View dividerLineView;
        private View timeLineView;


        /**
         * Each child is looked up once here, so binds avoid repeated findViewById. The enclosing
         * adapter reads these private fields directly.
         */
        public TraceViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_nodename = (TextView) view.findViewById(R.id.tv_nodename);
            tv_dispApprovalUserName = (TextView) view.findViewById(R.id.tv_dispApprovalUserName);
            dotIv = (ImageView) view.findViewById(R.id.dot_iv);
            dividerLineView = view.findViewById(R.id.divider_line_view);
            timeLineView = view.findViewById(R.id.time_line_view);

        }
    }

}

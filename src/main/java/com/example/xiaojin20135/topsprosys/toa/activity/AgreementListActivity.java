/*
 * Shows a paged, pull-to-refresh list of agreement documents for signing and tells other screens
 * how many of the loaded rows are still unsigned. A first load, a return to the screen and a
 * load-more all go through tryTo with the shared page counter; tryTo names bi_rqsQuery_list as the
 * response handler, so the two names must stay in step. The handler appends the rows, counts the
 * unsigned ones and passes that count to sendUpdateBroadcast. Row taps hand the row's id, title,
 * sender, time and signer count to the agreement detail screen.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementListActivity extends PullToRefreshActivity<Map> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page size is set before super.onCreate so it is already in place during the base
        // class setup; tryTo sends it as the rows parameter.
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText("协议签署");
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resetting to page 1 and clearing the adapter keeps the next response from being appended
        // to stale rows.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private void tryTo() {
        Map<String, Object> parameters = new HashMap<>();
        // Sorting on operatestate ascending puts state 0 first, which MyHolder labels as unsigned;
        // docdate is the secondary key, with sord giving the direction.
        parameters.put("sidx", "operatestate asc"+","+"docdate");
        parameters.put("qry_type", "7");
        parameters.put("qry_operatetype", "2");
        parameters.put("sord", "desc");
        parameters.put("page", page + "");
        parameters.put("rows", rows + "");
        tryToGetData(RetroUtil.BASElOGINURL+RetroUtil.fileManage_queryFileOperateList, "bi_rqsQuery_list", parameters);
    }

    public void bi_rqsQuery_list(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            loadDataSuccess();
            List<Map> listMap = response.getListDataMap();
            showList(listMap);
            // Counts unsigned rows across all pages loaded since page 1, which are the rows the
            // list holds after showList.
            int count=0;
            for (Map map:rvAdapter.getData()){
                if(CommonUtil.getIntValue(map,"operatestate")==0)
                    count++;
            }
            // The count covers every row in the adapter, so after loading two pages of 20 it
            // reflects up to 40 rows, not just the latest page.
            sendUpdateBroadcast(count);
        } else {
            showToast(this, response.getActionResult().getMessage());
        }
    }

    /**
     * Records the count in the HR menu helper, then sends two local broadcasts with the same
     * action, one tagged indexHr and one tagged indexagreement. Both carry the same count, so each
     * listener can pick its own code.
     */
    public void sendUpdateBroadcast(int count){
        HrMenuHelp.MENU_HR_HELP.makeAgreementData(count);

        Bundle bundle = new Bundle();
        bundle.putString("code", "indexHr");
        bundle.putInt("count", count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Bundle bundleIndex = new Bundle();
        bundleIndex.putString("code", "indexagreement");
        bundleIndex.putInt("count", count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundleIndex);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View emptyview = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptytext = (TextView) emptyview.findViewById(R.id.empty_text);
        emptytext.setText("暂无内容");
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyview);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_agreement_center_file);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        TextView tv=holder.getView(R.id.file_is_sign);
        // Unsigned rows (operatestate 0) get a 15sp bold status label; all other states get 14sp
        // normal text.
        if(CommonUtil.getIntValue(map,"operatestate")==0){
            holder.setTextColor(R.id.file_is_sign, getResources().getColor(R.color.notapprovalcolor));
            tv.setTextSize(15);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            holder.setTextColor(R.id.file_is_sign, getResources().getColor(R.color.notapprovalcolor));
            tv.setTextSize(14);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.setText(R.id.file_is_sign, CommonUtil.getIntValue(map,"operatestate")==0?"未签署":"已签署");
        ImageView imageView = (ImageView) holder.getView(R.id.icon);
        imageView.setVisibility(View.VISIBLE);
        holder.setText(R.id.file, CommonUtil.isDataNull(map,"name"));
        holder.setText(R.id.center_file_key,"关键字："+ CommonUtil.isDataNull(map,"key"));
        holder.setText(R.id.center_file_date,"发布日期："+ CommonUtil.getDate(map,"docdate"));
        holder.setText(R.id.center_file_count,"已签署人数："+ CommonUtil.getIntValue(map,"operatecount")+"人");
        ImageView view = holder.getView(R.id.read_state);
        //置顶标志
        TextView zhiding = holder.getView(R.id.zhiding);
        // The pin flag is compared as the text "1.0", so only a value rendered exactly that way
        // shows the pin marker; "1" would not match.
        if (CommonUtil.isDataNull(map, "istop").equals("1.0")) {
            zhiding.setVisibility(View.VISIBLE);
        } else{
            zhiding.setVisibility(View.GONE);
        }

        // A readstate rendered as "0.0" shows the unread marker; any other value hides it.
        if (CommonUtil.isDataNull(map,"readstate").equals("0.0")){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemClick(int position) {
        Map map=rvAdapter.getItem(position);
        String  id=map.get("id").toString();
        // The id can arrive with a decimal part. For example, "100.0" strips to 1E+2, and
        // toPlainString turns that back into "100", so the detail screen gets a plain integer
        // string.
        String id_ = new BigDecimal(id).stripTrailingZeros().toPlainString();
        Bundle bundle=new Bundle();
        bundle.putString("id", id_);
        String		title=     CommonUtil.isDataNull(rvAdapter.getItem(position),"name");
        String		sendname=     CommonUtil.isDataNull(rvAdapter.getItem(position),"username");
        String		senddate=     CommonUtil.getDateAndHHmm(rvAdapter.getItem(position),"docdate");
        int		count=     CommonUtil.getIntValue(map,"operatecount");
        bundle.putString("time",senddate);
        bundle.putString("title", title);
        bundle.putString("name",sendname);
        bundle.putString("count",count+"");
        canGo(AggrementDetailActivity.class, bundle);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    /**
     * Reloads page 1 each time the screen comes back to the front, so the list and the broadcast
     * count are refreshed after the user returns from the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        tryTo();
    }
}

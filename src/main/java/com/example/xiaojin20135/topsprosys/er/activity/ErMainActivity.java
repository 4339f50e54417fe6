/*
 * Shows the finance-reimbursement menu that FunctionErMenuHelp builds from the user's permitted
 * codes, and sends a tapped entry to its screen. The menu is built once in onCreate through
 * loadFirstData. The datas field holds the same list the adapter shows, so itemClick can look
 * entries up by position. Each launch bundle carries codeName, title and an updateDateCode pair.
 * There is no paging, because loadMoreData does nothing.
 */
package com.example.xiaojin20135.topsprosys.er.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.er.help.FunctionErMenuHelp;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaErSubmoduleActivity;

import java.util.List;
import java.util.Map;

/**
 * 财务报销(ER)模块菜单（codeName indexEr）
 */
public class ErMainActivity extends BaseRecyclerActivity<Map<String, Object>> {
    private List<Map<String, Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        // The menu is loaded right after the base setup, because nothing else here starts the
        // first load.
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        setListType(0, true, false, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map<String, Object> map) {
        // makeMenus always puts a title and an int image into each entry, so these casts hold for
        // its maps.
        holder.setText(R.id.tv_title, map.get("title").toString());
        holder.setImageResource(R.id.im_icon, (int) map.get("image"));
    }

    @Override
    protected void loadFirstData() {
        // A count of 0 is passed, so the approval entry's count is 0 here.
        datas = FunctionErMenuHelp.MENU_HELP.makeMenus(0, this);
        // Clearing the adapter first keeps a repeated load from duplicating the entries.
        rvAdapter.setNewData(null);
        showList(datas);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void itemClick(int position) {
        Map<String, Object> map = datas.get(position);
        String code = map.get("code").toString();
        Bundle bundle = new Bundle();
        bundle.putString("codeName", code);
        bundle.putString("title", map.get("title").toString());
        // Pairs the tapped entry's code with "indexEr".
        bundle.putCharSequenceArray("updateDateCode", new String[]{code, "indexEr"});
        // The approval and history entries both open MyErApproveListActivity and differ only in
        // isUnApproval. The two loan entries differ only in docType, "6" or "7". The travel and
        // both cost entries share ErTravelCostListActivity with isback "0". The image-filing entry
        // and the "mine" entry both open ToaErSubmoduleActivity, with isback "1" and "0"
        // respectively. Unknown codes do nothing.
        switch (code) {
            case FunctionErMenuHelp.CodeName.indexErApproval:
                bundle.putBoolean("isUnApproval", true);
                canGo(MyErApproveListActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErDealHistory:
                bundle.putBoolean("isUnApproval", false);
                canGo(MyErApproveListActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErLoanLeader:
                bundle.putString("docType", "6");
                canGo(ErLoanApplayActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErLoanLeaderBid:
                bundle.putString("docType", "7");
                canGo(ErLoanApplayActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErTravel:
            case FunctionErMenuHelp.CodeName.indexErCostNo:
            case FunctionErMenuHelp.CodeName.indexErCostYes:
                bundle.putString("isback", "0");
                canGo(ErTravelCostListActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErImgPut:
                bundle.putString("isback", "1");
                canGo(ToaErSubmoduleActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErMine:
                bundle.putString("isback", "0");
                canGo(ToaErSubmoduleActivity.class, bundle);
                break;
            case FunctionErMenuHelp.CodeName.indexErInvoice:
                canGo(ErNoteActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}

/*
 * Lists the user's messages page by page and filters them by region and province through a two-tab
 * drop-down menu. Every query goes through tryTo with the shared paraMap, and each successful
 * reply rebuilds both filter lists before showing its rows. Picking a filter restarts at page one,
 * and loading more advances the page. Tapping a row records its id as read locally and opens
 * MessageContentActivity; on return the list redraws so that row's title colour changes.
 */
package com.example.xiaojin20135.topsprosys.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.message.dropDownMenu.DropDownMenu;
import com.example.xiaojin20135.topsprosys.message.dropDownMenu.ListDropDownAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class MessageListActivity extends BaseRecyclerActivity<Map> {
    private static final String TAG = "MessageListActivity";
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private String headers[] = {"大区", "省份"};
    private List<View> popupViews = new ArrayList<>();
    private ListView reginNameView;
    private ListDropDownAdapter reginNameAdapter;
    private List<String> reginNameList = new ArrayList<>();
    private ListView provinceView;
    private ListDropDownAdapter provinceAdapter;
    private List<String> provinceList = new ArrayList<>();
    /**
     * Holds the ids opened on this screen. MyHolder treats them as read even when the server state
     * has not been refreshed.
     */
    private List<String> readRecordList = new ArrayList<>();
    /**
     * One map is reused for every request. tryTo overwrites all six keys each time, so no stale
     * value survives.
     */
    private Map paraMap=new HashMap();
    private String sidx="BaseMessage.state asc ,BaseMessage.CreateOn";
    private String reginName="";
    private String qry_contents = "";
    private String rows="10";//默认设置为每页显示10条信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexMessageMobile);
        loadFirstData();
    }
    @Override
    protected void loadData() {
        // The adapters wrap reginNameList and provinceList themselves, so those lists must be
        // changed in place and followed by notifyDataSetChanged, never replaced.
        reginNameView = new ListView(this);
        reginNameView.setDividerHeight(0);
        reginNameAdapter = new ListDropDownAdapter(this, reginNameList);
        reginNameView.setAdapter(reginNameAdapter);
        provinceView = new ListView(this);
        provinceView.setDividerHeight(0);
        provinceAdapter = new ListDropDownAdapter(this, provinceList);
        provinceView.setAdapter(provinceAdapter);
        // Clearing first keeps the menu at exactly two popups, in the same order as headers, if
        // this method runs again.
        popupViews.clear();
        popupViews.add(reginNameView);
        popupViews.add(provinceView);


        // A hidden, empty TextView is passed as the menu's required content view.
        TextView contentView = new TextView(this);
        contentView.setVisibility(View.GONE);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }
    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Both list views are created in loadData, so loadData must run before this method or
        // these calls hit null.
        reginNameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "all" entry, which changereginNameList always puts first.
                reginNameAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers[0] : reginNameList.get(i));
                if (i == 0) {//选择“全部”时清除大区条件；若关键字就是大区名则一并清除
                    // qry_contents equals reginName only when the keyword came from a region pick;
                    // a keyword from a province pick is kept.
                    if(reginName.equals(qry_contents)){
                        reginName = "";
                        qry_contents = "";
                    }else {
                        reginName = "";
                    }
                } else {
                    // Strips the suffix that changereginNameList appended, so an entry built from
                    // "01;East" becomes "East" again, and the same text is also sent as the
                    // keyword.
                    reginName = reginNameList.get(i).replace("大区", "");
                    qry_contents = reginName;//大区关键字
                    // A new region resets the province tab to its header and its selection to
                    // "all", so no province stays selected under the new region.
                    mDropDownMenu.setTabText(headers[1],2);
                    provinceAdapter.setCheckItem(0);
                }

                // Any filter change restarts the listing from the first page.
                page = 1;
                tryTo();
                mDropDownMenu.closeMenu();
            }
        });
        provinceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                provinceAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers[1] : provinceList.get(i));
                if (i == 0) {
                    qry_contents = "";//如果切换省份 重新选择“全部”，继续按照大区检索；
                } else {
                    // A province name replaces the keyword while reginName is kept, so both are
                    // sent together.
                    qry_contents = provinceList.get(i);
                }
                page = 1;
                tryTo();
                mDropDownMenu.closeMenu();

            }
        });
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_message);
         /*
        设置列表样式
        * type : 列表或者网格
        * showdivder:是否显示分割线
        * reverselay:是否倒序显示
        * */
        setListType(0, true, true);
    }

    /**
     * Binds one row. A missing title, contents or date falls back to a single space.
     */
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        if (item != null) {
            if (item.containsKey("title") && item.get("title") != null) {
                helper.setText(R.id.messagee_title, item.get("title").toString());
            } else {
                helper.setText(R.id.messagee_title, " ");
            }

            //是否已读
            if (item.containsKey("state") && (item.get("state").toString().equals("1.0") || readRecordList.contains(item.get("id").toString()))) {
                //已读
                helper.setTextColor(R.id.messagee_title, this.getResources().getColor(R.color.black));
            } else {
                helper.setTextColor(R.id.messagee_title, this.getResources().getColor(R.color.colorPrimary));
            }

            if (item.containsKey("contents") && item.get("contents") != null) {
                helper.setText(R.id.message_contents, item.get("contents").toString());
            } else {
                helper.setText(R.id.message_contents, " ");
            }
            if (item.containsKey("createOn") && item.get("createOn") != null) {
                // Uses the same ten-character date cut as the content screen, and a shorter value
                // throws.
                helper.setText(R.id.message_date, (item.get("createOn").toString()).substring(0, 10));
            } else {
                helper.setText(R.id.message_date, " ");
            }
        }
    }

    @Override
    protected void loadFirstData() {
        page=1;
        tryTo();
    }
    @Override
    protected void itemClick(int position) {
        // The id is passed as the raw text of the map value, and MessageContentActivity turns it
        // into plain digits.
        String itemId = rvAdapter.getItem(position).get("id").toString();
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        // The id is recorded before launching, so the row shows as read on return even if the
        // content request fails.
        readRecordList.add(itemId);
        canGoForResult(MessageContentActivity.class, 1, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows so the read colour from readRecordList applies; the result code and
        // data are ignored.
        rvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadMoreData() {
        // page is shared with the base class. loadFirstData and both filter handlers reset it to
        // 1.
        page++;
        tryTo();
    }

    /**
     * 调用执行方法
     */
    public void tryTo(){
        // For example, page 2 with the East region picked sends page "2", rows "10", sidx, sord
        // "desc", qry_contents "East" and reginName "East".
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("qry_contents", qry_contents);
        paraMap.put("reginName", reginName);
        tryToGetData(RetroUtil.messageMobile_queryMyList,paraMap);
    }
    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) response;
        ActionResult actionResult = bean.getActionResult();
        // Both filter lists are rebuilt from every successful reply, including load-more pages,
        // before the rows are shown.
        if(actionResult.getSuccess()){
            changereginNameList(bean.getDataMap().get("reginString").toString());
            changeProvinceList((ArrayList)bean.getDataMap().get("deptList"));
            showList(bean.getListDataMap());
        }else{
            showToast(this,actionResult.getMessage());
        }
    }

    private void changereginNameList(String reginString) {
        reginNameList.clear();
        reginNameList.add(getString(R.string.all));
        // The empty string is checked first because "".split(",") yields one empty element, and
        // that element has no ';' part for the loop to read.
        String[] reginArray = reginString.isEmpty() ? new String[0] : reginString.split(",");
        for(int i=0;i<reginArray.length;i++){
            // Each entry is read as "code;name", and only the part after the first ';' is kept.
            // "01;East,02;West" gives the all entry, "East大区" and "West大区". An entry without ';'
            // throws ArrayIndexOutOfBoundsException.
            String[] reginName = reginArray[i].split(";");
            reginNameList.add(reginName[1]+"大区");
        }
        reginNameAdapter.notifyDataSetChanged();
    }
    private void changeProvinceList(ArrayList deptList) {
        provinceList.clear();
        provinceList.add(getString(R.string.all));
        for(int i=0;i<deptList.size();i++){
            // Each deptList element is a map whose "name" becomes one option after the leading all
            // entry.
            String name = ((Map)deptList.get(i)).get("name").toString();
            provinceList.add(name);
        }
        provinceAdapter.notifyDataSetChanged();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }
}

/*
 * Browses a folder tree of plan files page by page, with a name filter, and opens a file's detail
 * screen on tap. tryTo builds the shared paraMap from the current page, folder id and filter text
 * and sends the list request. parentIdArray works as a stack of visited folder ids starting at
 * root "0": tapping a folder pushes it, back pops it and reloads the parent, and back at the root
 * leaves the screen. Every edit of the search box reloads page 1 of the current folder.
 */
package com.example.xiaojin20135.topsprosys.planFileSystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanFileSystemListActivity extends PullToRefreshActivity<Map> {
    /**
     * This one map is reused for every request; tryTo overwrites all its keys each time, so no
     * value is left over from an earlier call.
     */
    private Map paraMap = new HashMap();
    /**
     * tapType is "" for a load that is not a folder move, "down" after entering a folder and "up"
     * after going back; only "" lets loadDataSuccess push the current folder.
     */
    private String baseParentId, tapType,disPlayName="";
    private List parentIdArray;
    private EditText disPlayName_ET;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_planfilesystem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexPlanFileSystem);
        // disPlayName_ET must already be bound by initView at this point.
        disPlayName_ET.clearFocus();
        isShowProgressDialog = false;
    }

    @Override
    protected void loadData() {
        // Resets navigation to the root folder "0" with an empty stack; the root is pushed by the
        // first successful load, because tapType is "".
        parentIdArray = new ArrayList();
        baseParentId = "0";
        tapType = "";
    }

    @Override
    protected void initView() {
        super.initView();
        disPlayName_ET = (EditText) findViewById(R.id.disPlayName);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        disPlayName_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                disPlayName = disPlayName_ET.getText().toString().trim();
                loadFirstData();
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
        setLayoutResId(R.layout.item_planfilesystem);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        // A type of "file" gets the file icon; any other type is drawn as a folder.
        if ("file".equals(map.get("type").toString())) {
            helper.setImageResource(R.id.icon, R.mipmap.icon_file);
        } else {
            helper.setImageResource(R.id.icon, R.mipmap.icon_directory);
        }
        helper.setText(R.id.file, map.get("Name") == null ? "" : map.get("Name").toString());
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // The old rows are cleared before the request so a new folder or filter never shows mixed
        // with the previous results.
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int i) {
        Map map = rvAdapter.getItem(i);
        // Only the filter value sent with requests is cleared; the search box text stays as typed.
        disPlayName = "";
        String currentType = map.get("type").toString();
        // BigDecimal turns an id written in scientific notation, such as 1.5E3, into plain digits,
        // 1500, before it is sent or passed on.
        String parent_id = new BigDecimal(map.get("Id").toString()).toPlainString();
        if ("file".equals(currentType)) {
            Intent intent = new Intent(PlanFileSystemListActivity.this, PlanFileSystemContentActivity.class);
            intent.putExtra("id", parent_id);
            PlanFileSystemListActivity.this.startActivity(intent);
        } else {
            // Entering a folder pushes its id, so the stack's last entry is always the folder
            // being shown.
            parentIdArray.add(parent_id);
            baseParentId = parent_id;
            tapType = "down";
            loadFirstData();
        }

    }


    @Override
    protected void loadMoreData() {
        page++;
        tryTo();

    }

    private void tryTo() {
        // Pages hold 20 rows, so page 3 starts at row (3 - 1) * 20 = 40.
        paraMap.put("BEGINCOUNT", "" + (page - 1) * 20);
        paraMap.put("PAGESIZE", "20");
        paraMap.put("parentid", "" + baseParentId);
        paraMap.put("sord", "desc");
        paraMap.put("state", "1");
        paraMap.put("disPlayName", disPlayName);
        paraMap.put("methodName", "listPlmFileAndDirectory");
        paraMap.put("code", MyCache.getInstance().getString("loginName"));
        tryToGetData(RetroUtil.BASEZSKURL + RetroUtil.planFileSystem_queryList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object responseResult) {
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) responseResult;
        List dataList = responseBean.getDataList();
        showList(dataList);
        if ("".equals(tapType)) {
            if (!parentIdArray.contains(baseParentId)) {
                parentIdArray.add(baseParentId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (parentIdArray.size() <= 1) {
            super.onBackPressed();
        } else {
            // With the stack ["0", "12"], back sets the folder to "0", removes "12", and reloads;
            // with only ["0"] the screen closes instead.
            baseParentId = parentIdArray.get(parentIdArray.size() - 2).toString();
            tapType = "up";
            parentIdArray.remove(parentIdArray.size() - 1);
            loadFirstData();
        }
    }
}

/*
 * Lets the user pick one or more staff members from a paged, pull-to-refresh list fetched from the
 * people-list endpoint under baseUrl, and hands the picks back to the caller as the activity
 * result. Each pick is kept in four lists that change together: selectCodes, selectNames,
 * selectIds and staffs. The last of these holds a six-key map per person, and row binding, the
 * chosen counter and the returned data all read from these lists. Each request passes, as a
 * string, the name of one of the public response methods here: LoadSuc, LoadSucCheck, onGetGroups
 * or onGenerateGroup. A bottom sheet of groups can narrow the list to one group's members. The
 * current selection can be saved as a new group, after which the group list is fetched again.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectUserListActivity  extends PullToRefreshActivity<Map> {
    private Map paraMap = new HashMap();
    /**
     * Read from the launching intent in loadData. In single mode a click replaces the selection;
     * in multiple mode it toggles one person, and the choose-all checkbox can be shown.
     */
    private Boolean multiple = false;
    /**
     * Also read from the intent. It controls whether the group menu item and the confirm text of
     * the selected-people dialog are visible.
     */
    private Boolean showGroup = true;
    /**
     * Holds one map per selected person with the keys code, name, idcard, dispdeptid, deptid and
     * id. It is the list returned to the caller and shown in the selected-people dialog.
     */
    private List<Map> staffs = new LinkedList<Map>();
    /**
     * Filled by onGetGroups and shared by reference with each GroupAdapter, so clearing and
     * refilling it changes what the next bottom sheet shows.
     */
    private List<Map> groups = new LinkedList<Map>();
    /**
     * MyHolder checks selectCodes to mark a row as chosen. It, selectNames and selectIds gain and
     * lose the same person together with staffs.
     */
    private List<String> selectCodes = new LinkedList<String>();
    private List<String> selectNames = new LinkedList<String>();
    private List<String> selectIds = new LinkedList<String>();
    /**
     * Comma-joined forms of the selection. selectedUsercodes also carries the preselected codes
     * from the intent until LoadSucCheck rebuilds it.
     */
    private String selectedUsercodes = "";
    private String selectedUsernames = "";
    private String selectedUserids = "";
    private String qry_name = "";
    private String qry_code = "";
    /**
     * Keyword sent as qry_userdeptname when searchType is KeyPoint. An empty string is sent when
     * no search is active.
     */
    private String qry_userdeptname = "";
    /**
     * Last text submitted in the search view. The close listener uses it to tell whether a reload
     * is needed.
     */
    private String key = "";
    private String qyr_groupid = "";
    /**
     * Comma-separated member codes of the group last tapped in the bottom sheet, sent as
     * qry_codelist when searchType is Group.
     */
    private String groupusercodes = "";
    private TextView txChosen;
    private EditText editText;
    private ImageView imgSearch;
    private CheckBox ckbChoseAll;
    private TextView txChooseAll;
    private TextView txChooseGroupName;
    private Button btnSure;
    private String groupName = "";
    /**
     * Both builders are created once in onCreate and reused. Each dialog call sets a fresh view on
     * its builder before showing.
     */
    private AlertDialog.Builder builder;
    private AlertDialog.Builder builderSelected;
    private EditText et_qry_code;
    private EditText et_qry_name;
    BottomSheetDialog bottomSheetDialog;
    SearchView person_search_view;
    private RelativeLayout relGroupGuide;
    PeoPleAdapter rvAdapterPeo;
    private AlertDialog dialog;
    /**
     * Prefix for every request URL, taken from the intent in loadData.
     */
    private String baseUrl = "";
    String loginCode;
    String loginName;
    String userId;
    SharedPreferences sharedPreferencesUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.selectuser_activity_recycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.factory_user_list);
        builder = new AlertDialog.Builder(this);
        builderSelected = new AlertDialog.Builder(this);
        toolbar.setNavigationOnClickListener((View v) -> {
            person_search_view.clearFocus();
            finish();
        });

        // Before any response arrives, only loadData sets this field, so preselected people are
        // fetched only when the intent supplied codes and loadData has already run. The group list
        // is fetched in every case.
        if (!selectedUsercodes.equals("")) {
            getChosen();
        }
        getGroups();
    }

    //show groups
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first item is the group entry. Its visibility follows showGroup from the intent.
        menu.getItem(0).setTitle("群组");
         menu.getItem(0).setVisible(showGroup);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The title item opens the group bottom sheet. The second item asks for confirmation and
        // then returns the selection.
        if (id == R.id.menu_item_common_title) {
            showGroup(true);
        } else if(id == R.id.menu_item_common_title1) {
            // With nothing selected, a toast is shown and no dialog opens.
            if(staffs.size() == 0){
                showToast(this,"请至少选择一名员工");
                return super.onOptionsItemSelected(item);
            }
            String showTitle = "";
            // The prompt names only the first selected person, with one wording for several people
            // and another for exactly one.
            if(staffs.size() > 1){
                showTitle = "确定选择" + staffs.get(0).get("name") + "[" + staffs.get(0).get("code") + "]" + "等员工?";
            }else{
                showTitle = "确定选择" + staffs.get(0).get("name") + "[" + staffs.get(0).get("code") + "]" + "员工?";
            }
            new AlertDialog.Builder(this).setMessage(showTitle).setPositiveButton("确定",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent data = new Intent();
                    // Only the staffs list goes back here, cast to Serializable. The confirm
                    // button in initView also sends the comma-joined ids, codes and names along
                    // with a new list.
                    data.putExtra("staffs", (Serializable) staffs);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }).setNegativeButton("取消", null).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        // Reads the caller's options. A missing selectedUsercodes becomes an empty string, so
        // later equals calls on it never meet null.
        multiple = getIntent().getBooleanExtra("multiple", false);
        showGroup = getIntent().getBooleanExtra("showGroup", true);
        baseUrl = getIntent().getStringExtra("baseUrl");
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes");
        selectedUsercodes = selectedUsercodes == null ? "" : selectedUsercodes;
        sharedPreferencesUserInfo = getSharedPreferences("userInfo",MODE_PRIVATE);
        // The login code and name come from the shared cache and the user id from the userInfo
        // preferences. generateGroup sends all three as the group's manager.
        loginCode = MyCache.getInstance().getString(TopConstantUtil.CODE).trim();
        userId = sharedPreferencesUserInfo.getString("userId","");
        loginName = MyCache.getInstance().getString(TopConstantUtil.NAME).trim();
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_user);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        // Each row shows name[code] on one line and the display department below it.
        baseViewHolder.setText(R.id.user_name, CommonUtil.isDataNull(map,"name") + "[" + CommonUtil.isDataNull(map,"code") + "]");
        baseViewHolder.setText(R.id.user_dept, CommonUtil.isDataNull(map,"dispdeptid"));
        String code = CommonUtil.isDataNull(map,"code");
        // Both branches set the colour and the checkbox because holders are reused for other rows.
        // A holder that was highlighted must be reset when it now shows an unselected person.
        int index = selectCodes.indexOf(code);
        if(index != -1){
            baseViewHolder.setTextColor(R.id.user_name, getResources().getColor(R.color.colorPrimary));
            baseViewHolder.setTextColor(R.id.user_dept, getResources().getColor(R.color.colorPrimary));
            baseViewHolder.setChecked(R.id.select_checkbox,true);
        }else{
            baseViewHolder.setTextColor(R.id.user_name, getResources().getColor(R.color.black));
            baseViewHolder.setTextColor(R.id.user_dept, getResources().getColor(R.color.black));
            baseViewHolder.setChecked(R.id.select_checkbox,false);
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // A full refresh leaves group mode. It hides the group guide bar, clears the keyword and
        // empties the adapter before page 1 is fetched.
        relGroupGuide.setVisibility(View.GONE);
        searchType = SearchType.KeyPoint;
        page = 1;
        qry_userdeptname = "";
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        // The row is copied into a new six-key map rather than stored as is. HashMap equality
        // compares entries, so the remove calls below find a stored map built the same way from
        // the same values.
        Map map = rvAdapter.getItem(position);
        String code = CommonUtil.isDataNull(map,"code");
        String name = CommonUtil.isDataNull(map,"name");
        String idcard = CommonUtil.isDataNull(map,"idcard");
        String dispdeptid = CommonUtil.isDataNull(map,"dispdeptid");
        String deptid = CommonUtil.isBigDecimalNull(map,"deptid");
        String id = CommonUtil.isBigDecimalNull(map,"id");
        Map para = new HashMap();
        para.put("code", code);
        para.put("name", name);
        para.put("idcard", idcard);
        para.put("dispdeptid", dispdeptid);
        para.put("deptid", deptid);
        para.put("id", id);
        // Multiple mode toggles this person. Single mode clears everything and then adds the
        // tapped person, unless that person was the one already selected. For example, with A
        // selected, tapping B leaves only B, while tapping A again leaves nothing.
        if (multiple) {
            if (selectCodes.indexOf(code) != -1) {
                selectCodes.remove(code);
                selectNames.remove(name);
                selectIds.remove(id);
                staffs.remove(para);
            } else {
                selectCodes.add(code);
                selectNames.add(name);
                selectIds.add(id);
                staffs.add(para);
            }
        } else {
            if (selectCodes.indexOf(code) != -1) {
                selectCodes.clear();
                selectNames.clear();
                selectIds.clear();
                staffs.clear();
            } else {
                selectCodes.clear();
                selectNames.clear();
                selectIds.clear();
                staffs.clear();
                selectCodes.add(code);
                selectNames.add(name);
                selectIds.add(id);
                staffs.add(para);
            }
        }
        // Redrawing all rows lets MyHolder refresh each highlight and checkbox from selectCodes.
        rvAdapter.notifyDataSetChanged();
        txChosen.setText("已经选择" + staffs.size() + "人");
    }

    private void choseAll(boolean checked) {
        // Walks only the rows currently loaded in the adapter, which are the pages fetched so far,
        // not every member held on the server.
        List<Map> data = rvAdapter.getData();
        for (Map map : data) {
            String code = CommonUtil.isDataNull(map,"code");
            String name = CommonUtil.isDataNull(map,"name");
            String idcard = CommonUtil.isDataNull(map,"idcard");
            String dispdeptid = CommonUtil.isDataNull(map,"dispdeptid");
            String deptid = CommonUtil.isBigDecimalNull(map,"deptid");
            String id = CommonUtil.isBigDecimalNull(map,"id");
            Map para = new HashMap();
            para.put("code", code);
            para.put("name", name);
            para.put("idcard", idcard);
            para.put("dispdeptid", dispdeptid);
            para.put("deptid", deptid);
            para.put("id", id);
            // Checking adds only people not yet selected, and unchecking removes only selected
            // ones, so running either twice changes nothing more.
            if (checked && selectCodes.indexOf(code) == -1) {
                selectCodes.add(code);
                selectNames.add(name);
                selectIds.add(id);
                staffs.add(para);
            } else if (!checked && selectCodes.indexOf(code) != -1) {
                selectCodes.remove(code);
                selectNames.remove(name);
                selectIds.remove(id);
                staffs.remove(para);
            }
        }
        rvAdapter.notifyDataSetChanged();
        txChosen.setText("已经选择" + selectCodes.size() + "人");
    }

    @Override
    protected void loadMoreData() {
        // Keeps the current searchType, keyword and group codes, so the next page continues the
        // same query.
        page += 1;
        tryTo();
    }

    private void tryTo() {
        // Requests one page of 15 rows. The sort and filter parameters are the same as in
        // getChosen.
        Map map = new HashMap();
        map.put("sidx", "length(code)");
        map.put("sord", "asc,code asc");
        //分页
        map.put("currentPage", page + "");
        map.put("pageSize", "15");
        map.put("qry_whereSql", "enabled=1 and EXTENDFIELD1 IS NOT NULL");
        // KeyPoint sends the keyword and Group sends the tapped group's member codes. Only one of
        // the two filters goes out per request.
        if (searchType == SearchType.KeyPoint) {
            map.put("qry_userdeptname", qry_userdeptname);
        } else if (searchType == SearchType.Group){
                map.put("qry_codelist", groupusercodes);
        }
        HttpGetData(baseUrl + RetroUtil.peopleList, "LoadSuc",map);
    }

    private void getChosen(){
        // Fetches the preselected people by their codes in one page of up to 100 rows, so
        // LoadSucCheck can rebuild the selection with full records.
        Map map = new HashMap();
        map.put("sidx", "length(code)");
        map.put("sord", "asc,code asc");
        map.put("currentPage", "1");
        map.put("pageSize", "100");
        map.put("qry_whereSql", "enabled=1 and EXTENDFIELD1 IS NOT NULL");
        map.put("qry_codelist", selectedUsercodes);
        HttpGetData(baseUrl + RetroUtil.peopleList, "LoadSucCheck", map);
    }

    public void LoadSucCheck(ResponseBean responseBean){
        Map resultMap = responseBean.getResult();
        // A response whose error code is not success leaves the current selection untouched.
        if(responseBean.getErrorCode().equals("success")) {
            List<Map> maps = (List<Map>) resultMap.get("dataList");
            // The selection is rebuilt from scratch, so the server's list replaces whatever was
            // selected before.
            selectCodes.clear();
            selectNames.clear();
            selectIds.clear();
            selectedUsercodes = "";
            selectedUsernames = "";
            staffs.clear();
            if(maps != null){
                for (Map map : maps) {
                    String code = CommonUtil.isDataNull(map,"code");
                    String name = CommonUtil.isDataNull(map,"name");
                    String idcard = CommonUtil.isDataNull(map,"idcard");
                    String dispdeptid = CommonUtil.isDataNull(map,"dispdeptid");
                    String deptid = CommonUtil.isBigDecimalNull(map,"deptid");
                    String id = CommonUtil.isBigDecimalNull(map,"id");
                    Map para = new HashMap();
                    para.put("code", code);
                    para.put("name", name);
                    para.put("idcard", idcard);
                    para.put("dispdeptid", dispdeptid);
                    para.put("deptid", deptid);
                    para.put("id", id);
                    // Joins codes and names with commas as the loop goes. For codes A1 then B2,
                    // selectedUsercodes ends as A1,B2.
                    if(!selectedUsernames.equals("")){
                        selectedUsercodes += "," + code;
                        selectedUsernames += "," + name;
                    }else{
                        selectedUsercodes = code;
                        selectedUsernames = name;
                    }
                    staffs.add(para);
                    selectCodes.add(code);
                    selectNames.add(name);
                    selectIds.add(id);
                }
                // The counter uses the number of returned records, which equals the size of staffs
                // after this loop.
                txChosen.setText("已经选择" + maps.size() + "人");
            }
        }
    }

    public void LoadSuc(ResponseBean responseBean) {
        Map resultMap = responseBean.getResult();
        if(responseBean.getErrorCode().equals("success")){
            // Only page 1, which marks a new query, calls setEmpty before showList. Later pages go
            // straight to showList.
            if(page == 1){
                setEmpty();
            }
            List<Map> maps = (List<Map>) resultMap.get("dataList");
            showList(maps);
            rvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses which filter tryTo sends: KeyPoint for the keyword search, and Group for one group's
     * member codes.
     */
    private enum SearchType {
        KeyPoint,
        Group;
    }

    SearchType searchType = SearchType.KeyPoint;

    private void getGroups() {
        // Loads up to 10000 groups in one page with qry_manage set to 1. onGetGroups stores them.
        Map map = new HashMap();
        map.put("sidx", "length(code)");
        map.put("sord", "asc,code asc");
        //分页
        map.put("currentPage", 1 + "");
        map.put("pageSize", "10000");
        map.put("qry_manage", "1");
        HttpGetData(baseUrl + RetroUtil.groupList, "onGetGroups", map);
    }

    public void onGetGroups(ResponseBean responseBean) {
        if(responseBean.getErrorCode().equals("success")){
            Map resultMap = responseBean.getResult();
            List<Map> maps = (List<Map>) resultMap.get("dataList");
            // The list is cleared and refilled in place, so any GroupAdapter holding this same
            // list sees the new contents.
            groups.clear();
            groups.addAll(maps);
        }
    }

    private void showGroup(boolean isShow) {
        // Opening builds a new bottom sheet each time from the current groups. Closing dismisses
        // the last one built, if there is one.
        if (isShow) {
            // With no groups loaded, including before the request has returned, only a toast is
            // shown.
            if (groups.size() == 0) {
                Toast.makeText(this, "暂无群组", Toast.LENGTH_SHORT).show();
                return;
            }
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setCancelable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_btm_dialog, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycle_group);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            GroupAdapter recyclerViewAdapter = new GroupAdapter(this, groups);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
        } else {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }
    }

    @Override
    public void loadDataSuccess(Object message) {
        super.loadDataSuccess(message);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) message;
        // Same page handling as LoadSuc, except that success is read from the action result and
        // the rows come from getListDataMap.
        if (responseBean.getActionResult().getSuccess()) {
            if(page == 1){
                setEmpty();
            }
            List<Map> maps = responseBean.getListDataMap();
            showList(maps);
            rvAdapter.notifyDataSetChanged();
        }
    }

    private void popSerachInfo(){
        // Creating a group needs at least one selected person.
        if (staffs.size() == 0) {
            Toast.makeText(this, "请至少选择一名人员", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_group_name, null);
        // The shared builder gets a new name field on every call. et_qry_name is pointed at that
        // field, so the button handler reads the current one.
        builder.setView(view);
        et_qry_name = view.findViewById(R.id.edit_group_name);
        //设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                groupName = et_qry_name.getText().toString();
                // An empty name only shows a toast. The dialog still closes because AlertDialog
                // buttons dismiss it, so the user must reopen it to try again.
                if (groupName.equals("")) {
                    BaseActivity.showToast(SelectUserListActivity.this,"群组名字");
                }else{
                    generateGroup();
                }
            }
        })
                .setNegativeButton("取消",null);
        AlertDialog alertDialog1 = builder.show();

    }
    //显示选择人员列表
    private void popSelectPeo() {
        if (staffs.size() == 0) {
            Toast.makeText(this, "请至少选择一名人员", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter is given staffs itself, not a copy, so removals made inside it change the
        // selection directly.
        rvAdapterPeo = new PeoPleAdapter(this,staffs);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_alertdia_selectpeople, null);
        builderSelected.setView(view);
        ImageView imageView = view.findViewById(R.id.imgclose);
        RecyclerView recyclerView = view.findViewById(R.id.swiperecycle_select_peo);
        recyclerView.setAdapter(rvAdapterPeo);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextView button = view.findViewById(R.id.txgroupsure);
        dialog = builderSelected.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        //取消
        imageView.setOnClickListener((v) -> {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        });
        dialog.show();
        //确定
        button.setOnClickListener((v) -> {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            popSerachInfo();
        });
        // The confirm text, which leads to group creation, is shown only when showGroup allows
        // groups.
        button.setVisibility(showGroup ? View.VISIBLE : View.INVISIBLE);
    }

    private void generateGroup() {
        // The three lists are joined in their stored order, so one person's id, code and name sit
        // at the same position in each string.
        selectedUserids = makeGroupPara(selectIds);
        selectedUsercodes = makeGroupPara(selectCodes);
        selectedUsernames = makeGroupPara(selectNames);
        Map para = new HashMap();
        para.put("enabled", "1");
        para.put("groupusercodes", selectedUsercodes);
        para.put("groupuserids", selectedUserids);
        para.put("groupusernames", selectedUsernames);
        // The logged-in user is recorded as the group's manager, using the values read in
        // loadData.
        para.put("manageusercodes", loginCode);
        para.put("manageuserids", userId);
        para.put("manageusernames", loginName);
        para.put("name", groupName);
        para.put("type", "0");
        HttpPostData(baseUrl + RetroUtil.generategroup, "onGenerateGroup", para);
    }

    public void onGenerateGroup(ResponseBean responseBean){
        if(responseBean.getErrorCode().equals("success")){
            Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
            // On success the group list is fetched again, so the bottom sheet includes the new
            // group.
            getGroups();
        }else {
            Toast.makeText(this, "创建失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String makeGroupPara(List<String> groups) {
        // Puts a comma between items and none at the end. An empty list gives an empty string, and
        // a, b, c gives a,b,c.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < groups.size(); i++) {
            sb.append(groups.get(i));
            if (i < groups.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        person_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting a search leaves group mode and restarts at page 1, using the text as
                // the department-name keyword. The page-1 response then takes the setEmpty branch
                // in LoadSuc.
                relGroupGuide.setVisibility(View.GONE);
                key = s;
                searchType = SearchType.KeyPoint;
                page = 1;
                qry_userdeptname = s;
                tryTo();
                person_search_view.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone sends no query. Only a submit does.
                return false;
            }
        });

        person_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing reloads only when a keyword was active. It resets the keyword to empty
                // and returns to KeyPoint mode.
                if(!key.equals("")){
                    key = "";
                    searchType = SearchType.KeyPoint;
                    qry_userdeptname = key;
                    tryTo();
                }
                return false;
            }
        });

        //searchView默认展开
        person_search_view.setIconifiedByDefault(false);
    }

    @Override
    protected void initView() {
        super.initView();

        person_search_view = (SearchView)findViewById(R.id.plan_search_view);
        txChosen = findViewById(R.id.txt_havechosen);
        btnSure = findViewById(R.id.btn_sure);
        txChosen.setOnClickListener(v -> {
            popSelectPeo();
        });

        btnSure.setOnClickListener(v -> {
            String para = "";
            if(staffs.size() > 1){
                para = "确定选择" + staffs.get(0).get("name") + "[" + staffs.get(0).get("code") + "]" + "等员工?";
            }else if(staffs.size() == 1){
                para = "确定选择" + staffs.get(0).get("name") + "[" + staffs.get(0).get("code") + "]" + "员工?";
            }
            // Returns whatever is selected, even nothing. With no selection the result is still
            // RESULT_OK, with an empty list and empty strings.
            selectedUserids = makeGroupPara(selectIds);
            selectedUsercodes = makeGroupPara(selectCodes);
            selectedUsernames = makeGroupPara(selectNames);
            Intent intent2 = new Intent();
            // A new ArrayList holding the same maps is sent, not the field itself.
            intent2.putExtra("staffs", new ArrayList<>(staffs));
            intent2.putExtra("selectedUserids", selectedUserids);
            intent2.putExtra("selectedUsercodes", selectedUsercodes);
            intent2.putExtra("selectedUsernames", selectedUsernames);
            setResult(RESULT_OK, intent2);
            finish();
        });

        relGroupGuide = (RelativeLayout)findViewById(R.id.rel_group_guide);
        ckbChoseAll = findViewById(R.id.checkbox_chooseall);
        txChooseAll = findViewById(R.id.txchooseAll);
        txChooseGroupName = findViewById(R.id.txgrouptitle);
        // Both states route to choseAll, so any change to the checkbox adds or removes the loaded
        // rows. This includes setChecked calls made from code.
        ckbChoseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    choseAll(true);
                } else {
                    choseAll(false);
                }
            }
        });
        editText = findViewById(R.id.edit_serche_room);
        imgSearch = findViewById(R.id.imgsearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The small search box works like a search view submit: keyword from the field,
                // KeyPoint mode and page 1.
                qry_userdeptname = editText.getText().toString() == null ? "" : editText.getText().toString();
                relGroupGuide.setVisibility(View.GONE);
                searchType = SearchType.KeyPoint;
                page = 1;
                tryTo();
            }
        });
        person_search_view.clearFocus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        person_search_view.clearFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds the single text view that shows a group's name in the bottom sheet.
     */
    public class GroupHolder extends RecyclerView.ViewHolder {
        TextView txSingle;

        public GroupHolder(View itemView) {
            super(itemView);
            txSingle = itemView.findViewById(R.id.txsingle);
        }
    }

    /**
     * Lists groups in the bottom sheet. Tapping one switches the main list to that group's
     * members.
     */
    public class GroupAdapter extends RecyclerView.Adapter<GroupHolder> {
        private Context context;
        private List<Map> maps;

        public GroupAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_single_item, viewGroup, false);
            GroupHolder groupHolder = new GroupHolder(view);
            return groupHolder;
        }

        @Override
        public void onBindViewHolder(GroupHolder groupHolder, int i) {
            groupHolder.txSingle.setText(CommonUtil.isDataNull(maps.get(i),"name"));
            groupHolder.itemView.setOnClickListener((v) -> {
                // Stores the group's id and member codes and moves to Group mode at page 1, so
                // tryTo sends qry_codelist.
                qyr_groupid = CommonUtil.isDataNull(maps.get(i),"id");
                groupusercodes = CommonUtil.isDataNull(maps.get(i),"groupusercodes");
                searchType = SearchType.Group;
                page = 1;
                relGroupGuide.setVisibility(View.VISIBLE);
                // Choose-all is offered only in multiple mode, since single mode keeps at most one
                // person.
                if (multiple) {
                    txChooseAll.setVisibility(View.VISIBLE);
                    ckbChoseAll.setVisibility(View.VISIBLE);
                } else {
                    txChooseAll.setVisibility(View.GONE);
                    ckbChoseAll.setVisibility(View.GONE);
                }
                // The adapter is emptied before the checkbox is unchecked. The uncheck fires
                // choseAll(false) over the now empty list, so people chosen in the previous group
                // stay selected.
                rvAdapter.setNewData(new ArrayList());
                ckbChoseAll.setChecked(false);
                txChooseGroupName.setText(CommonUtil.isDataNull(maps.get(i),"name"));
                // The sheet is closed before the group's first page is requested.
                showGroup(false);
                tryTo();
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return maps != null ? maps.size() : 0;
        }
    }

    /**
     * Row holder for the selected-people dialog. The checkbox in the row layout is hidden because
     * every row listed there comes from staffs.
     */
    public class PeopleHolder extends RecyclerView.ViewHolder {
        TextView txUserName;
        TextView txUserDept;

        public PeopleHolder(View itemView) {
            super(itemView);
            txUserName = itemView.findViewById(R.id.user_name);
            txUserDept = itemView.findViewById(R.id.user_dept);
            View ckWhetherSelect = itemView.findViewById(R.id.select_checkbox);
            ckWhetherSelect.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the selected people and removes one on long press, updating the four selection lists,
     * both lists' rows and the chosen counter.
     */
    class PeoPleAdapter extends RecyclerView.Adapter<PeopleHolder> {
        Context context;
        private List<Map> maps;

        public PeoPleAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }

        @Override
        public PeopleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_select_user, viewGroup, false);
            view.setOnLongClickListener((v) -> {
                Map map = maps.get(i);
                maps.remove(map);
                staffs.remove(map);
                selectCodes.remove(CommonUtil.isDataNull(map,"code"));
                selectNames.remove(CommonUtil.isDataNull(map,"name"));
                selectIds.remove(map.get("id"));
                notifyDataSetChanged();
                rvAdapter.notifyDataSetChanged();
                txChosen.setText("已经选择" + staffs.size() + "人");
                return true;
            });
            PeopleHolder peopleHolder = new PeopleHolder(view);
            return peopleHolder;
        }

        @Override
        public void onBindViewHolder(PeopleHolder peopleHolder, int i) {
            Map map = maps.get(i);
            peopleHolder.txUserName.setText(CommonUtil.isDataNull(map,"name") +
                    "[" + CommonUtil.isDataNull(map,"code") +
                    "]");
            peopleHolder.txUserDept.setText(CommonUtil.isDataNull(map,"dispdeptid"));
            // This listener replaces the one set in onCreateViewHolder and captures the map bound
            // at this position, so a long press removes that person.
            peopleHolder.itemView.setOnLongClickListener((v) -> {
                // When opened from popSelectPeo, maps is the staffs list itself, so this first
                // remove already takes the person out of staffs.
                maps.remove(map);
                staffs.remove(map);
                selectCodes.remove(CommonUtil.isDataNull(map,"code"));
                selectNames.remove(CommonUtil.isDataNull(map,"name"));
                // The id is removed by the map's stored value, an equal string to the one
                // itemClick added to selectIds.
                selectIds.remove(map.get("id"));
                notifyDataSetChanged();
                rvAdapter.notifyDataSetChanged();
                txChosen.setText("已经选择" + staffs.size() + "人");
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }
    }
}

/*
 * Loads an organisation's departments from the HR server, links them into a tree and shows it in
 * an expandable list. A search dialog narrows the tree to departments with one exact name plus
 * their ancestors. onCreate calls tryTo, and loadDataSuccess handles the response: it turns each
 * row into a MyTreeNode in existList, fills existList2 from it and gives bulid's root nodes to the
 * adapter. search scans existList for matches, digui climbs the parents through existList2, and
 * bulid relinks the results. An empty search term repeats the full request.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.addressBook.AddressBookListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.hRExpandableItemAdapter;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrNewTreeDeptListActivity extends ToolBarActivity{
    /**
     * Search results: the matched nodes followed by their ancestors, filled by search and digui.
     */
    private List<MyTreeNode> list;
    /**
     * Every node from the last response, in server order; search scans it for name matches.
     */
    private List<MyTreeNode> existList;
    private List<MyTreeNode> existList2;
    private List<MyTreeNode> list1;
    private AlertDialog.Builder builder;
    private EditText et_qry_code;
    private EditText et_qry_name;
    /**
     * Request parameters kept across calls, so each reload through tryTo overwrites the same keys.
     */
    private Map paraMap = new HashMap();
    private AlertDialog dialog;
    hRExpandableItemAdapter adapter;
    private String qry_deptname = "";
    private String qry_deptcode = "";
    @BindView(R.id.base_rv_list)
    SwipeMenuRecyclerView baseRvList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.toa_tep_recycle;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.select_dept);
        builder = new AlertDialog.Builder(this);
        baseRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tryTo();
        // Pull-to-refresh is turned off; a full reload happens through an empty search instead.
        swipe_layout.setEnabled(false);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        MenuItem it = menu.getItem(0);
        it.setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            popSerachInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the department query from the companyCode extra and sends it. The six listed codes
     * share one combined header parameter, and any other code filters by that single company. The
     * extra must be present, because equals is called on it directly.
     */
    private void tryTo() {
        String rootCompanyCode = getIntent().getStringExtra("companyCode");
        if (rootCompanyCode.equals("D1")||rootCompanyCode.equals("D22")||rootCompanyCode.equals("D24")||
                rootCompanyCode.equals("D1F01")||rootCompanyCode.equals("D22F01")||
                rootCompanyCode.equals("D22F02")){
            paraMap.put("selUser_headerDeptCodes", "D1;22;24;D1F01;D22F01;D22F02");
        }else {
            paraMap.put("selOrg_Company", rootCompanyCode);
        }

        // A single page of up to 100000 rows fetches the whole organisation at once, sorted
        // ascending by company code and then org code. The level numbers that bulid assigns depend
        // on this order.
        paraMap.put("page", "1");
        paraMap.put("rows", "100000");
        paraMap.put("sord", "asc");
        paraMap.put("sidx", "BaseCompany.Code,BaseOrg.Code");
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileAdjustDeptPage_selectOrg, paraMap);
    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        ResponseBean responseBean = (ResponseBean) o;
        // A failed action result goes to requestError, and the tree already shown stays as it is.
        if (!responseBean.getActionResult().getSuccess()) {
            requestError(responseBean);
            return;
        }
        List<Map> dataList = responseBean.getDataList();
        // Both lists are rebuilt on every successful response, replacing the nodes of any earlier
        // load.
        existList = new ArrayList<>();
        existList2 = new ArrayList<>();
        for (Map map : dataList) {
            MyTreeNode treeNode = new MyTreeNode();
            treeNode.setId(CommonUtil.isBigDecimalNull(map, "id"));
            treeNode.setFullName(CommonUtil.isBigDecimalNull(map, "fullName"));
            treeNode.setCode(CommonUtil.isBigDecimalNull(map, "code"));
            // Siblings are ordered by the rANK field, read as a double.
            treeNode.setSortcode(CommonUtil.str2Doubule(map, "rANK"));
            treeNode.setPid(CommonUtil.isBigDecimalNull(map, "parentId"));
            treeNode.setName(CommonUtil.isDataNull(map, "name"));
            treeNode.setDataMap(map);
            existList.add(treeNode);
        }
        // existList2 is filled only after bulid has linked the children and set the levels on
        // existList.
        list1 = bulid(existList);
        try {
            existList2 = AddressBookListActivity.deepCopy(existList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is made for each load; search later swaps its data with setNewData.
        adapter = new hRExpandableItemAdapter(list1, this);
        baseRvList.setAdapter(adapter);

    }



    /**
     * The same builder is reused, so each call sets a newly inflated view and the button listeners
     * again. Only the name field drives the search; the code is stored in qry_deptcode and not
     * used further.
     */
    private void popSerachInfo() {

        View myView = LayoutInflater.from(HrNewTreeDeptListActivity.this).inflate
                (R.layout.toa_dialog_factory_line_search, null);
        builder.setView(myView);
        et_qry_code = (EditText) myView.findViewById(R.id.factory_line_qry_code);
        et_qry_name = (EditText) myView.findViewById(R.id.factory_line_qry_name);
        //查询功能
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                qry_deptcode = et_qry_code.getText().toString();
                qry_deptname = et_qry_name.getText().toString();
                search(qry_deptname);
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * An empty name reloads the whole tree from the server. Otherwise, once both data and adapter
     * exist, every node whose name equals the term exactly is selected and added to the results.
     * digui then appends that node's chain of ancestors.
     */
    public void search(String qry_deptname) {
        if (qry_deptname.equals("")) {
            tryTo();
        } else if (existList != null && adapter != null) {
            list = new ArrayList<>();
            for (MyTreeNode treeNode : existList) {
                // Every scanned node loses its selection before the match test, so earlier matches
                // in existList are unmarked.
                treeNode.setSelect(false);
                if (treeNode.getName().equals(qry_deptname)) {
                    treeNode.setSelect(true);
                    //把查询结果放入新的list中
                    list.add(treeNode);
                    //查找该节点的父节点，递归
                    digui(treeNode.getPid());
                }
            }
            // Ancestors lose their children, so bulid relinks them only to nodes in the result,
            // while matched nodes keep their whole subtree. Example: root A (pid "0.0") > B > C;
            // searching "C" gives list [C, B, A], and bulid rebuilds A > B > C.
            for(MyTreeNode item : list){
                if(!item.getName().equals(qry_deptname)){
                    item.setSubItems(null);
                }
                // The expansion state is reset here, and expandAll opens everything once the new
                // data is set.
                item.setExpanded(false);
            }
            list1 = bulid(list);
            adapter.setNewData(list1);
            adapter.expandAll();
        }
    }

    /**
     * Climbs from a department id toward the root through existList2, adding each parent it finds,
     * once, as a selected node. It stops when no node not yet added has that id, or when the
     * parent's pid is "0.0" or empty, the same root markers bulid uses.
     */
    public void digui(String deptId) {
        MyTreeNode myTreeNode = null;
        for (MyTreeNode treeNode1 : existList2) {
            if (list.contains(treeNode1) || !treeNode1.getId().equals(deptId)) {
                continue;
            }
            myTreeNode = treeNode1;
            myTreeNode.setSelect(true);
            list.add(myTreeNode);
            break;
        }
        if ((myTreeNode == null) || myTreeNode.getPid().equals("0.0") || myTreeNode.getPid().equals("")) {
            return;
        }
        digui(myTreeNode.getPid());
    }

    /**
     * Links the nodes into a tree and returns the roots. For each node it scans the whole list for
     * nodes whose pid equals its id, so the cost grows with the square of the list size. Children
     * are appended to any existing subItems. A child's level and type are its parent's level plus
     * one at the moment the parent is visited, so the numbers follow list order.
     */
    public List<MyTreeNode> bulid(List<MyTreeNode> treeNodes) {
        List<MyTreeNode> trees = new ArrayList<>();
        for (MyTreeNode treeNode : treeNodes) {
            // 表示最上层的父节点
            if ("0.0".equals(treeNode.getPid())||"".equals(treeNode.getPid())) {
                treeNode.setLevel(0);
                treeNode.setType(0);
                trees.add(treeNode);
            }
            for (MyTreeNode it : treeNodes) {
                if (it.getPid().equals(treeNode.getId())) {
                    if (treeNode.getSubItems() == null) {
                        treeNode.setSubItems(new ArrayList<>());
                    }
                    treeNode.getSubItems().add(it);
                    it.setLevel(treeNode.getLevel() + 1);
                    it.setType(treeNode.getLevel() + 1);
                }
            }
            if (treeNode.getSubItems() != null && treeNode.getSubItems().size() != 0) {
                Collections.sort(treeNode.getSubItems(), new Comparator<MyTreeNode>() {
                    public int compare(MyTreeNode node1, MyTreeNode node2) {
                        // Equal sortcodes compare as 0, and Collections.sort is stable, so such
                        // siblings keep their list order.
                        return node1.getSortcode() > node2.getSortcode() ? 1 : (node1.getSortcode() == node2.getSortcode() ? 0 : -1);
                    }
                });
            }
        }
        return trees;
    }

    /**
     * Links and sorts the nodes the same way as bulid, but leaves level and type untouched.
     */
    public List<MyTreeNode> searchBulid(List<MyTreeNode> treeNodes) {
        List<MyTreeNode> trees = new ArrayList<>();
        for (MyTreeNode treeNode : treeNodes) {
            // 表示最上层的父节点
            if ("0.0".equals(treeNode.getPid())||"".equals(treeNode.getPid())) {
                trees.add(treeNode);
            }
            for (MyTreeNode it : treeNodes) {
                if (it.getPid().equals(treeNode.getId())) {
                    if (treeNode.getSubItems() == null) {
                        treeNode.setSubItems(new ArrayList<>());
                    }
                    treeNode.getSubItems().add(it);
                }
            }
            if (treeNode.getSubItems() != null && treeNode.getSubItems().size() != 0) {
                Collections.sort(treeNode.getSubItems(), new Comparator<MyTreeNode>() {
                    public int compare(MyTreeNode node1, MyTreeNode node2) {
                        return node1.getSortcode() > node2.getSortcode() ? 1 : (node1.getSortcode() == node2.getSortcode() ? 0 : -1);
                    }
                });
            }
        }
        return trees;
    }

}

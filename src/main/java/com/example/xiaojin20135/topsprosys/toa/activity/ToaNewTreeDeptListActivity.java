/*
 * Shows all departments as an expandable tree and lets the user search them by the start of a
 * name. tryTo fetches the whole department list in one request, and loadDataSuccess turns each row
 * into a MyTreeNode. It then links the nodes with bulid, keeps a copy in existList2 for searching,
 * and gives the root nodes to ExpandableItemAdapter. The search dialog calls search, which reloads
 * everything when the name is empty and otherwise rebuilds a smaller tree from the matches and the
 * nodes whose full names they contain. Ids and parent ids are the strings from
 * CommonUtil.isBigDecimalNull, and a parent id of "0.0" or "" marks a root.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.example.xiaojin20135.topsprosys.toa.adapter.ExpandableItemAdapter;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaNewTreeDeptListActivity extends ToolBarActivity {
    /**
     * Reused on every call; tryTo writes the same keys each time, so a reload sends identical
     * parameters.
     */
    private Map paraMap = new HashMap();
    //列表数据传给Adapter
    private List<MyTreeNode> list,existList,existList2,list1;
    ExpandableItemAdapter adapter ;
    @BindView(R.id.base_rv_list)
    SwipeMenuRecyclerView baseRvList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    private AlertDialog.Builder builder;
    private String qry_deptname = "";
    private String qry_deptcode = "";
    private EditText et_qry_code;
    private EditText et_qry_name;
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.select_dept);
        // One builder serves every search dialog; popSerachInfo gives it a new content view each
        // time.
        builder = new AlertDialog.Builder(this);
        baseRvList.setLayoutManager(new LinearLayoutManager(
                ToaNewTreeDeptListActivity.this, OrientationHelper.VERTICAL, false));
        tryTo();
        // Pull-to-refresh is turned off, so data loads only through tryTo and search.
        swipe_layout.setEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first item of the shared menu becomes the search icon, and onOptionsItemSelected
        // reacts to its id.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_item_common_title){
            popSerachInfo();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * 不传ID ，直接获取全部
     */
    private void tryTo(){
        // Page 1 with 100000 rows asks for the whole list in a single response, and both the tree
        // and the local search depend on that. Rows are sorted ascending by company code, then org
        // code.
        paraMap.put("page","1");
        paraMap.put("rows","100000");
        paraMap.put("sidx","BaseCompany.Code,BaseOrg.code");
        paraMap.put("qry_field","fullname,autocode,orgcode,orgid");
        paraMap.put("sord","asc");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.cboDept_mobileList,paraMap);
    }



    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_tep_recycle;
    }

    @Override
    public void loadDataSuccess(Object data) {
        // On a failed response the error goes to requestError and the tree already on screen is
        // left untouched.
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (!responseBean.getActionResult().getSuccess()) {
            requestError(responseBean);
            return;
        }
        List<Map> map = responseBean.getListDataMap();
        existList = new ArrayList<>();
        existList2 = new ArrayList<>();
        for(Map datamap: map){
            MyTreeNode treeNode = new MyTreeNode();
            treeNode.setId(CommonUtil.isBigDecimalNull(datamap, "id"));
            // Only root rows have their full name trimmed. Every full name also gets a trailing
            // backslash, so a containment test in search matches whole path segments, and "A\" is
            // not found inside "AB\".
            if (CommonUtil.isBigDecimalNull(datamap, "parentid").equals("0.0")){
                // 顶级节点全名去掉开头的反斜杠部分
                if (CommonUtil.isDataNull(datamap, "fullname").startsWith("\\")){
                    // The regex is one backslash. For "\Group\X" the split gives "", "Group" and
                    // "X", so the node's full name becomes "Group\".
                    treeNode.setFullName(CommonUtil.isDataNull(datamap, "fullname").split("\\\\")[1]+"\\");
                }else {
                    treeNode.setFullName(CommonUtil.isDataNull(datamap, "fullname")+"\\");
                }
            }else {
                treeNode.setFullName(CommonUtil.isDataNull(datamap, "fullname")+"\\");
            }
            treeNode.setCode(CommonUtil.isBigDecimalNull(datamap, "code"));
            // The numeric sort code is what the child comparator in bulid orders by.
            treeNode.setSortcode(CommonUtil.str2Doubule(datamap, "sortcode"));
            treeNode.setPid(CommonUtil.isBigDecimalNull(datamap, "parentid"));
            treeNode.setName(CommonUtil.isDataNull(datamap, "name"));
            treeNode.setDataMap(datamap);
            existList.add(treeNode);
        }
        // bulid links the nodes of existList in place and returns only the roots.
        list1 = bulid(existList);
        try {
            // The copy is taken after linking, so its nodes already carry child lists, and search
            // clears them before rebuilding. If copying throws, existList2 stays the empty list
            // created above and searches find nothing.
            existList2 = AddressBookListActivity.deepCopy(existList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each successful load builds a new adapter, replacing the previous one.
        adapter = new ExpandableItemAdapter(list1,this);
        baseRvList.setAdapter(adapter);
    }


    private void popSerachInfo() {
        // A new view is inflated for each dialog, and the two fields are read from it only when
        // the user confirms.
        View view = LayoutInflater.from(this).inflate(R.layout.toa_dialog_factory_line_search,null);
        builder.setView(view);
        et_qry_code = (EditText) view.findViewById(R.id.factory_line_qry_code);
        et_qry_name = (EditText) view.findViewById(R.id.factory_line_qry_name);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Cancel has no listener, so it just closes the dialog and keeps the current tree.
                qry_deptcode = et_qry_code.getText().toString();
                qry_deptname = et_qry_name.getText().toString();

                search(qry_deptname);
            }
        }).setNegativeButton("取消",null);
        builder.show();
    }


    public void search(String name){
        // An empty name reloads the full list from the server instead of rebuilding locally.
        if (name.equals("")){
            tryTo();
        }else {
            // 本地搜索
            if (existList2 == null || adapter == null) {
                return;
            }
            list = new ArrayList<>();
            for (MyTreeNode item : existList2){
                // Selection flags are reset on every node, so only the current search's matches
                // end up selected.
                item.setSelect(false);
                // Matching is a case-sensitive prefix test on the node name. Matches lose their
                // old children so that bulid links only nodes in the result.
                if(item.getName().startsWith(name)){
                    item.setSelect(true);
                    //  数据清理
                    item.setSubItems(null);
                    item.setExpanded(false);
                    if (!list.contains(item)) {
                        list.add(item);
                    }

                    for (MyTreeNode item2 : existList2){
                        // Adds every node whose full name is contained in the match's full name.
                        // For example, a match with full name "A\B\C\" pulls in a node named
                        // "A\B\". The contains check keeps any node from being added twice.
                        if (item.getFullName().contains(item2.getFullName())&&!list.contains(item2)){
                            item2.setSubItems(null);
                            item2.setExpanded(false);
                            list.add(item2);
                        }
                    }
                }
            }
            try {
                // The result is copied before linking, so the nodes in existList2 do not pick up
                // this search's child lists. If the copy throws, list1 keeps its previous value,
                // and the adapter shows that value again.
                list1 = bulid(AddressBookListActivity.deepCopy(list));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            adapter.setNewData(list1);
            // Every node is expanded so each match is visible without tapping through its parents.
            adapter.expandAll();
        }
    }


    /**
     * Starting from the given id, finds the first node in existList2 that is not yet in list,
     * selects it and adds it. It then recurses on that node's parent id until it reaches a root
     * ("0.0" or ""), an id it cannot find, or a node already listed. It needs list and existList2
     * to be set.
     */
    public void digui(String id){
        MyTreeNode flagAddressBooks1 = null;
        for (MyTreeNode item : existList2){
            if (!list.contains(item)&&item.getId().equals(id)){
                item.setSelect(true);
                flagAddressBooks1 = item;
                list.add(item);
                break;
            }
        }
        if (flagAddressBooks1 != null) {
            if (!flagAddressBooks1.getPid().equals("0.0") && !flagAddressBooks1.getPid().equals("")) {
                digui(flagAddressBooks1.getPid());
            }
        }
    }

    /**
     * Compares every pair of nodes and attaches each node whose parent id equals another node's id
     * as that node's child. Child lists are appended to, never reset, so nodes should come in with
     * no children, as search ensures. A child's level and type are taken from its parent's level
     * at the moment the parent is visited, so they are right when parents come before their
     * children in the list.
     */
    public List<MyTreeNode> bulid(List<MyTreeNode> list) {
        List<MyTreeNode> toptree = new ArrayList<MyTreeNode>();

        for (MyTreeNode myTreeNode : list) {
            if ("0.0".equals(myTreeNode.getPid())|| "".equals(myTreeNode.getPid())) {
                myTreeNode.setLevel(0);
                myTreeNode.setType(0);
                toptree.add(myTreeNode);
            }
            for (MyTreeNode it : list) {
                if (it.getPid().equals(myTreeNode.getId())) {
                    if (myTreeNode.getSubItems() == null) {
                        myTreeNode.setSubItems(new ArrayList<MyTreeNode>());
                    }
                    myTreeNode.getSubItems().add(it);
                    it.setLevel(myTreeNode.getLevel()+1);
                    it.setType((myTreeNode.getLevel()+1));
                }
            }
            if (myTreeNode.getSubItems()!=null&&(myTreeNode.getSubItems().size()!=0)) {
                // Children are sorted ascending by sort code. Because Collections.sort is stable,
                // children with equal codes keep their list order.
                Collections.sort(myTreeNode.getSubItems(),new Comparator<MyTreeNode> () {

                    public int compare(MyTreeNode o1, MyTreeNode o2) {
                        if(o1.getSortcode() > o2.getSortcode()) {
                            return 1;
                        } else if(o1.getSortcode() == o2.getSortcode()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        }

        return toptree;
    }

    /**
     * Links and sorts children exactly as bulid does, but leaves every node's level and type
     * unchanged.
     */
    public List<MyTreeNode> searchBulid(List<MyTreeNode> list) {
        List<MyTreeNode> toptree = new ArrayList<MyTreeNode>();

        for (MyTreeNode myTreeNode : list) {
            if ("0.0".equals(myTreeNode.getPid())|| "".equals(myTreeNode.getPid())) {
                toptree.add(myTreeNode);
            }
            for (MyTreeNode it : list) {
                if (it.getPid().equals(myTreeNode.getId())) {
                    if (myTreeNode.getSubItems() == null) {
                        myTreeNode.setSubItems(new ArrayList<MyTreeNode>());
                    }
                    myTreeNode.getSubItems().add(it);
                }
            }
            if (myTreeNode.getSubItems()!=null&&(myTreeNode.getSubItems().size()!=0)) {
                Collections.sort(myTreeNode.getSubItems(),new Comparator<MyTreeNode> () {

                    public int compare(MyTreeNode o1, MyTreeNode o2) {
                        if(o1.getSortcode() > o2.getSortcode()) {
                            return 1;
                        } else if(o1.getSortcode() == o2.getSortcode()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        }
        return toptree;
    }

}

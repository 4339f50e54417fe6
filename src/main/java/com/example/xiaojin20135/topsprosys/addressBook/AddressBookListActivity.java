/*
 * Shows the company address book as an expandable tree of departments and their users, and
 * searches it by user or by department. On create, manageBookList removes disabled departments and
 * disabled or departed users from the greenDAO database and loads the remaining departments with
 * their users. It converts them to MyTreeNode on an io thread, filters them through
 * AddressBook.Companion.getValidDepartments, builds a tree with listToTree, and passes a
 * BookMessage to initData. initData is also reached through a sticky BookMessage on EventBus; it
 * deep-copies the tree and the flat search list, creates the AddressBook once, and binds the tree
 * through notifyData. SearchView input calls search, which asks AddressBook for users or
 * departments (chosen by the spinner), adds their parent departments, builds a small tree with
 * searchListToTree and replaces the adapter data. Subscriptions are collected so that onDestroy
 * can cancel them and unregister from EventBus.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.addressBook.entity.BookMessage;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboDeptEntity;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The view fields below are assigned by AddressBookListActivity_ViewBinding from the layout named
 * in getLayoutId.
 */
public class AddressBookListActivity extends ToolBarActivity {

    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_show)
    LinearLayout search_show;
    @BindView(R.id.sub_searchll)
    LinearLayout sub_searchll;
    @BindView(R.id.base_rv_list)
    SwipeMenuRecyclerView baseRvList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    /**
     * The text of the selected item picks the mode: "搜员工" means user search and anything else
     * means department search. Both the hint listener in onCreate and search() test it this way.
     */
    @BindView(R.id.spinner_userOrDept)
    Spinner isSearchUsers;

    private Map paraMap = new HashMap();
    private AlertDialog.Builder builder;
    private EditText et_qry_name, et_qry_code;
    private AlertDialog dialog;
    private String qry_deptname = "",qry_deptcode="";
    /**
     * Holds the current search text, already trimmed. An empty string means no search, and
     * search() then shows the full tree.
     */
    private String query_name = "";
    private List<CboDeptEntity> deptEntityList = new ArrayList<>();
    private List<CboUserEntity> userEntityArrayList = new ArrayList<>();
    /**
     * existList is the full department tree that notifyData shows. existList2 is the flat list of
     * departments and users that setParentTreeNodeList scans for parents; that method clears
     * children and the expanded flag on its nodes in place.
     */
    private List<MyTreeNode> existList,existList2;
    /**
     * Tree most recently built by listToTree in manageBookList.
     */
    private List<MyTreeNode> list1;
    private List<MyTreeNode> searchExistList2;
    /**
     * Replaced on every notifyData. A search result is applied only while this is non-null.
     */
    BookExpandableItemAdapter adapter;
    /**
     * Every search and both stages of each manageBookList load add an entry here, and onDestroy
     * cancels each one still running.
     */
    private List<Subscription> subscriptionList = new ArrayList<Subscription>();
    /**
     * Built in initData from the first message's search list only. Later messages do not replace
     * it.
     */
    private AddressBook addressBook;
    /**
     * Set by the sticky event. When a sticky BookMessage is delivered during registration in
     * onCreate, the database load at the end of onCreate is skipped.
     */
    private boolean isManaged = false;
    private Subscription initDataSubscription;
    /**
     * The search still in flight, cancelled when a newer search starts.
     */
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.toa_tep_recycle;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("通讯录");
        // The progress shown here is dismissed only in initData's main-thread callback.
        showProgress();
        // Registration comes before the isManaged check, so a sticky BookMessage that was already
        // posted can set isManaged first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A restored instance reloads from the database, because the flag comes from
        // onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isSave")) {
            manageBookList();
        }
        builder = new AlertDialog.Builder(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        baseRvList.setLayoutManager(linearLayoutManager);
        initSearch();
        // Pull-to-refresh only stops the indicator and does not reload anything.
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_layout.setRefreshing(false);
            }
        });
        // Changes only the hint text. The mode itself is read again in search() on each query.
        isSearchUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String search = parent.getItemAtPosition(position).toString();
                if(search.equals("搜员工")){
                    search_tv.setText("请输入姓名、拼音或者手机号");
                }else{
                    search_tv.setText("请输入部门名称");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (!isManaged) {
            manageBookList();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to trigger a database load after recreation.
        outState.putBoolean("isSave", true);
    }


    @SuppressLint("CheckResult")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first item of the inflated menu gets a question icon. Tapping it opens the help
        // dialog in onOptionsItemSelected.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setIcon(R.mipmap.question_icon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            new android.support.v7.app.AlertDialog.Builder(AddressBookListActivity.this).
                    setTitle("同事来电识别").setMessage("该功能可识别来电同事信息，可在APP【我】->【设置】内打开同事来电识别功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sticky and on the main thread, so a message posted before this activity registered is still
     * delivered, and initData starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(final BookMessage message) {
        isManaged = true;
        initData(message);
    }


    /**
     * The deep copies are made on an io thread, so the adapter and the search work on their own
     * node objects and not on the message's lists. If the first copy throws, existList stays the
     * empty list from the line below and an empty tree is shown.
     */
    public void initData(BookMessage message) {
        mBookMessage = message;
        existList = new ArrayList<>();
        searchExistList2 = new ArrayList<>();
        initDataSubscription = Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
            @Override
            public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                try {
                    existList = deepCopy(message.getList());
                    existList2 = deepCopy(message.getSearchlist());
                    // Only the first message creates the search index. Later calls keep the
                    // existing one.
                    if (addressBook == null) {
                        addressBook = new AddressBook(deepCopy(message.getSearchlist()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(existList);
                subscriber.onCompleted();
            }


        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<List<MyTreeNode>>() {
                    @Override
                    public void call(List<MyTreeNode> list) {
                        // Runs on the main thread after the copies: it ends the progress from
                        // onCreate, reveals the search bar and binds the copied tree.
                        dismissProgress();
                        sub_searchll.setVisibility(View.VISIBLE);
                        notifyData();
                    }
                });


    }


    /**
     * Wires the search UI. The search_show placeholder swaps itself for the SearchView, every text
     * change or submit runs search(), and closing swaps back and restores the full tree.
     */
    public void initSearch() {
        if (plan_search_view != null) {
            try {        //--拿到字节码
                Class<?> argClass = plan_search_view.getClass();
                //--指定某个私有属性mSearchPlate
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射，只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A blank submit clears the query and shows a toast, but does not run a
                    // search.
                    if (!TextUtils.isEmpty(query.trim())) {
                        query_name = query.trim();
                        search();
                        plan_search_view.clearFocus();
                    } else {
                        query_name = "";
                        BaseActivity.showToast(AddressBookListActivity.this,"不能为空");
                    }

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke searches. Clearing the text runs search() with an empty
                    // query, which restores the full tree through notifyData.
                    if (!TextUtils.isEmpty(newText.trim())) {
                        query_name = newText.trim();
                        search();
                    } else {

                        query_name = "";
                        search();
                    }
                    return false;
                }
            });
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    query_name = "";
                    search();
                    return false;
                }
            });


        }
        if (search_show != null) {
            search_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the SearchView expanded (not iconified) so that it takes input right
                    // away.
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);
                }
            });
        }

    }


    /**
     * Copies by serializing the list to a byte array and reading it back, which yields new element
     * objects. Every element and everything it references must be Serializable, or writeObject
     * throws an IOException.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Same serialize-and-read-back copy as deepCopy, for a single object.
     */
    public static <T> T deepCopyObj(T obj) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(obj);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        T dest = (T) in.readObject();
        return dest;
    }


    /**
     * Builds a new adapter over the full tree each time instead of updating the old one. The empty
     * view is attached for a list with no entries, and nothing happens while existList is still
     * null.
     */
    public void notifyData() {
        if (existList != null) {
            adapter = new BookExpandableItemAdapter(existList, this);
            baseRvList.setAdapter(adapter);
            adapter.setEmptyView(R.layout.empty_view, baseRvList);
        }

    }


    public void search() {
        // Cancels the previous search if it is still running, so an older search cannot overwrite
        // a newer result. The loads of manageBookList go on.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
            swipe_layout.setRefreshing(false);
        }

        // An empty query does no background work and simply rebinds the full tree.
        if (query_name.equals("")) {
            notifyData();
        } else {
            // Removes inner spaces as well, so "zhang san" is searched as "zhangsan".
            query_name = query_name.replace(" ", "");
            swipe_layout.setRefreshing(true);
            searchSubscription =
                    Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
                        @Override
                        public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                           ArrayList<MyTreeNode> searchlist = new ArrayList();
                            if (addressBook != null) {
                                List<MyTreeNode> list;
                                if(isSearchUsers.getSelectedItem().toString().equals("搜员工")){
                                    list = addressBook.searchUsers(query_name);
                                }else{
                                    list = addressBook.searchDepartments(query_name);
                                }
                                if (list != null) {
                                    // Each match is added together with its parent departments, so
                                    // the result can be shown as a path from a root.
                                    for (MyTreeNode dept : list){
                                        setParentTreeNodeList(searchlist, dept);
                                    }
                                }
                            }
                            List<MyTreeNode> result = new ArrayList<>();
                            try {
                                // The copy is needed because searchListToTree attaches children to
                                // the nodes it gets; working on copies leaves the nodes shared
                                // with existList2 unchanged.
                                result = searchListToTree(deepCopy(searchlist));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If building fails, an empty list is shown.
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Action1<List<MyTreeNode>>() {
                                @Override
                                public void call(List<MyTreeNode> list) {
                                    swipe_layout.setRefreshing(false);
                                    if (list != null) {
                                        // A result that arrives before initData has created the
                                        // adapter is dropped.
                                        if (adapter != null) {
                                            adapter.setNewData(list);
                                            // Expands every node so that the matches are visible
                                            // without tapping.
                                            adapter.expandAll();
                                        }
                                    }

                                }
                            });
            // Tracked so that onDestroy can cancel a search that is still running.
            subscriptionList.add(searchSubscription);
        }

    }

    /**
     * 将节点及其上级部门（按部门编码前缀匹配）加入搜索结果
     */
    private void setParentTreeNodeList(List<MyTreeNode> searchlist, MyTreeNode dept) {
        // The match is added without a duplicate check. Its direct parent is the department in
        // existList2 whose id equals its pid. That parent is cleared of children and collapsed, so
        // the result tree holds only the nodes added here. Then every department whose code is a
        // prefix of the parent's code is added the same way. For example, with parent code "0102",
        // the department "01" is added and "0102" itself is skipped by contains.
        searchlist.add(dept);
        for (MyTreeNode tree : existList2){
            if(tree.isDept()){
                if(dept.getPid().equals(tree.getId())){
                    if(!searchlist.contains(tree)){
                        tree.setSubItems(null);
                        tree.setExpanded(false);
                        searchlist.add(tree);
                    }
                    for (MyTreeNode deptParent : existList2){
                        if(deptParent.isDept()){
                            if(tree.getCode().startsWith(deptParent.getCode())){
                                if(!searchlist.contains(deptParent)){
                                    deptParent.setSubItems(null);
                                    deptParent.setExpanded(false);
                                    searchlist.add(deptParent);
                                }
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * 集合转树形结构的实体
     *
     * @param deptTrees
     * @return
     */
    public static List<MyTreeNode> listToTree(List<MyTreeNode> deptTrees) {
        // Only root nodes (pid "0" or "") are returned, and deeper nodes hang off them through
        // subItems. Every node also gets its level and type set. The lookup of children is a
        // nested scan over the whole list.
        List<MyTreeNode> tree = new ArrayList<>();
        for (MyTreeNode t : deptTrees) {
            //筛选处根节点
            if ("0".equals(t.getPid()) || "".equals(t.getPid())) {
                t.setLevel(0);
                t.setType(0);
                tree.add(t);
            }else{
                // Level equals the number of backslash segments minus one, and split drops the
                // trailing empty segment. For example, "A\B\" splits into ["A","B"], giving level
                // 1.
                int level = t.getFullName().split("\\\\").length - 1;
                t.setLevel(level);
                t.setType(level);
            }
            //遍历原集合数据
            for (MyTreeNode dept : deptTrees) {
                //设置树形结构关系 子节点关联父节点，遍历获取的对象
                if (dept.getPid().equals(t.getId())) {
                    // Departments from manageBookList already carry their user list here, so child
                    // departments are appended to that same list after the users.
                    if (t.getSubItems() == null) {
                        t.setSubItems(new ArrayList<>());//设置孩子集合
                    }
                    t.getSubItems().add(dept);
                }
            }
            if(t.getSubItems() != null){
                if(t.getSubItems().size() != 0){
                    // Children are ordered by ascending sortcode.
                    Collections.sort(t.getSubItems(), new Comparator<MyTreeNode>() {
                        @Override
                        public int compare(MyTreeNode o1, MyTreeNode o2) {
                            if(o1.getSortcode() > o2.getSortcode())
                                return 1;
                            else if(o1.getSortcode() == o2.getSortcode())
                                return 0;
                            else
                                return -1;
                        }
                    });
                }
            }
        }
        return tree;
    }

    /**
     * Works like listToTree, but sets no levels, attaches children only to departments and also
     * sorts the roots. A node appears in the result only if it is a root or its parent is in the
     * list.
     */
    public List<MyTreeNode> searchListToTree(List<MyTreeNode> deptTrees) {
        List<MyTreeNode> tree = new ArrayList<>();
        for (MyTreeNode t : deptTrees) {
            //筛选处根节点
            if ("0".equals(t.getPid()) || "".equals(t.getPid())) {
                tree.add(t);
            }
            //遍历原集合数据
            for (MyTreeNode dept : deptTrees) {
                //设置树形结构关系 子节点关联父节点，遍历获取的对象
                if (t.isDept() && dept.getPid().equals(t.getId())) {
                    if (t.getSubItems() == null) {
                        t.setSubItems(new ArrayList<>());//设置孩子集合
                    }
                    t.getSubItems().add(dept);
                }
            }
            if(t.getSubItems() != null){
                if(t.getSubItems().size() != 0){
                    Collections.sort(t.getSubItems(), new Comparator<MyTreeNode>() {
                        @Override
                        public int compare(MyTreeNode o1, MyTreeNode o2) {
                            if(o1.getSortcode() > o2.getSortcode())
                                return 1;
                            else if(o1.getSortcode() == o2.getSortcode())
                                return 0;
                            else
                                return -1;
                        }
                    });
                }
            }
        }
        Collections.sort(tree, new Comparator<MyTreeNode>() {
            @Override
            public int compare(MyTreeNode o1, MyTreeNode o2) {
                if(o1.getSortcode() > o2.getSortcode())
                    return 1;
                else if(o1.getSortcode() == o2.getSortcode())
                    return 0;
                else
                    return -1;
            }
        });
        return tree;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sticky and later BookMessages from reaching a destroyed activity, then cancels the
        // initial copy and every tracked load or search.
        EventBus.getDefault().unregister(this);
        if (initDataSubscription != null && !initDataSubscription.isUnsubscribed()) {
            initDataSubscription.unsubscribe();
        }
        for (Subscription subscription : subscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                swipe_layout.setRefreshing(false);
            }
        }
    }


    private BookMessage mBookMessage;

    private void manageBookList() {
        // These local lists are captured by the callbacks below and end up in the BookMessage
        // passed to initData.
        final List<MyTreeNode> existList = new ArrayList<>();
        final List<MyTreeNode> searchlist = new ArrayList();
        final List<MyTreeNode> userlist = new ArrayList<>();
        // Deletes users with Enabled 0 or a set Dimissiondate, and departments with Enabled 0,
        // synchronously on the calling thread before the query. These entries are therefore gone
        // from the local database, not only hidden.
        MyApp.instance().getDaoSession().getCboUserEntityDao().queryBuilder().
                whereOr(CboUserEntityDao.Properties.Enabled.eq(0), CboUserEntityDao.Properties.Dimissiondate.isNotNull()).buildDelete().executeDeleteWithoutDetachingEntities();
        MyApp.instance().getDaoSession().getCboDeptEntityDao().queryBuilder().
                where(CboDeptEntityDao.Properties.Enabled.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();
        QueryBuilder<CboDeptEntity> deptQueryBuilder = MyApp.instance().getDaoSession().getCboDeptEntityDao().queryBuilder();
        // The greenDAO rx query emits the department list, which is observed on the main thread.
        // The conversion is then moved back to an io thread.
        final Subscription subscription = deptQueryBuilder.rx().list().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<List<CboDeptEntity>>() {
                    @Override
                    public void call(final List<CboDeptEntity> cboDeptEntities) {
                        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
                            @Override
                            public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                                MyTreeNode bean;
                                for (CboDeptEntity cboDeptEntity : cboDeptEntities) {
                                    bean = new MyTreeNode();
                                    // Ids and pids are written as plain digit strings because both
                                    // tree builders compare them as strings. A parentid of 0
                                    // becomes pid "0", which listToTree treats as a root.
                                    bean.setId(new BigDecimal(cboDeptEntity.getId()).toPlainString());
                                    if(cboDeptEntity.getParentid() == 0){
                                        // For a root department whose fullname starts with a
                                        // backslash, only the first named segment is kept. For
                                        // example, "\A\B" becomes "A\". Other fullnames just get a
                                        // trailing backslash.
                                        if(cboDeptEntity.getFullname().startsWith("\\"))
                                            bean.setFullName(cboDeptEntity.getFullname().split("\\\\")[1] + "\\");
                                        else
                                            bean.setFullName(cboDeptEntity.getFullname() + "\\");
                                    }else{
                                        bean.setFullName(cboDeptEntity.getFullname() + "\\");
                                    }

                                    bean.setCode(cboDeptEntity.getCode());
                                    bean.setEmail(cboDeptEntity.getEmail());
                                    bean.setSortcode(cboDeptEntity.getSortcode());
                                    bean.setDept(true);
                                    bean.setPid(new BigDecimal(cboDeptEntity.getParentid()).toPlainString());
                                    bean.setName(cboDeptEntity.getName());
                                    if (cboDeptEntity.getUserEntities() != null) {
                                        if (cboDeptEntity.getUserEntities().size() > 0) {
                                            List<MyTreeNode> userList = new ArrayList<>();
                                            MyTreeNode userBean;
                                            for (CboUserEntity userEntity : cboDeptEntity.getUserEntities()) {
                                                userBean = new MyTreeNode();
                                                userBean.setId(new BigDecimal(userEntity.getId()*2).toPlainString());
                                                // The user's path is the department's raw fullname
                                                // plus the user name. For example, "A\B" with user
                                                // "Li" gives "A\B\Li", which has 3 segments and so
                                                // level 2.
                                                userBean.setFullName(cboDeptEntity.getFullname() + "\\" + userEntity.getName());
                                                userBean.setCode(userEntity.getCode());
                                                userBean.setEmail(userEntity.getEmail());
                                                int level = userBean.getFullName().split("\\\\").length - 1;
                                                userBean.setLevel(level);
                                                userBean.setType(level);
                                                userBean.setMobile(userEntity.getMobile());
                                                userBean.setSortcode(userEntity.getSortcode());
                                                userBean.setDept(false);
                                                userBean.setPid(new BigDecimal(userEntity.getDeptid()).toPlainString());
                                                userBean.setName(userEntity.getName());
                                                userList.add(userBean);
                                            }
                                            // Users go to searchlist (the flat list for
                                            // AddressBook and the parent lookup) and to userlist
                                            // (for getValidDepartments), and they also become the
                                            // department's subItems.
                                            searchlist.addAll(userList);
                                            userlist.addAll(userList);
                                            bean.setSubItems(userList);
                                        }
                                    }
                                    // Each department is added after its own users.
                                    searchlist.add(bean);
                                    existList.add(bean);
                                }
                                List<MyTreeNode> tree = new ArrayList<>();
                                try {
                                    // When this returns null or throws, an empty tree is emitted,
                                    // so initData still runs and the progress indicator from
                                    // onCreate is dismissed.
                                    List<MyTreeNode> listDep = AddressBook.Companion.getValidDepartments(userlist, existList);
                                    if (listDep != null) {
                                        // Kept in list1 as well as emitted.
                                        list1 = listToTree(listDep);
                                        tree = list1;
                                    }
                                } catch (Exception e) {
                                    Log.d("MainActivityAddressBook", String.valueOf(e.getMessage()));
                                    CrashReport.postCatchedException(new Exception("通讯录数据加载异常"));
                                }
                                subscriber.onNext(tree);
                                subscriber.onCompleted();

                            }


                        }).subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Action1<List<MyTreeNode>>() {
                                    @Override
                                    public void call(List<MyTreeNode> list) {
                                        // The flat searchlist travels with the tree. initData
                                        // deep-copies it into existList2 and into the AddressBook.
                                        initData(new BookMessage(list, searchlist));
                                    }
                                });
                        // The inner subscription is tracked here and the outer database query
                        // below, so onDestroy cancels both.
                        subscriptionList.add(subscription);
                    }
                });
        subscriptionList.add(subscription);

    }


    @Override
    public void finish() {
        // The keyboard is hidden after the activity is marked finishing, while the focused view
        // can still supply a window token.
        super.finish();
        hideKeyBoard();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Both the focused view and its window token are checked first, so the call is skipped
        // when nothing has focus.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}

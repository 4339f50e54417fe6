/*
 * Shows the address book as an expandable tree of departments and their users, with a search box
 * that narrows it. manageBookList deletes disabled or resigned users and disabled departments from
 * the greenDAO database, turns the rest into MyTreeNode objects off the main thread, builds a
 * sorted tree with listToTree and passes it to initData together with a flat node list. initData,
 * which a sticky BookMessage event also reaches, stores deep copies in existList (the tree on
 * screen), existList2 and an AddressBook used for lookups, and notifyData then rebinds the
 * adapter. search queries the AddressBook in the background, adds each hit's ancestor departments
 * from existList2, and shows that smaller tree fully expanded; an empty query restores existList.
 * Running subscriptions are kept in subscriptionList so onDestroyView can cancel them.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.addressBook.AddressBook;
import com.example.xiaojin20135.topsprosys.addressBook.BookExpandableItemAdapter;
import com.example.xiaojin20135.topsprosys.addressBook.CboDeptEntityDao;
import com.example.xiaojin20135.topsprosys.addressBook.CboUserEntityDao;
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
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddressFragment extends BaseLazyNetFragment {
    Unbinder unbinder;
    SearchView plan_search_view;
    TextView search_tv;
    LinearLayout search_show;
    LinearLayout sub_searchll;
    SwipeMenuRecyclerView baseRvList;
    SwipeRefreshLayout swipe_layout;
    Spinner isSearchUsers;
    private Map paraMap = new HashMap();
    private String qry_deptname = "";
    private String qry_deptcode = "";
    private String query_name = "";
    private EditText et_qry_name;
    private EditText et_qry_code;
    private ProgressDialog progressDialog;
    BookExpandableItemAdapter adapter;
    private List<CboDeptEntity> deptEntityList = new ArrayList<>();
    private List<CboUserEntity> userEntityArrayList = new ArrayList<>();
    private List<Subscription> subscriptionList = new ArrayList<>();
    private Subscription searchSubscription;
    /**
     * Full department tree shown when no query is active; initData replaces it with a deep copy
     * and notifyData rebinds it.
     */
    private List<MyTreeNode> existList;
    /**
     * Flat list of department and user nodes that setParentTreeNodeList scans for a hit's
     * ancestors; searches clear the subItems of its department nodes.
     */
    private List<MyTreeNode> existList2;
    /**
     * Tree roots most recently built by manageBookList.
     */
    private List<MyTreeNode> list1;
    private List<MyTreeNode> searchExistList2;
    /**
     * Set by the sticky-event handler; if it is already true when onCreateView runs, the database
     * load there is skipped because the event supplied the data.
     */
    private boolean isManaged = false;
    private BookMessage mBookMessage;
    /**
     * Lookup index built from its own deep copy of the search list, so its nodes are separate
     * objects from those in existList2; while it is null, search finds nothing.
     */
    private AddressBook addressBook;


    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initViewsAndEvents(View rootView) {

    }

    @Override
    protected void DestoryViewAndThing() {

    }

    @Override
    protected void initEvents(View rootView) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.toa_tep_recycle;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second registration; registering also delivers any sticky BookMessage, which can set
        // isManaged before onCreateView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reload the address book from the database when restored from a saved state
        if (savedInstanceState != null && savedInstanceState.getBoolean("isSave")) {
            manageBookList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Read back in onCreate so a restored fragment reloads the tree from the database.
        state.putBoolean("isSave", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_address, container, false);
        // Fills the view fields through AddressFragment_ViewBinding; every later use of those
        // fields in this method depends on it running first.
        unbinder = ButterKnife.bind(this, rootView);
        builder = new AlertDialog.Builder(getActivity());
        baseRvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initSearch();
        // Pull-to-refresh only stops the indicator; it does not reload any data.
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_layout.setRefreshing(false);
            }
        });
        isSearchUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switches the hint text to match the spinner choice; search() compares against
                // the same literal to choose user search over department search.
                if (parent.getItemAtPosition(position).toString().equals("员工")) {
                    search_tv.setText("请输入姓名、拼音或者手机号");
                } else {
                    search_tv.setText("请输入部门名称");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Runs only when no sticky event supplied data: it shows an adapter over existList, which
        // is still unset unless initData has run, and starts the database load that ends in
        // initData.
        if (!isManaged) {
            adapter = new BookExpandableItemAdapter(existList, getActivity());
            baseRvList.setAdapter(adapter);
            adapter.setEmptyView(R.layout.empty_view_address, baseRvList);
            manageBookList();
        }
        return rootView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BookMessage message) {
        isManaged = true;
        initData(message);
    }

    /**
     * Replaces the displayed data with copies of the message's lists; the copies are made on an io
     * thread and the adapter is rebuilt on the main thread.
     */
    public void initData(final BookMessage message) {
        mBookMessage = message;
        // existList is reset first; if the first deepCopy throws, this empty list is emitted and
        // an empty tree is shown, while existList2 and addressBook keep their earlier values.
        existList = new ArrayList<>();
        searchExistList2 = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
            @Override
            public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                try {
                    // Deep copies keep later changes, such as subItems cleared by
                    // setParentTreeNodeList, from reaching the sender's lists.
                    existList = deepCopy(message.getList());
                    existList2 = deepCopy(message.getSearchlist());
                    addressBook = new AddressBook(deepCopy(message.getSearchlist()));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(existList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MyTreeNode>>() {
            @Override
            public void call(List<MyTreeNode> myTreeNodes2) {
                dismissProgress();
                // Unbinding sets sub_searchll to null, so a copy that finishes after the view is
                // gone does not touch it.
                if (sub_searchll != null) {
                    sub_searchll.setVisibility(View.VISIBLE);
                }
                notifyData();
            }
        });

    }

    public void initSearch() {
        if (plan_search_view != null) {
            // Clear the background of the SearchView's internal search plate
            try {
                // Reads the private mSearchPlate field of android.widget.SearchView by reflection;
                // if the field is absent, the exception is caught and the plate keeps its
                // background.
                Field field = plan_search_view.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                final View view = (View) field.get(plan_search_view);
                // Color 0 is fully transparent ARGB.
                view.setBackgroundColor(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A blank submission clears the query and shows a toast without searching;
                    // returning false leaves the SearchView's default handling in place.
                    if (!TextUtils.isEmpty(query.trim())) {
                        query_name = query.trim();
                        search();
                        plan_search_view.clearFocus();
                    } else {
                        query_name = "";
                        showToast("不能为空");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every text change runs search(), so emptying the box restores the full tree
                    // through notifyData.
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
                    // Closing hides the SearchView, shows the placeholder row again and restores
                    // the full tree.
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
                    // Swaps the placeholder row for the SearchView and expands it so the user can
                    // type at once.
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Copies by serializing the list into a byte array and reading it back, so every element and
     * everything it references must be Serializable, otherwise an IOException is thrown; the cast
     * back is unchecked.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Same serialization round trip as deepCopy, for a single object.
     */
    public static <T> T deepCopyObj(T src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        T dest = (T) in.readObject();
        return dest;
    }

    public void notifyData() {
        // Builds a new adapter on every call rather than updating the old one, which also drops
        // any search result on screen; a null existList or an unbound list view makes the call do
        // nothing.
        if (existList != null && baseRvList != null) {
            adapter = new BookExpandableItemAdapter(existList, getActivity());
            baseRvList.setAdapter(adapter);
            adapter.setEmptyView(R.layout.empty_view, baseRvList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view field, swipe_layout included, to null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Cancels load and search work still pending so their callbacks do not run against the
        // destroyed view.
        for (Subscription subscription : subscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                if (swipe_layout != null) {
                    swipe_layout.setRefreshing(false);
                }
            }
        }
    }

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * The two deletes run synchronously on the calling thread, then departments are loaded and
     * converted on io threads and the result goes to initData together with searchList. The local
     * existList shadows the field and holds only flat department nodes.
     */
    private void manageBookList() {
        final List existList = new ArrayList<>();
        final List searchList = new ArrayList<>();
        final List userlist = new ArrayList<>();

        // Remove disabled or resigned users and disabled departments before building the tree
        final QueryBuilder removeQueryBuilder = MyApp.instance().getDaoSession().getCboUserEntityDao().queryBuilder();
        // Rows are removed from the tables while any entities already loaded stay attached to the
        // session.
        removeQueryBuilder.whereOr(CboUserEntityDao.Properties.Enabled.eq(0), CboUserEntityDao.Properties.Dimissiondate.isNotNull()).buildDelete().executeDeleteWithoutDetachingEntities();

        MyApp.instance().getDaoSession().getCboDeptEntityDao().queryBuilder().where(CboDeptEntityDao.Properties.Enabled.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();

        QueryBuilder queryBuilder = MyApp.instance().getDaoSession().getCboDeptEntityDao().queryBuilder();
        // The department list arrives on the main thread, and the conversion below then moves to
        // an io thread.
        queryBuilder.rx().list().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CboDeptEntity>>() {
            @Override
            public void call(List<CboDeptEntity> cboDeptEntities) {

                Subscription subscription = Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
                    @Override
                    public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                        for (CboDeptEntity deptEntity1 : cboDeptEntities) {
                            MyTreeNode node = new MyTreeNode();
                            // Ids and parent ids become plain decimal strings, so a top-level
                            // department's pid is "0", which listToTree treats as a root.
                            node.setId(new BigDecimal(deptEntity1.getId()).toPlainString());
                            // For a top-level name starting with a backslash, splitting on the
                            // backslash leaves an empty first element and element 1 is the first
                            // segment, so "\A\B" becomes "A\"; other names only get a trailing
                            // backslash.
                            if (deptEntity1.getParentid() == 0L && deptEntity1.getFullname() != null && deptEntity1.getFullname().startsWith("\\")) {//部门名称以"\"开头,全称是"\XXX分公司"去掉"\"
                                node.setFullName(deptEntity1.getFullname().split("\\\\")[1] + "\\");//在每个全称之后都加上"\"
                            } else {
                                node.setFullName(deptEntity1.getFullname() + "\\");
                            }
                            node.setCode(deptEntity1.getCode());
                            node.setEmail(deptEntity1.getEmail());
                            node.setSortcode(deptEntity1.getSortcode());
                            node.setDept(true);
                            node.setPid(new BigDecimal(deptEntity1.getParentid()).toPlainString());
                            node.setName(deptEntity1.getName());
                            if (deptEntity1.getUserEntities() != null && deptEntity1.getUserEntities().size() > 0) {
                                List<MyTreeNode> list = new ArrayList<>();
                                for (CboUserEntity userEntity : deptEntity1.getUserEntities()) {
                                    MyTreeNode node1 = new MyTreeNode();
                                    // User ids are doubled before conversion, so user 7 gets id
                                    // "14"; the user's pid is its department id unchanged.
                                    node1.setId(new BigDecimal(userEntity.getId() * 2).toPlainString());
                                    // Built from the raw department full name, so department
                                    // "\A\B" and user "C" give "\A\B\C".
                                    node1.setFullName(deptEntity1.getFullname() + "\\" + userEntity.getName());
                                    node1.setCode(userEntity.getCode());
                                    node1.setEmail(userEntity.getEmail());
                                    node1.setMobile(userEntity.getMobile());
                                    node1.setJob(userEntity.getJob());
                                    node1.setIdcard(userEntity.getIdcard());
                                    // Splitting "\A\B\C" on the backslash gives ["", "A", "B",
                                    // "C"], so the level is 3; type takes the same value.
                                    int level = node1.getFullName().split("\\\\").length - 1;
                                    node1.setLevel(level);
                                    node1.setType(level);
                                    node1.setMobile(userEntity.getMobile());
                                    node1.setSortcode(userEntity.getSortcode());
                                    node1.setDept(false);
                                    node1.setPid(new BigDecimal(userEntity.getDeptid()).toPlainString());
                                    node1.setName(userEntity.getName());


                                    list.add(node1);
                                }
                                // Users go into searchList, the flat list searched later, and into
                                // userlist for the department filter, and the department also
                                // keeps them as its subItems.
                                searchList.addAll(list);
                                userlist.addAll(list);
                                node.setSubItems(list);
                            }

                            // searchList holds users and departments; existList holds departments
                            // only.
                            searchList.add(node);

                            existList.add(node);

                        }

                        try {
                            // list2 is the department list after filtering against the users; when
                            // it is null nothing is emitted and neither callback below runs.
                            List<MyTreeNode> list2 = AddressBook.Companion.getValidDepartments(userlist, existList);

                            if (list2 != null) {
                                list1 = listToTree(list2);
                                subscriber.onNext(list1);
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {

                            // On failure the error is logged, reported and passed to the subscriber.
                            Log.d("MainActivityAddressBook", "通讯录数据加载异常", e);
                            CrashReport.postCatchedException(new Exception("通讯录数据加载异常"));
                            subscriber.onError(e);
                        }

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MyTreeNode>>() {
                    @Override
                    public void call(List<MyTreeNode> myTreeNodes) {
                        // Success feeds the new tree and the flat list into the same path the
                        // sticky event uses.
                        initData(new BookMessage(myTreeNodes, searchList));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgress();
                        showToast("通讯录数据加载异常");
                    }
                });
                // Tracked so onDestroyView() can cancel it.
                subscriptionList.add(subscription);
            }
        });
    }

    /**
     * Each call cancels the previous search if it is still running, so only the latest
     * query's result is applied.
     */
    public void search() {
        // Cancelling the previous search also stops its refresh indicator.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
            swipe_layout.setRefreshing(false);
        }
        // query_name is never null: it starts as "" and is only set to trimmed text or "".
        if (query_name.equals("")) {
            notifyData();
        } else {
            // All spaces are removed, so "zhang san" searches for "zhangsan".
            query_name = query_name.replace(" ","");
            swipe_layout.setRefreshing(true);
            searchSubscription = Observable.create(new Observable.OnSubscribe<List<MyTreeNode>>() {
                @Override
                public void call(Subscriber<? super List<MyTreeNode>> subscriber) {
                    ArrayList<MyTreeNode> myTreeNodes2 = new ArrayList<>();
                    // Until initData has built addressBook, a search yields an empty tree.
                    if (addressBook != null) {
                        List<MyTreeNode> list2;
                        // The spinner choice is read on the io thread when the work runs.
                        if (isSearchUsers.getSelectedItem().toString().equals("员工")) {
                            list2 = addressBook.searchUsers(query_name);
                        } else {
                            list2 = addressBook.searchDepartments(query_name);
                        }
                        if (list2 != null) {
                            for (MyTreeNode myTreeNode : list2) {
                                // Each hit brings in its parent department and that department's
                                // ancestors, so searchListToTree can hang it under a visible path.
                                setParentTreeNodeList(myTreeNodes2, myTreeNode);
                            }
                        }
                    }

                    List<MyTreeNode> result = new ArrayList<>();
                    try {
                        // Copied so building the result tree does not attach subItems to the nodes
                        // inside AddressBook or existList2. On failure, an empty list is emitted.
                        result = searchListToTree(deepCopy(myTreeNodes2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }


            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MyTreeNode>>() {
                @Override
                public void call(List<MyTreeNode> myTreeNodes) {
                    swipe_layout.setRefreshing(false);
                    if (myTreeNodes != null && adapter != null) {
                        // Uses the emitted list, which belongs to this query only.
                        adapter.setNewData(myTreeNodes);
                        adapter.expandAll();
                    }
                }
            });
            // Added to subscriptionList so onDestroyView can cancel a search still running.
            subscriptionList.add(searchSubscription);
        }
    }

    // Adds the node together with its parent department and that department's ancestors (by code prefix)
    private void setParentTreeNodeList(List<MyTreeNode> myTreeNodes2, MyTreeNode myTreeNode) {
        // The hit itself is added without a duplicate check.
        myTreeNodes2.add(myTreeNode);
        for (MyTreeNode treeNode : existList2) {
            if (treeNode.isDept()) {
                // Only the hit's direct parent, matched by id, starts the ancestor walk.
                if (myTreeNode.getPid().equals(treeNode.getId())) {
                    if (!myTreeNodes2.contains(treeNode)) {
                        // subItems are cleared on the shared existList2 node so the search tree
                        // rebuilds them from hits alone; the expanded flag is reset the same way.
                        treeNode.setSubItems(null);
                        treeNode.setExpanded(false);
                        myTreeNodes2.add(treeNode);
                    }
                    for (MyTreeNode treeNode2 : existList2) {
                        // Ancestors are found by code prefix: for a parent coded "0102",
                        // departments "01" and "0102" both match, and the parent itself is passed
                        // over because it is already in the list.
                        if (treeNode2.isDept() && treeNode.getCode().startsWith(treeNode2.getCode()) && !myTreeNodes2.contains(treeNode2)) {
                            treeNode2.setSubItems(null);
                            treeNode2.setExpanded(false);
                            myTreeNodes2.add(treeNode2);
                        }
                    }


                }
            }
        }
    }


    /**
     * Links each department to every node whose pid equals its id, appending to any subItems
     * already present, then sorts each non-empty child list and finally the roots; the pairing
     * loop is quadratic in the list size.
     */
    public static List<MyTreeNode> listToTree(List<MyTreeNode> nodes) {
        List<MyTreeNode> root = new ArrayList<>();
        for (MyTreeNode node : nodes) {
            // Nodes with pid "0" or "" become level-0 roots; others take their level from the
            // backslash segments of the full name, and a trailing backslash adds nothing because
            // split drops trailing empty strings, so "\A\B\" gives ["", "A", "B"] and level 2.
            if ("0".equals(node.getPid()) || "".equals(node.getPid())) {
                node.setLevel(0);
                node.setType(0);
                root.add(node);
            } else {
                int level = node.getFullName().split("\\\\").length - 1;
                node.setLevel(level);
                node.setType(level);
            }
            for (MyTreeNode n : nodes) {

                if (node.isDept() && n.getPid().equals(node.getId())) {
                    if (node.getSubItems() == null) node.setSubItems(new ArrayList<MyTreeNode>());
                    node.getSubItems().add(n);
                }
            }
            // Only non-empty child lists are sorted.
            if (node.getSubItems() == null || node.getSubItems().size() == 0) ;
            else {
                compareMyTreeNode(node.getSubItems());
            }
        }
        compareMyTreeNode(root);
        return root;
    }

    /**
     * Puts a missing value after a present one and treats two missing values as equal; for example
     * (true, false) gives 1.
     */
    private static int compareMissing(boolean missing1, boolean missing2) {
        return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
    }

    /**
     * Sorts in place: missing nodes or codes come last, then users before departments, then
     * ascending sortcode; on equal sortcode, departments compare by code and users by email
     * without the fixed domain suffix, both ignoring case, and a missing email comes last.
     */
    public static void compareMyTreeNode(List<MyTreeNode> nodes) {
        Collections.sort(nodes, new Comparator<MyTreeNode>() {
            @Override
            public int compare(MyTreeNode o1, MyTreeNode o2) {
                if (o1 == null || o2 == null || o1.getCode() == null || o2.getCode() == null)
                    return compareMissing(o1 == null || o1.getCode() == null, o2 == null || o2.getCode() == null);
                if (o1.isDept() != o2.isDept()) {
                    // A department compared with a user returns 1, so users come first among
                    // siblings.
                    if (o1.isDept()) return 1;
                    return -1;
                } else {
                    if (o1.getSortcode() == o2.getSortcode()) {
                        if (o1.isDept() == true && o2.isDept() == true) {
                            return String.CASE_INSENSITIVE_ORDER.compare(o1.getCode(), o2.getCode());
                        } else {
                            if (o1.getEmail() == null || o2.getEmail() == null) return compareMissing(o1.getEmail() == null, o2.getEmail() == null);
                            // With equal sortcodes, users whose emails start "lee" and "ann"
                            // compare as "lee" and "ann", putting ann first.
                            String email1 = o1.getEmail().replace("@corp.example", "");
                            String email2 = o2.getEmail().replace("@corp.example", "");
                            return String.CASE_INSENSITIVE_ORDER.compare(email1, email2);
                        }
                    } else {
                        return Double.compare(o1.getSortcode(), o2.getSortcode());
                    }
                }


            }
        });
    }

    /**
     * Same linking and sorting as listToTree, but levels stay as they were set when the nodes were
     * built; search passes deep copies, so the subItems added here stay out of existList2 and the
     * AddressBook.
     */
    public List<MyTreeNode> searchListToTree(List<MyTreeNode> nodes) {
        List<MyTreeNode> root = new ArrayList<>();
        for (MyTreeNode node : nodes) {
            // A node that is not a root and whose parent is missing from the list is not linked
            // under any root, so it does not appear in the result.
            if ("0".equals(node.getPid()) || "".equals(node.getPid()))
                root.add(node);
            for (MyTreeNode n : nodes) {
                if (node.isDept() && n.getPid().equals(node.getId())) {
                    if (node.getSubItems() == null) node.setSubItems(new ArrayList<MyTreeNode>());
                    node.getSubItems().add(n);
                }
            }
            if (node.getSubItems() == null || node.getSubItems().size() == 0) ;
            else {
                compareMyTreeNode(node.getSubItems());
            }
        }
        compareMyTreeNode(root);
        return root;
    }

}

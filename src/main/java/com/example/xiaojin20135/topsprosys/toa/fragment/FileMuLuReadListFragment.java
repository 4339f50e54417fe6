/*
 * Shows one level of a document directory as a paged pull-to-refresh list of folders and files,
 * fetched from the fileManage_list endpoint. onCreateView reads the isfile, id, type and code
 * arguments, loads page 1 and wires the search view. Each search restarts paging with parentId
 * emptied and code taken from the arguments. tryTo builds the request from the shared fields
 * query_name, isFile, parentId, code, page and rows. selectMsgList shows the rows and posts a
 * sticky FileReadMessage when a row is unread, and tapping a folder opens FileMuluReadActivity one
 * level deeper while tapping a file opens FileReadDetailActivity.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.FileMuluReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//----------公文阅读目录-----------

public class FileMuLuReadListFragment extends PullToRefreshFragment<Map> {

    /**
     * Request parameters shared by every list request; loadFirstData, loadData and loadMoreData
     * clear it before tryTo or tryToLoadCont refill it, so keys such as qry_name or code from an
     * earlier request do not carry over.
     */
    private Map paraMap = new HashMap();
    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.shaixuan)
    TextView shaixuan;
    @BindView(R.id.search_show)
    LinearLayout search_show;

    private String baseType = "0";
    /**
     * Rows of the latest successful response; the close listener empties it before reloading the
     * folder.
     */
    private List<Map> list;
    Unbinder unbinder;
    private Map newMsgIdMap;
    private String content = "";
    /**
     * Trimmed search text, where empty means no name filter; selectMsgList checks it to decide
     * whether parentId and code go back to their argument values.
     */
    private String query_name = "";
    /**
     * True when the isfile argument is "1"; tryTo then scopes by folder (qry_onlyfile "0" plus
     * parentid or code), otherwise it asks with qry_onlyfile "1" and an empty parentid.
     */
    public boolean isFile = false;
    /**
     * Folder id sent as parentid while isFile is true; the search listeners empty it, which makes
     * tryTo send the code field with an empty parentid instead.
     */
    private String parentId = "";
    /**
     * Holds the code argument while a search runs and is emptied again when the search ends or the
     * view is closed.
     */
    private String code = "";

    /**
     * Each call creates a new fragment. The activity is set before the
     * fragment is returned, so later callbacks can reach it.
     */
    public static FileMuLuReadListFragment getInstance(BaseActivity baseActivity) {
        FileMuLuReadListFragment instance = new FileMuLuReadListFragment();
        instance.setBaseActivity(baseActivity);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.file_read_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        super.initView(v);
        super.initEvents(v);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The arguments must carry isfile, id and type, since they are read here and in every
        // request without a default.
        if (getArguments().getString("isfile").equals("1")) {
            isFile = true;
        } else {
            isFile = false;
        }
        parentId = getArguments().getString("id");
        // Page size sent as rows, so loadMoreData asks for page 2, 3 and so on at 20 rows each.
        rows = 20;
        shaixuan.setVisibility(View.GONE);
        // First load uses the id argument as parentId and no name filter, before any search
        // listener exists.
        loadFirstData();

        plan_search_view.setQueryHint("请输入文档或目录名称");
        if (plan_search_view != null) {
            // Reads the SearchView's private mSearchPlate field by reflection to make its
            // background transparent; if the field is absent the exception is only printed and the
            // view keeps its default look.
            try {     //--拿到字节码
                Class<?> argClass = plan_search_view.getClass();
                //--指定某个私有属性
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射，只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both callbacks return false, so the SearchView also runs its own default handling after
        // them.
        plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-blank submit searches by name with parentId emptied, so tryTo sends the
                // code argument instead of a folder id; a blank submit clears the filter and only
                // shows a toast, without reloading.
                if (!TextUtils.isEmpty(query.trim())) {
                    parentId = "";
                    code = getArguments().getString("code");
                    query_name = query.trim();
                    loadFirstData();

                    plan_search_view.clearFocus();
                } else {
                    query_name = "";
                    BaseActivity.showToast(getActivity(), "不能为空");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change reloads page 1, so typing "ab" sends one request for "a" and
                // one for "ab". Clearing the text still sends its request by code with an empty
                // parentid, and only the response handler puts parentId back from the arguments.
                parentId = "";
                code = getArguments().getString("code");
                if (!TextUtils.isEmpty(newText.trim())) {
                    query_name = newText.trim();
                    loadFirstData();
                } else {
                    query_name = "";

                    loadFirstData();
                }
                return false;
            }
        });

        plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing swaps the search view back to search_show and reloads the folder named
                // by the id argument with code emptied; query_name is left as it was.
                search_show.setVisibility(View.VISIBLE);
                plan_search_view.setVisibility(View.GONE);
                if (list != null) {
                    list.clear();
                }
                parentId = getArguments().getString("id");
                code = "";
                loadFirstData();
                return false;
            }
        });
        search_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIconified(false) expands the text field at once, so one tap on search_show
                // opens the search ready for typing.
                plan_search_view.setIconifiedByDefault(true);
                plan_search_view.setVisibility(View.VISIBLE);
                plan_search_view.setIconified(false);
                search_show.setVisibility(View.GONE);
            }
        });

        return v;
    }

    @Override
    public void setEmpty() {
        // Clears the adapter data and installs an inflated empty_view sized to fill the list as
        // its placeholder.
        rvAdapter.setNewData(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_textView);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rvAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_new_file);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Binds one row: the name text and a folder or file icon chosen by iscategory, which has
        // to be a Boolean in every row for the cast to succeed.
        ImageView icon = helper.getView(R.id.icon);
        LinearLayout ll = helper.getView(R.id.item_user_ll);
        helper.setText(R.id.file, CommonUtil.isDataNull(item, "name"));
        if ((Boolean) item.get("iscategory")) {
            icon.setImageResource(R.mipmap.icon_directory);
        } else {
            icon.setImageResource(R.mipmap.icon_file);
        }
        ImageView iv_true_rose = helper.getView(R.id.read_state);
        TextView tv_zhiding = helper.getView(R.id.zhiding);
    }

    @Override
    protected void loadFirstData() {
        // After the base class's loadFirstData, paging restarts at 1 with an empty map, and tryTo
        // sends the request using the current search fields.
        super.loadFirstData();
        page = 1;
        paraMap.clear();
        tryTo();
    }

    //读、全部已读

    public void setRed() {
        // Sends a batch read-record update for FileManage with operatetype "0" and the type
        // argument as flag; the string "succeread" names the method that takes the response, so it
        // has to match that method.
        Map map = new HashMap();
        map.put("sourcetype", "FileManage");
        map.put("operatetype", "0");
        map.put("flag", getArguments().getString("type"));
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userBatchRecord_updateRecord, "succeread", map);
    }

    public void succeread(ResponseBean b) {

        // The event is sticky, so subscribers that register after this post still receive it.
        EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));

    }

    public void loadData() {
        // Refresh path that shows the spinner and reloads page 1 through tryToLoadCont, which
        // always uses the id argument as parentid, ignores code and reports to selectMsgList1.
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryToLoadCont();
    }

    @Override
    protected void itemClick(int position) {
        // A folder row (iscategory true) opens FileMuluReadActivity with isfile "1" and ismain "0"
        // so the new screen lists inside that folder; a file row opens FileReadDetailActivity with
        // its title, username, docdate and read flag.
        Map map = rvAdapter.getItem(position);
        String idStr = map.get("id").toString();
        Bundle bundle = new Bundle();
        // Writes the id text in plain notation, so a value printed as "1.2345E10" is passed on as
        // "12345000000".
        String id = new BigDecimal(idStr).toPlainString();
        bundle.putString("id", id);
        if ((Boolean) map.get("iscategory")) {
            bundle.putString("title", (String) map.get("name"));
            bundle.putString("code", (String) map.get("code"));
            bundle.putString("isfile", "1");
            bundle.putString("type", getArguments().getString("type"));
            bundle.putString("ismain", "0");
            canGo(FileMuluReadActivity.class, bundle);
        } else {
            String title = CommonUtil.isDataNull(rvAdapter.getItem(position), "name");
            String name = CommonUtil.isDataNull(rvAdapter.getItem(position), "username");
            String time = CommonUtil.getDateAndHHmm(rvAdapter.getItem(position), "docdate");
            String readstate = CommonUtil.isDataNull(map, "readstate");
            // readstate is compared with "0.0", the text of a numeric zero, so unread rows pass
            // "0" and every other value passes "1".
            if (readstate.equals("0.0")) {
                bundle.putString("readstate", "0");
            } else {
                bundle.putString("readstate", "1");

            }
            bundle.putString("time", time);
            bundle.putString("title", title);
            bundle.putString("name", name);
            canGo(FileReadDetailActivity.class, bundle);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(FileReadMessage msg) {
    }

    @Override
    protected void loadMoreData() {
        // Only the page changes; query_name, parentId and code keep their current values, so later
        // pages of a search stay in the search scope.
        page++;
        paraMap.clear();
        tryTo();
    }

    public void tryToLoadCont() {
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }

        paraMap.put("sord", "desc");
        paraMap.put("sortorder", "desc");
        // sidx sorts unread rows first, then by istop descending, then by docdate in the desc
        // order given by sord.
        paraMap.put("sidx", "readstate asc,FileManage.istop desc,FileManage.docdate");
        paraMap.put("sortname", "FileManage.docdate");

        if (isFile) {
            paraMap.put("qry_onlyfile", "0");
            paraMap.put("parentid", getArguments().getString("id"));
        } else {
            paraMap.put("qry_onlyfile", "1");
            paraMap.put("parentid", "");
        }
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("qry_type", getArguments().getString("type"));
        paraMap.put("qry_isall", "1");


        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList1", paraMap);
    }

    public void selectMsgList1(ResponseBean b) {
        // Shows the rows of a tryToLoadCont response or a long toast with the server message;
        // unlike selectMsgList it posts no unread event and leaves parentId and code unchanged.
        super.loadDataSuccess();
        ActionResult actionResult = b.getActionResult();

        if (actionResult.getSuccess()) {

            list = b.getListDataMap();
            showList(list);

        } else {
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void tryTo() {
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }

        paraMap.put("sord", "desc");
        paraMap.put("sortorder", "desc");
        paraMap.put("sidx", "readstate asc,FileManage.istop desc,FileManage.docdate");
        paraMap.put("sortname", "FileManage.docdate");

        if (isFile) {
            paraMap.put("qry_onlyfile", "0");
            // An empty parentId is set only by the search listeners, so here the request is scoped
            // by code with an empty parentid instead of a folder id.
            if (parentId.equals("")) {
                paraMap.put("code", code);
                paraMap.put("parentid", "");
            } else {
                paraMap.put("parentid", parentId);
            }
        } else {
            paraMap.put("qry_onlyfile", "1");
            paraMap.put("parentid", "");
        }
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("qry_type", getArguments().getString("type"));
        paraMap.put("qry_isall", "1");

        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList", paraMap);
    }


    public void selectMsgList(ResponseBean b) {
        super.loadDataSuccess();
        // After a response without a name filter the folder id and code go back to their argument
        // values. During a search they are kept, so the next page stays in the same scope.
        if (query_name.equals("")) {
            parentId = getArguments().getString("id");
            code = "";
        }

        ActionResult actionResult = b.getActionResult();
        if (actionResult.getSuccess()) {

            list = b.getListDataMap();
            // Stops at the first row whose readstate is "0.0" and posts a single sticky
            // FileReadMessage "1"; a page without unread rows posts nothing.
            for (int i = 0; i < list.size(); i++) {
                String readstate = CommonUtil.isDataNull(list.get(i), "readstate");
                if (readstate.equals("0.0")) {
                    EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));
                    break;
                }
            }

            showList(list);

        } else {
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestError(String tag) {
        super.requestError(tag);
    }

    @Override
    public void requestError(ResponseBean b) {
        super.requestError(b);
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView set up: the view bindings and the EventBus registration.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void closeAndFinish() {
        // Restores the collapsed search bar without reloading or resetting query_name, parentId or
        // code.
        search_show.setVisibility(View.VISIBLE);
        plan_search_view.setVisibility(View.GONE);
    }
}

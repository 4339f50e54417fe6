/*
 * Shows one paged, pull-to-refresh list of documents or categories of a given type, fetched from
 * the file-management list endpoint with filter, search and sort parameters. The fragment
 * arguments drive it: "type" picks the search hint, the row styling and qry_type, while "isfile"
 * chooses between the top level and the children of the category whose "id" is passed. Every page
 * request clears the shared paraMap and rebuilds it from the page counter, the public qry_* filter
 * fields and the search text. Sticky FileReadMessage events tie refreshes together: a normal load
 * posts "-1", which subscribers ignore, and any other message makes the list reload.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadCenterActivity;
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

/**
 * Rows are the raw maps from the response, so every field is read by key.
 */
public class FileReadListFragment extends PullToRefreshFragment<Map> {

    Unbinder unbinder;
    /**
     * Rebuilt from scratch on every request; filters are added only when non-empty, so clearing is
     * what drops a filter once it is reset.
     */
    private Map paraMap = new HashMap();
    SearchView plan_search_view;
    TextView search_tv;
    LinearLayout search_show;
    private String baseType = "0";
    private List<Map> list;
    private String content = "";
    private Map newMsgIdMap;
    private String query_name = "";

    /**
     * True only when the "isfile" argument is exactly "1"; it switches the request to the children
     * of the category given by the "id" argument.
     */
    public boolean isFile = false;
    /**
     * Filter values set from outside the fragment; each one is read on every request, and an empty
     * string leaves that filter out.
     */
    public String  qry_deptcode = "";
    public String  qry_readstate = "";
    public String  qry_begindocdate = "";
    public String  qry_enddocdate = "";
    public String  qry_username = "";

    /**
     * Each call creates a new instance.
     */
    public static FileReadListFragment getInstance(BaseActivity baseActivity) {
        // Callers must give the fragment "type" and "isfile" arguments, plus "id" when browsing a
        // category, because onCreateView and the request builders read them without null checks.
        FileReadListFragment fragment = new FileReadListFragment();
        fragment.setBaseActivity(baseActivity);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.file_read_list, container, false);

        // Binding must come first, since the search views used below are null until it runs.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        if (getArguments().getString("isfile").equals("1")) {
            isFile = true;
        }else {
            isFile = false;
        }

        // Page size, sent to the server as "rows" with each request.
        rows = 10;

        // Registering the sticky subscriber delivers the latest FileReadMessage at once, so a
        // pending message other than "-1" triggers a reload here as well.
        EventBus.getDefault().register(this);
        loadFirstData();
        // Types without a match keep the hint from the layout.
        if (getArguments().getString("type").equals("5")) {
            plan_search_view.setQueryHint("请输入战略文化名称");
        }
        if (getArguments().getString("type").equals("4")) {
            plan_search_view.setQueryHint("请输入培训资料名称");
        }
        if (getArguments().getString("type").equals("3")) {
            plan_search_view.setQueryHint("请输入新闻名称");
        }
        if (getArguments().getString("type").equals("2")) {
            plan_search_view.setQueryHint("请输入公告名称");
        }
        if (plan_search_view != null) {
            try {    //--拿到搜索框
                // Reads SearchView's private mSearchPlate to clear its background; if the field is
                // absent, the exception is only logged and the default look stays.
                Field field = plan_search_view.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mSearchPlate = (View) field.get(plan_search_view);
                mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A blank submit clears the search and only shows a toast. Returning false
                    // lets SearchView carry out its default submit handling.
                    if(!TextUtils.isEmpty(query.trim())){
                        query_name = query.trim();
                        loadFirstData();

                        plan_search_view.clearFocus();
                    }else{
                        query_name = "";
                        BaseActivity.showToast(getActivity(),"不能为空");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke reloads page 1, and clearing the text drops the name filter.
                    if(!TextUtils.isEmpty(newText.trim())){
                        query_name = newText.trim();
                        loadFirstData();
                    }else{
                        query_name = "";
                        loadFirstData();
                    }
                    return false;
                }
            });
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    // The list stays null until the first successful response, hence the check.
                    if (FileReadListFragment.this.list != null) {
                        FileReadListFragment.this.list.clear();
                    }
                    loadFirstData();
                    return false;
                }
            });
        }
        if (search_show != null) {
            search_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setIconified(false) opens the field for typing straight away, in place of
                    // the trigger bar.
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);
                }
            });
        }
        return view;
    }

    @Override
    public void setEmpty() {
        // Empties the adapter before the empty view is installed, so the placeholder fills the
        // whole list area.
        rvAdapter.setNewData(null);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView cast_titles = emptyView.findViewById(R.id.cast_titles);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_new_file);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder viewHolder, Map item) {
        ImageView file_icon;
        LinearLayout item_user_ll;
        item_user_ll = viewHolder.getView(R.id.item_user_ll);
        file_icon = viewHolder.getView(R.id.icon);
        viewHolder.setText(R.id.file, CommonUtil.isDataNull(item, "name"));

        ImageView stateimage = viewHolder.getView(R.id.read_state);
        TextView isfinish = viewHolder.getView(R.id.zhiding);

        // The flag is matched by its text form "1.0", so a value that reads as "1" would not show
        // the pinned label.
        if (CommonUtil.isDataNull(item,"istop").equals("1.0")) {
            isfinish.setVisibility(View.VISIBLE);
        }else {
            isfinish.setVisibility(View.GONE);
        }

        // An unread row ("0.0") shows the read-state marker; any other value, including a missing
        // one, hides it.
        if (CommonUtil.isDataNull(item,"readstate").equals("0.0")) {
            stateimage.setVisibility(View.VISIBLE);
        }else {
            stateimage.setVisibility(View.GONE);
        }

        // Types 5, 6 and 9 hide the icon, force a black title and show the publisher and date
        // line.
        if (getArguments().getString("type").equals("5") || getArguments().getString("type").equals("6") || getArguments().getString("type").equals("9")) {
            file_icon.setImageResource(R.mipmap.zlwh);
            file_icon.setVisibility(View.GONE);
            item_user_ll.setVisibility(View.VISIBLE);
            ((TextView)viewHolder.getView(R.id.file)).setTextColor(Color.BLACK);
            viewHolder.setText(R.id.plan_user,"发布人：" + CommonUtil.isDataNull(item, "username"));
            viewHolder.setText(R.id.plan_date, CommonUtil.getDateAndTime(item, "docdate"));
        }
        // Type 3 shows the same publisher and date line but keeps the layout's title colour.
        if (getArguments().getString("type").equals("3")) {
            file_icon.setVisibility(View.GONE);
            item_user_ll.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.plan_user,"发布人：" + CommonUtil.isDataNull(item, "username"));
            viewHolder.setText(R.id.plan_date, CommonUtil.getDateAndTime(item, "docdate"));
        }
        if (getArguments().getString("type").equals("4")) {
            file_icon.setImageResource(R.mipmap.peixunzl);
            file_icon.setVisibility(View.VISIBLE);
        }
        // Type 2 writes the publisher label without the colon that the other types use.
        if (getArguments().getString("type").equals("2")) {
            file_icon.setVisibility(View.GONE);
            file_icon.setImageResource(R.mipmap.zlwh);
            item_user_ll.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.plan_user, "发布人" + CommonUtil.isDataNull(item, "username"));
            viewHolder.setText(R.id.plan_date, CommonUtil.getDateAndTime(item, "docdate"));
        }
    }

    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Page 1 with a freshly built parameter set; the result comes back through selectMsgList.
        paraMap.clear();
        tryTo();
    }

    /**
     * Sends sourcetype, operatetype and the current type as "flag" to the batch record update;
     * success lands in succeread.
     */
    public void setRed() {
        Map map = new HashMap();
        map.put("sourcetype", "FileManage");
        map.put("operatetype","0");
        map.put("flag", getArguments().getString("type"));

        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userBatchRecord_updateRecord,
                "succeread",
                map);
    }

    public void succeread(ResponseBean responseBean) {
        // Posting "1" makes every registered list fragment reload through loadData, and because it
        // is sticky, fragments that register later reload too.
        EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));
    }

    /**
     * Same reset as loadFirstData but with the refresh spinner shown, and the result goes to
     * selectMsgList1, which does not post "-1".
     */
    public void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryToLoadCont();
    }

    @Override
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        // The id may arrive in exponent form; BigDecimal expands it, for example "1.2345E4"
        // becomes "12345" and "12" stays "12".
        String idText = item.get("id").toString();
        String id = new BigDecimal(idText).toPlainString();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);

        // Each item needs a Boolean iscategory. A category opens a nested list of its children
        // (isfile "1"), while a document opens the detail screen.
        if ((boolean) item.get("iscategory")) {
            bundle.putString("title", (String) item.get("name"));
            bundle.putString("isfile", "1");
            bundle.putString("ismain", "0");
            canGo(FileReadActivity.class, bundle);
        }else {
            String name = CommonUtil.isDataNull(rvAdapter.getItem(position), "name");
            String username = CommonUtil.isDataNull(rvAdapter.getItem(position), "username");
            bundle.putString("time", CommonUtil.getDateAndHHmm(rvAdapter.getItem(position), "docdate"));
            bundle.putString("title",name);
            bundle.putString("name",username);

            // The detail screen gets "0" only for unread rows; every other state is passed on as
            // "1".
            if (CommonUtil.isDataNull(item,"readstate").equals("0.0")) {
                bundle.putString("readstate", "0");
            }else {
                bundle.putString("readstate", "1");
            }
            canGo(FileReadDetailActivity.class, bundle);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(FileReadMessage fileReadMessage) {
        // "-1" is the marker posted after a normal load and is skipped; any other message reloads.
        // The message field must not be null.
        if (!fileReadMessage.message.equals("-1"))
            loadData();
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page and rebuilds the parameters, so the active filters and search
        // text are sent again.
        page++;
        paraMap.clear();
        tryTo();
    }

    /**
     * Builds exactly the same parameters as tryTo; only the callback differs, so changes to one
     * builder should be made in the other.
     */
    public void tryToLoadCont() {
        if (!qry_begindocdate.equals("")) {
            paraMap.put("qry_begindocdate", qry_begindocdate);
        }
        if (!qry_enddocdate.equals("")) {
            paraMap.put("qry_enddocdate", qry_enddocdate);
        }
        if (!qry_deptcode.equals("")) {
            paraMap.put("qry_deptcode", qry_deptcode);
        }
        if (!qry_username.equals("")) {
            paraMap.put("qry_username", qry_username);
        }
        if (!qry_readstate.equals("")) {
            paraMap.put("qry_readstate", qry_readstate);
        }
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }

        paraMap.put("sord","desc");
        paraMap.put("sortorder","desc");
        paraMap.put("sidx","readstate asc,FileManage.istop desc,FileManage.docdate");//先按已读未读排;按置顶排
        paraMap.put("sortname","FileManage.docdate");
        // Top level asks for qry_onlyfile "1" with an empty parentid; category browsing sends "0"
        // and the category's id.
        if (isFile) {
            paraMap.put("qry_onlyfile","0");
            paraMap.put("parentid",getArguments().getString("id"));
        }else {
            paraMap.put("qry_onlyfile","1");
            paraMap.put("parentid","");
        }

        paraMap.put("page",""+page);
        paraMap.put("rows",""+rows);
        paraMap.put("qry_type",getArguments().getString("type"));
        paraMap.put("qry_isall","1");
        // The callback is named by string, so it must match the method name below.
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList1", paraMap);
    }

    public void selectMsgList1(ResponseBean responseBean) {
        super.loadDataSuccess();
        ActionResult actionResult = responseBean.getActionResult();

        if (actionResult.getSuccess()) {
            // The response replaces the stored list; showList is given this page's rows.
            list = responseBean.getListDataMap();
            this.showList(list);

        } else {
            // On failure the server's message is shown and the displayed rows stay as they were.
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void tryTo() {
        if (!qry_begindocdate.equals("")) {
            paraMap.put("qry_begindocdate", qry_begindocdate);
        }
        if (!qry_enddocdate.equals("")) {
            paraMap.put("qry_enddocdate", qry_enddocdate);
        }
        if (!qry_deptcode.equals("")) {
            paraMap.put("qry_deptcode", qry_deptcode);
        }
        if (!qry_username.equals("")) {
            paraMap.put("qry_username", qry_username);
        }
        if (!qry_readstate.equals("")) {
            paraMap.put("qry_readstate", qry_readstate);
        }
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }

        paraMap.put("sord","desc");
        paraMap.put("sortorder","desc");
        paraMap.put("sidx","readstate asc,FileManage.istop desc,FileManage.docdate");//先按已读未读排;按置顶排
        paraMap.put("sortname","FileManage.docdate");
        if (isFile) {
            paraMap.put("qry_onlyfile","0");
            paraMap.put("parentid",getArguments().getString("id"));
        }else {
            paraMap.put("qry_onlyfile","1");
            paraMap.put("parentid","");
        }

        paraMap.put("page",""+page);
        paraMap.put("rows",""+rows);
        paraMap.put("qry_type",getArguments().getString("type"));
        paraMap.put("qry_isall","1");
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList", paraMap);
    }

    public void selectMsgList(ResponseBean responseBean) {
        super.loadDataSuccess();
        ActionResult actionResult = responseBean.getActionResult();

        if (actionResult.getSuccess()) {
            list = responseBean.getListDataMap();
            // Posting "-1" replaces any pending sticky message, so fragments that register later
            // do not reload again. This fragment's own subscriber ignores it.
            EventBus.getDefault().postSticky(FileReadMessage.getInstance("-1"));
            this.showList(list);

        } else {
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }

    /**
     * Restores the search trigger bar without reloading or clearing the current search text.
     */
    public void closeAndFinish() {
        search_show.setVisibility(View.VISIBLE);
        plan_search_view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, so a recreated view
        // does not register twice.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works only when the host activity is a FileReadCenterActivity; the binding calls this when
     * the shaixuan view is clicked.
     */
    public void onViewClicked() {
        ((FileReadCenterActivity)getActivity()).openRightLayout();
    }
}

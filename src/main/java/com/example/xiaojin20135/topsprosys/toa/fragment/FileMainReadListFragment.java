/*
 * Shows a paged, pull-to-refresh list of documents and categories from the file-management list
 * endpoint, filtered by a name search and by the public qry_ fields. loadFirstData and
 * loadMoreData set the page, empty the shared paraMap and call tryTo, which rebuilds every request
 * parameter; its handler selectMsgList shows the rows and posts a sticky FileReadMessage "-1". A
 * sticky FileReadMessage other than "-1" (for example "1" from succeread) runs loadData, which
 * sends the same request through tryToLoadCont and selectMsgList1, and that handler posts nothing.
 * Tapping a row opens either a nested category list or the document detail screen. The arguments
 * "isfile" and "type", plus "id" when isfile is "1", must be set before the view is created.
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
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.FileCenterActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SinglePickerPopWin;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileMainReadListFragment extends PullToRefreshFragment<Map> {

    //获取网络列表数据
    private Map paraMap = new HashMap();
    private String baseType = "0";
    private String content = "";
    private String query_name = "";
    /**
     * Chosen from the "isfile" argument in onCreateView; when true the list shows the children of
     * the category given by the "id" argument.
     */
    public boolean isFile = false;
    private boolean isload = false;
//搜索

    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;

    //下拉列表
    @BindView(R.id.mulu_spinner)
    Spinner muluSpiner;
    SimpleAdapter muluSpinerAdapter;
    //数据列表
    private List<Map> list;
    private List<Map<String, String>> muluSpinerList;
    /**
     * Category code sent as qry_filecategorycode; an empty string leaves the filter out.
     */
    private String code = "";
    /**
     * Each qry_ field is sent only when it is not the empty string, so "" means no filter.
     */
    public String qry_deptcode = "";
    public String qry_readstate = "";
    public String qry_begindocdate = "";
    public String qry_enddocdate = "";
    public String qry_username = "";
    @BindView(R.id.search_tv) TextView search_tv;
    @BindView(R.id.search_show) LinearLayout search_show;
    private Map newMsgIdMap;
    /**
     * Released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Each call creates a new fragment.
     */
    public static FileMainReadListFragment getInstance(BaseActivity activity) {
        // No arguments are attached here, and onCreateView reads them, so the caller must set them
        // before the fragment is shown.
        FileMainReadListFragment fragment = new FileMainReadListFragment();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        super.onCreateView(inflater, root, savedInstanceState);
        View view = inflater.inflate(R.layout.file_main_read_list, root, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // Throws if the arguments or "isfile" are missing; only the exact string "1" selects the
        // category view.
        if (getArguments().getString("isfile").equals("1")) {
            isFile = true;
        } else {
            isFile = false;
        }
        // Set before the first loadFirstData so that request already asks for ten rows per page.
        rows = 10;
        //事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFirstData();
        if (plan_search_view != null) {
            // Reads SearchView's private mSearchPlate field to make the search box background
            // transparent; if the field cannot be read, the error is printed and the search still
            // works.
            try {       //--拿到字节码
                Class<?> argClass = plan_search_view.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // A blank submit clears the name filter and shows a toast but does not reload;
                    // a filled one reloads from page 1 and hides the keyboard.
                    if (!TextUtils.isEmpty(s.trim())) {
                        query_name = s.trim();
                        loadFirstData();
                        plan_search_view.clearFocus();
                    } else {
                        query_name = "";
                        BaseActivity.showToast(getActivity(), "不能为空");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Each text change reloads from page 1, so every keystroke sends a request,
                    // and deleting all text drops qry_namekey.
                    if (!TextUtils.isEmpty(s.trim())) {
                        query_name = s.trim();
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
                    // Closing swaps the search box back for the search_show button, empties the
                    // cached rows and reloads page 1.
                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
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
                    // Shows the search view and expands it at once (setIconified(false)) in place
                    // of the search_show button.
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
        // Drops the current rows, then installs a full-size empty_view layout as the adapter's
        // placeholder.
        rvAdapter.setNewData(null);
        View emptyview = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView empty_text = (TextView) emptyview.findViewById(R.id.empty_text);
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyview);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_center_file);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        ImageView imageview = helper.getView(R.id.icon);
        imageview.setVisibility(View.VISIBLE);//显示图片
        helper.setText(R.id.file, CommonUtil.isDataNull(item, "name"));
        helper.setText(R.id.center_file_key, "关键字：" + CommonUtil.isDataNull(item, "key"));
        // Set again below with dispfilecategoryid on the same view, so that later text is what is
        // shown.
        helper.setText(R.id.center_file_type, getResources().getString(R.string.fenlei) + CommonUtil.isDataNull(item, "deptcode"));
        // Numbers arrive as Double values, so readcount must be present; the int cast drops the
        // fraction, e.g. 3.0 shows as 3.
        double readcount = (Double) item.get("readcount");
        helper.setText(R.id.center_file_date, "发布日期：" + CommonUtil.getDate(item, "docdate"));
        helper.setText(R.id.center_file_count, "阅读次数：" + (int) readcount);
        helper.setText(R.id.center_file_type, getResources().getString(R.string.fenlei) + CommonUtil.isDataNull(item, "dispfilecategoryid"));
        helper.setText(R.id.center_file_version, "版本号：" + CommonUtil.isDataNull(item, "version"));
        ImageView img = helper.getView(R.id.read_state);
        TextView istop = helper.getView(R.id.zhiding);
        // Numeric flags are compared in their Double string form: istop "1.0" shows the pinned
        // label, and readstate "0.0" shows the read_state icon.
        if ((CommonUtil.isDataNull(item, "istop").equals("1.0"))) {
            istop.setVisibility(View.VISIBLE);
        } else {
            istop.setVisibility(View.GONE);
        }
        if ((CommonUtil.isDataNull(item, "readstate").equals("0.0"))) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Always restarts at page 1 and empties paraMap before tryTo rebuilds it.
        page = 1;
        paraMap.clear();
        tryTo();
    }

    /**
     * Posts a batch read-record update for FileManage with the "type" argument as flag; the reply
     * goes to succeread.
     */
    public void setRed() {
        Map map = new HashMap();
        map.put("sourcetype", "FileManage");
        map.put("operatetype", "0");
        map.put("flag", getArguments().getString("type"));
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.userBatchRecord_updateRecord, "succeread", map);
    }

    public void succeread(ResponseBean bean) {
        // The sticky "1" reaches onGetStickyEvent in every registered subscriber, this fragment
        // included, and makes it reload through loadData.
        EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));
    }

    public void loadData() {
        // Shows the refresh spinner itself, then resets to page 1 and sends the request through
        // tryToLoadCont, whose handler does not post "-1".
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryToLoadCont();
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        String idText = map.get("id").toString();
        // The id arrives as a Double whose string may use an exponent; BigDecimal.toPlainString
        // writes it out in full, e.g. "1.2345678901E10" becomes "12345678901".
        BigDecimal idDecimal = new BigDecimal(idText);
        String id = idDecimal.toPlainString();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // Requires an iscategory value; a missing one fails when it is unboxed to boolean.
        boolean isCategory = (boolean) map.get("iscategory");
        // A category opens FileReadActivity with isfile "1", so the new list shows that category's
        // children; a document opens FileReadDetailActivity.
        if (isCategory) {
            bundle.putString("title", (String) map.get("name"));
            bundle.putString("isfile", "1");
            bundle.putString("ismain", "0");
            canGo(FileReadActivity.class, bundle);
        } else {
            String name = CommonUtil.isDataNull(rvAdapter.getItem(position), "name");
            String username = CommonUtil.isDataNull(rvAdapter.getItem(position), "username");
            String time = CommonUtil.getDateAndHHmm(rvAdapter.getItem(position), "docdate");
            // Maps the Double-form readstate "0.0" to "0"; any other value, including a missing
            // one, becomes "1".
            if ((CommonUtil.isDataNull(map, "readstate").equals("0.0"))) {
                bundle.putString("readstate", "0");
            } else {
                bundle.putString("readstate", "1");
            }
            bundle.putString("time", time);
            bundle.putString("groupid", CommonUtil.isDataNull(map, "groupid"));
            bundle.putString("id", id);
            bundle.putString("title", name);
            bundle.putString("name", username);
            bundle.putString("isHistory", "1");
            canGo(FileReadDetailActivity.class, bundle);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(FileReadMessage msg) {
        // Ignores "-1", which selectMsgList posts after each load, so a load does not start
        // another load.
        if (!msg.message.equals("-1")) {
            loadData();
        }
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page, e.g. page 1 to 2 with rows 10 asks for items 11 to 20, and
        // rebuilds paraMap from scratch.
        page++;
        paraMap.clear();
        tryTo();
    }

    /**
     * Builds the same parameters as tryTo and differs only in the handler that gets the reply,
     * selectMsgList1.
     */
    public void tryToLoadCont() {
        final String sord = "desc";
        // Sorts rows with readstate 0 first, then pinned rows (istop descending), then by docdate.
        final String sidx = "readstate asc,FileManage.istop desc,FileManage.docdate";
        final String sortorder = "desc";
        final String sortname = "FileManage.docdate";
        //      qry_filecategorycode   目录id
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
            paraMap.put("qry_namekey", query_name);
        }
        if (!code.equals("")) {
            paraMap.put("qry_filecategorycode", code);
        }
        paraMap.put("sord", sord);
        paraMap.put("sortorder", sortorder);
        paraMap.put("sidx", sidx);
        paraMap.put("sortname", sortname);
        // In the category view only entries under the "id" argument are asked for, with
        // qry_onlyfile "0"; otherwise qry_onlyfile is "1" and parentid is empty.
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

    public void selectMsgList1(ResponseBean bean) {
        // Ends the loading state first so the refresh indicator stops even when the server reports
        // failure.
        loadDataSuccess();
        ActionResult mr = bean.getActionResult();
        if (mr.getSuccess()) {
            list = bean.getListDataMap();
            showList(list);
        } else {
            Toast.makeText(getActivity(), mr.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Puts optional filters into paraMap only when non-empty, then adds the fixed sort keys, the
     * parent choice, paging and the "type" argument; the string "selectMsgList" names the method
     * below that handles the reply.
     */
    public void tryTo() {
        final String sord = "desc";
        final String sidx = "readstate asc,FileManage.istop desc,FileManage.docdate";
        final String sortorder = "desc";
        final String sortname = "FileManage.docdate";
        //      qry_filecategorycode   目录id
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
            paraMap.put("qry_namekey", query_name);
        }
        if (!code.equals("")) {
            paraMap.put("qry_filecategorycode", code);
        }
        paraMap.put("sord", sord);
        paraMap.put("sortorder", sortorder);
        paraMap.put("sidx", sidx);
        paraMap.put("sortname", sortname);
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
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_list, "selectMsgList", paraMap);
    }

    public void selectMsgList(ResponseBean bean) {
        loadDataSuccess();
        ActionResult mr = bean.getActionResult();
        if (mr.getSuccess()) {
            list = bean.getListDataMap();
            // EventBus keeps one sticky event per type, so this "-1" replaces any stored "1" and a
            // later register does not start another reload; onGetStickyEvent ignores it.
            EventBus.getDefault().postSticky(FileReadMessage.getInstance("-1"));
            showList(list);
        } else {
            Toast.makeText(getActivity(), mr.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestError(ResponseBean bean) {
        super.requestError(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and unregisters so no FileReadMessage reaches the fragment after
        // its views are gone; onCreateView registers again.
        unbinder.unbind();
        //注销总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the search area back in its collapsed state, as onClose does, but does not reload.
     */
    public void closeAndFinish() {
        search_show.setVisibility(View.VISIBLE);
        plan_search_view.setVisibility(View.GONE);
    }

    /**
     * Builds a single-choice popup over the fixed options "1", "2" and "3"; its pick callback
     * changes no state.
     */
    private void showSexPicker() {
        List<String> sexs = new ArrayList<>();
        sexs.add("1");
        sexs.add("2");
        sexs.add("3");
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(getActivity(), new SinglePickerPopWin.onItemPickerListener() {
            @Override
            public void onItemPickerCompleted(int position, String day) {
            }
        })
                .textConfrim("确认")
                .textCancel("取消")
                .btnTextSize(16)
                .viewTextSize(25)
                .items(sexs)
                .build();
        pickerPopWin.showPopWin(getActivity());
    }

    /**
     * Assumes the host activity is a FileCenterActivity; any other host throws ClassCastException
     * here.
     */
    @OnClick(R.id.shaixuan) public void onViewClicked() {
        ((FileCenterActivity) getActivity()).openRightLayout();
    }

}

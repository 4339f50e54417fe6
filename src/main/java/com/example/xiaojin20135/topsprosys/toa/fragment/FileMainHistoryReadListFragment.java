/*
 * Shows a pull-to-refresh, paged list of the history versions of one file group. The group id
 * comes from the fragment arguments. onCreateView binds the views, hides the search bar, reads the
 * isfile argument and starts loadFirstData. loadFirstData and loadMoreData set page and call
 * tryTo, which refills paraMap and asks the base class to post it, passing the name of
 * selectMsgList; that handler then shows the rows or a toast. Tapping a row opens
 * FileReadDetailActivity with that row's id, name, username and date. The arguments must hold the
 * string entries isfile and id, or creation and loading throw.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileMainHistoryReadListFragment extends PullToRefreshFragment<Map> {
    SearchView plan_search_view;
    Spinner muluSpiner;
    RelativeLayout ll_search;
    TextView search_tv;
    private List<Map> list;
    private List<Map<String,String>> muluSpinerList;
    SimpleAdapter muluSpinerAdapter;
    private Map newMsgIdMap;
    private Map paraMap = new HashMap<>();
    LinearLayout search_show;
    private String baseType = "0";
    private String content = "";
    private String query_name = "";
    public boolean isFile=false;
    private boolean isload = false;
    private String code = "";
    public String qry_deptcode = "";
    public String qry_readstate = "";
    public String qry_begindocdate = "";
    public String qry_enddocdate = "";
    public String qry_username = "";

    /**
     * Creates the fragment without arguments; the caller must set arguments with isfile and id
     * before onCreateView runs, because both are read unguarded.
     */
    public static FileMainHistoryReadListFragment getInstance(BaseActivity baseActivity) {
        FileMainHistoryReadListFragment fragment= new FileMainHistoryReadListFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /*
    * 创建视图
    * */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView runs for its setup, but its returned view is not used;
        // file_main_read_list becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.file_main_read_list, container, false);
        // Binding must come before ll_search is used below, since the bound fields are null until
        // this call.
        unbinder=ButterKnife.bind(this,rootView);
        super.initView(rootView);
        super.initEvents(rootView);
        ll_search.setVisibility(View.GONE);
        // getString returns null when isfile is absent, and then equals throws; only the exact
        // string "1" sets isFile to true.
        if (getArguments().getString("isfile").equals("1")){
            isFile = true;
        } else {
            isFile = false;
        }
        // Page size set before the first load, so the first request sends rows=10.
        rows=10;
        loadFirstData();
        return  rootView;
    }
    @Override
    public void setEmpty(){
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView textView = view.findViewById(R.id.tv_empty);
        // MATCH_PARENT makes the empty view fill the list area instead of wrapping its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        rvAdapter.setEmptyView(view);
    }
    /*
    * 初始化子项列表
    * */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_center_file);
        setListType(0, true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map entity) {
        // Every row shows the icon and hides both the read_state dot and the zhiding label,
        // whatever the row data holds.
        ImageView icon = holder.getView(R.id.icon);
        icon.setVisibility(View.VISIBLE);
        holder.setText(R.id.file, CommonUtil.isDataNull(entity,"name"));

        holder.setText(R.id.center_file_key, "关键字："+CommonUtil.isDataNull(entity,"key"));
        holder.setText(R.id.center_file_type, getResources().getString(R.string.fenlei)+ CommonUtil.isDataNull(entity,"deptcode"));
        // readcount must be present and a Double, or this cast throws; it is then truncated for
        // display, so 12.0 shows as 阅读次数：12.
        double count = (Double)entity.get("readcount");
        holder.setText(R.id.center_file_date,"发布日期："+CommonUtil.getDate(entity,"docdate"));
        holder.setText(R.id.center_file_count,"阅读次数："+(int)count+"");
        // This overwrites the center_file_type text set from deptcode above, so the row shows
        // dispfilecategoryid.
        holder.setText(R.id.center_file_type,getResources().getString(R.string.fenlei)+ CommonUtil.isDataNull(entity,"dispfilecategoryid"));
        holder.setText(R.id.center_file_version,"版本号："+ CommonUtil.isDataNull(entity,"version"));
        ImageView red_dian = (ImageView) holder.getView(R.id.read_state);
        TextView ZhiDing = (TextView) holder.getView(R.id.zhiding);
        ZhiDing.setVisibility(View.GONE);
        red_dian.setVisibility(View.GONE);
    }

    /*
    * 重写父类方法
    * */
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Back to the first page; paraMap is cleared so no keys from an earlier request are sent
        // again.
        page = 1;
        paraMap.clear();
        tryTo();
    }

    /*
    * 查看项目
    * */
    @Override
    protected void itemClick(int position) {
        // The row id is parsed as a BigDecimal, which throws NumberFormatException if it is not
        // numeric, and is passed on as a string.
        String idStr = rvAdapter.getItem(position).get("id").toString();
        BigDecimal idDecimal = new BigDecimal(idStr);
        String id = idDecimal.toString();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        String title = CommonUtil.isDataNull(rvAdapter.getItem(position),"name");
        String name = CommonUtil.isDataNull(rvAdapter.getItem(position),"username");
        String date = CommonUtil.getDateAndHHmm(rvAdapter.getItem(position), "docdate");
        // readstate is always "1" for rows opened from this list.
        bundle.putString("readstate","1");
        bundle.putString("time",date);
        bundle.putString("title",title);
        bundle.putString("name",name);
        canGo(FileReadDetailActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Moves forward one page; after page 2 has loaded, the next request sends page=3 with
        // rows=10.
        page = page + 1;
        paraMap.clear();
        tryTo();
    }
    /*
    * 获取服务器的数据
    * */
    public void tryTo(){
        // toPlainString writes the id without an exponent, so "1.2345E4" is sent as "12345".
        paraMap.put("qry_groupid",new BigDecimal(getArguments().getString("id")).toPlainString());
        paraMap.put("page", page+"");
        paraMap.put("rows", rows+"");
        // Newest first: sorted descending by createon.
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "createon");
        tryToGetData(RetroUtil.BASElOGINURL+ RetroUtil.fileManage_queryHistoryVersionList, "selectMsgList", paraMap);

    }
    /*
    * 处理历史版本列表的返回数据
    * */
    public void selectMsgList(ResponseBean bean){
        // loadDataSuccess runs before the success flag is checked, so it also runs when the server
        // reports a failure.
        super.loadDataSuccess();
        ActionResult result = bean.getActionResult();
        boolean success = result.getSuccess();
        if (success){
            list = bean.getListDataMap();
            showList(list);
        }else {
            // On failure the server message is shown as a long toast, and this method leaves the
            // list unchanged.
            Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /*
    * 请求错误或者访问失败
    * */
    @Override
    public   void   requestError(ResponseBean bean){
        super.requestError(bean);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the bound view fields; a second unbind would throw, so this
        // must run once for each onCreateView.
        unbinder.unbind();
    }
    /**
     * Only changes visibility: search_show is shown and plan_search_view is hidden.
     */
    public void closeAndFinish(){
        search_show.setVisibility(View.VISIBLE);
        plan_search_view.setVisibility(View.GONE);
    }
}

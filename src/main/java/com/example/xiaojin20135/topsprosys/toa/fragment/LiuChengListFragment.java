/*
 * Shows a paged, pull-to-refresh list of the child entries under one parent record, which arrives
 * as the "map" argument. It asks for 20 rows per page, sorted by code in ascending order.
 * onCreateView, pull-to-refresh, a sticky FileReadMessage event and load-more all set or advance
 * page and then call tryTo. tryTo sends the request and passes the name of bi_rqsQuery_list for
 * the reply. If a load-more request fails, page is stepped back so the next attempt asks for the
 * same page. Tapping a row opens LiuChengDetailActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流程列表
 */
public class LiuChengListFragment extends PullToRefreshFragment<Map> {
    private Map paraMap = new HashMap();
    private String baseType = "0";
    private String content = "";
    Unbinder unbinder;
    private Map newMsgIdMap;
    /**
     * Creates a new fragment on every call and gives it the
     * activity before it is attached.
     */
    public static LiuChengListFragment getInstance(BaseActivity activity) {
        LiuChengListFragment fragment = new LiuChengListFragment();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    private List<Map> list;
    /**
     * Parent record from the arguments; its "id" is sent as parentid on every request.
     */
    private Map map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.liucheng_item_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // Set before loadFirstData so that even the first request carries rows=20.
        rows =  20;
        // If no arguments were set, getArguments() returns null and this line throws.
        map = (Map) getArguments().getSerializable("map");
        loadFirstData();
        return view;
    }

    @Override
    public void setEmpty() {
        // Clears the adapter's data before attaching the empty view, so no stale rows stay behind
        // it.
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView textEmpty = (TextView) view.findViewById(R.id.text_view_empty);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(view);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_liucheng);
        setListType(0, true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        ImageView icon = holder.getView(R.id.icon);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.mipmap.liucheng_icon);
        holder.setText(R.id.code, CommonUtil.isDataNull(item, "code"));
        holder.setText(R.id.file, CommonUtil.isDataNull(item, "name"));
        // reftype is read as a Double. A missing key unboxes null and throws. The value 1 swaps in
        // the reference icon and passes true to setGone for ref_type; any other value passes
        // false.
        if(((Double) item.get("reftype"))==1){
            icon.setImageResource(R.mipmap.yinyong_icon);
            holder.setGone(R.id.ref_type, true);
        }else{
            holder.setGone(R.id.ref_type, false);
        }

    }

    protected void loadFirstData() {
        super.loadFirstData();
        // Page is reset after the base call, so the first request always asks for page 1.
        page = 1;
        paraMap.clear();
        tryTo();}

    public void loadData() {
        // Shows the refresh spinner because this path also runs from the event handler, not only
        // from a user swipe.
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("map",(java.io.Serializable) rvAdapter.getItem(position));
        canGo(LiuChengDetailActivity.class,bundle);
    }

    /**
     * Sticky delivery also hands over an event that was posted earlier. Each event reloads from
     * page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(FileReadMessage event) {
        loadData();
    }
    @Override
    protected void loadMoreData() {
        // Page is raised before the request. The failure handlers lower it again, so page 2 → 3
        // that fails leaves page at 2.
        page++; paraMap.clear();tryTo();

    }

    private void tryTo() {
        Map param = new HashMap();
        // Example: page 3 sends parentid=<id>, qry_type=0, rows=20, sidx=code, page=3, sord=asc.
        param.put("parentid", CommonUtil.isBigDecimalNull(map, "id"));
        param.put("qry_type",0+"");
        param.put("rows",rows+"");
        param.put("sidx","code");
        param.put("page",page+"");
        param.put("sord","asc");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.directoryManage_list,"bi_rqsQuery_list",param);
    }

    public void bi_rqsQuery_list(ResponseBean data){
        ActionResult actionResult = data.getActionResult();
        // On failure the server message is shown, the current rows stay as they are and a
        // load-more page is stepped back.
        if (actionResult.getSuccess()) {
            list = data.getListDataMap();
            showList(list);
        } else {
            // The step-back only applies above page 1, so a failed first load leaves page at 1.
            if (page > 1) {
                page--;
            }
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestError(ResponseBean response) {
        // Transport failures roll back a load-more page the same way before the base class handles
        // the error.
        if (page > 1) {
            page--;
        }
        super.requestError(response);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}

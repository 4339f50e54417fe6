/*
 * Shows one meeting's tasks as a pull-to-refresh list, fetched 20 rows per page and sorted
 * ascending by code. onCreateView binds the views, sets the page size and calls loadFirstData.
 * loadFirstData and loadMoreData each set the page number and call tryTo, which builds the query
 * map and hands it to getData. MyHolder fills each row with the record's code and name, plus an
 * icon that depends on the record's reftype value.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetTaskManageListFragment extends PullToRefreshFragment<Map> {

    private List<Map> list;
    private Map paraMap = new HashMap();
    Unbinder unbinder;

    /**
     * Each call creates a new instance. Arguments holding "id" must be set before loading
     * starts, because tryTo reads them without a null check.
     */
    public static MeetTaskManageListFragment getInstance(BaseActivity baseActivity) {
        MeetTaskManageListFragment fragment = new MeetTaskManageListFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.liucheng_item_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        super.initView(rootView);
        super.initEvents(rootView);

        // rows has to be set before loadFirstData, because tryTo reads it into the "rows" query
        // parameter.
        rows = 20;
        loadFirstData();

        return rootView;
    }

    @Override
    public void setEmpty() {
        // Old rows are cleared first so that the empty view set below is what the list shows.
        rvAdapter.setNewData(null);
        // The view is inflated with no parent, so its layout params have to be set by hand. They
        // make the empty view fill the list.
        View noDataView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView textView = (TextView) noDataView.findViewById(R.id.empty_text);
        noDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(noDataView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_liucheng);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map bean) {
        ImageView imageView = (ImageView) holder.getView(R.id.icon);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.liucheng_icon);
        holder.setText(R.id.code, CommonUtil.isDataNull(bean, "code"));
        holder.setText(R.id.file, CommonUtil.isDataNull(bean, "name"));
        // bean must hold reftype as a Double. The comparison below unboxes it, so a missing value
        // ends in an exception rather than reaching the else branch.
        Double reftype = (Double) bean.get("reftype");    //1有引用附件，0没有
        // A value of 1.0 equals 1 after unboxing, so it takes the reference-icon branch. Any other
        // number, such as 0.0, keeps the default icon. The ref_type view is toggled the opposite
        // way in each branch.
        if (reftype
                == 1) {
            imageView.setImageResource
                    (R.mipmap.yinyong_icon);
            holder.setGone(R.id.ref_type, true);
        } else {
            holder.setGone(R.id.ref_type, false);
        }
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // A refresh always restarts from page 1, whatever page loadMoreData reached before.
        page = 1;
        paraMap.clear();
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // The page number goes up before the request is built, so the page after page 1 asks the
        // server for page=2.
        page++;
        paraMap.clear();
        tryTo();
    }

    private void tryTo() {
        Map<String, String> map = new HashMap<>();
        // The meeting id comes from the fragment arguments under "id". It is sent as qry_meetID,
        // with sidx "code" and sord "asc" fixing the sort order.
        map.put("qry_meetID", getArguments().getString("id"));
        map.put("rows", rows + "");
        map.put("sidx", "code");
        map.put("page", page + "");
        map.put("sord", "asc");
        // The second argument is the same string as the name of the public meettaskManage method
        // below.
        getData(RetroUtil.MEET + RetroUtil.meettaskManage, "meettaskManage", map);
    }

    public void meettaskManage(ResponseBean bean) {
    }

    @Override
    public void requestError(ResponseBean bean) {
        super.requestError(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the view bindings made in onCreateView, once the base class has
        // torn down its own views.
        unbinder.unbind();
    }
}

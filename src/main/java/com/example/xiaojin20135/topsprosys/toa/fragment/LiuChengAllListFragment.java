/*
 * Shows a pull-to-refresh list of records fetched twenty rows per page from RetroUtil.toaUrl +
 * RetroUtil.directoryManage_list, with a collapsible SearchView that filters by name. Each load
 * (first load, search, close, sticky FileReadMessage event, load-more) resets or advances page,
 * clears the shared paraMap and calls tryTo. tryTo rebuilds the request parameters from page, rows
 * and query_name. The response arrives in bi_rqsQuery_list, which passes the rows to the base
 * class's showList. MyHolder draws each row, and itemClick opens LiuChengDetailActivity with that
 * row's map.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiuChengAllListFragment extends PullToRefreshFragment<Map> {
    /**
     * Request parameters shared by every load. Each loader clears the map before tryTo refills it,
     * so a key from an earlier search, such as qry_name, is not carried into the next request.
     */
    private Map paraMap = new HashMap<>();


    /**
     * Each call creates a new fragment. The base activity is set before the fragment is attached.
     */
    public static LiuChengAllListFragment getInstance(BaseActivity baseActivity) {
        LiuChengAllListFragment fragment = new LiuChengAllListFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    private String baseType = "0";
    private String content = "";
    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.shaixuan)
    TextView shaixuan;
    @BindView(R.id.search_show)
    LinearLayout search_show;

    /**
     * Holds the bindings made in onCreateView. onDestroyView releases them, and after that the
     * four bound view fields are null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.file_read_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        super.initEvents(view);
        shaixuan.setVisibility(View.GONE);
        // rows is set before the first load, so even the first request asks for 20 rows per page.
        rows = 20;
        loadFirstData();
        plan_search_view.setQueryHint("请输入流程名称");
        if (plan_search_view != null) {
            try {     //--通过反射拿到SearchView的输入框底板
                Field field = plan_search_view.getClass().getDeclaredField("mSearchPlate");         //--拿到该类的mSearchPlate成员变量
                field.setAccessible(true);
                View mGo = (View) field.get(plan_search_view);
                mGo.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                // Any reflection failure, for example a SearchView without an mSearchPlate field,
                // is only printed, and the plate keeps its default background.
                e.printStackTrace();
            }
        }
        plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Input made only of spaces counts as empty. It clears query_name and shows a
                // toast, but unlike onQueryTextChange it starts no reload.
                if (!TextUtils.isEmpty(query.trim())) {
                    query_name = query.trim();
                    loadFirstData();
                    plan_search_view.clearFocus();
                } else {
                    query_name = "";
                    BaseActivity.showToast(getActivity(), "不能为空");
                }

                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every text change reloads page one, so each keystroke sends a request. Clearing
                // the text drops qry_name and brings back the unfiltered list.
                if (!TextUtils.isEmpty(query.trim())) {
                    query_name = query.trim();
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
                search_show.setVisibility(View.VISIBLE);
                plan_search_view.setVisibility(View.GONE);
                if (list != null) {
                    list.clear();
                }
                loadFirstData();  // 获取因搜索变化而变化后的第一页
                return false;
            }
        });

        search_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search_show and the SearchView take turns: this handler shows the search field
                // already expanded and hides search_show, and onClose reverses the swap.
                plan_search_view.setIconifiedByDefault(true);
                plan_search_view.setVisibility(View.VISIBLE);
                plan_search_view.setIconified(false);  // 有了这句输入框就被默认打开了
                search_show.setVisibility(View.GONE);
            }
        });
        return view;
    }

    // 无数据时的操作
    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);  // 设置占位view前将adapter清空
        // 给recyclerView设置占位view
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);  // 获取占位view布局
        TextView emptyPrompt = emptyView.findViewById(R.id.empty_prompt);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  // 占位view设置布局参数，否则显示不全
        rvAdapter.setEmptyView(emptyView);  // 设置recyclerView的占位view
    }

    @Override
    protected void initItemLayout() {
        this.setLayoutResId(R.layout.item_liucheng);
        setListType(0, true, true);  // 参数：左滑操作模式(0向左滑、1向右滑、2左右都可滑、-1都不可滑)，是否添加分隔线，分割线颜色是否渐变
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The icon is reset to liucheng_icon on every bind, before the reftype check, so a
        // recycled row that last showed yinyong_icon gets the right icon back.
        ImageView iv = helper.getView(R.id.icon);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.liucheng_icon);
        helper.setText(R.id.code, CommonUtil.isDataNull(item, "code"));
        helper.setText(R.id.file, CommonUtil.isDataNull(item, "name"));
        // The (double) cast unboxes reftype, so the value must be present and stored as a Double.
        // Only the value 1 switches the icon and passes true to setGone for ref_type.
        if (((double) item.get("reftype") == 1)) {
            iv.setImageResource(R.mipmap.yinyong_icon);
            helper.setGone(R.id.ref_type, true);
        } else {
            helper.setGone(R.id.ref_type, false);
        }
    }

    @Override
    protected void loadFirstData() {
        // Unlike loadData, this path also runs the base loadFirstData and does not turn on the
        // refresh spinner itself.
        super.loadFirstData();
        page = 1;  // 下拉刷新时将page归1
        paraMap.clear();
        tryTo();  // 重新到第一页
    }

    public void loadData() {
        // Turns on the refresh spinner, then repeats loadFirstData's reset without calling the
        // base loadFirstData. The sticky FileReadMessage handler uses this path.
        swipeRefreshLayout.setRefreshing(true);
        page = 1;  // 下拉刷新时将page归1
        paraMap.clear();
        tryTo();  // 重新到第一页
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);  // 获取点击item的数据
        Bundle bundle = new Bundle();
        // The whole row map goes into the Bundle under the key "map", so the detail screen
        // receives every field the list row had.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGo(LiuChengDetailActivity.class, bundle);
    }

    /**
     * Because the subscription is sticky, the handler also receives the last FileReadMessage
     * posted before registration. MAIN delivery lets loadData touch the views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(FileReadMessage event) {
        loadData();
    }

    @Override
    protected void loadMoreData() {
        // page is advanced before the request. With rows at 20, the second call asks for page 2,
        // which holds records 21 to 40.
        page++;  // 上拉加载时，page++并传输
        paraMap.clear();
        tryTo();
    }

    /**
     * Trimmed search text. An empty value means no qry_name is sent.
     */
    private String query_name = "";

    private void tryTo() {
        // For page 2 and the query "abc", paraMap becomes qry_type=0, rows=20, sidx=code, page=2,
        // sord=asc, qry_name=abc. Numbers are sent as strings.
        paraMap.put("qry_type", "0");
        paraMap.put("rows", rows + "");
        paraMap.put("sidx", "code");
        paraMap.put("page", page + "");
        paraMap.put("sord", "asc");
        if (!query_name.equals("")) {
            paraMap.put("qry_name", query_name);
        }
        // The handler bi_rqsQuery_list is named by a string here, so a rename of that method is
        // not caught by the compiler.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.directoryManage_list, "bi_rqsQuery_list", paraMap);
    }

    /**
     * The last page of rows received; onClose clears it before reloading.
     */
    private List<Map> list;

    public void bi_rqsQuery_list(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        // On success the page goes to showList. On failure only the server message is shown, and
        // showList is not called.
        if (actionResult.getSuccess()) {
            list = responseBean.getListDataMap();
            showList(list);  // 展示数据
        } else {
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

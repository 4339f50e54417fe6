/*
 * Shows BOM detail data as a stack of card tables inside ll_parent. onCreateView reads the request
 * path, method name and parent and source ids from the fragment arguments and sends a request
 * through tryToGetData. On success, one of the two response handlers stores lineTableList and
 * rebuilds ll_parent: initView for a flat list of cards, initViewBOMDiff for groups of cards. Both
 * start with initSearch, whose submit and close listeners call search; search repeats the same
 * request with an added keywords entry, so filtered results are drawn the same way. The bound
 * views must exist before any response arrives, because every render writes to ll_parent and
 * search_show.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePlmBOMDetailFragment extends BaseFragment{
    /**
     * Replaced in onCreateView by the "files" argument; it becomes null if that argument is
     * absent.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * Reloaded from the "lineFile" argument each time initView draws a non-empty list.
     */
    public Map lineFile = new HashMap();
    private String filePrefix = "file";
    protected int clickItem = 0;
    Unbinder unbinder;
    private String basePath = "";
    private String isHeng = "0";
    private String sourceType = "";
    private String index = "";
    /**
     * Rows for the current render: each inner list is one card and each Map is one field of that
     * card. initViewBOMDiff reassigns it to each group in turn, so after that render it holds the
     * last group.
     */
    List<List<Map>> lineDataList;
    /**
     * Grouped rows read only by initViewBOMDiff: a list of groups, each a list of cards, each a
     * list of field Maps.
     */
    List<List<List<Map>>> lineDataListMain;
    /**
     * Cleared at the start of every render.
     */
    private List<String> imagelist = new ArrayList<String>();
    /**
     * Bound from the layout in onCreateView; every render empties this container and refills it.
     */
    public LinearLayout ll_parent;
    public SearchView plan_search_view;
    public LinearLayout search_show;
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    /**
     * Inflated in onCreateView; the layout must contain ll_parent, plan_search_view and
     * search_show, because the binding looks all three up as required views.
     */
    public int getLayoutId() {
        return R.layout.activity_bom_information;
    }
    protected String openFileId;//打开的文件id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is not used; the layout from getLayoutId is inflated here
        // and returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(getLayoutId(),container,false);
        // Binding must happen before the request below, because the response handlers write to
        // ll_parent.
        unbinder = ButterKnife.bind(this, view);
        basePath = getArguments().getString("basePath");
        sourceType = getArguments().getString("sourceType");
        fileList = (List<Map>) getArguments().getSerializable("files");
        // Request parameters use the lowercase "sourcetype" argument, while the sourceType field
        // above comes from the camel-case "sourceType" argument. search rebuilds this same map and
        // adds keywords to it.
        Map map = new HashMap();
        map.put("parentid", getArguments().getString("parentid"));
        map.put("sourcetype",  getArguments().getString("sourcetype"));
        // search sends the request again with the same path, method name and parameters.
        tryToGetData(basePath  ,getArguments().getString("methodName") , map);
        return view;
    }
    /**
     * On success, reads lineTableList as a flat list of cards and draws it with initView; on
     * failure the screen is left unchanged.
     */
    public void plmMobileApproval_mobileGetBomDetailsComponents(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            lineDataList = (List<List<Map>>) response.getDataMap().get("lineTableList");
            initView();
        }
    }
    /**
     * On success, reads lineTableList as groups of cards for initViewBOMDiff. The same object is
     * also stored in lineDataList, but initViewBOMDiff overwrites that field group by group before
     * using it.
     */
    public void plmMobileApproval_mobileGetNewBomDetailsDiffComponents(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            Map dataMaps = response.getDataMap();
            lineDataListMain = (List<List<List<Map>>>) dataMaps.get("lineTableList");
            lineDataList = (List<List<Map>>) dataMaps.get("lineTableList");
            initViewBOMDiff();
        }
    }
    /**
     * Empties ll_parent and adds one card per inner list of lineDataList, or a single "no data"
     * card when the list is null or empty. Each card gets one title/value row for every Map whose
     * extendfield7 is "1", in list order, followed by a footer. Example: a card of 5 Maps, 3 of
     * them marked "1", gets 3 rows plus the footer.
     */
    public void initView() {
        // The listeners are installed again on every render; each setter holds one listener, so
        // the new one replaces the old.
        initSearch();
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataList != null && lineDataList.size() > 0) {
            lineFile = (Map) getArguments().getSerializable("lineFile");
            //第一栏：表单标题==APPROVAL TITLE
            String title = getArguments().getString("title");
            for (int i = 0; i < lineDataList.size(); i++) {
                List<Map> data = lineDataList.get(i);
                View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = (TextView) view.findViewById(R.id.empty);
                TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table);
                List<Map> fileMap = new ArrayList<>();
                for ( Map datum : data) {
                    if (CommonUtil.isDataNull(datum,"extendfield7").equals("1")) {
                        break;
                    }
                }
                View view2 = getLayoutInflater().inflate(R.layout.item_approve_detail, null);
                TextView tvAttach = (TextView) view2.findViewById(R.id.tv_attach);
                TextView approve_value = (TextView) view2.findViewById(R.id.item_approve_value);
                LinearLayout item_approve_ll = (LinearLayout) view2.findViewById(R.id.item_approve_ll);
                // The footer hides its approval, attachment and offspring parts and leaves only
                // the "more" link visible.
                item_approve_ll.setVisibility(View.GONE);
                TextView tv_shenpi = (TextView) view2.findViewById(R.id.tv_shenpi);
                tv_shenpi.setVisibility(View.GONE);
                TextView tvMore = (TextView) view2.findViewById(R.id.tv_more);
                tvAttach.setVisibility(View.GONE);
                TextView tvSeeOffspring = (TextView) view2.findViewById(R.id.see_offspring);
                tvSeeOffspring.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                // Each listener captures its own card's list. The list is passed with all of its
                // Maps, including those not shown as rows. The Serializable cast requires the
                // response's list to be serializable.
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("lineDataList", (Serializable) data);
                        bundle.putString("basePath", basePath);
                        bundle.putString("sourceType", sourceType);
                        Intent intent = new Intent(getActivity(), PlmListDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                for (int j = 0; j < data.size(); j++) {
                    Map dataMap = data.get(j);
                    // Only fields whose extendfield7 reads "1" become visible rows.
                    if (CommonUtil.isDataNull(dataMap,"extendfield7").equals("1")) {
                        // The row's text color comes from "color", or from "keyColor" when "color"
                        // is empty; if both are empty, the default color stays. Color.parseColor
                        // throws on an unparseable value such as "red1"; "#FF0000" would give red.
                        String color = CommonUtil.getTrimString(dataMap,"color");
                        if(TextUtils.isEmpty(color)){
                            color = CommonUtil.getTrimString(dataMap,"keyColor");
                        }

                        View view1 = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) view1.findViewById(R.id.tv_value);
                        // disTitle and value must be present in the Map, because toString on a
                        // missing value throws a NullPointerException.
                        tv_title.setText("" + dataMap.get("disTitle").toString());
                        tv_value.setText("" + dataMap.get("value").toString());
                        if (color.length() > 0) {
                            tv_value.setTextColor(Color.parseColor(color));
                        }
                        tableLayout.addView(view1);
                    }
                }
                // The footer is always added after the field rows, so it sits at the bottom of the
                // card.
                tableLayout.addView(view2);
                if (tableLayout.getChildCount() <= 0) {
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 5 left and right and a 20 bottom gap between cards.
                lp.setMargins(5, 0, 5, 20);
                view.setLayoutParams(lp);
                ll_parent.addView(view);
            }
        } else {
            // Fallback for no data: a single card with one centered, untitled row reading "暂无相关数据"
            // (no related data).
            View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table);
            View view1 = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view1.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tableLayout.addView(view1);
            ll_parent.addView(view);
        }
    }

    /**
     * Builds the same cards as initView, but walks groups of cards from lineDataListMain. The last
     * card of each group except the final group gets a 20 px bottom margin, and all other cards
     * get 5 px, so groups are visually separated. Example: groups of 2 and 3 cards give bottom
     * margins 5, 20, 5, 5, 5. Unlike initView, this method does not reload lineFile.
     */
    public void initViewBOMDiff() {
        initSearch();
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataListMain != null && lineDataListMain.size() > 0) {
            //第一栏：表单标题==APPROVAL TITLE
            String title = getArguments().getString("title");
            for (int i = 0; i < lineDataListMain.size(); i++) {
                // Overwrites the field so that the inner loop and its size check read the current
                // group.
                this.lineDataList = lineDataListMain.get(i);
                for (int j = 0; j < this.lineDataList.size(); j++) {
                    List<Map> data = lineDataList.get(j);
                    View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TextView empty = (TextView) view.findViewById(R.id.empty);
                    TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table);
                    List<Map> fileMap = new ArrayList<>();
                    for (Map datum : data) {
                        if (CommonUtil.isDataNull(datum,"extendfield7").equals("1")) {
                            break;
                        }
                    }
                    View view2 = getLayoutInflater().inflate(R.layout.item_approve_detail, null);
                    TextView tvAttach = (TextView) view2.findViewById(R.id.tv_attach);
                    TextView approve_value = (TextView) view2.findViewById(R.id.item_approve_value);
                    LinearLayout item_approve_ll = (LinearLayout) view2.findViewById(R.id.item_approve_ll);
                    item_approve_ll.setVisibility(View.GONE);
                    TextView tv_shenpi = (TextView) view2.findViewById(R.id.tv_shenpi);
                    tv_shenpi.setVisibility(View.GONE);
                    TextView tvMore = (TextView) view2.findViewById(R.id.tv_more);
                    tvAttach.setVisibility(View.GONE);
                    TextView tvSeeOffspring = (TextView) view2.findViewById(R.id.see_offspring);
                    tvSeeOffspring.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("lineDataList", (Serializable) data);
                            bundle.putString("basePath", basePath);
                            bundle.putString("sourceType", sourceType);
                            Intent intent = new Intent(getActivity(), PlmListDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    for (int k = 0; k < data.size(); k++) {
                        Map dataMap = data.get(k);
                        if (CommonUtil.isDataNull(dataMap,"extendfield7").equals("1")) {
                            String color = CommonUtil.getTrimString(dataMap,"color");
                            if(TextUtils.isEmpty(color)){
                                color = CommonUtil.getTrimString(dataMap,"keyColor");
                            }
                            View view1 = getLayoutInflater().inflate(R.layout.item_approve, null);
                            TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
                            TextView tv_value = (TextView) view1.findViewById(R.id.tv_value);
                            tv_title.setText("" + dataMap.get("disTitle").toString());
                            tv_value.setText("" + dataMap.get("value").toString());
                            if (color.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(color));
                            }
                            tableLayout.addView(view1);
                        }
                    }
                    tableLayout.addView(view2);
                    if (tableLayout.getChildCount() <= 0) {
                        empty.setVisibility(View.VISIBLE);
                    }
                    // True only for the last card of a group that is not the final group; that
                    // card gets the wider gap.
                    if (j == lineDataList.size() - 1 && i != lineDataListMain.size() - 1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(5, 0, 5, 20);
                        view.setLayoutParams(lp);
                        ll_parent.addView(view);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(5, 0, 5, 5);
                        view.setLayoutParams(lp);
                        ll_parent.addView(view);
                    }
                }

            }
        } else {
            // Same "no data" card as initView, shown when there are no groups.
            View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table);
            View view1 = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view1.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tableLayout.addView(view1);
            ll_parent.addView(view);
        }
    }
    /**
     * 设置搜索view
     */
    public void initSearch() {
        if (plan_search_view != null) {
            //去掉搜索框外层边框
            try {
                // Reads the private mSearchPlate field of SearchView by reflection and makes its
                // background transparent. If the field is absent or inaccessible, the exception is
                // printed and the plate keeps its background.
                Class<?> argClass = plan_search_view.getClass();
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            //输入字符变换
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only queries that are non-blank after trimming trigger a search. Example: "
                    // bolt " searches for "bolt". Returning false leaves the SearchView's default
                    // submit handling in place.
                    if (!TextUtils.isEmpty(query.trim())) {
                        search(query.trim());
                        plan_search_view.clearFocus();
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone does not search; only submit and close do.
                    return false;
                }
            });
            //取消搜索输入字符
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {

                @Override
                public boolean onClose() {
                    // Closing swaps the search box back to the search_show trigger and sends the
                    // request again with an empty keywords value.
                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    search("");
                    return false;
                }

            });
        }
        //点击图片开始搜索
        search_show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reveals the SearchView and expands it immediately with setIconified(false),
                // while hiding the trigger; onClose reverses this swap.
                plan_search_view.setIconifiedByDefault(true);
                plan_search_view.setVisibility(View.VISIBLE);
                plan_search_view.setIconified(false);
                search_show.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 开始搜索
     *
     * @param keywords
     */
    public void search(String keywords) {
        //加载搜索数据
        Map map = new HashMap();
        // Same parameters as the initial load in onCreateView plus keywords, so results come back
        // through the same response handling and redraw ll_parent.
        map.put("parentid", getArguments().getString("parentid"));
        map.put("sourcetype",  getArguments().getString("sourcetype"));
        map.put("keywords", keywords);
       tryToGetData(basePath  ,getArguments().getString("methodName") , map);
    }
}

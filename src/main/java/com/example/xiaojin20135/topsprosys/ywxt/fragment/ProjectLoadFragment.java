/*
 * Shows the header details of one project fetched from the server. Arguments supply methodName,
 * sourceId and "SourceType". onCreateView binds the ButterKnife fields, runs initView, then init.
 * init looks up the remaining views, reads the arguments, and shows or hides sections by
 * SourceType. loadFirstData then posts the sourceId as "id" to BASEYWXTURL + methodName, and
 * loadDataSuccess fills the views from the response's data map. Because loadFirstData depends on
 * fields that init sets, init must run first; the unbinder created at bind time is released in
 * onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：项目信息头部
 * */
public class ProjectLoadFragment extends BaseYwxtFragment {

    /**
     * Filled in init with findViewById and later written by loadDataSuccess.
     */
    private TextView name_tv, szsf_tv, sfzrname_tv, fzrname_tv, szgs_tv, wbsm_tv, wbzt_tv, wbje_tv,
            isbhcp_tv, cpmx_tv, htje_tv, notes_tv, fee_tv, bz_tv, projecttype, startrq_tv, endrq_tv,
            xycs_tv, flow_tv, delaystartrq_tv, delayendrq_tv, delayDate_tv, warning_tv,
            terminitionnotes_tv, close_fee_tv, delaynotes_tv, contrac_fee_tv;
    private TextView htzt_tv, cjyy_tv, xmlb_tv, hkje_tv, kpje_tv;
    private LinearLayout wbll, projectclosell, reasonforscrappingll, productDetailll, contractfeell,
            cjyy_ll, needpersoncarll, carpersonwherell, projectTimeLl, delayll, ll_fee_tv;
    /**
     * Read from the "SourceType" argument (capital S) and used only in init to choose which
     * sections are visible.
     */
    private String sourceType;
    /**
     * Both are overwritten in init from the arguments, where getString returns null for a missing
     * key. sourceId becomes the "id" request parameter, and methodName is appended to the base
     * URL.
     */
    private String sourceId = "";
    private String methodName = "";

    /**
     * The caller must set arguments with methodName, sourceId and SourceType before the view is
     * created.
     */
    public static ProjectLoadFragment getInstance(BaseActivity baseActivity) {
        ProjectLoadFragment projectLoadFragment = new ProjectLoadFragment();
        projectLoadFragment.setBaseActivity(baseActivity);
        return projectLoadFragment;
    }

    /**
     * Must run after ButterKnife.bind, because it configures recyclerSalary, a bound field.
     */
    private void init(View view) {
        name_tv = (TextView) view.findViewById(R.id.name_tv);
        szsf_tv = (TextView) view.findViewById(R.id.szsf_tv);
        sfzrname_tv = (TextView) view.findViewById(R.id.sfzrname_tv);
        fzrname_tv = (TextView) view.findViewById(R.id.fzrname_tv);
        cjyy_tv = (TextView) view.findViewById(R.id.cjyy_tv);
        szgs_tv = (TextView) view.findViewById(R.id.szgs_tv);
        xmlb_tv = (TextView) view.findViewById(R.id.xmlb_tv);
        wbsm_tv = (TextView) view.findViewById(R.id.wbsm_tv);
        wbzt_tv = (TextView) view.findViewById(R.id.wbzt_tv);
        wbje_tv = (TextView) view.findViewById(R.id.wbje_tv);
        isbhcp_tv = (TextView) view.findViewById(R.id.isbhcp_tv);
        cpmx_tv = (TextView) view.findViewById(R.id.cpmx_tv);
        htje_tv = (TextView) view.findViewById(R.id.htje_tv);
        htzt_tv = (TextView) view.findViewById(R.id.htzt_tv);
        notes_tv = (TextView) view.findViewById(R.id.notes_tv);
        fee_tv = (TextView) view.findViewById(R.id.fee_tv);
        bz_tv = (TextView) view.findViewById(R.id.bz_tv);
        projecttype = (TextView) view.findViewById(R.id.projecttype);
        startrq_tv = (TextView) view.findViewById(R.id.startrq_tv);
        endrq_tv = (TextView) view.findViewById(R.id.endrq_tv);
        xycs_tv = (TextView) view.findViewById(R.id.xycs_tv);
        flow_tv = (TextView) view.findViewById(R.id.flow_tv);
        warning_tv = (TextView) view.findViewById(R.id.warning_tv);
        terminitionnotes_tv = (TextView) view.findViewById(R.id.terminitionnotes_tv);
        delaystartrq_tv = (TextView) view.findViewById(R.id.delaystartrq_tv);
        delayendrq_tv = (TextView) view.findViewById(R.id.delayendrq_tv);
        delaynotes_tv = (TextView) view.findViewById(R.id.delaynotes_tv);
        delayDate_tv = (TextView) view.findViewById(R.id.delayDate_tv);
        close_fee_tv = (TextView) view.findViewById(R.id.close_fee_tv);
        ll_fee_tv = (LinearLayout) view.findViewById(R.id.ll_fee_tv);
        contrac_fee_tv = (TextView) view.findViewById(R.id.contrac_fee_tv);
        hkje_tv = (TextView) view.findViewById(R.id.hkje_tv);
        kpje_tv = (TextView) view.findViewById(R.id.kpje_tv);

        wbll = (LinearLayout) view.findViewById(R.id.wbll);
        projectclosell = (LinearLayout) view.findViewById(R.id.projectclosell);
        reasonforscrappingll = (LinearLayout) view.findViewById(R.id.reasonforscrappingll);
        productDetailll = (LinearLayout) view.findViewById(R.id.productDetailll);
        contractfeell = (LinearLayout) view.findViewById(R.id.contractfeell);
        cjyy_ll = (LinearLayout) view.findViewById(R.id.cjyy_ll);
        needpersoncarll = (LinearLayout) view.findViewById(R.id.needpersoncarll);
        carpersonwherell = (LinearLayout) view.findViewById(R.id.carpersonwherell);
        projectTimeLl = (LinearLayout) view.findViewById(R.id.projectTimeLl);
        delayll = (LinearLayout) view.findViewById(R.id.delayll);
        // These must be read before loadFirstData, which builds the request from them.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        sourceType = getArguments().getString("SourceType");

        // Comparisons put the literal first, so a null sourceType matches no case and takes the
        // else branch below. For "Porject_bf", the need-person-car section is hidden, the
        // car-person section, the scrapping reason and the scrapped warning are shown. For
        // "Porject_wg", only the two car sections are swapped. Sections not set here keep their
        // layout defaults.
        if ("Porject".equals(sourceType)) {
            cjyy_ll.setVisibility(View.VISIBLE);
        }
        if ("Porject_bf".equals(sourceType) || "Porject_wg".equals(sourceType)) {
            needpersoncarll.setVisibility(View.GONE);
            carpersonwherell.setVisibility(View.VISIBLE);
            if ("Porject_bf".equals(sourceType)) {
                reasonforscrappingll.setVisibility(View.VISIBLE);
                warning_tv.setText(R.string.scrappedwarning);
                warning_tv.setVisibility(View.VISIBLE);
            }
        } else {
            needpersoncarll.setVisibility(View.VISIBLE);
            carpersonwherell.setVisibility(View.GONE);
        }
        // A delay record replaces the normal time section with the delay section.
        if ("Porject_yq".equals(sourceType)) {
            projectTimeLl.setVisibility(View.GONE);
            delayll.setVisibility(View.VISIBLE);
        }
        // A closing record shows the close warning and the close section and hides the fee row.
        if ("Porject_bh".equals(sourceType)) {
            warning_tv.setText(R.string.projectclosewarning);
            warning_tv.setVisibility(View.VISIBLE);
            projectclosell.setVisibility(View.VISIBLE);
            ll_fee_tv.setVisibility(View.GONE);
        }

        opinionll = (LinearLayout) view.findViewById(R.id.opinionll);

        // The salary list starts empty with a vertical layout; RvMyAdapter renders each item.
        salaryAdapter = new RvMyAdapter(R.layout.item_ywxt_salary, new ArrayList<Map>());

        recyclerSalary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerSalary.setAdapter(salaryAdapter);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Top view
        View view = inflater.inflate(R.layout.fragment_project_load, container, false);
        // Order matters: binding first, so init can use recyclerSalary, and init before
        // loadFirstData, so sourceId and methodName are set.
        unbinder = ButterKnife.bind(this, view);
        initView(view);


        init(view);
        loadFirstData();

        return view;
    }


    /**
     * Kept so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;

    protected RvMyAdapter salaryAdapter; // 工资适配器

    /**
     * Renders one salary map per row; every value goes through CommonUtil.isDataNull, with no
     * money formatting.
     */
    public class RvMyAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public RvMyAdapter(int layoutResId, List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Map item) {
            holder.setText(R.id.item_salary_name,   CommonUtil.isDataNull(item, "name"));
            holder.setText(R.id.item_salary_money,  CommonUtil.isDataNull(item, "salary"));
            holder.setText(R.id.item_salary_insurance,  CommonUtil.isDataNull(item, "insurance"));
            holder.setText(R.id.item_salary_daysalary,  CommonUtil.isDataNull(item, "daysalary"));
            holder.setText(R.id.item_salary_dayinsurance,  CommonUtil.isDataNull(item, "dayinsurance"));
            holder.setText(R.id.item_salary_days,   CommonUtil.isDataNull(item, "days"));
            holder.setText(R.id.item_salary_total,  CommonUtil.isDataNull(item, "total"));
            holder.setText(R.id.item_salary_des,  CommonUtil.isDataNull(item, "notes"));
        }
    }


    /**
     * Assigned by ButterKnife.bind in onCreateView; loadDataSuccess relabels the first three for
     * the isky case.
     */
    @BindView(R.id.project_pic_title) TextView projectPicTitle;
    @BindView(R.id.project_detailnumber_title) TextView projectDetailnumberTitle;
    @BindView(R.id.project_detail_address) TextView project_detail_address;
    @BindView(R.id.recycler_salary) RecyclerView recyclerSalary;
    @BindView(R.id.budget_tv) TextView budgetTv;
    @BindView(R.id.profit_tv) TextView profitTv;
    @BindView(R.id.profitrate_tv) TextView profitrateTv;
    @BindView(R.id.ll_fee_budget) LinearLayout llFeeBudget;
    @BindView(R.id.ll_fee_profit) LinearLayout llFeeProfit;
    @BindView(R.id.ll_fee_profitrate) LinearLayout llFeeProfitrate;
    @BindView(R.id.ll_fee_ys_tag) TextView llFeeYsTag;
    @BindView(R.id.ll_fee_gz_tag) TextView llFeeGzTag;


    List<Map> dataList;

    @Override
    protected void loadFirstData() {
        // The request carries a single parameter, the project id from the arguments.
        Map map = new HashMap();
        map.put("id", sourceId);
        tryToGetData(RetroUtil.BASEYWXTURL + methodName, map);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object result){
        super.loadDataSuccess(result);//记住调用父类的方法

        // Views are updated only on a non-null result whose ActionResult reports success and whose
        // data map is non-null; otherwise every view keeps its earlier contents.
        if (result != null) {

            ResponseBean resBean = (ResponseBean) result;
            if (resBean != null && resBean.getActionResult() != null
                    && resBean.getActionResult().getSuccess()) {

                Map map = resBean.getDataMap();
                if (map != null) {

                    // When isky is 1, three header labels are replaced with project-manager,
                    // staffing and department titles.
                    if (CommonUtil.getIntValue(map, "isky") == 1) {
                        projectPicTitle.setText("项目经理：");
                        projectDetailnumberTitle.setText("需要专业数量及人员配置：");
                        project_detail_address.setText("所在部门：");
                    }

                    // getTrim turns a missing key into "" so a view shows blank rather than
                    // "null".
                    name_tv.setText(getTrim(map.get("name")));
                    szsf_tv.setText(getTrim(map.get("szsf")));
                    sfzrname_tv.setText(getTrim(map.get("sfzrname")));
                    fzrname_tv.setText(getTrim(map.get("fzrname")));
                    cjyy_tv.setText(getTrim(map.get("cjyy")));
                    szgs_tv.setText(getTrim(map.get("szgs")));
                    xmlb_tv.setText(getTrim(map.get("xmlb")));
                    // Only a category containing the given text turns both the category and the
                    // project type red; nothing resets the color otherwise.
                    if (getTrim(map.get("xmlb")).contains("设备走账")) {
                        xmlb_tv.setTextColor(Color.RED);
                        projecttype.setTextColor(Color.RED);
                    }
                    // Any value other than "0" counts as yes, including a missing key. An absent
                    // wbzt trims to "", which is not "0", so wbll is shown.
                    if (!"0".equals(getTrim(map.get("wbzt")))) {
                        wbzt_tv.setText(R.string.yes);
                        wbje_tv.setText(CommonUtil.getMoney(map, "wbje"));
                        wbsm_tv.setText(getTrim(map.get("wbsm")));
                        wbll.setVisibility(View.VISIBLE);
                    } else {
                        wbzt_tv.setText(R.string.no);
                        wbll.setVisibility(View.GONE);
                    }
                    // Unlike wbzt, this needs exactly "1": a missing key or a Double 1.0, whose
                    // toString is "1.0", both count as no.
                    if ("1".equals(getTrim(map.get("isbhcp")))) {
                        isbhcp_tv.setText(R.string.yes);
                        cpmx_tv.setText(getTrim(map.get("cpmx")));
                        productDetailll.setVisibility(View.VISIBLE);
                    } else {
                        productDetailll.setVisibility(View.GONE);
                        isbhcp_tv.setText(R.string.no);
                    }
                    if ("1".equals(getTrim(map.get("htzt")))) {
                        htzt_tv.setText(R.string.yes);
                        htje_tv.setText(CommonUtil.getMoney(map, "htje"));
                        contractfeell.setVisibility(View.VISIBLE);
                    } else {
                        htzt_tv.setText(R.string.no);
                        contractfeell.setVisibility(View.GONE);
                    }
                    // fee is also written to close_fee_tv below, so either the fee row or the
                    // close section can show it.
                    notes_tv.setText(getTrim(map.get("notes")));
                    fee_tv.setText(CommonUtil.getMoney(map, "fee"));
                    bz_tv.setText(getTrim(map.get("bz")));

                    startrq_tv.setText(getTrim(map.get("startrq")));
                    endrq_tv.setText(getTrim(map.get("endrq")));
                    xycs_tv.setText(getTrim(map.get("xycs")));
                    flow_tv.setText(getTrim(map.get("flow")));
                    terminitionnotes_tv.setText(getTrim(map.get("terminitionnotes")));

                    // The delay section reuses the startrq and endrq keys, so its start and end
                    // dates are the same as the normal ones.
                    delaystartrq_tv.setText(getTrim(map.get("startrq")));
                    delayendrq_tv.setText(getTrim(map.get("endrq")));
                    delaynotes_tv.setText(getTrim(map.get("delaynotes")));
                    delayDate_tv.setText(getTrim(map.get("delayDate")));

                    close_fee_tv.setText(CommonUtil.getMoney(map, "fee"));

                    // htje appears in htje_tv only when htzt is "1", but contrac_fee_tv always
                    // gets it.
                    contrac_fee_tv.setText(CommonUtil.getMoney(map, "htje"));
                    hkje_tv.setText(CommonUtil.getMoney(map, "hkje"));
                    kpje_tv.setText(CommonUtil.getMoney(map, "kpje"));

                    // Runs only after the fields are filled, on the success path with a non-null
                    // map.
                    showOpinion();
                }
            }
        }
    }

    /**
     * Null becomes "", and any other value is converted with toString and trimmed. For example, "
     * 12 " gives "12" and an Integer 5 gives "5".
     */
    public String getTrim(Object str) {
        if (str == null)
            return "";
        return str.toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind comes after super. It clears the bound fields, and ButterKnife throws if the same
        // binding is released twice.
        unbinder.unbind();
    }

    @Override
    protected void initItemLayout() {
        // Uses the same budget row layout as ProjectLoadBudgetFragment.
        setLayoutResId(R.layout.item_ywxt_budget);
        setListType(0, true);
    }

    @Override
    protected void itemClick(int pos) {

    }

    /**
     * Unlike ProjectLoadBudgetFragment, no row parts are hidden, standrad and total are shown raw
     * without getMoney, and the description comes from "notes" rather than "note".
     */
    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        baseViewHolder.setText(R.id.item_budget_name, CommonUtil.isDataNull(map, "itemname"));
        baseViewHolder.setText(R.id.item_budget_number, CommonUtil.isDataNull(map, "num"));
        baseViewHolder.setText(R.id.item_budget_days, CommonUtil.isDataNull(map, "days"));
        baseViewHolder.setText(R.id.item_budget_standard, CommonUtil.isDataNull(map, "standrad"));
        baseViewHolder.setText(R.id.item_budget_total, CommonUtil.isDataNull(map, "total"));
        baseViewHolder.setText(R.id.item_budget_des, CommonUtil.isDataNull(map, "notes"));

    }
}

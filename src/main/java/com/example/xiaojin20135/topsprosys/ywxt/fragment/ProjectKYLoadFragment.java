/*
 * Shows one project record taken from a serializable map passed in the "map" argument; this
 * fragment makes no request of its own. loadFirstData hands that map to loadData, which fills the
 * text views and then calls showOpinion. The "SourceType" argument, read in init, decides which
 * sections are visible, while every field is filled whatever the type. Views are bound two ways:
 * ButterKnife fills the @BindView fields and init calls findViewById for the rest, so bind must
 * happen before init. When "isky" is 1, the budget, profit and risk fields are shown, and a low
 * gross margin is posted on the default EventBus as a YwxtMessage. Budget rows use the parent's
 * list through initItemLayout and MyHolder, and salary rows use RvMyAdapter.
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
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.ywxt.help.YwxtMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProjectKYLoadFragment extends BaseYwxtFragment {

    private TextView name_tv, szsf_tv, sfzrname_tv, fzrname_tv, cjyy_tv, szgs_tv, xmlb_tv, wbsm_tv,
            wbzt_tv, wbje_tv, isbhcp_tv, cpmx_tv, htzt_tv, htje_tv, notes_tv,fee_tv,bz_tv,projecttype;
    private TextView startrq_tv,endrq_tv,xycs_tv,flow_tv,warning_tv; //warning_tv为提示信息
    private TextView delaystartrq_tv,delayendrq_tv,delaynotes_tv;//延期
    private TextView close_fee_tv,contrac_fee_tv,hkje_tv,kpje_tv,terminitionnotes_tv,delayDate_tv;//项目报账
    private LinearLayout wbll, contractfeell, productDetailll,cjyy_ll,needpersoncarll,carpersonwherell;//外包信息
    private LinearLayout projectclosell,reasonforscrappingll;//项目报废
    private LinearLayout projectTimeLl,delayll;

    /**
     * It is compared only by equals with the literal first, so a null type matches none of the
     * named types and falls into the else branch that shows needpersoncarll.
     */
    private String sourceType;//来源类型，决定显示哪些区域
    private String methodName = "";
    private String sourceId = "";
    private LinearLayout ll_fee_tv;
    @BindView(R.id.recycler_salary)
    RecyclerView recyclerSalary;
    Unbinder unbinder;
    /**
     * Created in init over an empty list, with a vertical LinearLayoutManager, and shown in
     * recyclerSalary.
     */
    protected RvMyAdapter salaryAdapter;
    List<Map> dataList;
    @BindView(R.id.budget_tv)
    TextView budgetTv;
    @BindView(R.id.profit_tv)
    TextView profitTv;
    @BindView(R.id.profitrate_tv)
    TextView profitrateTv;
    @BindView(R.id.ll_fee_budget)
    LinearLayout llFeeBudget;
    @BindView(R.id.ll_fee_profit)
    LinearLayout llFeeProfit;
    @BindView(R.id.ll_fee_profitrate)
    LinearLayout llFeeProfitrate;
    @BindView(R.id.ll_fee_gz_tag)
    TextView llFeeGzTag;
    @BindView(R.id.ll_fee_ys_tag)
    TextView llFeeYsTag;
    @BindView(R.id.project_pic_title)
    TextView projectPicTitle;
    @BindView(R.id.project_detail_address)
    TextView project_detail_address;
    @BindView(R.id.project_detailnumber_title)
    TextView projectDetailnumberTitle;
    @BindView(R.id.riskpointanalysis_tv)
    TextView riskPointAnalysisTv;
    @BindView(R.id.copingstrategies_tv)
    TextView copingStrategiesTv;

    /**
     * Both are read from the map only when isky is 1 and compared there; they start at 0 and keep
     * their last values between loadData calls.
     */
    private double grossMarginLimit = 0;//项目毛利率下限值

    private double grossProfitMargin = 0;//项目毛利率

    /**
     * init and loadFirstData read the "SourceType" and "map" arguments, so the caller must set
     * them before the view is created; if getArguments() is null, init throws.
     */
    public static ProjectKYLoadFragment getInstance(BaseActivity baseActivity) {
        ProjectKYLoadFragment projectLoadFragment = new ProjectKYLoadFragment();
        projectLoadFragment.setBaseActivity(baseActivity);
        return projectLoadFragment;
    }

    @Override
    protected void initItemLayout() {
        // Budget rows use item_ywxt_budget, and MyHolder fills each one.
        setLayoutResId(R.layout.item_ywxt_budget);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map dataMap) {
        // Keys are read exactly as written, so a row map must use "itemname", "num", "days",
        // "standrad", "total" and "notes".
        holder.setText(R.id.item_budget_name, CommonUtil.isDataNull(dataMap,"itemname"));
        holder.setText(R.id.item_budget_number, CommonUtil.isDataNull(dataMap,"num"));
        holder.setText(R.id.item_budget_days, CommonUtil.isDataNull(dataMap,"days"));
        holder.setText(R.id.item_budget_standard, CommonUtil.isDataNull(dataMap,"standrad"));
        holder.setText(R.id.item_budget_total, CommonUtil.isDataNull(dataMap,"total"));
        holder.setText(R.id.item_budget_des, CommonUtil.isDataNull(dataMap,"notes"));
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    private void init(View view) {

        // Read first, because the visibility choices below depend on it.
        sourceType = getArguments().getString("SourceType");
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
        // These are separate ifs, so one type can match the else branch and a later check as well.
        // "Porject_bf" hides needpersoncarll and shows carpersonwherell, the scrap reason and the
        // scrapped warning. "Porject_wg" does the same without the reason and warning. Every other
        // type shows needpersoncarll and hides carpersonwherell; "Porject_yq", for example, also
        // gets the delay swap below.
        if ("Porject".equals(sourceType)){
            cjyy_ll.setVisibility(View.VISIBLE);
        }
        if("Porject_bf".equals(sourceType) || "Porject_wg".equals(sourceType)){
            needpersoncarll.setVisibility(View.GONE);
            carpersonwherell.setVisibility(View.VISIBLE);
            if ("Porject_bf".equals(sourceType)){
                reasonforscrappingll.setVisibility(View.VISIBLE);
                warning_tv.setText(R.string.scrappedwarning);
                warning_tv.setVisibility(View.VISIBLE);
            }
        }else {
            needpersoncarll.setVisibility(View.VISIBLE);
            carpersonwherell.setVisibility(View.GONE);
        }
        // Delay requests replace the normal start/end section with the delay section, which
        // loadData fills from the same startrq and endrq values.
        if ("Porject_yq".equals(sourceType)){
            projectTimeLl.setVisibility(View.GONE);
            delayll.setVisibility(View.VISIBLE);
        }
        // Closing shows its warning and close section and hides the ordinary fee row; close_fee_tv
        // repeats that amount.
        if ("Porject_bh".equals(sourceType)){
            warning_tv.setText(R.string.projectclosewarning);
            warning_tv.setVisibility(View.VISIBLE);
            projectclosell.setVisibility(View.VISIBLE);
            ll_fee_tv.setVisibility(View.GONE);
        }
        // opinionll is declared in the parent class and is set here before loadData calls
        // showOpinion.
        opinionll = (LinearLayout) view.findViewById(R.id.opinionll);

        // recyclerSalary is a @BindView field, so this line needs ButterKnife.bind to have run in
        // onCreateView first.
        salaryAdapter = new RvMyAdapter(R.layout.item_ywxt_salary, new ArrayList<Map>());
        recyclerSalary.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerSalary.setAdapter(salaryAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_project_load_ky, container, false);
        // The order matters. bind fills the annotated fields that init uses, init reads the
        // arguments and finds the remaining views, and only then does loadFirstData write into
        // them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        init(view);
        loadFirstData();
        return view;
    }

    @Override
    protected void loadFirstData() {
        // getSerializable returns null if the argument is absent; loadData then changes nothing.
        Map map = (Map) getArguments().getSerializable("map");
        loadData(map);
    }

    /**
     * Public, so it can be called again with another map. Views are only overwritten, never reset,
     * so a second map with isky 0 leaves the isky section as the first map set it.
     */
    public void loadData(Map map) {
        if (map != null) {
            // Any value other than 1 skips this block and leaves the budget, profit and
            // profit-rate rows and the three titles as inflated.
            if (CommonUtil.getIntValue(map,"isky") == 1) {
                llFeeBudget.setVisibility(View.VISIBLE);
                llFeeProfit.setVisibility(View.VISIBLE);
                llFeeProfitrate.setVisibility(View.VISIBLE);
                //isky为1时，显示额外的预算、利润和风险字段
                projectPicTitle.setText("项目经理：");
                projectDetailnumberTitle.setText("需要专业数量及人员配置：");
                project_detail_address.setText("所在部门：");
                budgetTv.setText(CommonUtil.getMoney(map, "BUDGET"));
                profitTv.setText(CommonUtil.getMoney(map, "PROFIT"));
                profitrateTv.setText(CommonUtil.isDataNull(map, "PROFITRATE"));
                grossMarginLimit = CommonUtil.str2Doubule(map,"grossMarginLimit");
                grossProfitMargin = CommonUtil.str2Doubule(map,"grossProfitMargin");
                riskPointAnalysisTv.setText(CommonUtil.isDataNull(map,"riskPointAnalysis"));
                copingStrategiesTv.setText(CommonUtil.isDataNull(map,"copingStrategies"));

                // The comparison is strict, so equal values post nothing. Example: a limit of 0.15
                // and a margin of 0.12 post "项目毛利率低于15.00%", because the "0.00%" pattern
                // multiplies by 100 and keeps two decimals.
                if(grossProfitMargin<grossMarginLimit){
                    DecimalFormat df=new DecimalFormat("0.00%");
                    EventBus.getDefault().post(new YwxtMessage("项目毛利率低于" +df.format(grossMarginLimit)));
                }

            }
            name_tv.setText(getTrim(map.get("name")));
            szsf_tv.setText(getTrim(map.get("szsf")));//所在省份
            sfzrname_tv.setText(getTrim(map.get("sfzrname")));//所在事业部
            fzrname_tv.setText(getTrim(map.get("fzrname")));//负责人
            cjyy_tv.setText(getTrim(map.get("cjyy"))); //成交原因
            szgs_tv.setText(getTrim(map.get("szgs")));
            xmlb_tv.setText(getTrim(map.get("xmlb")));
            // Red is set here but never reset, so a view reused for another map stays red.
            if (getTrim(map.get("xmlb")).contains("设备走账")){
                xmlb_tv.setTextColor(Color.RED);
                projecttype.setTextColor(Color.RED);
            }
            // isbhcp and htzt need exactly "1", but any wbzt other than "0" counts as yes. A
            // missing value trims to "" and so shows the outsourcing section.
            if (!"0".equals(getTrim(map.get("wbzt")))) {
                wbzt_tv.setText(R.string.yes);
                wbje_tv.setText(CommonUtil.getMoney(map, "wbje"));
                wbsm_tv.setText(getTrim(map.get("wbsm")));
                wbll.setVisibility(View.VISIBLE);
            } else {
                wbzt_tv.setText(R.string.no);
                wbll.setVisibility(View.GONE);
            }
            String isbhcp = getTrim(map.get("isbhcp"));
            if ("1".equals(isbhcp)) {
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
            //说明
            notes_tv.setText(getTrim(map.get("notes")));
            //项目费用
            fee_tv.setText(CommonUtil.getMoney(map, "fee"));
            bz_tv.setText(getTrim(map.get("bz")));
            startrq_tv.setText(getTrim(map.get("startrq")));
            endrq_tv.setText(getTrim(map.get("endrq")));
            xycs_tv.setText(getTrim(map.get("xycs")));
            flow_tv.setText(getTrim(map.get("flow")));

            terminitionnotes_tv.setText(getTrim(map.get("terminitionnotes")));

            // The delay section repeats startrq and endrq; only delaynotes and delayDate are its
            // own keys.
            delaystartrq_tv.setText(getTrim(map.get("startrq")));
            delayendrq_tv.setText(getTrim(map.get("endrq")));
            delaynotes_tv.setText(getTrim(map.get("delaynotes")));
            delayDate_tv.setText(getTrim(map.get("delayDate")));

            // The close section reuses fee and htje, so its first two amounts match fee_tv and
            // htje_tv.
            close_fee_tv.setText(CommonUtil.getMoney(map, "fee"));
            contrac_fee_tv.setText(CommonUtil.getMoney(map, "htje"));
            hkje_tv.setText(CommonUtil.getMoney(map, "hkje"));
            kpje_tv.setText(CommonUtil.getMoney(map, "kpje"));

            showOpinion();


        }
    }



    // 将obj的对象转换为字符串类型
    public String getTrim(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this call depends on onCreateView having run
        // for this view.
        unbinder.unbind();
    }

    /**
     * An inner class, so each adapter holds a reference to its fragment; convert fills one salary
     * row from eight keys through CommonUtil.isDataNull.
     */
    public class RvMyAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public RvMyAdapter(int layoutResId, List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            helper.setText(R.id.item_salary_name,  CommonUtil.isDataNull(item, "name"));
            helper.setText(R.id.item_salary_money , CommonUtil.isDataNull(item, "salary"));
            helper.setText(R.id.item_salary_insurance , CommonUtil.isDataNull(item, "insurance"));
            helper.setText(R.id.item_salary_daysalary , CommonUtil.isDataNull(item, "daysalary"));
            helper.setText(R.id.item_salary_dayinsurance , CommonUtil.isDataNull(item, "dayinsurance"));
            helper.setText(R.id.item_salary_days , CommonUtil.isDataNull(item, "days"));
            helper.setText(R.id.item_salary_total , CommonUtil.isDataNull(item, "total"));
            helper.setText(R.id.item_salary_des , CommonUtil.isDataNull(item, "notes"));
        }
    }
}

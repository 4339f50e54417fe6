/*
 * Shows one fee-change request. loadFirstData posts the id from the "sourceId" argument to
 * RetroUtil.BASEYWXTURL joined with the "methodName" argument. setValue, the override that takes
 * the ResponseBean, copies the returned data map into the text views. It also works out the signed
 * change between the requested and original amounts, shows the attachment list when the map holds
 * files, and then calls showOpinion. The list hooks inherited from FileFragment (initItemLayout,
 * MyHolder, itemClick, loadMoreData) are empty because this page has no item list of its own.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.ywxt.adapter.AttachmentListAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 费用变动
 */
public class ProjectFeeChangeLoadFragment extends FileFragment {

    private TextView name_tv, code_tv, applyAmount_tv, originalAmount_tv,changeMoney_tv,
            applyReason_tv, applyUser_tv, applyTime_tv,notes_tv;

    private LinearLayout  attachment_ll;
    ListView attachment_lv;

    List<Map> dataList;

    /**
     * Filled from the "methodName" argument in init and appended to the base URL in loadFirstData,
     * so the empty default is replaced before the request is sent.
     */
    private String methodName = "";

    private String sourceId = "";

    private AttachmentListAdapter adapter;

    /**
     * Static, so every instance of this fragment shares one value; loadFirstData sets it to 0 just
     * before its request.
     */
    private static int REQUESTTYPE;//请求类型

    /**
     * Each call builds a new fragment. The caller must set
     * arguments holding "methodName" and "sourceId" before the view is created, because init reads
     * them.
     */
    public static ProjectFeeChangeLoadFragment getInstance(BaseActivity baseActivity) {
        ProjectFeeChangeLoadFragment projectFeeChangeLoadFragment = new ProjectFeeChangeLoadFragment();
        projectFeeChangeLoadFragment.setBaseActivity(baseActivity);
        return projectFeeChangeLoadFragment;
    }
    private int clickItem = 0;
    private void init(View view) {
        name_tv = (TextView) view.findViewById(R.id.name_tv);
        code_tv = (TextView) view.findViewById(R.id.code_tv);
        originalAmount_tv = (TextView) view.findViewById(R.id.originalAmount_tv);
        applyAmount_tv = (TextView) view.findViewById(R.id.applyAmount_tv);
        changeMoney_tv = (TextView) view.findViewById(R.id.changeMoney_tv);
        applyReason_tv = (TextView) view.findViewById(R.id.applyReason_tv);
        applyUser_tv = (TextView) view.findViewById(R.id.applyUser_tv);
        applyTime_tv = (TextView) view.findViewById(R.id.applyTime_tv);
        notes_tv = (TextView) view.findViewById(R.id.notes_tv);

        attachment_ll = (LinearLayout) view.findViewById(R.id.attachment_ll);
        attachment_lv = (ListView) view.findViewById(R.id.attachment_lv);
        // opinionll is declared in the parent class; it is assigned here so it is in place before
        // setValue calls showOpinion.
        opinionll = (LinearLayout) view.findViewById(R.id.opinionll);

        // getArguments() is null when no arguments were set, and these calls would then throw a
        // NullPointerException.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_projectfeechange_load,container,false);
        // init must run first, because it binds the views and reads methodName and sourceId, which
        // loadFirstData sends.
        init(view);
        loadFirstData();
        return view;
    }

    /*
     *  加载费用变动详情
     */
    @Override
    protected void loadFirstData() {
        Map<String,Object> maps = new HashMap<>();
        maps.put("id",sourceId);
        REQUESTTYPE = 0;//注意设置请求类型
        tryToGetData(RetroUtil.BASEYWXTURL + methodName,maps);
    }

    /*
     *  回调函数
     */
    @Override
    protected void setValue(final ResponseBean res) {
        // A null response, a missing action result or a failed one returns early and leaves every
        // view as inflated.
        if (res == null||res.getActionResult() == null||!res.getActionResult().getSuccess()){
            return;
        }

        final Map map = res.getDataMap();

        if (map != null){
            name_tv.setText(getTrim(map.get("name"))); //项目名称
            code_tv.setText(getTrim(map.get("code"))); //项目编号
            originalAmount_tv.setText(CommonUtil.getMoney(map,"originalAmount")); //原始费用
            applyAmount_tv.setText(CommonUtil.getMoney(map,"applyAmount")); //申请变更费用
            // Both amounts must be non-blank, or changeMoney_tv is left untouched. Example:
            // applyAmount "1200.50" and originalAmount "1000" give 200.50, shown as "+" followed
            // by getMoney("200.50"). 800 against 1000 gives -200; its minus sign comes from
            // toPlainString, so no prefix is added. Equal amounts give "+" with zero. A value that
            // is not a plain number makes new BigDecimal throw NumberFormatException.
            if (!"".equals(getTrim(map.get("applyAmount"))) && !"".equals(getTrim(map.get("originalAmount")))){
                BigDecimal bigDecimal1 = new BigDecimal(getTrim(map.get("applyAmount"))); //申请变更费用
                BigDecimal bigDecimal2 = new BigDecimal(getTrim(map.get("originalAmount"))); //原始费用
                BigDecimal bigDecimal = bigDecimal1.subtract(bigDecimal2);//计算费用变动值
                String money;
                if (bigDecimal1.compareTo(bigDecimal2) >= 0){
                    money = "+"+ CommonUtil.getMoney(bigDecimal.toPlainString());
                }else {
                    money = CommonUtil.getMoney(bigDecimal.toPlainString());
                }
                changeMoney_tv.setText(money);
            }
            applyReason_tv.setText(getTrim(map.get("applyReason"))); //变更原因
            applyUser_tv.setText(getTrim(map.get("applyUser"))); //变更人
            applyTime_tv.setText(getTrim(map.get("applyTime"))); //变更时间
            notes_tv.setText(getTrim(map.get("notes"))); //变更说明

            // 附件
            List fileList = (List) map.get("fileHandles") ;
            // With no list or an empty one, attachment_ll keeps the visibility from the layout and
            // no adapter is set. The height step runs after the adapter is set, so the list
            // already holds the file rows.
            if (fileList != null&&fileList.size()>0){
                attachment_ll.setVisibility(View.VISIBLE);// 显示附件
                setListViewAdapaterAndEvent(attachment_lv,fileList); //附件列表
                setListViewHeightBasedOnChildren(attachment_lv);
            }

            showOpinion();//显示审批意见

        }


    }

    /***
     * 不设置第一层数据
     */
    @Override
    protected void initItemLayout() {

    }
    /***
     * 添加对每一块的数据的操作方法
     *
     * @param holder
     * @param dataMap
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map dataMap) {

    }

    /***
     * 不设置点击事件
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    // 将obj的对象转换为字符串类型
    public String getTrim(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString().trim();
    }
}

/*
 * Shows one leave request in the approval detail screen and, for a leave-return form in state 1.0,
 * lets the user pick the actual end or cancel the leave. init reads the record map from the host
 * activity's intent and the fragment arguments, picks the document id and decides which controls
 * stay. loadFirstData requests the record by that id, loadDataSuccess fills the views through
 * showData and builds the attachment list, and the picker fills actualenddate, actualendtype and
 * actualdays for the submit request. Downloaded attachment paths are kept in SpUtils under "FILE"
 * plus the attachment id, so a later tap opens the local copy.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.wheelview.widget.DateWheelDialog;
import com.example.xiaojin20135.basemodule.wheelview.widget.views.OnDateListener;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApproveDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工厂管理人事 - 请假申请
 */

public class ToaContentDetailFragmentLeave extends TinyRecycleFragment<Map> {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    TextView factoryLeaveDispdeptcode;

    /**
     * Shows team name and code; its row llLeaveTeam is hidden when the record has no team name.
     */
    TextView factoryLeaveTeamname;
    TextView factoryLeaveUsername;
    /**
     * 填单日期
     */
    TextView factoryLeaveDocdate;
    /**
     * 预计开始时间
     */
    TextView factoryLeaveExpectstartdate;
    /**
     * 预计结束时间
     */
    TextView factoryLeaveExpectenddate;
    /**
     * 实际结束时间
     */
    TextView factoryLeaveActualenddate;
    /**
     * 预计请假日数
     */
    TextView factoryLeaveExpectdays;
    /**
     * 实际请假日数
     */
    TextView factoryLeaveActualdays;
    /**
     * 请假类型
     */
    TextView factoryLeaveTypename;
    /**
     * 请假类型说明
     */
    TextView factoryLeaveTypeExplain;
    /**
     * 请假事由
     */
    TextView factoryLeaveDescription;
    /**
     * 代理人
     */
    TextView factoryLeaveHandleusername;
    /**
     * 请假原因
     */
    TextView factoryLeaveReason;
    /**
     * Shows docno, the same value that tvDocno shows.
     */
    TextView factoryLeaveNumber;
    /**
     * Shows the approval opinion from the arguments, inside llApprovalOpinion.
     */
    TextView tvApprovalOpinion;
    /**
     * 用于显示请假休息通知
     */
    TextView factoryRestNoticeTv;
    /**
     * Container of factoryRestNoticeTv, made visible only when the record carries a non-empty
     * approvalInfo.
     */
    LinearLayout factoryRestNoticeLl;
    /**
     *  显示剩余假期天数
     */
    TextView factoryRemainVacationTv;
    /**
     * 剩余假期天数的title
     */
    TextView factoryRemainVacationTitleTv;
    /**
     * Row for remaining leave days, made visible only for type codes 14, 15 and 16.
     */
    LinearLayout factoryRemainVacationLl;
    /**
     * Nested scrolling is turned off in init.
     */
    RecyclerView baseRvList;

    LinearLayout llLeaveTeam;
    Button factoryLeaveCancel;
    Button factoryLeaveSubmit;
    /**
     * Leave-return edit controls; init removes them, along with tvRestBackInfo and the submit and
     * cancel buttons, unless the form is toaHrLeaveBackPage with state 1.0.
     */
    LinearLayout factoryLeaveUpdate;
    LinearLayout llApprovalOpinion;
    LinearLayout llAttachment;
    /**
     * Filled by showFile; each row opens, downloads or deletes a local copy of one attachment.
     */
    AttachmentListView lvAttachment;
    /**
     * Description typed by the user; sent with submit and cancel, and cancel refuses to go on
     * while it is empty.
     */
    TextView factoryLeaveDescriptionEt;
    /**
     * Shows the day count computed after a valid end date is picked.
     */
    TextView tvActualRestDaysGet;
    /**
     * Clicking this field or ivActualEndTime opens the date wheel; both listeners are set in
     * showData.
     */
    EditText etActualEndTime;
    ImageView ivActualEndTime;
    TextView tvRestBackInfo;
    /**
     * Shows latestphase; made visible whenever the leave-return controls are removed.
     */
    TextView tv_doc_jieduan;
    /**
     * Hidden only for the toaHrLeaveBackPage form in state 1.0.
     */
    LinearLayout jieduan_ll;
    TextView tvDocno;

    /**
     * 起始时间
     */
    private String startDate;

    /**
     * Replaced by the attachmentList of the loaded record.
     */
    private List<Map> fileList = new ArrayList<>();
    /**
     * Download URLs of the jpg, jpeg and png attachments, appended in loadDataSuccess.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Id of the last tapped attachment; it is the suffix of the SpUtils key "FILE" plus id.
     */
    protected String openFileId;
    /**
     * Position of the last tapped attachment row; downLoadFile copies it when a download starts.
     */
    protected int clickItem = 0;
    //单据id
    private String sourceId = "";
    /**
     * Read from the arguments in init; an empty value removes the approval opinion row.
     */
    private String approvalOpinionInfo = "";

    /**
     * 单据状态位
     */
    private String state = "";

    /**
     * 上午 or 下午 label of the picked end, shown after the date in etActualEndTime.
     */
    private String strHalfDay = "";
    /**
     * "0" for a morning end and "1" for an afternoon end; sent by submit.
     */
    private String actualendtype = "";
    /**
     * Picked end date without time; stays empty until a date not before the start is chosen.
     */
    private String actualenddate = "";
    /**
     * Day count from getDayCount between start and picked end; empty until a valid pick.
     */
    private String actualdays = "";
    /**
     * Each call creates a new instance. Arguments are not set here; the caller must
     * supply "approvalOpinionInfo" and "state".
     */
    public static ToaContentDetailFragmentLeave getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentLeave fragment = new ToaContentDetailFragmentLeave();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }
    /**
     * 休息休假通知的内容
     */
    public String approvalInfo;

    /**
     * The order below matters: views are bound before initView and initEvents use them, and init
     * must set sourceId before loadFirstData sends it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is not used; this fragment's own layout is inflated next.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_detail_leave, container, false);
        unbinder = ButterKnife.bind(this, view);

        super.initView(view);

        initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Requires a Serializable map under "map" in the host intent and fragment arguments, as both
     * are dereferenced without checks.
     */
    private void init(){
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
        // A positive sourceid becomes the document id; for example "1200.0" gives "1200" rather
        // than "1.2E+3", since stripTrailingZeros is followed by toPlainString.
        if(map.containsKey("sourceid") && CommonUtil.str2Doubule(map,"sourceid") > 0){
            sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            //取回单据状态位
            state = getArguments().getString("state");
        }else{
            //没有sourceid时不显示审批意见选项
            CommonUtil.deleteView(llApprovalOpinion);
            // Without a positive sourceid the record's own id is used and state stays empty.
            sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }
        /**
         * 销假表单且状态为1.0时，隐藏阶段信息；否则隐藏销假相关控件
         */
        String mobileForm = CommonUtil.isDataNull(map, "mobileform");
        // Only the leave-return form still in state 1.0 keeps the edit and submit controls; every
        // other case shows the phase text instead.
        if(mobileForm.equals("toaHrLeaveBackPage")
                && "1.0".equals(CommonUtil.isDataNull(map,"state"))){

            jieduan_ll.setVisibility(View.GONE);
        }else {
            CommonUtil.deleteView(factoryLeaveUpdate);
            CommonUtil.deleteView(tvRestBackInfo);
            CommonUtil.deleteView(factoryLeaveSubmit);
            CommonUtil.deleteView(factoryLeaveCancel);
            tv_doc_jieduan.setVisibility(View.VISIBLE);
        }
        // Lets the list scroll together with the rest of the detail page.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        // Submit sends the picked actual end, or empty strings if nothing was picked.
        factoryLeaveSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty approvalInfo from the loaded record blocks submit; the notice is
                // shown and nothing is sent.
                if(!TextUtils.isEmpty(approvalInfo)){

                    showAlertDialog(getActivity(), approvalInfo);
                    return;
                }

                //确定
                Map map = new HashMap();
                map.put("actualenddate", actualenddate);
                map.put("actualendtype", actualendtype);
                map.put("actualdays", actualdays);
                map.put("id", sourceId);
                map.put("description", factoryLeaveDescriptionEt.getText().toString());

                // The third argument repeats this fragment's method name toaMobileHrLeave_update;
                // keep the two identical when renaming.
                tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrLeave_update, "toaMobileHrLeave_update", map);
            }
        });

        // Cancel needs a reason in the description field and a confirmation before it sends
        // anything.
        factoryLeaveCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                if("".equals(factoryLeaveDescriptionEt.getText().toString())){
                    //需要输入取消原因
                    com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(getContext(), "请输入取消请假原因");
                    return;
                }

                new AlertDialog.Builder(getActivity())
                        .setTitle("")
                        .setCancelable(false)
                        .setMessage("请确认是否取消请假")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Map map = new HashMap();
                                // A cancel sends the fixed text 取消请假 in place of a day count, an
                                // empty end date and no actualendtype.
                                map.put("actualdays", "取消请假");
                                map.put("actualenddate", "");
                                map.put("id", sourceId);
                                map.put("description", factoryLeaveDescriptionEt.getText().toString());//撤销原因

                                tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrLeave_update, "toaMobileHrLeave_update", map);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        // MyHolder binds nothing, so rows of this layout are not filled by this fragment.
        setLayoutResId(R.layout.toa_recycle_item_overtime);
        setListType(0, true);
    }

    @Override
    protected void loadFirstData() {
        // sourceId is already set by init at this point, because onCreateView runs init first.
        Map map = new HashMap();
        map.put("id", sourceId);
        // The loaded data is read in loadDataSuccess below.
        map.put("uiOperateState", "2");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileHrLeave_loadJson, map);
    }

    /**
     * 请假管理中 - 销假按钮
     */
    public void toaMobileHrLeave_update(ResponseBean tData){
        // On success the host must be a ToaApproveDetailActivity; its approvalType is set to "1"
        // and the typed description becomes its approvalOpinion before tryDo runs.
        if(tData.getActionResult().getSuccess()){
            //修改父页面数据并通知父页面刷新
            ToaApproveDetailActivity activity = (ToaApproveDetailActivity)getActivity();
            activity.approvalType = "1";
            activity.approvalOpinion = factoryLeaveDescriptionEt.getText().toString();
            activity.tryDo();
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    /**
     * Fills the views, then shows the attachments or removes the attachment section when the list
     * is missing or empty.
     */
    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean tData = (ResponseBean)data;
        if(tData!= null && tData.getActionResult()!=null){
            if(tData.getActionResult().getSuccess()){
                Map mainMap = tData.getDataMap();
                if(mainMap != null){
                    showData(mainMap);
                    if(mainMap.get("attachmentList")!=null){
                        fileList = (List)mainMap.get("attachmentList");
                        if(fileList.size()>0){
                            showFile(fileList);
                            for (Map img : fileList) {
                                String filetype = (String)img.get("filetype");
                                // Each attachment needs a non-null filetype; a match is any
                                // containing .jpg, .jpeg or .png, in any case.
                                if(filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")){
                                    // Trailing zeros are not stripped here, so an id of "1234.0"
                                    // stays "1234.0" in the URL.
                                    String id = new BigDecimal(img.get("id").toString()).toPlainString();
                                    String imagePath = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + id;
                                    imagelist.add(imagePath);
                                }
                            }
                        }else{
                            CommonUtil.deleteView(llAttachment);
                        }
                    }else{
                        CommonUtil.deleteView(llAttachment);
                    }
                }
            }
        }
    }

    private void showData(Map map){

        if(map!=null) {
            // Every text comes from the loaded map through CommonUtil helpers keyed by the
            // response field names.
            tv_doc_jieduan.setText(CommonUtil.getTrimString(map,"latestphase"));
            /**
             * 单号
             */
            tvDocno.setText(CommonUtil.isDataNull(map,"docno"));

            factoryLeaveDispdeptcode.setText(CommonUtil.isDataNull(map,"dispdeptcode"));
            // Shown as name followed by the code in square brackets.
            factoryLeaveUsername.setText(CommonUtil.isDataNull(map,"username")+"["+CommonUtil.isDataNull(map,"usercode")+"]");

            /**
             *  没有班组时不显示班组信息
             */
            if(map.containsKey("teamname") && map.get("teamname") != null && !map.get("teamname").toString().equals("")){
                // Same name-and-code form as the user name.
                factoryLeaveTeamname.setText(CommonUtil.isDataNull(map,"teamname")+"["+CommonUtil.isDataNull(map,"teamcode")+"]");
            }else{
                llLeaveTeam.setVisibility(View.GONE);
            }

            factoryLeaveHandleusername.setText(CommonUtil.isDataNull(map,"handleusername"));

            // The half-day label appended here is read back from this view by showDateWheelDialog
            // to build the start time.
            factoryLeaveExpectstartdate.setText(CommonUtil.isDateNull(map,"expectstartdate")+" "+CommonUtil.isDataNull(map,"dispstarttype"));
            factoryLeaveExpectenddate.setText(CommonUtil.isDateNull(map,"expectenddate")+" "+CommonUtil.isDataNull(map,"dispexpectendtype"));
            // An empty actual end date shows 未销假; otherwise the date and its half-day label are
            // shown.
            factoryLeaveActualenddate.setText(CommonUtil.isDateNull(map,"actualenddate").equals("") ? "未销假" : CommonUtil.isDateNull(map,"actualenddate")+" "+CommonUtil.isDataNull(map,"dispactualendtype"));
            factoryLeaveExpectdays.setText(CommonUtil.isDataNull(map,"expectdays"));
            factoryLeaveActualdays.setText(CommonUtil.isDataNull(map,"actualdays"));

            factoryLeaveTypename.setText(CommonUtil.isDataNull(map,"typename"));
            factoryLeaveTypeExplain.setText(CommonUtil.isDataNull(map,"typedescription"));

            /**
             * 请假类型 育儿假
             */
            if("14".equals(CommonUtil.isDataNull(map,"typecode"))){
                // Type 14 shows childcareDays, 15 shows nursingDays and 16 shows
                // singleNursingDays; 15 and 16 share the 剩余护理假 title, and any other code leaves
                // the row as laid out.
                factoryRemainVacationLl.setVisibility(View.VISIBLE);
                factoryRemainVacationTitleTv.setText("剩余育儿假：");
                factoryRemainVacationTv.setText(CommonUtil.isDataNull(map,"childcareDays")+"天");
            }else if("15".equals(CommonUtil.isDataNull(map,"typecode"))){  /** 请假类型 护理假 **/
                factoryRemainVacationLl.setVisibility(View.VISIBLE);
                factoryRemainVacationTitleTv.setText("剩余护理假：");
                factoryRemainVacationTv.setText(CommonUtil.isDataNull(map,"nursingDays")+"天");
            }
            else if("16".equals(CommonUtil.isDataNull(map,"typecode"))){  /** 请假类型 护理假 **/
                factoryRemainVacationLl.setVisibility(View.VISIBLE);
                factoryRemainVacationTitleTv.setText("剩余护理假：");
                factoryRemainVacationTv.setText(CommonUtil.isDataNull(map,"singleNursingDays")+"天");
            }
            // A non-empty notice is kept in approvalInfo, which the submit button then shows
            // instead of sending.
            String testInfo = CommonUtil.isDateNull(map, "approvalInfo");
            if(!TextUtils.isEmpty(testInfo)){
                approvalInfo = CommonUtil.isDataNull(map, "approvalInfo");
                factoryRestNoticeTv.setText(approvalInfo);
                factoryRestNoticeLl.setVisibility(View.VISIBLE);
            }else{
                factoryRestNoticeLl.setVisibility(View.GONE);
            }
            factoryLeaveReason.setText(CommonUtil.isDataNull(map,"reason"));
            factoryLeaveNumber.setText(CommonUtil.isDataNull(map,"docno"));
            factoryLeaveDocdate.setText(CommonUtil.isDateAndTimeNull(map,"submitdate"));
            factoryLeaveDescription.setText(CommonUtil.isDataNullView(map, "description",factoryLeaveDescription));

            /**
             * 给实际结束日期设置监听
             */
            etActualEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateWheelDialog();
                }
            });
            // Both listeners are set again on each showData call and replace the earlier ones.
            ivActualEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDateWheelDialog();
                }
            });

            //单据状态为1.0时，将审批意见隐藏
            if(state.equals("1.0")){
                // state comes from the arguments only on the positive-sourceid path, so the state
                // argument must then be present; otherwise it is empty.
                CommonUtil.deleteView(llApprovalOpinion);
            }else{
                if(approvalOpinionInfo.equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else{
                    // Reached only when state is not 1.0 and an opinion was passed in.
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }

    /**
     * 实际结束时间（日期加上午/下午）选择器
     */
    private void showDateWheelDialog(){
        // The start is rebuilt from the displayed text each time the picker opens.
        startDate = factoryLeaveExpectstartdate.getText().toString();
        //预计开始时间增加上午或下午区分
        if(startDate.contains("上午")){
            // For example "D 上午" becomes "D 00:00:00:000"; text without 上午 has 下午 replaced by
            // 12:00:00:000, and text with neither label stays as it is.
            startDate = startDate.replace("上午","00:00:00:000");
        }else{
            startDate = startDate.replace("下午","12:00:00:000");
        }
        DateWheelDialog dateWheelDialog = new DateWheelDialog(getActivity());
        dateWheelDialog.show();
        dateWheelDialog.setOnDateListener(new OnDateListener() {
            @Override
            public void onClick(String year, String month, String day, String time) {
                String endTime;
                //截止时间时分秒
                if(time.equals("12:00:00")){
                    strHalfDay = "上午";
                    actualendtype = "0";
                    endTime = "00:00:00:000";
                }else{
                    strHalfDay = "下午";
                    actualendtype = "1";
                    endTime = "12:00:00:000";
                }
                //起止时间做对比
                String end = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year+"-"+month+"-"+day) + " " +endTime;
                // A plain string comparison, so start and end must share one date format; start "X
                // 12:00:00:000" against end "X 00:00:00:000" is rejected, while the same day both
                // afternoon compares equal and is accepted.
                if(startDate.compareTo(end)>0){
                    com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(getActivity(),"实际结束时间不能小于开始时间！");
                }else{
                    // Only a valid pick stores the date, label and day count; a rejected pick
                    // keeps the earlier values.
                    actualenddate = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year+"-"+month+"-"+day);
                    etActualEndTime.setText(actualenddate+" " + strHalfDay);
                    actualdays = String.valueOf(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getDayCount(startDate,end));
                    tvActualRestDaysGet.setText("共"+actualdays+"天");
                }
            }
        });
    }

    /**
     * 查看大图
     * @param type 实际是否加载网络图片
     */
    private void showBigImage(boolean type, int index, List<String> list){
        // type true adds fromNet; false instead turns off long clicks in ImageBrowseActivity.
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        // The list must be an ArrayList, since it is cast before it goes into the bundle.
        bundle.putStringArrayList("imageList", (ArrayList<String>) list);
        bundle.putInt("index", index);
        if(type){
            bundle.putBoolean("fromNet", type);
        }else{
            bundle.putBoolean("enableLongClick", false);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 展示附件列表
     */
    private void showFile(List<Map> fileList){
        // Called only with a non-empty list.
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, fileList);
    }

    /**
     * A tap opens the stored local copy or downloads it; a long press offers to delete a local
     * copy or to download a missing one.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, List<Map> fileList) {
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(),fileList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // The item is read from the list passed in, which is the same list the adapter
                // shows.
                Map map = fileList.get(position);
                String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map m = new HashMap();
                m.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // A stored non-empty path counts as downloaded, and the file at that path is
                // opened directly.
                if(SpUtils.get("FILE"+openFileId, "")!=null && !"".equals(SpUtils.get("FILE"+openFileId, ""))){
                    String path = SpUtils.get("FILE"+openFileId, "")+"";
                    openFile(path);
                }else{
                    downLoadFile(fileid,displayname);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = fileList.get(position);
                String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map m = new HashMap();
                m.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // The row's icon is switched back to not-downloaded after a delete.
                ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if(SpUtils.get("FILE"+openFileId, "")!=null && !"".equals(SpUtils.get("FILE"+openFileId, ""))){
                    new android.app.AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path entry are removed, so the
                                    // next tap downloads the file again.
                                    new File(SpUtils.get("FILE"+openFileId, "")).delete();
                                    SpUtils.remove("FILE"+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }else{
                    // No local copy yet, so the long press offers a download instead.
                    new android.app.AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid,displayname);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    /**
     * On finish the row icon is marked downloaded, the path is stored under "FILE" plus the
     * attachment id and the file is opened.
     */
    public void downLoadFile(String fileid,String displayname){
        //下载
        String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId="+fileid;
        // The current millisecond count goes in front of the display name, so repeated downloads
        // of "a.pdf" get different file names.
        String fileName = System.currentTimeMillis()+displayname;
        DownLoadFileUtils fileUtils = new DownLoadFileUtils();
        // Copied now because a later tap changes clickItem before this download finishes.
        final int downloadItem = clickItem;
        fileUtils.downloadFile(getActivity(),url,fileName,new DownLoadCallBack() {

            @Override
            public void downLoadFinish(String path) {
                // downloadItem is the row tapped when this download started.
                View row = lvAttachment == null ? null : lvAttachment.getChildAt(downloadItem);
                // The icon update is skipped when the list or the row view is gone.
                if (row != null) {
                    ImageView item = (ImageView) row.findViewById(R.id.downIcon);
                    item.setImageResource(R.mipmap.downloaded);
                }
                //保存下载的文件
                SpUtils.save("FILE"+fileid, path);
                openFile(path);
            }
        });
    }
    //打开文件
    public void openFile(String path){
        // Opens the local file at the given path through OpenFileOAUtils with the host activity.
        OpenFileOAUtils.openFile(getActivity(), path);
    }

    /**
     * Row clicks in the base list do nothing here.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * The record has one page, so there is nothing more to load.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Releases the binding after the base class has torn down its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

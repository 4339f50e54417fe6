/*
 * Shows a leave-request form and sends it to the HR server. tryToInit requests the initial data,
 * and toaMobileLeavePage_initLeave uses the reply to fill the leave-type and approval-flow
 * spinners and the applicant name. It also wires the date pickers, which keep startDate, endDate
 * and restDays up to date. Attachment photos come from the gallery, the camera or the image
 * browser, all kept in selectedPhotos. Submitting validates the form and asks for confirmation.
 * tryToSubmit then writes the form fields into the same dataMap that came back from init and posts
 * it; requestError or toaMobileLeavePage_insert handle the outcome.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.wheelview.widget.DateWheelDialog;
import com.example.xiaojin20135.basemodule.wheelview.widget.views.OnDateListener;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HrRestApplyActivity extends ToolBarActivity {
    @BindView(R.id.tv_apply_man)
    TextView tvApplyer;
    @BindView(R.id.tv_rest_days)
    TextView tvRestDays;
    @BindView(R.id.tv_rest_apply_type_info)
    TextView tvRestApplyTypeInfo;
    @BindView(R.id.spin_approval_flow)
    Spinner spinApprovalFlow;
    @BindView(R.id.spin_rest_apply_type)
    Spinner spinRestApplyType;
    @BindView(R.id.et_rest_reason)
    EditText etRestReason;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_annual_leave_days)
    TextView tvAnnualLeaveDays;
    @BindView(R.id.tv_remain_vacation)
    TextView tvRemainVacation;
    @BindView(R.id.et_start_date)
    EditText etStartDate;
    @BindView(R.id.iv_start_date)
    ImageView ivStartDate;
    @BindView(R.id.et_end_date)
    EditText etEndDate;
    @BindView(R.id.iv_end_date)
    ImageView ivEndDate;
    @BindView(R.id.rv_rest_apply)
    SwipeMenuRecyclerView recyclerView;

    /**
     * An empty string means the date has not been picked yet. The date-order checks and
     * beforeSubmit test for that exact "" value. Once chosen, each holds the formatted day plus a
     * time suffix chosen by the half-day picker.
     */
    private String startDate="";
    private String endDate="";
    /**
     * Stays null until the date listener computes a day count from startDate and endDate, so
     * beforeSubmit only passes once a date has been picked.
     */
    private String restDays;
    private String restReason;
    private String approvalFlowId;//审批流程ID
    private String restTypeName;
    private String applyer;
    /**
     * Holds the data map from the init response; the remaining-leave lookups read it, and
     * tryToSubmit later adds the form fields to this same object and sends it.
     */
    private Map dataMap=new HashMap();
    /**
     * Holds the half-day label of the last date picked; it is appended to the visible start or end
     * date text.
     */
    private String strHalfDay="";
    private SpinnerItem spinnerItem;
    ZhihuImagePicker zhihuImagePicker;
    String mSDCardPath = Environment.getExternalStorageDirectory()+"/tops/";
    private MyPhotoAdapter myPhotoAdapter;
    /**
     * Paths of the attached images, in display order; drag moves, the picker callbacks and the
     * image browser result all replace or reorder this list.
     */
    private ArrayList<String> selectedPhotos=new ArrayList<String>();  //选择的图片路径
    private String uploadPath="";
    private String submitPath="";
    private String methodName="";
    private String sourceType="";
    public static ProgressDialog progressDialogtxt;

    @Override
    protected int getLayoutId() {
        return R.layout.hr_activity_rest_apply;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.rest_apply);
        // Views must be bound before tryToInit, because tryToInit immediately hides btnSubmit.
        ButterKnife.bind(this);
        tryToInit();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog only appears when every required field is filled.
                // tryToSubmit runs only from its positive button, so cancelling sends nothing.
                if(beforeSubmit()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(HrRestApplyActivity.this,R.style.BDAlertDialog)
                            .setTitle("提醒")
                            .setMessage("请假申请如未经领导审批通过，擅自离岗视为旷工!")
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tryToSubmit();
                                }
                            })
                            .setNegativeButton(R.string.cancle, null);
                    builder.show();
                }
            }
        });
        // initView builds the photo grid adapter, and initEvents then attaches the click handling
        // to that grid.
        initView();
        initEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Reuses the shared one-item title menu and relabels its first item as the apply-record
        // entry.
        menu.getItem(0).setTitle(R.string.apply_record);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // Hands the history activity class to canGo when that menu item is picked; the call
            // still falls through to the superclass.
            canGo(HrRestApplyHistoryActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {

    }
    @Override
    protected void initView(){
        // Creates the picker from the ZhihuImagePicker interface; zhihuGalleryOpen and
        // zhihuCameraOpen depend on this instance.
        zhihuImagePicker= RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        // Photos are laid out three per row, matching the gallery's spanCount of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(myPhotoAdapter);
        // 开启拖拽。
        recyclerView.setLongPressDragEnabled(true);
        // 监听拖拽，更新UI。
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(android.support.v7.widget.RecyclerView.ViewHolder srcViewHolder, android.support.v7.widget.RecyclerView.ViewHolder targetViewHolder) {
                // Moves are refused when the two positions have different view types, so the add
                // tile cannot trade places with a photo.
                int fromPosition = srcViewHolder.getAdapterPosition(), toPosition = targetViewHolder.getAdapterPosition();
                // 不同的ViewType不能拖拽换位置。
                if (myPhotoAdapter.getItemViewType(fromPosition) != myPhotoAdapter.getItemViewType(toPosition))
                    return false;
                // Swapping neighbours one step at a time keeps the other items in order. Moving
                // position 0 to 2 in [a,b,c] swaps 0/1 to get [b,a,c], then 1/2 to get [b,c,a].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectedPhotos, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectedPhotos, i, i - 1);
                    }
                }
                // The adapter is told about the move only after the list has been reordered, so
                // the view and the data stay in step.
                myPhotoAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;// 返回true，表示数据交换成功，ItemView可以交换位置。
            }

            @Override
            public void onItemDismiss(android.support.v7.widget.RecyclerView.ViewHolder srcViewHolder) {}

        });
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the add tile offers a choice of source; a tap on any other cell opens
                // the browser at that photo.
                if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HrRestApplyActivity.this,R.style.BDAlertDialog);
                    builder.setTitle("请选择上传方式");
                    builder.setCancelable(true);
                    // The negative button opens the gallery and the positive button opens the
                    // camera.
                    builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            zhihuGalleryOpen();
                        }
                    });
                    builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            zhihuCameraOpen();
                        }
                    });
                    builder.show();
                } else {
                    // The browser gets the tapped index and the current path list. Whatever list
                    // it returns replaces selectedPhotos, so deletions made there carry over.
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList",selectedPhotos);
                    RxActivityResult.with(HrRestApplyActivity.this)
                            .putAll(bundle)
                            .startActivityWithResult(new Intent(HrRestApplyActivity.this, ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    // A null list in the result becomes an empty list, so the
                                    // adapter is always given a non-null list.
                                    selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                    if(selectedPhotos==null)  selectedPhotos=new ArrayList<String>();
                                    // 通知系统item数量改变了，更新UI。
                                    myPhotoAdapter.addAll(selectedPhotos);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        }));
    }

    /**
     * 初始化:初始化界面
     */
    private void tryToInit(){
        // The submit button stays hidden until the init reply arrives, so the user cannot submit
        // before the spinners and dataMap exist.
        btnSubmit.setVisibility(View.GONE);
        Map toaMobileLeavePage_initLeave = new HashMap();
        toaMobileLeavePage_initLeave.put("loadType", "1");
        toaMobileLeavePage_initLeave.put("ToaLeaveType", "ToaLeaveType");
        // The second argument is the same text as the name of the public response method
        // toaMobileLeavePage_initLeave below.
        tryToGetData(RetroUtil.HRURL +RetroUtil.toaMobileLeavePage_initLeave,
                "toaMobileLeavePage_initLeave",toaMobileLeavePage_initLeave);
    }

    public void toaMobileLeavePage_initLeave(ResponseBean responseBean) {
        // Shows the submit button again that tryToInit hid.
        btnSubmit.setVisibility(View.VISIBLE);
        dataMap=responseBean.getDataMap();
        List<Map> listLeaveType = responseBean.getDataList();
        // The approval flows come from the data map, while the leave types come from the data list
        // of the same response.
        List<Map> listAuditFlow= CommonUtil.isDataListMapNull(dataMap,"listAuditFlow");
        // A null type list is swapped for an empty iterator, so the gender filters below can run
        // without a null check.
        Iterator<Map> listLeaveTypeIterator = listLeaveType != null ? listLeaveType.iterator() : Collections.<Map>emptyIterator();
        // When the cached gender is "男", leave types with code 6, 7, 8, 10, 11, 12 or 13 are
        // removed from the list. Codes are read as doubles, so a code of "7" compares equal to 7.
        if (MyCache.getInstance().getString(TopConstantUtil.GENDER).equals("男")){
            while (listLeaveTypeIterator.hasNext()){
                Map types=listLeaveTypeIterator.next();
                double code = CommonUtil.str2Doubule(types, "code");
                if (code==6||code==7||code==10||code==11||code==12||code==13||code==8){
                    listLeaveTypeIterator.remove();
                }
            }
        }else if (MyCache.getInstance().getString(TopConstantUtil.GENDER).equals("女")){
            // When the cached gender is "女", only code 5 is removed; any other gender value keeps
            // every type.
            while (listLeaveTypeIterator.hasNext()){
                Map types=listLeaveTypeIterator.next();
                double code = CommonUtil.str2Doubule(types, "code");
                if (code==5){
                    listLeaveTypeIterator.remove();
                }
            }
        }
        // showOther runs before the spinners have adapters, so its showRemainVacation call returns
        // early. The type spinner's selection listener later fills in the remaining-leave text.
        showOther(dataMap);
        // The spinners are only filled when both lists are present; otherwise a toast is shown and
        // the spinners stay empty.
        if (listLeaveType!=null&&listAuditFlow!=null)
            showSpinInfo(listLeaveType, listAuditFlow);
        else showToast(this,"审批流程、请假类别出错！");
    }

    /*请求出错时弹出提示框，确认后恢复submit可点*/
    @Override
    public void requestError( String errorDescribe) {
        // The dialog is skipped while the activity is finishing, because showing a window for a
        // finishing activity can fail.
        if (!isFinishing())
            new AlertDialog.Builder(this,R.style.BDAlertDialog)
                    .setTitle("提示")
                    .setMessage(errorDescribe)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-enables the submit button that tryToSubmit disabled, so the user
                            // can retry after a failed request.
                            btnSubmit.setClickable(true);
                        }
                    })
                    .create().show();
    }

    /**
     * 提交结果
     */
    public void toaMobileLeavePage_insert(ResponseBean responseBean){
        // On success the button stays disabled and the screen closes after a short delay, so it
        // cannot be submitted twice.
        if (responseBean.getActionResult().getSuccess()){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"提交成功,即将返回");
            // A 500 ms delay lets the success toast appear before finish().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }else {
            // On failure the button is re-enabled, and the server's message is toasted below.
            btnSubmit.setClickable(true);
        }
        com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,responseBean.getActionResult().getMessage());
    }

    private void showSpinInfo(List<Map> listLeaveType, List<Map> listAuditFlow) {
        List<SpinnerItem> spinnerItemsFlow=new ArrayList<SpinnerItem>();
        List<SpinnerItem> spinnerItemsType=new ArrayList<SpinnerItem>();
        for (Map leaveTypeSingle : listLeaveType) {
            // Each type map needs non-null code, name, description and extendField1 values,
            // because toString() on a missing value throws a NullPointerException. The shared
            // spinnerItem field ends up holding the last flow item built.
            spinnerItem=new SpinnerItem(leaveTypeSingle.get("code").toString(),
                    leaveTypeSingle.get("name").toString(),
                    leaveTypeSingle.get("description").toString(),
                    leaveTypeSingle.get("extendField1").toString());//拿出字典里的数据
            spinnerItemsType.add(spinnerItem);//类别项目
        }
        // Flow items use the three-argument constructor, with no extra field.
        for (Map map : listAuditFlow) {
            spinnerItem=new SpinnerItem(map.get("code").toString(),
                    map.get("name").toString(),map.get("description").toString());;//拿出流程的数据
            spinnerItemsFlow.add(spinnerItem);//流程项目
        }
        ArrayAdapter<SpinnerItem> adapterType =
                new ArrayAdapter<SpinnerItem>(this,android.R.layout.simple_spinner_dropdown_item,spinnerItemsType);
        ArrayAdapter<SpinnerItem> adapterFlow =
                new ArrayAdapter<SpinnerItem>(this,android.R.layout.simple_spinner_dropdown_item,spinnerItemsFlow);
        // Both adapters use the platform dropdown layout, which shows each SpinnerItem through its
        // toString().
        spinRestApplyType.setAdapter(adapterType);
        spinApprovalFlow.setAdapter(adapterFlow);
        spinRestApplyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Android also reports the initial selection after the adapter is set, so the
            // description and remaining days appear without any tap from the user.
            tvRestApplyTypeInfo.setText(((SpinnerItem)(spinRestApplyType.getSelectedItem())).getDescription());
                showRemainVacation();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void showRemainVacation() {
        // Every guard returns silently, so a call before the spinner has items or before the views
        // exist changes nothing.
        if (spinRestApplyType==null)return;
        SpinnerItem selectedItem = (SpinnerItem)spinRestApplyType.getSelectedItem();
        if (selectedItem==null) return;
        String info=selectedItem.getId();
        if (info==null||tvRemainVacation==null||tvAnnualLeaveDays==null)
            return;
        int k=-1;//控制跳转
        // Type id "14" selects the childcare balance, "15" the nursing balance and "16" the single
        // nursing balance. Any other id keeps k at -1 and falls to the default annual balance.
        switch (info){
            case "14": k=0;break;
            case "15": k=1;break;
            case "16": k=2;break;
        }
        String text="剩余年假：";
        String data;
        switch (k){
            case 0:
                data = CommonUtil.isDataNull(dataMap,"childcareDays");
                text="剩余育儿假：";
                break;
            case 1:
                data = CommonUtil.isDataNull(dataMap,"nursingDays");
                text="剩余护理假：";
                break;
            case 2:
                data = CommonUtil.isDataNull(dataMap,"singleNursingDays");
                text="剩余护理假：";
                break;
            default:
                // The default branch covers every id other than those three, so the label is
                // always set.
                data = CommonUtil.isDataNull(dataMap,"surplusDays");
                text="剩余年假：";
                break;

        }
        tvRemainVacation.setText(text);
        // Picking type "15" shows the nursing label, then the nursingDays value from dataMap
        // followed by "天".
        tvAnnualLeaveDays.setText(data+"天");
    }

    private void showOther(Map detail) {
        showRemainVacation();
        // handleUserName must be present in the init data map, because toString() on a missing
        // value throws a NullPointerException.
        tvApplyer.setText(detail.get("handleUserName").toString());//拿出申请人
        // The date text field and its icon open the same picker; true edits the start date and
        // false edits the end date.
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWheelDialog(true);
            }
        });
        ivStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWheelDialog(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWheelDialog(false);
            }
        });
        ivEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWheelDialog(false);
            }
        });
    }

    private Boolean beforeSubmit() {
        restReason=etRestReason.getText().toString();//理由
        // Only the flow spinner is checked for a null selection; the casts below expect both
        // spinners to have items.
        if (spinApprovalFlow.getSelectedItem()==null) {
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"审批流程不能为空！");
            return false;
        }
        // The flow id is taken from the selected item here and converted to a number only when the
        // request is built.
        approvalFlowId =((SpinnerItem)(spinApprovalFlow.getSelectedItem())).getId();//流程ID number
        restTypeName=((SpinnerItem)(spinRestApplyType.getSelectedItem())).getValue();//请假配置名
        applyer=tvApplyer.getText().toString();//申请人
        // Any single empty field blocks submission with one combined toast. restDays, startDate
        // and endDate are only set by the date picker.
        if (restReason.equals("")||startDate.equals("")||approvalFlowId.equals("")||restTypeName.equals("")||endDate.equals("")||restDays.equals("")){
            com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(this,"请检查填写内容是否为空！");
            return false;
        }
        return true;
    }
    private void tryToSubmit() {
        // This is the same map object as dataMap, not a copy. Removing listAuditFlow and adding
        // the form fields change dataMap itself, and a resubmit after a failure sends these keys
        // again.
        Map dataMapSubmit=dataMap;
        dataMapSubmit.remove("listAuditFlow");
        com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dealMapValue(dataMapSubmit);
        dataMapSubmit.put("mobileApproval","1");//移动端调用参数
        dataMapSubmit.put("reason", restReason);//理由
        dataMapSubmit.put("expectStartDate", startDate);//开始时间
        dataMapSubmit.put("expectEndDate", endDate);//终止时间
        dataMapSubmit.put("handleUserName", applyer);//申请人
        dataMapSubmit.put("expectDays",restDays);//总天数
        dataMapSubmit.put("typeCode", ((SpinnerItem)(spinRestApplyType.getSelectedItem())).getId());//请假类型ID
        dataMapSubmit.put("typeName",restTypeName);//请假类型NAME
        dataMapSubmit.put("typeDescription",((SpinnerItem)(spinRestApplyType.getSelectedItem())).getDescription());//请假配置名称
        dataMapSubmit.put("typeDays",((SpinnerItem)(spinRestApplyType.getSelectedItem())).getInfo());//请假配置天数
        // The flow id is sent as a number, while typeCode is sent as the raw string id from the
        // spinner item.
        dataMapSubmit.put("auditFlowId", CommonUtil.numberConvert(approvalFlowId));//流程ID
        tryToGetData(RetroUtil.HRURL +RetroUtil.toaMobileLeavePage_insert,
                "toaMobileLeavePage_insert",dataMapSubmit,BaseActivity.RequestType.INSERT);
        // The button is disabled once the request is issued; requestError or a failed insert reply
        // re-enables it.
        btnSubmit.setClickable(false);

    }
    /**
     * 时间选择器
     * @param isStartTime true为开始时间，false为结束时间
     */
    private void showDateWheelDialog(final Boolean isStartTime) {
        // Each tap builds a new picker dialog. Its listener captures isStartTime, so one method
        // serves both the start and end fields.
        DateWheelDialog dateWheelDialog = new DateWheelDialog(this);
        dateWheelDialog.show();
        dateWheelDialog.setOnDateListener(new OnDateListener() {
            @Override
            public void onClick(String year, String month, String day, String time) {
                String hour;
                // A picked time of "12:00:00" counts as the morning half and stores a 00:00:00:000
                // suffix; every other value counts as the afternoon and stores 12:00:00:000.
                if(time.equals("12:00:00")){//时间为12:00:00时，为上午
                    strHalfDay ="上午";
                    hour = "00:00:00:000";//开始或结束时间
                }
                else{
                    strHalfDay ="下午";
                    hour = "12:00:00:000";
                }
                if (isStartTime){//选择开始时间
                    // The old value is kept so a rejected pick can be undone. A start later than a
                    // non-empty end, compared as strings, is rejected with a toast.
                    String s= startDate;
                    startDate = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day) + " " + hour; //转换成所需要的时间字符串

                    //判断用户输入的时间是否合理
                    if (startDate.compareTo(endDate) > 0 && !endDate.equals("")) {
                        com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(HrRestApplyActivity.this,"开始时间不能大于结束时间！");
                        startDate =s;
                    } else {
                        //最早可选日期为上月1日
                        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cale = null;
                        // The cutoff is day 1 of the previous month. Calendar rolls the year back
                        // for a January date, so the cutoff becomes 1 December of the year before.
                        cale = Calendar.getInstance();
                        cale.add(Calendar.MONTH, -1);
                        cale.set(Calendar.DAY_OF_MONTH, 1);
                        String dateString = simpleDateFormat.format(cale.getTime());
                        String dateSelect = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day);
                        // The test uses >=, so the cutoff day itself is rejected too: with a
                        // month-M cutoff, the earliest date allowed is day 2 of month M-1.
                        if (dateString.compareTo(dateSelect) >= 0 ) {
                            startDate =s;
                            showAlertDialog(HrRestApplyActivity.this,"请选择" +dateString+ "之后的日期");
                            return;
                        }
                        etStartDate.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day)+" "+strHalfDay);
                        // The day count is recomputed on every accepted change to either end, so
                        // restDays always reflects the latest pair.
                        restDays = String.valueOf(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getDayCount(startDate,endDate));//计算时间间隔天数
                        tvRestDays.setText(restDays+"天");
                    }
                }
                else//选择结束时间
                {
                    // The end date gets the same undo: an end earlier than a non-empty start is
                    // reverted and a toast is shown. The end date has no earliest-date limit.
                    String e= endDate;
                    endDate = com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day)+" "+hour;
                    if (startDate.compareTo(endDate) > 0&&!startDate.equals("")){
                        endDate =e;

                        com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.alertToast(HrRestApplyActivity.this,"结束时间不能小于开始时间！");
                    }
                    else {
                        etEndDate.setText(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.dateFormat(year + "-" + month + "-" + day)+" "+ strHalfDay);
                        restDays = String.valueOf(com.example.xiaojin20135.topsprosys.hr.util.CommonUtil.getDayCount(startDate, endDate));//计算时间间隔天数
                        tvRestDays.setText(restDays + "天");
                    }
                }

            }
        });
    }
    private void zhihuGalleryOpen() {
        zhihuImagePicker.openGallery(this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(),false)
                .maxSelectable(100)
                .countable(true)
                .spanCount(3)
                .build())
            .subscribe(new io.reactivex.functions.Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                @Override
                public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                    //选择完图片后，将其路径加入列表并刷新UI
                    selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP
                            .getFilePath(HrRestApplyActivity.this,result.getUri()));
                    // The new path is added to the current list, and the adapter is refreshed from
                    // the result.
                    myPhotoAdapter.addAll(selectedPhotos);
                }
            });
    }
    private void zhihuCameraOpen() {
        // A camera shot goes through the same path lookup and list update as a gallery pick.
        zhihuImagePicker.openCamera(this)
            .subscribe(new io.reactivex.functions.Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                @Override
                public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                    selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos,
                            FileHelp.FILE_HELP.getFilePath(HrRestApplyActivity.this, result.getUri()));
                    myPhotoAdapter.addAll(selectedPhotos);
                }
            });
    }

    //根据文件后缀名获得对应的MIME类型
    public static String getMimeType(String filename) throws IOException
    {
        // The type is looked up from the file name's extension using the JDK's built-in file-name
        // map.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(filename);
        if(contentType == null)
        {
            // An unknown extension gives the literal "default" instead of null, so callers always
            // receive a string.
            contentType = "default";
        }
        return contentType;
    }
}

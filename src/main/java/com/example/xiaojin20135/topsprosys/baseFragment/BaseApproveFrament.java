/*
 * Shows one approval document in an Android fragment. It reads flags and ids from its arguments
 * and reveals the matching input sections of one shared layout. It then requests the document and
 * builds read-only title/value tables from the returned maps. Tapping an attachment opens images
 * in a browser; other files are downloaded once and their local path is kept in shared preferences
 * under a key scoped by server path. Pickers started for results (users, departments, maintenance
 * types, servicemen) write the choice into the visible fields and into public string fields.
 * Work-task progress rows load into a nested adapter whose edit dialog posts changes and reloads
 * the list.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.topsprosys.ProblemRecord.EmergencyListActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.TextStyleEnum;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.activity.CommonLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ErApproveActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaNewTreeDeptListActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SortClass;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * One fragment class serves many approval forms. Which sections appear depends on the argument
 * flags read in init and on the values in the detail response. Most sections sit in the layout
 * from the start and only have their visibility changed; two come from view stubs.
 */
@SuppressLint({"Assert", "ValidFragment"})
public class BaseApproveFrament extends TinyRecycleFragment<Map> {

    // 选择部门请求码
    private static final int REQUEST_DEPECODE = 3;

    // Path suffix of the detail request, appended to basePath in loadFirstData.
    public String methodName = "";
    // Approval state read from the arguments. The value 1.0 hides the opinion banner and enables
    // the fixed-asset department editor. init calls equals on it, so the argument must be present.
    public String state = "";
    // Server root taken from the arguments. It prefixes every attachment download URL and, with
    // its punctuation stripped, forms filePrefix.
    protected String basePath;
    // Id of the attachment last tapped or long-pressed. It is used to build the preference key of
    // that attachment's cached local path.
    protected String openFileId;
    // Evaluation levels from the loadType response; they are fed to the evaluation spinner.
    protected List<Map<String, String>> docTypes;
    //文件列表
    public List<Map> fileList = new ArrayList<>();
    // Second attachment list. It is filled only from attachmentListAfter and shown in
    // lvAttachment2.
    public List<Map> fileList2 = new ArrayList<>();
    //放大缩小原点击下载图标角标
    protected int clickItem = 0;
    // List that holds the attachment last tapped or pressed.
    private ListView clickListView;
    // Code picked in the evaluation spinner. It stays empty until the user picks an entry.
    public String docType = "";
    // Request parameters shared by the progress, type, delete and update requests. Keys put by an
    // earlier call, such as uiOperateState from initType, stay in the map and go out with later
    // requests.
    private Map paraMap = new HashMap<>();
    // Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
    Unbinder unbinder;
    public AttachmentAdapter attachmentAdapter;
    public RecyclerView bill_details_rv_list;
    public CopyOnWriteArrayList<File> list = new CopyOnWriteArrayList<>();
    //附件
    @BindView(R.id.lv_attachment)
    public AttachmentListView lv_attachment;
    //附件2
    @BindView(R.id.lv_attachment2)
    AttachmentListView lvAttachment2;
    @BindView(R.id.ll_attachment2)
    LinearLayout llAttachment2;
    @BindView(R.id.logis_goodstype_ll)
    LinearLayout logisGoodstypeLl;
    @BindView(R.id.logist_goodstype_spinner)
    Spinner logistGoodstypeSpinner;
    @BindView(R.id.recevie_pipei_btn)
    Button receviePipeiBtn;

    @BindView(R.id.surveyPage_content_title)
    public TextView surveyPageContentTitle;
    @BindView(R.id.surveyPage_time_title)
    public TextView surveyPageTimeTitle;
    /************始化中用到的参数************************************/
    public String sourceId = "";
    // Opinion text from the arguments. When it is empty the opinion banner stays hidden even
    // outside state 1.0.
    public String approvalOpinionInfo = "";
    // basePath with colons, slashes and dots removed, so a base path like a:/b.c/ becomes abc. It
    // scopes the cached-file preference keys to the server path.
    private String filePrefix = "";
    // Download URLs of the image attachments of fileList, in list order. The index handed to the
    // image browser counts within this list, not within the attachment list.
    private List<String> imagelist = new ArrayList<>();
    // Download URLs of the image attachments of fileList2, built the same way as imagelist.
    private List<String> imagelist2 = new ArrayList<>();
    // History entries from each successful detail response, appended rather than replaced.
    public List<Map> approvalhistoryList = new ArrayList<>();

    @BindView(R.id.tv_approval_opinion)
    public TextView tv_approval_opinion;
    @BindView(R.id.ll_approval_opinion)
    public LinearLayout ll_approval_opinion;

    // Layout inflated in onCreateView. An overriding layout must keep the view ids that the
    // @BindView fields and init refer to.
    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }

    /**
     * 通用审批中的头部备注信息需要显示
     */
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;

    /*************************图片上传控件****************************/
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    // Grid adapter over selectedPhotos. It is created only when up_ll is visible at the end of
    // init, so only forms that show the upload section have it.
    private MyPhotoAdapter myPhotoAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    // Local paths of photos picked for upload. The list is replaced by the list the image browser
    // returns, and cleared when the survey result is not finished.
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    // Image picker created together with myPhotoAdapter. The gallery and camera helpers use it.
    ZhihuImagePicker zhihuImagePicker;

    /**
     * 车辆转让
     */
    @BindView(R.id.car_transfer_ll)
    public LinearLayout carTransferLl;
    @BindView(R.id.car_transfer_person_click)
    public EditText carTransferPersonClick;
    @BindView(R.id.car_transfer_click)
    public EditText carTransferClick;


    /**
     * 车辆充电
     */
    public String bigtype = "";
    // Maintenance category taken from the detail field with key bigtype. It is sent as a filter
    // when choosing a maintenance type or serviceman.
    public String parkmaintenancetypeid = "";
    // Serviceman name. It comes first from the detail rows, then from picker results 300, 400 or
    // 500, and is shown together with the code as name[code].
    public String parkmaintenancename = "";
    // Serviceman code, kept in step with parkmaintenancename.
    public String parkmaintenancecode = "";
    // Serviceman phone, copied into acceptPageUpdateMobile when that field exists.
    public String parkmaintenanceMobile = "";
    @BindView(R.id.car_charge_ll)
    public LinearLayout carChargeLl;
    @BindView(R.id.car_charge_date_click)
    public EditText carChargeDateClick;
    @BindView(R.id.car_charge_money)
    public EditText carChargeMoney;

    /**
     * 车辆维修
     */
    @BindView(R.id.car_maintenance_ll)
    public LinearLayout carMaintenanceLl;
    @BindView(R.id.car_maintenance_money)
    public EditText carMaintenanceMoney;
    @BindView(R.id.car_maintenance_content)
    public EditText carMaintenanceContent;

    /**
     * 车辆报废
     */
    @BindView(R.id.car_record_ll)
    public LinearLayout carRecordLl;
    @BindView(R.id.car_record_date_click)
    public EditText carRecordDateClick;
    @BindView(R.id.car_record_money)
    public EditText carRecordMoney;
    @BindView(R.id.car_record_remark)
    public EditText carRecordRemark;

    /**
     * 车辆保养
     */
    @BindView(R.id.car_baoyang_ll)
    public LinearLayout carBaoyangLl;
    @BindView(R.id.car_baoyang_money)
    public EditText carBaoyangMoney;
    @BindView(R.id.car_baoyang_date_click)
    public EditText carBaoyangDateClick;
    @BindView(R.id.car_baoyang_content)
    public EditText carBaoyangContent;

    /**
     * 车辆审验
     */
    @BindView(R.id.car_review_ll)
    LinearLayout carReviewLl;
    @BindView(R.id.car_review_Remark)
    public EditText carReviewRemark;
    @BindView(R.id.car_review_money)
    public EditText carReviewMoney;

    /**
     * 工伤修改
     */
    @BindView(R.id.er_injury_Ll)
    LinearLayout erInjuryLl;
    @BindView(R.id.er_et_insurance_money)
    public EditText erEtInsuranceMoney;
    /*************************工伤修改****************************/

    /*************************现场查勘****************************/

    @BindView(R.id.surveyPage_ll)
    public LinearLayout surveyPageLl;
    @BindView(R.id.surveyPage_date_click)
    public EditText surveyPageDateClick;
    @BindView(R.id.surveyPage_content)
    public EditText surveyPageContent;

    /*************************进园预约****************************/

    @BindView(R.id.enter_park_ll)
    public LinearLayout enterParkLl;
    @BindView(R.id.enter_park_dateto_ll)
    public LinearLayout enterParkDatetoLl;
    @BindView(R.id.enter_park_dateto_click)
    public EditText enterParkDatetoClick;
    @BindView(R.id.enter_park_dateleave_click)
    public EditText enterParkDateleaveClick;
    @BindView(R.id.enter_park_visitor_ll)
    public LinearLayout enterParkVisitorLl;
    @BindView(R.id.enter_park_dateleave_ll)
    public LinearLayout enterParkDateleaveLl;
    @BindView(R.id.enter_park_visitor_leave_click)
    public EditText enterParkVisitorLeaveClick;
    // Expected entry time. It is kept here only when visitorstate is neither 0 nor 1; for those
    // two states the value goes into enterParkDatetoClick instead.
    public String estimateintoparktime;
    // Raw oriValue of the totalmoney field captured while the detail rows are walked.
    public String totalmoney = "";

    /*************************报修提报****************************/

    @BindView(R.id.accept_page_ll)
    public LinearLayout acceptPageLl;
    @BindView(R.id.sushe_ll)
    public LinearLayout susheLl;
    @BindView(R.id.sushe_input)
    public EditText susheInput;
    // Department code chosen through request 200.
    public String cartransferDepcode;
    // Department code chosen in the department tree (REQUEST_DEPECODE); it is empty when the
    // result has no code.
    public String deptcode;
    @BindView(R.id.accept_page_detail_click)
    public EditText acceptPageDetailClick;
    @BindView(R.id.acceptPage_date_click)
    public EditText acceptPageDateClick;
    @BindView(R.id.acceptPageUpdate_name)
    public EditText acceptPageUpdateName;
    @BindView(R.id.acceptPageUpdate_detail_click)
    public EditText acceptPageUpdateDetailClick;
    @BindView(R.id.parcel_quantity_ll)
    public LinearLayout parcel_quantity_ll;
    @BindView(R.id.parcel_quantity)
    public EditText parcel_quantity;

    @BindView(R.id.up_ll)
    public LinearLayout up_ll;
    @BindView(R.id.acceptPageUpdate_mobile)
    public EditText acceptPageUpdateMobile;
    @BindView(R.id.acceptPageUpdate_date_click)
    public EditText acceptPageUpdateDateClick;

    @BindView(R.id.followUpPage_ll)
    public LinearLayout followUpPageLl;
    @BindView(R.id.followUpPage_date_click)
    public EditText followUpPageDateClick;
    @BindView(R.id.followUpPage_content)
    public EditText followUpPageContent;
    @BindView(R.id.attach_redtxt)
    public TextView attach_redtxt;
    @BindView(R.id.up_title)
    public TextView up_title;

    @BindView(R.id.code_manage_ll)
    LinearLayout code_manage_ll;
    @BindView(R.id.code_manage_date_click)
    public EditText edtManageDateClick;

    @BindView(R.id.task_summary_ll)
    LinearLayout taskSummaryLl;
    @BindView(R.id.task_summary_et)
    public EditText taskSummaryClick;
    @BindView(R.id.attachmentTitle1)
    TextView attachmentTitle1;
    @BindView(R.id.attachmentTitle2)
    TextView attachmentTitle2;

    /*****************************toa 领导审批 评价成长记录*************************************************/

    @BindView(R.id.task_evaluation_ll)
    LinearLayout taskEvaluationLl;
    @BindView(R.id.spin_task_evaluationlev_click)
    public SpinnerView spinTaskEvaluationlevClick;
    @BindView(R.id.task_evaluationcon_et)
    public EditText taskEvaluationconClick;

    /**
     * 固定资产
     */
    @BindView(R.id.toa_fix_assets_ll)
    public LinearLayout toaFixAssetsLl;
    @BindView(R.id.toa_fix_assets_dept_edit)
    public EditText toaFixAssetsDeptEdit;
    @BindView(R.id.toa_fix_assets_org_edit)
    public EditText toaFixAssetsOrgEdit;
    @BindView(R.id.toa_fixa_assets_type_spinner)
    public SpinnerView toaFixAAssetsTypeSpinner;

    @BindView(R.id.task_summary_tv)
    public TextView taskSummaryTv;
    // State parsed from the visitorstate field of an enter-park form. It must be read earlier in
    // the same row than the time fields, because the later checks unbox this Integer.
    public Integer visitorstate;

    /*************************工作任务事务总结****************************/
    @BindView(R.id.recycler_task_progress_list)
    RecyclerView recyclerTaskProgressList;
    @BindView(R.id.task_progress_ll)
    LinearLayout taskProgressLl;
    // Progress rows from the schedule response, sorted with SortClass before display.
    public List<Map> taskProgressList = new ArrayList<>();
    /*************************行政通用审批****************************/

    public String stateType;
    // Source system returned by a successful match; sourcedoctype and sourcedocno below are filled
    // at the same time.
    public String sourcesystem = "";
    public String sourcedoctype = "";
    public String sourcedocno = "";
    // Set to true when a work-task form has daterequirement equal to 1, ignoring case. Nothing in
    // this class sets it back to false.
    public boolean isDelayVisible;
    // Plain value behind the getter and setter. The parcel_quantity EditText is filled separately
    // in loadDataSuccess.
    private String parcelQuantity;

    // Sets only the host activity. The caller must still attach arguments before the view is
    // created, because init reads them without a null check.
    public static BaseApproveFrament getInstance(BaseActivity activity) {
        BaseApproveFrament frament = new BaseApproveFrament();
        frament.setBaseActivity(activity);
        return frament;
    }
    // Inflates the layout, then runs the base view and event setup and init, then starts the
    // detail request. init touches the bound views and may inflate stubs, so it has to run after
    // the view exists and before the first data arrives.
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(),container ,false);
        bindView(view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    // Copies the ids and paths out of the arguments. Each optional flag counts only when its
    // argument string is exactly 1, and each one reveals its section. Several flags also show
    // up_ll, the photo upload block. The picker setup at the end depends on that.
    protected void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        // 快递类型 因为暂时没有记录的地方 只有这样写
        if(getArguments().getString("parcel_quantity") != null &&  getArguments().getString("parcel_quantity").equals("1")) {
            parcel_quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            parcel_quantity_ll.setVisibility(View.VISIBLE);
        }
         // The borrow return date defaults to today in yyyy-MM-dd, with no time part.
         if(getArguments().getString("AprmMobileBorrowApply_actual_date") != null &&  getArguments().getString("AprmMobileBorrowApply_actual_date").equals("1")) {
             code_manage_ll.setVisibility(View.VISIBLE);
             edtManageDateClick.setText(DateUtil.dateToString(new java.util.Date(), "yyyy-MM-dd"));
        }
        if(getArguments().getString("sushe") != null &&  getArguments().getString("sushe").equals("1")) {
            susheLl.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("record") != null &&  getArguments().getString("record").equals("1")) {
            carRecordLl.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("transfer") != null &&  getArguments().getString("transfer").equals("1")) {
            carTransferLl.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("repair") != null &&  getArguments().getString("repair").equals("1")) {
            carMaintenanceLl.setVisibility(View.VISIBLE);
            // Repair, upkeep, review, survey and follow-up flags all show up_ll. This later
            // triggers the photo picker setup.
            up_ll.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("baoyang") != null &&  getArguments().getString("baoyang").equals("1")) {
            carBaoyangLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("charge") != null &&  getArguments().getString("charge").equals("1")) {
            carChargeLl.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("review") != null &&  getArguments().getString("review").equals("1")) {
            carReviewLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("InjuryUpdate") != null &&  getArguments().getString("InjuryUpdate").equals("1")) {
            erInjuryLl.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("SurveyPage") != null &&  getArguments().getString("SurveyPage").equals("1")) {
            surveyPageLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
            // The survey and follow-up pages retitle the upload block and hide its red required
            // mark.
            up_title.setText("维修后图片");
            attach_redtxt.setVisibility(View.INVISIBLE);
        }
        if(getArguments().getString("followUpPage") != null &&  getArguments().getString("followUpPage").equals("1")) {
            followUpPageLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
            attach_redtxt.setVisibility(View.INVISIBLE);
            up_title.setText("维修后图片");
            followUpPageDateClick.setText(DateUtil.dateToString(new java.util.Date(), "yyyy-MM-dd HH:mm"));
        }
        if(getArguments().getString("Receipts") != null &&  getArguments().getString("Receipts").equals("1")) {
            logisGoodstypeLl.setVisibility(View.VISIBLE);
        }
        if(getArguments().getString("confirmPage") != null &&  getArguments().getString("confirmPage").equals("1")) {
            // Inflating the stub adds the confirm section; without the flag it stays uninflated.
            confirmPageViewstub.inflate();
        }
        if(getArguments().getString("workTasksPromoterSummary") != null &&  getArguments().getString("workTasksPromoterSummary").equals("1")) {
            taskEvaluationLl.setVisibility(View.VISIBLE);
            taskSummaryLl.setVisibility(View.VISIBLE);
            taskProgressLl.setVisibility(View.GONE);
            taskSummaryTv.setText("发起人总结:");
            // This holds right after the line above sets the section visible, so initType always
            // runs for this flag.
            if(taskEvaluationLl.getVisibility() == View.VISIBLE){
                initType();
            }
        }
        if(getArguments().getString("workTasksTransactorSummary") != null &&  getArguments().getString("workTasksTransactorSummary").equals("1")) {
            taskSummaryLl.setVisibility(View.VISIBLE);
            taskProgressLl.setVisibility(View.GONE);
            taskSummaryTv.setText("办理人总结:");
        }
        if(getArguments().getString("AcceptPage") != null &&  getArguments().getString("AcceptPage").equals("1")) {
            acceptPageLl.setVisibility(View.VISIBLE);
            acceptPageDateClick.setText(DateUtil.dateToString(new java.util.Date(), "yyyy-MM-dd HH:mm"));
            // Opens the maintenance type list with request code 300. onActivityResult case 300
            // writes the chosen details and serviceman back.
            acceptPageDetailClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Map<String, String> map = new LinkedHashMap<>();
                    Map params = new LinkedHashMap<>();
                    // The map pairs response keys with column labels for the list screen; sidx and
                    // bigtype go out as query parameters.
                    map.put("serviceman,servicemancode", "维修人");
                    map.put("servicemanphone", "维修人电话");
                    map.put("scope", "维修范围");
                    map.put("details", "维修明细");
                    MapWrapper wrapper = new MapWrapper();
                    wrapper.setMap((HashMap)map);
                    params.put("sidx", "toaParkMaintenanceType.sortcode");
                    params.put("bigtype", bigtype);
                    bundle.putSerializable("map", wrapper);
                    bundle.putSerializable("param", (Serializable) params);
                    bundle.putString("url", RetroUtil.toaUrl + RetroUtil.toaParkMaintenanceType_refList);
                    bundle.putString("title", "维修类别");
                    canGoForResult(CommonLinkListActivity.class, 300, bundle);
                }
            });
        }
        if(getArguments().getString("AcceptPageUpdateManPage") != null &&  getArguments().getString("AcceptPageUpdateManPage").equals("1")) {
            // The update section lives in a view stub. The four EditTexts are looked up in the
            // inflated view and replace the bound field values, so later code writes into the
            // visible copies.
            View recepeUpdateInflate = recepeUpdateViewstub.inflate();
            acceptPageUpdateDetailClick = (EditText) recepeUpdateInflate.findViewById(R.id.acceptPageUpdate_detail_click);
            acceptPageUpdateDateClick = (EditText) recepeUpdateInflate.findViewById(R.id.acceptPageUpdate_date_click);
            acceptPageUpdateName = (EditText)recepeUpdateInflate.findViewById(R.id.acceptPageUpdate_name);
            acceptPageUpdateMobile = (EditText) recepeUpdateInflate.findViewById(R.id.acceptPageUpdate_mobile);
            acceptPageUpdateDateClick.setText(DateUtil.dateToString(new java.util.Date(), "yyyy-MM-dd HH:mm"));
            acceptPageUpdateDateClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = DateUtil.stringToDate(acceptPageUpdateDateClick.getText().toString());
                    alertRecordData(date, acceptPageUpdateDateClick, true);
                }
            });
            acceptPageUpdateDetailClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Map<String, String> map = new LinkedHashMap<>();
                    Map params = new LinkedHashMap<>();
                    map.put("serviceman,servicemancode", "维修人");
                    map.put("servicemanphone", "维修人电话");
                    map.put("scope", "维修范围");
                    map.put("details", "维修明细");
                    MapWrapper wrapper = new MapWrapper();
                    wrapper.setMap((HashMap)map);
                    params.put("sidx", "toaParkMaintenanceType.sortcode");
                    params.put("bigtype", bigtype);
                    bundle.putSerializable("map", wrapper);
                    bundle.putSerializable("param", (Serializable) params);
                    bundle.putString("url", RetroUtil.toaUrl + RetroUtil.toaParkMaintenanceType_refList);
                    bundle.putString("title", "维修类别");
                    // Same type list as the accept page, but with request code 500. Its result
                    // also fills the serviceman name and phone of this section.
                    canGoForResult(CommonLinkListActivity.class, 500, bundle);
                }
            });
            acceptPageUpdateName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Map<String, String> map = new LinkedHashMap<>();
                    Map params = new LinkedHashMap<>();
                    map.put("serviceman,servicemancode", "维修人");
                    map.put("servicemanphone", "维修人电话");
                    map.put("scope", "维修范围");
                    MapWrapper wrapper = new MapWrapper();
                    wrapper.setMap((HashMap)map);
                    params.put("sidx","sortcode");
                    // Servicemen are filtered by bigtype and by the type chosen last, so picking a
                    // type first through request 500 narrows this list.
                    params.put("qry_bigtype", bigtype);
                    params.put("qry_parkmaintenancetypeid", parkmaintenancetypeid);
                    bundle.putSerializable("map", wrapper);
                    bundle.putSerializable("param", (Serializable) params);
                    bundle.putString("url", RetroUtil.toaUrl + RetroUtil.toaParkMaintenanceMapping_refList);
                    bundle.putString("title", "维修人");
                    canGoForResult(CommonLinkListActivity.class, 400, bundle);
                }
            });
        }
       // This block comes after every flag that can show up_ll. Running it earlier would leave
       // myPhotoAdapter null for those forms.
       if(up_ll.getVisibility() == View.VISIBLE) {
           // 初始化参数
           zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
           myPhotoAdapter = new MyPhotoAdapter(getActivity(), selectedPhotos);
           // Three columns, laid out vertically.
           recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
           recyclerView.setAdapter(myPhotoAdapter);
           // 传入RecyclerView的OnItemClickListener,并在onItemClick中执行点击事件处理
           recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                   new RecyclerItemClickListener.OnItemClickListener() {
                       //子项的点击事件
                       @Override
                       public void onItemClick(View view, int position) {
                           //判断点击了是否最后一项
                           int viewType = myPhotoAdapter.getItemViewType(position);
                           //如果是最后一项那就选择上传方式，否则打开图片浏览器
                           if (viewType == 1) {//添加图片
                               AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                               //指定下拉列表的显示数据
                               final String[] cities = {"相册", "拍照"};
                               builder.setTitle("请选择上传方式");
                               builder.setCancelable(true);
                               // The gallery is bound to the negative button and the camera to the
                               // positive one; they are plain dialog buttons, not a cancel.
                               builder.setNegativeButton(cities[0], new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       zhihuGalleryOpen();
                                   }
                               });
                               builder.setPositiveButton(cities[1], new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       zhihuCameraOpen();
                                   }
                               });
                               builder.show();
                           } else {//查看图片
                               Bundle bundle = new Bundle();
                               bundle.putInt("index", position);
                               bundle
                                       .putStringArrayList("imageList",
                                               selectedPhotos);
                               // The browser can remove images. Its returned imageList replaces
                               // selectedPhotos, and a null result becomes an empty list before
                               // the adapter is refreshed.
                               RxActivityResult.with(getActivity())
                                       .putAll(bundle)
                                       .startActivityWithResult(new android.content.Intent(getActivity(), ImageBrowseActivity.class))
                                       .subscribe(new Consumer<Result>() {
                                           @Override
                                           public void accept(Result result) throws Exception {
                                               selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                               if (selectedPhotos==null)
                                                   selectedPhotos=new ArrayList<String>();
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
        // The fixed-asset section appears only for the toaAssetDeptChange form in state 1.0. Its
        // department field opens the department tree, answered under REQUEST_DEPECODE.
        if (getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("toaAssetDeptChange") && state.equals("1.0")) {
            toaFixAssetsLl.setVisibility(View.VISIBLE);
            toaFixAssetsDeptEdit.setOnClickListener(view -> {
                canGoForResult(ToaNewTreeDeptListActivity.class, REQUEST_DEPECODE);
            });
        }
        // basePath must be non-null here, because replace is called on it directly.
        filePrefix = basePath.replace(":","").replace("/", "").replace(".", "");
        // In state 1.0 the opinion banner is always hidden. Otherwise it is shown only when
        // opinion text exists, prefixed with its label.
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            } else {
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
        //工作任务进度
        if(getArguments().getString("workTaskApprove") != null &&  getArguments().getString("workTaskApprove").equals("1")) {
            // Work-task approvals load the progress list as soon as init runs.
            loadTaskProgressData();
        }
    }

    // Puts the document id into the shared paraMap and requests the schedule. The handler method
    // below carries the same name as the constant passed as the second argument.
    private void loadTaskProgressData() {
        paraMap.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl +RetroUtil.smsMobileWorkTasksCloseLine_mobileGetSchedule, RetroUtil.smsMobileWorkTasksCloseLine_mobileGetSchedule, paraMap);
    }

    // A null bean, a null result or a false success all end in a toast. Success with rows sorts
    // them with SortClass, shows the section and attaches a fresh RvAdapter. Success with no rows
    // leaves the section's visibility as it was.
    public void smsMobileWorkTasksCloseLine_mobileGetSchedule(ResponseBean bean){
        ActionResult actionResult = null;
        if (bean != null) {
            actionResult = bean.getActionResult();
        }
        if (actionResult != null) {
            if (actionResult.getSuccess() != null && actionResult.getSuccess()) {
                bean.getResult();
                taskProgressList = bean.getListDataMap();
                if (taskProgressList!=null && taskProgressList.size()>0) {
                    SortClass sc = new SortClass();
                    Collections.sort(taskProgressList, sc);
                    taskProgressLl.setVisibility(View.VISIBLE);
                    RvAdapter rvAdapter = new RvAdapter(taskProgressList);
                    recyclerTaskProgressList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    recyclerTaskProgressList.setAdapter(rvAdapter);
                }
            } else {
                String msg = "操作失败";
                if (actionResult.getMessage() != null) {
                    msg = actionResult.getMessage();
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show();
        }
    }

    // Asks for the form open data in operate state 4 with the document id. The string loadType
    // matches the handler method below. Both keys stay in paraMap afterwards.
    private void initType() {
        paraMap.put("uiOperateState", "4");
        paraMap.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.smsMobileWorkTasksClose_mobileOpenJson, "loadType", paraMap);
    }

    // Stores the evaluation levels from evaluationlevList. It returns early when the evaluation
    // spinner is not inside taskEvaluationLl, and then docTypes is set but no spinner is filled.
    public void loadType(ResponseBean bean){
        loadDataSuccess();
        docTypes = (List<Map<String, String>>) bean.getDataMap().get("evaluationlevList");
        if(taskEvaluationLl.findViewById(R.id.spin_task_evaluationlev_click)==null){
            return;
        }
        spinTaskEvaluationlevClick.setData(docTypes, new SpinnerView.SelectSpinerListener() {
            @Override
            public void getData(String s, String s1) {
                docType = s;
            }
        });
    }

    // Opens the gallery with up to nine images, a visible count and three columns. Each emitted
    // result has its path resolved from the URI, added through addNewItem, and then the adapter is
    // refreshed with the whole list.
    private void zhihuGalleryOpen() {
        zhihuImagePicker.openGallery(getContext(),
                new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                        .maxSelectable(9)//最大可选数量
                        .countable(true)//显示数量
                        .spanCount(3)//跨度
                        .build()).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri()));
                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }

    /**
     * 打开相机，拿到拍照后的照片地址
     */
    private void zhihuCameraOpen() {
        // Same flow as the gallery, but with one photo taken by the camera.
        zhihuImagePicker.openCamera(getContext())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    // Sends only the document id. getBasePath turns a null basePath into an empty prefix, so the
    // URL never starts with the text null.
    @Override
    public void loadFirstData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", sourceId);
        tryToGetData(getBasePath() + methodName, map);
    }

    // The type argument is not read. The call always shows the progress section and reloads the
    // schedule.
    public void setViewVisible(String type) {
        taskProgressLl.setVisibility(View.VISIBLE);
        loadTaskProgressData();
    }

    /**
     * 服务出错
     */
    @Override
    public void loadError(Throwable throwable) {
        super.loadError(throwable);
    }

    private List immediatelyList;
    SimpleAdapter immediatelyAdapter;
    public String immediatelyCode = "";
    public String recevieDeliveryCode = "";
    Spinner surveyPageSpinner;
    /**
     * 加载成功
     *
     * @param object
     */
    @Override
    public void loadDataSuccess(Object object) {
        // Handles the detail response. History is appended, the parcel quantity is prefilled, the
        // survey and confirm spinners are set up when mainItemList has both lists, and showData
        // builds the tables. Any missing or failed result shows a toast instead.
        super.loadDataSuccess();
        if (object != null) {
            ResponseBean responseBean = (ResponseBean) object;
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null && actionResult.getSuccess() && responseBean.getDataMap() != null) {
                if (responseBean.getDataMap().containsKey("approvalhistory")) {
                    // History is appended, so a second successful load adds its entries after the
                    // first.
                    approvalhistoryList.addAll((List<Map>) responseBean.getDataMap().get("approvalhistory"));
                }

                if (responseBean.getDataMap().containsKey("mainTableList")) {
                    // Only the first table of mainTableList is searched, and the first field with
                    // key parcel_quantity wins.
                    List<ArrayList<Map>> newMapList = (ArrayList<ArrayList<Map>>) responseBean.getDataMap().get("mainTableList");
                    if (newMapList != null && newMapList.size()>0) {
                        List<Map> mapList = (List<Map>) newMapList.get(0);
                        for (int i=0;i<mapList.size();i++) {
                            Map map = mapList.get(i);
                            if("parcel_quantity".equals(String.valueOf(map.get("key")))){
                                parcel_quantity.setText(map.get("value")==null ? "" : map.get("value").toString());
                                break;
                            }
                        }
                    }
                }

                if (responseBean.getDataMap().containsKey("mainItemList")) {
                    Map map = (Map) responseBean.getDataMap().get("mainItemList");
                    // Both lists must be present and non-null before either spinner is set up.
                    if (map != null && map.containsKey("immediatelyList") && map.containsKey("satisfactionList")) {
                        immediatelyList = (ArrayList) map.get("immediatelyList");
                        confirmPageList = (ArrayList) map.get("satisfactionList");
                    if(immediatelyList != null && confirmPageList != null) {
                        Map defaultMap = new HashMap();
                        defaultMap.put("name", "请选择");
                        defaultMap.put("code", "-1");
                        // A placeholder entry with code -1 is put at position 0, so real entries
                        // start at position 1.
                        immediatelyList.add(0, defaultMap);
                        immediatelyAdapter = new SimpleAdapter(this.getActivity(), immediatelyList, R.layout.toa_spinner_item_big,
                                new String[]{"name"}, new int[]{R.id.spinner_item});
                        surveyPageSpinner.setAdapter(immediatelyAdapter);
                        surveyPageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing the placeholder clears immediatelyCode. A real entry
                                // with an empty code leaves the previous value.
                                if (position != 0) {
                                    Map map = (Map) immediatelyList.get(position);
                                    if (map.get("code") != null && !"".equals(map.get("code").toString())) {
                                        // The code is normalised through BigDecimal; for example
                                        // 1.2E3 becomes 1200.
                                        immediatelyCode = new BigDecimal(map.get("code").toString()).toPlainString();
                                    }
                                }else {
                                    immediatelyCode = "";
                                }
                                // Code 1 switches the labels to actual time and content, stamps
                                // the current time and shows the upload block. Any other code
                                // resets the date, switches to expected time and planned content,
                                // discards the picked photos and hides the upload block.
                                if (immediatelyCode.equals("1")) {
                                    surveyPageTimeTitle.setText("实际完成时间");
                                    surveyPageContentTitle.setText("实际维修内容");
                                    surveyPageDateClick.setText(DateUtil.dateToString(new java.util.Date(), "yyyy-MM-dd HH:mm"));
                                    up_ll.setVisibility(View.VISIBLE);
                                } else {
                                    surveyPageDateClick.setText("");
                                    surveyPageTimeTitle.setText("预计完成时间");
                                    surveyPageContentTitle.setText("后续维修方案");
                                    selectedPhotos.clear();
                                    myPhotoAdapter.addAll(selectedPhotos);
                                   up_ll.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // The confirm spinner gets no placeholder, so its positions map directly
                        // onto confirmPageList and the first entry counts as chosen.
                        if (confirmPageSpinner != null) {
                            confirmPageAdapter = new SimpleAdapter(this.getActivity(), confirmPageList, R.layout.toa_spinner_item_big,
                                    new String[]{"name"}, new int[]{R.id.spinner_item});
                            confirmPageSpinner.setAdapter(confirmPageAdapter);
                            confirmPageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Map map = (Map) confirmPageList.get(position);
                                    if (map.get("code") != null && !"".equals(map.get("code").toString())) {
                                        confirmPageCode = new BigDecimal(map.get("code").toString()).toPlainString();
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                   }
                }

                // showData runs for every successful response, whether or not the optional keys
                // were present.
                showData(responseBean);
            } else {
                // The server message is used when there is one; otherwise a generic failure text
                // is shown.
                String msg = "操作失败";
                if (actionResult != null && actionResult.getMessage() != null) {
                    msg = actionResult.getMessage();
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show();
        }
    }

    // Never returns null; loadFirstData depends on this when it builds the URL.
    public String getBasePath() {
        return basePath == null ? "" : basePath;
    }

    /**
     * 显示信息
     *
     * @param
     */
    public void showData(ResponseBean responseBean) {
        // The table container is cleared first, so a second load replaces the tables instead of
        // stacking them.
        ll_parent.removeAllViews();
        Map datamap = responseBean.getDataMap();
        // 固定资产
        if (getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("toaAssetDeptChange") && state.equals("1.0")) {
            // The asset type options are copied down to code and name pairs and sorted by code as
            // integers. For example, codes 9 and 10 come out as 9 then 10, not in text order. A
            // code that is not a number makes parseInt throw.
            List<Map> typeList = (List<Map>) responseBean.getEnabledList();
            List<Map<String, String>> newtypelist = new ArrayList<>();
            for(int i=0; i<typeList.size(); i++){
                Map newMap = new HashMap<>();
                newMap.put("code", typeList.get(i).get("code"));
                newMap.put("name", typeList.get(i).get("name"));
                newtypelist.add(newMap);
            }
            Collections.sort(newtypelist, new Comparator<Map<String, String>>() {
                @Override
                public int compare(Map<String, String> advertDto, Map<String, String> t1) {
                    if(Integer.parseInt(advertDto.get("code"))>Integer.parseInt((t1.get("code")))) {
                        return 1;
                    }
                    return Integer.valueOf(advertDto.get("code").toString()).compareTo(Integer.valueOf(t1.get("code").toString()));
                }
            });
            if(toaFixAAssetsTypeSpinner!=null) {
                toaFixAAssetsTypeSpinner.setData(newtypelist, new SpinnerView.SelectSpinerListener() {
                    @Override
                    public void getData(String type, String s) {
                        stateType = type;
                    }
                });
            }
        }

        //快递
        if (logisGoodstypeLl.getVisibility() == View.VISIBLE) {
            // The delivery type list gets the same placeholder as the survey list. The delivery
            // type and number read here are the values match sends later.
            recevieDeliveryList = (ArrayList) (ArrayList) datamap.get("typeList");
            recevieType = CommonUtil.isDataNull((Map)datamap.get("mainTableDataInfo"),"deliverytype");
            recevieNo = CommonUtil.isDataNull((Map)datamap.get("mainTableDataInfo"),"deliveryno");
            Map typeMap = new HashMap();
            typeMap.put("name", "请选择");
            typeMap.put("code", "-1");
            recevieDeliveryList.add(0, typeMap);
            recevieDeliveryAdapter = new SimpleAdapter(getActivity(), recevieDeliveryList, R.layout.toa_spinner_item_big,
                    new String[]{"name"}, new int[]{R.id.spinner_item});
            logistGoodstypeSpinner.setAdapter(recevieDeliveryAdapter);
            logistGoodstypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        Map  map = (Map) recevieDeliveryList.get(position);
                        // The code is converted through BigDecimal without an empty check, so
                        // every real entry needs a numeric code.
                        recevieDeliveryCode = new BigDecimal(map.get("code").toString()).toPlainString();
                    } else {
                        recevieDeliveryCode = "";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // lineTableKey lists the tables to draw, in order. Each entry names the data key holding
        // that table's rows and an optional title drawn above them.
        if(datamap.containsKey("lineTableKey")){
            List<Map> lineTableKeyList = (List<Map>) datamap.get("lineTableKey");
            for(int tk=0;tk<lineTableKeyList.size();tk++){
                Map tkdata_map = lineTableKeyList.get(tk);
                String currentTableKey = CommonUtil.getTrimString(tkdata_map, TypeConstant.KEY);
                String currentTableTitle = CommonUtil.getTrimString(tkdata_map, TypeConstant.TITLE);

                /// 标题 ///////////////////////////////////////////////////////
                if(!TextUtils.isEmpty(currentTableTitle)) {
                    View approve_title = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView tv_title = (TextView) approve_title.findViewById(R.id.tv_title);
                    tv_title.setText(currentTableTitle);
                    ll_parent.addView(approve_title);
                }
                ///////////////////////////////////////////////////////////////////
                List<ArrayList<Map>> dataList = (List<ArrayList<Map>>)(datamap.get(currentTableKey));
                // Each row becomes one card of title/value lines. A key with no rows gets a single
                // centred placeholder card instead.
                if( dataList != null && dataList.size()>0) {
                    // This flag spans the rows of one table and ties the no-requirement delay
                    // field to the delay fields that follow it.
                    boolean is0Day = false; //将延期更改为 0天
                    for(int i=0;i<dataList.size();i++) {
                        List<Map> rowList = dataList.get(i);
                        View approve = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                        TableLayout table = (TableLayout) approve.findViewById(R.id.table);
                        TextView empty = (TextView) approve.findViewById(R.id.empty);
                        for (int j=0; j<rowList.size(); j++) {
                            Map map = rowList.get(j);
                            // A field with extendfield10 equal to 1 is not drawn, but the key
                            // captures after this block still read its value.
                            if (!CommonUtil.isDataNull(map ,"extendfield10") .equals("1")) { //extendfield10 如果为1 就不显示，只取值
                                //现部门选择
                                if (getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("toaAssetDeptChange") && (CommonUtil.isDataNull(map,"key").equals("dispdeptcodenew") || CommonUtil.isDataNull(map,"key").equals("disporgcodenew")) && state.equals("1.0")) {
                                    // The new department and organisation values of the asset
                                    // change go into the editable fields instead of the table. The
                                    // continue also skips the key captures below for these fields.
                                    if (CommonUtil.isDataNull(map,"key").equals("dispdeptcodenew")) {
                                        String disporgcodenew = CommonUtil.isDataNull(map, "value");
                                        toaFixAssetsDeptEdit.setText(disporgcodenew);
                                    }
                                    if (CommonUtil.isDataNull(map,"key").equals("disporgcodenew")) {
                                        String disporgcodenew = CommonUtil.isDataNull(map, "value");
                                        toaFixAssetsOrgEdit.setText(disporgcodenew);
                                    }
                                    continue;
                                } else if (getArguments().getString("workTaskApprove") != null && getArguments().getString("workTaskApprove").equals("1") && map.containsValue("taskschedule")) {
                                    continue;
                                }
                                // A field with value 无要求 removes the field after it from rowList
                                // and sets is0Day. A later 未延期 field is then skipped each time,
                                // and the first 0天 field is skipped once and clears the flag.
                                if (map.containsValue("无要求")) {
                                    rowList.remove(j+1);
                                    is0Day = true;
                                }
                                if (is0Day && map.containsValue("未延期")) {
                                    continue;
                                } else if(is0Day && map.containsValue("0天")) {
                                    is0Day = false;
                                    continue;
                                }
                                String color = CommonUtil.getTrimString(map, "color");
                                String titleColor = CommonUtil.getTrimString(map, "titleColor");
                                String keyColor = CommonUtil.getTrimString(map, "keyColor");
                                View item_approve = getLayoutInflater().inflate(R.layout.item_approve, null);
                                TextView tv_title = (TextView) item_approve.findViewById(R.id.tv_title);
                                TextView tv_value = (TextView) item_approve.findViewById(R.id.tv_value);
                                // A field carrying link opens another approval screen for the
                                // linked document. Its value stays non-selectable so the tap
                                // reaches the listener; other values can be selected for copying.
                                if (map.containsKey("link")) {
                                    tv_value.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            Map newMap = new HashMap<>();
                                            newMap.put("state", "2");
                                            newMap.put("mobileform", "0");
                                            newMap.put("dispdoctype", "单据详情");
                                            newMap.put("id", "-1");
                                            newMap.put("approvalopinion", "");
                                            newMap.put("sourcetype", CommonUtil.isDataNull(map,"key"));
                                            // The link is split at the question mark, and the
                                            // first three characters after it are dropped. For
                                            // example, a.action?id=42 gives the action a.action
                                            // and the source id 42.
                                            newMap.put("mobiledataaction", CommonUtil.isDataNull(map,"link").split("\\?")[0]);
                                            newMap.put("sourceid", CommonUtil.isDataNull(map,"link").split("\\?")[1].substring(3));
                                            bundle.putSerializable("map", (Serializable) newMap);
                                            canGo(ErApproveActivity.class ,bundle);
                                        }
                                    });
                                    tv_value.setTextIsSelectable(false);
                                } else {
                                    tv_value.setTextIsSelectable(true);
                                }

                                tv_title.setText(CommonUtil.isDataNull(map,"disTitle"));
                                // After this text is set, Linkify turns a value into a tel: link
                                // only when the whole value is an eleven-digit mobile number
                                // starting with one of the listed prefixes, because the pattern is
                                // anchored at both ends.
                                tv_value.setText(CommonUtil.isDataNull(map,"value"));
                                //设置各种颜色
                                if (color.length() > 0) {
                                    // color takes precedence. titleColor and keyColor apply only
                                    // when color is empty, and each is parsed only when non-empty.
                                    tv_value.setTextColor(Color.parseColor(color));
                                } else {
                                    if (titleColor.length() > 0) {
                                        tv_title.setTextColor(Color.parseColor(titleColor));
                                    }
                                    if (keyColor.length() > 0) {
                                        tv_value.setTextColor(Color.parseColor(keyColor));
                                    }
                                }
                                //正则设置
                                Linkify.addLinks(tv_value, Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$"), "tel:");
                                // Styles are combined by ORing paint flags, so several can apply
                                // at once. ITALIC instead sets the typeface to bold italic.
                                if (!CommonUtil.isDataNull(map,"fontStyle").equals("")) {
                                    // Each listed flag style is added to the paint's flags.
                                    List<String> fontStyles = Arrays.asList(CommonUtil.isDataNull(map,"fontStyle").split(","));
                                    for (String styleStrings : fontStyles) {
                                        if (styleStrings.equals(TextStyleEnum.STRIKETHROUGH.getStyleName())) {
                                            tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                                        }else if(styleStrings.equals(TextStyleEnum.UNDERLINE.getStyleName())) {
                                            tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );   // 下划线
                                        }else if(styleStrings.equals(TextStyleEnum.BOLD.getStyleName())) {
                                            tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);   // 加粗
                                        }else if(styleStrings.equals(TextStyleEnum.ITALIC.getStyleName())) {
                                            tv_value.setTypeface(null,Typeface.BOLD_ITALIC);   // 斜体
                                        }
                                    }
                                }
                                //租车的总值不显示
                                if (getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("toaAdmRentCar") && CommonUtil.isDataNull(map,"key").equals("totalmoney")) {
                                    continue;}

                                // For the enter-park form, visitorstate is stored and not drawn.
                                // The time checks below compare against it.
                                if(getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("ToaEnterParkApply") && CommonUtil.isDataNull(map,"key").equals("visitorstate")){
                                    visitorstate = CommonUtil.getIntValue(map, "oriValue");
                                 continue;
                                }
                                // For states 0 and 1 the expected entry time moves into the
                                // editable entry field and its row is not drawn. Other states keep
                                // it in estimateintoparktime and draw it normally.
                                if(getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("ToaEnterParkApply") && CommonUtil.isDataNull(map,"key").equals("estimateintoparktime") ) {
                                    if (visitorstate == 0 || visitorstate == 1) {
                                        enterParkLl.setVisibility(View.VISIBLE);
                                        enterParkVisitorLl.setVisibility(View.GONE);
                                        enterParkDatetoClick.setText(CommonUtil.isDateHmNull(map, "oriValue"));
                                           continue;
                                    }
                                    estimateintoparktime = CommonUtil.isDateHmNull(map, "oriValue");
                                }
                                // States 0 and 1 edit the leave time in the date section. State 2
                                // below hides both date rows and edits it in the visitor leave
                                // field instead.
                                if(getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("ToaEnterParkApply") && CommonUtil.isDataNull(map,"key").equals("estimateleavetime")  && (visitorstate == 0 || visitorstate == 1)) {
                                    enterParkLl.setVisibility(View.VISIBLE);
                                    enterParkVisitorLl.setVisibility(View.GONE);
                                    enterParkDateleaveClick.setText(CommonUtil.isDateHmNull(map,"oriValue"));
                                    continue;
                                }
                                if(getArguments().getString("mobileForm")!=null && getArguments().getString("mobileForm").equals("ToaEnterParkApply") && CommonUtil.isDataNull(map,"key").equals("estimateleavetime")  && visitorstate == 2) {
                                    enterParkLl.setVisibility(View.VISIBLE);
                                    enterParkVisitorLl.setVisibility(View.VISIBLE);
                                    enterParkVisitorLeaveClick.setVisibility(View.VISIBLE);
                                    enterParkDatetoLl.setVisibility(View.GONE);
                                    enterParkDateleaveLl.setVisibility(View.GONE);
                                    enterParkVisitorLeaveClick.setText(CommonUtil.isDateHmNull(map,"oriValue"));
                                    continue;
                                }

                                    // Only fields that got past every skip above are added to the
                                    // card.
                                    table.addView(item_approve);
                            }
                            // These captures run for every field that reached this point,
                            // including fields hidden by extendfield10. A later field with the
                            // same key overwrites the earlier value.
                            if(CommonUtil.isDataNull(map,"key").equals("totalmoney")) {totalmoney =  CommonUtil.isDataNull(map,"oriValue");}
                            if(CommonUtil.isDataNull(map,"key").equals("bigtype")) {bigtype =  CommonUtil.isDataNull(map,"oriValue");}
                            if(CommonUtil.isDataNull(map,"key").equals("parkmaintenancetypeid")) {parkmaintenancetypeid =  CommonUtil.isDataNull(map,"oriValue");}
                            if(CommonUtil.isDataNull(map,"key").equals("details")) {
                                acceptPageDetailClick.setText(CommonUtil.isDataNull(map,"oriValue"));
                                if(acceptPageUpdateDetailClick != null) {
                                    acceptPageUpdateDetailClick.setText(CommonUtil.isDataNull(map,"oriValue"));
                                }
                            }
                            if(CommonUtil.isDataNull(map,"key").equals("serviceman")) {parkmaintenancename =  CommonUtil.isDataNull(map,"oriValue");}
                            if(CommonUtil.isDataNull(map,"key").equals("servicemancode")) {parkmaintenancecode =  CommonUtil.isDataNull(map,"oriValue");}
                            if(CommonUtil.isDataNull(map,"key").equals("servicemanphone")) {
                                parkmaintenanceMobile =  CommonUtil.isDataNull(map,"oriValue");
                                if(acceptPageUpdateMobile != null) {
                                    acceptPageUpdateMobile.setText(CommonUtil.isDataNull(map,"oriValue"));
                                }
                            }
                            // isDelayVisible turns on only for work-task approvals.
                            if (CommonUtil.isDataNull(map,"key").equals("daterequirement") && CommonUtil.isDataNull(map,"value").equalsIgnoreCase("1")
                                    && getArguments().getString("workTaskApprove") != null && getArguments().getString("workTaskApprove").equals("1")){
                                isDelayVisible = true;
                            }
                        }

                        // The serviceman name is rebuilt as name[code] after each row, from
                        // whatever was captured so far.
                        if(getArguments().getString("AcceptPageUpdateManPage") != null &&  getArguments().getString("AcceptPageUpdateManPage").equals("1")) {
                            acceptPageUpdateName.setText(parkmaintenancename + "[" +parkmaintenancecode +  "]");
                        }
                        // Cards fill the width and wrap their height, with 5px margins on the
                        // left, top and right.
                        LinearLayout.LayoutParams approveParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        approveParam.setMargins(5, 5, 5, 0);
                        approve.setLayoutParams(approveParam);
                        ll_parent.addView(approve);
                    }
                } else {
                    // Placeholder card shown when a table key has no rows.
                    View approve = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout table = (TableLayout) approve.findViewById(R.id.table);
                    View item_approve = getLayoutInflater().inflate(R.layout.item_approve, null);
                    TextView tv_title = (TextView) item_approve.findViewById(R.id.tv_title);
                    TextView tv_value = (TextView) item_approve.findViewById(R.id.tv_value);
                    tv_title.setVisibility(View.GONE);
                    tv_value.setText("暂无相关数据");
                    tv_value.setGravity(Gravity.CENTER);
                    tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    table.addView(item_approve);
                    LinearLayout.LayoutParams approveParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    approve.setLayoutParams(approveParam);
                    ll_parent.addView(approve);
                }
            }
        }

        //附件
        fileList = (List<Map>) datamap.get("attachmentList");
        // A non-empty attachmentListBefore replaces attachmentList as the first list and retitles
        // it as the before-repair images.
        if(datamap.get("attachmentListBefore")!=null&&((List<Map>) datamap.get("attachmentListBefore")).size()!=0){
            fileList=(List<Map>)datamap.get("attachmentListBefore");
            attachmentTitle1.setText("维修前图片");
        }
        // A non-empty attachmentListAfter fills the second list and reveals it. Its image URLs are
        // appended to imagelist2.
        if(datamap.get("attachmentListAfter")!=null&&((List<Map>) datamap.get("attachmentListAfter")).size()!=0){
             fileList2=(List<Map>)datamap.get("attachmentListAfter");
            attachmentTitle2.setText("维修后图片");
            llAttachment2.setVisibility(View.VISIBLE);
            for (Map map : fileList2) {
                String filetype=(String) map.get("filetype");
                // filetype must be present on every attachment, since it is lowercased without a
                // null check. A type containing .jpg, .jpeg or .png counts as an image.
                if(filetype.toLowerCase().contains(".jpg")||filetype.toLowerCase().contains(".jpeg")||filetype.toLowerCase().contains(".png")){
                    String id=new BigDecimal(map.get("id").toString()).toPlainString();
                    String imageUrl=basePath+"cbo/cboAttachment_download.action?attachmentId="+id;
                    imagelist2.add(imageUrl);
                }
            }
            setListViewAdapaterAndEvent(lvAttachment2, fileList2, imagelist2);
        }
        // The first attachment block is shown only when the list has entries. An empty or missing
        // list leaves it as the layout set it.
        if (fileList != null && fileList.size()>0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                String filetype=(String) map.get("filetype");
                if(filetype.toLowerCase().contains(".jpg")||filetype.toLowerCase().contains(".jpeg")||filetype.toLowerCase().contains(".png")){
                    String id=new BigDecimal(map.get("id").toString()).toPlainString();
                    String imageUrl=basePath+"cbo/cboAttachment_download.action?attachmentId="+id;
                    imagelist.add(imageUrl);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList, imagelist);
        }
    }


    // Attaches the adapter and the two handlers to one attachment list. Both handlers record the
    // tapped id, position and list, which downLoadFile later reads to update the right row icon.
    protected void setListViewAdapaterAndEvent(ListView lv,final List<Map> list,final List<String> imagelist) {
        lv.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                String id1 = new BigDecimal(map.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(map, "displayname");
                Map paramMap = new HashMap();
                paramMap.put("id", id1);
                // The id is normalised through BigDecimal so it matches the form used in the image
                // URLs and preference keys.
                openFileId = id1;
                //用clickitem参数去判断放大或者缩小图标
                clickItem = position;
                clickListView = lv;

                String filetype = (String) map.get("filetype");
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    // The loop looks for the tapped image's URL in imagelist and falls back to the
                    // list position. For example, attachments [doc, imgA, imgB] give imagelist [A,
                    // B], so tapping imgB at position 2 opens index 1.
                    int selIndex = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String imageUrl = basePath + "cbo/cboAttachment_download.action?attachmentId=" + id1;
                        if (imagelist.get(i).equals(imageUrl)) {
                            selIndex = i;
                            break;
                        }
                        selIndex = position;
                    }
                    showBigImage(true, selIndex, imagelist);
                } else {
                    // A stored path means the file was downloaded before, so it is opened
                    // directly; otherwise it is downloaded first.
                    if (SpUtils.get(filePrefix+"FILE" + openFileId, "") != null &&
                            !"".equals(SpUtils.get(filePrefix+"FILE" + openFileId, ""))) {
                        String filePath = SpUtils.get(filePrefix+"FILE" + openFileId, "");
                        OpenFileOAUtils.openFile(BaseApproveFrament.this.getActivity(), filePath);
                    } else {
                        downLoadFile(id1, fileName);
                    }
                }
            }
        });


        // A long press offers to delete the local copy when one is recorded, or else to download
        // it.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                String id1 = new BigDecimal(map.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(map, "displayname");
                Map paramMap = new HashMap();
                paramMap.put("id", id1);
                openFileId = id1;
                clickItem = position;
                clickListView = lv;
                //下载完成图标，路径储存
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);

                if (SpUtils.get(filePrefix+"FILE" + openFileId, "") != null &&
                        !"".equals(SpUtils.get(filePrefix+"FILE" + openFileId, ""))) {

                    AlertDialog dialog = new AlertDialog.Builder(BaseApproveFrament.this.getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 清除保存的记录
                                    new File(SpUtils.get(filePrefix+"FILE" + openFileId, "")).delete();
                                    // The preference entry is removed after the file, so the next
                                    // tap downloads again, and the row icon switches back to
                                    // not-downloaded.
                                    SpUtils.remove(filePrefix+"FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(BaseApproveFrament.this.getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(id1, fileName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    dialog.show();
                }

                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });
    }


    // Opens the image browser at index over the given URL list. fromNet true marks the URLs as
    // remote; false disables long-click in the browser instead.
    private void showBigImage(boolean fromNet, int index, List<String> imagelist) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /** 下载附件 */
    public void downLoadFile(String id, String fileName) {
        // Builds the download URL from basePath and the id. The local name is the current time in
        // milliseconds followed by the display name, so repeated downloads of the same file get
        // distinct names.
        String url = basePath+"cbo/cboAttachment_download.action?attachmentId="+id;
        String filepath = System.currentTimeMillis() + fileName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // The list and position are captured now, so taps made while the download runs do not move
        // the icon update. With no list tapped yet, the first attachment list is used.
        final ListView clickedList = clickListView != null ? clickListView : lv_attachment;
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(BaseApproveFrament.this.getActivity(), url, filepath, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                //下载完成图标
                View listItem = clickedList.getChildAt(downloadItem - clickedList.getFirstVisiblePosition());
                // The adapter position is turned into a visible child index. For example, item 7
                // with the first visible item at 4 is child 3. The child is null when the row has
                // scrolled away, and then only the icon update is skipped.
                if (listItem != null) {
                    ImageView downIcon = (ImageView) listItem.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // The path is saved under the id passed in, which is what later taps look up.
                SpUtils.save(filePrefix+"FILE" + id, path);
                //打开文件
                OpenFileOAUtils.openFile(BaseApproveFrament.this.getActivity(), path);
            }
        });
    }

    // Required by the base recycle fragment. This screen draws its content into ll_parent, so the
    // row binding, paging and item tap hooks do nothing.
    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void itemClick(int pos) {
    }

    // Sets the base list's row layout and list type.
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }
   // Releases the bindings made in onCreateView. unbinder is set only there, so this relies on the
   // view having been created.
   @Override
   public void onDestroyView() {
        super.onDestroyView();
       unbinder.unbind();
    }

    /*******************行政通用事件*********************/
    public String transferpassengercode;
    public String transferpassengername;

    // One handler for the date, picker and match controls. Date fields parse their current text as
    // the dialog's start date. The boolean passed on chooses whether a time is appended.
    @SingleClick
    @OnClick({R.id.car_transfer_person_click,R.id.acceptPage_date_click,R.id.car_transfer_click,
            R.id.car_charge_date_click,R.id.car_record_date_click,R.id.car_baoyang_date_click,R.id.enter_park_dateto_click,R.id.enter_park_dateleave_click,
            R.id.recevie_pipei_btn,R.id.followUpPage_date_click,R.id.surveyPage_date_click,R.id.enter_park_visitor_leave_click,
            R.id.code_manage_date_click
    })
    public void onViewClicked(View view) {
        // These maps and the bundle are filled only by the cases that start another screen.
        Map<String, String> newMap = new LinkedHashMap<>();
        Map<String, String> newMap1 = new LinkedHashMap<>();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
             case R.id.code_manage_date_click:
                Date date = DateUtil.stringToDate( edtManageDateClick.getText().toString());
                alertRecordData(date, edtManageDateClick, false);
                break;

            case R.id.followUpPage_date_click:
                Date date7 = DateUtil.stringToDate( followUpPageDateClick.getText().toString());
                alertRecordData(date7, followUpPageDateClick, true);
                break;
            case R.id.surveyPage_date_click:
                Date date8 = DateUtil.stringToDate( surveyPageDateClick.getText().toString());
                alertRecordData(date8, surveyPageDateClick, true);
                break;
             // Matches the delivery by the type and number read in showData.
             case R.id.recevie_pipei_btn:
               match();
                break;
            case R.id.car_transfer_person_click:
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                // Single-user selection with nothing preselected; the result arrives as request
                // 100.
                canGoForResult(ToaFactoryUserListActivity.class, 100, bundle);
                break;
            case R.id.acceptPage_date_click:
                Date acceptPage_date = DateUtil.stringToDate( acceptPageDateClick.getText().toString());
                alertRecordData(acceptPage_date, acceptPageDateClick, true);
                break;
            case R.id.car_transfer_click:
                newMap.put("fullname", "名称");
                newMap1.put("sidx", "sortcode");
                bundle.putSerializable("map", (Serializable) newMap);
                bundle.putSerializable("param", (Serializable) newMap1);
                bundle.putString("url", RetroUtil.toaCarCboDeptOper_refList);
                bundle.putString("title", "现部门选择");
                // Department list for the car transfer; the result arrives as request 200 with
                // fullname and code.
                canGoForResult(EmergencyListActivity.class, 200, bundle);
                break;
            case R.id.car_record_date_click:
                Date date1 = DateUtil.stringToDate( carRecordDateClick.getText().toString());
                alertRecordData(date1, carRecordDateClick, false);
                break;
            case R.id.car_baoyang_date_click:
                Date date2 = DateUtil.stringToDate( carBaoyangDateClick.getText().toString());
                alertRecordData(date2, carBaoyangDateClick, false);

                break;
            case R.id.car_charge_date_click:
                Date date3 = DateUtil.stringToDate(carChargeDateClick.getText().toString());
                alertRecordData(date3, carChargeDateClick, false);
                break;
            case R.id.enter_park_dateto_click:
                Date date4 = DateUtil.stringToDate(enterParkDatetoClick.getText().toString() );
                // Entry and leave times use their own dialogs, which check the order of the two
                // times.
                alertEnterParkToData(date4, enterParkDatetoClick, true);
                break;
            case R.id.enter_park_dateleave_click:
                Date date5 = DateUtil.stringToDate( enterParkDateleaveClick.getText().toString());
                alertEnterParkLeaveData(date5, enterParkDateleaveClick, true);
                break;
            case R.id.enter_park_visitor_leave_click:
                Date date9 = DateUtil.stringToDate( enterParkVisitorLeaveClick.getText().toString());
                alertEnterParkLeaveData(date9, enterParkVisitorLeaveClick, true);
                break;
        }
    }

    // Only OK results are handled; a cancelled picker leaves every field unchanged. The request
    // code decides which fields the returned data map fills.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK) {
            // The extras bundle is read only by the department tree case.
            Bundle bundle=data.getExtras();
            switch (requestCode) {
                // Shows the chosen person as name[code] and keeps both parts.
                case 100:
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    transferpassengercode=code;
                    transferpassengername=name;
                    carTransferPersonClick.setText(transferpassengername + "[" + transferpassengercode +  "]");
                    break;
                case 200:
                    Map newMap = (Map) data.getSerializableExtra("data");
                    carTransferClick.setText(CommonUtil.isDataNull(newMap, "fullname"));
                    cartransferDepcode = CommonUtil.isDataNull(newMap, "code");
                    break;
                // Serviceman pick: fills name[code] and phone in the update section, which exists
                // only when that section's stub was inflated.
                case 400:
                         Map newMap4 = (Map) data.getSerializableExtra("data");
                         acceptPageUpdateName.setText(CommonUtil.isDataNull(newMap4, "serviceman") + "["+ CommonUtil.isDataNull(newMap4, "servicemancode") + "]");
                         parkmaintenancename = CommonUtil.isDataNull(newMap4, "serviceman");
                         parkmaintenancecode = CommonUtil.isDataNull(newMap4, "servicemancode");
                         parkmaintenanceMobile = CommonUtil.isDataNull(newMap4, "servicemanphone");
                         acceptPageUpdateMobile.setText(parkmaintenanceMobile);
                    break;
                // Maintenance type pick for the update section. It stores the type id used to
                // filter the serviceman list and takes over the type's default serviceman.
                case 500:
                    Map newMap5 = (Map) data.getSerializableExtra("data");
                    acceptPageUpdateDetailClick.setText(CommonUtil.isDataNull(newMap5, "details"));
                    parkmaintenancetypeid = CommonUtil.isBigDecimalNull(newMap5, "id");
                    acceptPageUpdateName.setText(CommonUtil.isDataNull(newMap5, "serviceman") + "[" + CommonUtil.isDataNull(newMap5, "servicemancode") + "]");
                    parkmaintenancename = CommonUtil.isDataNull(newMap5, "serviceman");
                    parkmaintenancecode = CommonUtil.isDataNull(newMap5, "servicemancode");
                    parkmaintenanceMobile = CommonUtil.isDataNull(newMap5, "servicemanphone");
                    acceptPageUpdateMobile.setText(parkmaintenanceMobile);
                    break;
                // Maintenance type pick for the accept page. It stores the same values but shows
                // only the details text.
                case 300:
                    Map newMap3 = (Map) data.getSerializableExtra("data");
                    acceptPageDetailClick.setText(CommonUtil.isDataNull(newMap3, "details"));
                    parkmaintenancetypeid = CommonUtil.isBigDecimalNull(newMap3, "id");
                    parkmaintenancename = CommonUtil.isDataNull(newMap3, "serviceman");
                    parkmaintenancecode = CommonUtil.isDataNull(newMap3, "servicemancode");
                    parkmaintenanceMobile = CommonUtil.isDataNull(newMap3, "servicemanphone");
                    break;
                // Department tree result. orgid is replaced on every non-null result, with an
                // empty string when orgid is missing.
                case REQUEST_DEPECODE: //toa行政
                    Map newMap2 = (Map) bundle.get("data");
                    if (newMap2 != null) {
                        String deptName = newMap2.get("name") == null ? "" : newMap2.get("name").toString();
                        deptcode = newMap2.get("code") == null ? "" : newMap2.get("code").toString();
                        String fullname = newMap2.get("fullname") == null ? "" : newMap2.get("fullname").toString();
                        // A full name like Org\Dept puts Org into the organisation field and the
                        // whole path into the department field. An empty name or one starting with
                        // a backslash puts the short name into both.
                        if (TextUtils.isEmpty(fullname) || fullname.startsWith("\\")) {
                            toaFixAssetsOrgEdit.setText(deptName);
                            toaFixAssetsDeptEdit.setText(deptName);
                        } else {
                            String  disporgcodenew = fullname.split("\\\\")[0];
                            toaFixAssetsOrgEdit.setText(disporgcodenew);
                            toaFixAssetsDeptEdit.setText(fullname);
                        }
                        orgid = newMap2.get("orgid") != null ? newMap2.get("orgid").toString() : "";
                     }
                    break;
            }
            }
    }

    // Shows the shared date picker starting at date. When bool is true the field gets the date and
    // time joined by a space; otherwise it gets the date alone.
    private void alertRecordData(Date date, EditText editText, boolean bool) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), bool, date).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String dateStr = getDateValue();
                String hmStr = getTimeValue();
                if(bool){
                    editText.setText(dateStr+" "+ hmStr);
                } else {
                    editText.setText(dateStr);
                }

                // The picker closes after the text is written.
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    // Entry time picker. While the enter-park section is visible, the chosen time must not be
    // earlier than now or later than the current leave text. Otherwise an alert appears and the
    // field keeps its old value.
    private void alertEnterParkToData(Date date, EditText editText, boolean bool) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), bool, date).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String dateStr = getDateValue();
                String hmStr = getTimeValue();
                if(bool){
                    // The checks use String compareTo, so they order by time only when both
                    // strings share the same zero-padded layout.
                    if (enterParkLl.getVisibility()==View.VISIBLE && (dateStr + " "+ hmStr).compareTo(CommonUtil.getCurrentDate()) < 0) {
                        showAlertDialog(getActivity(), "请选择预计入园时间大于当前时间");
                    } else if (enterParkLl.getVisibility()==View.VISIBLE && (dateStr + " "+ hmStr).compareTo(enterParkDateleaveClick.getText().toString()) > 0) {
                        showAlertDialog(getActivity(), "请选择预计入园时间小于预计离园时间");
                    } else {
                        editText.setText(dateStr+" "+ hmStr);
                    }
                } else {
                    editText.setText(dateStr);
                }

                // The picker closes whether or not the value was accepted.
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    // Leave time picker. In the visitor layout the leave time must be after now and not before the
    // entry text. In the date layout the same two rules apply while the section is visible, and a
    // rejected value leaves the field unchanged.
    private void alertEnterParkLeaveData(Date date, EditText editText, boolean bool) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), bool, date).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String dateStr = getDateValue();
                String hmStr = getTimeValue();
                if(bool){
                    if (enterParkVisitorLeaveClick.getVisibility()==View.VISIBLE) {
                        if ((dateStr + " "+ hmStr).compareTo(CommonUtil.getCurrentDate()) < 0) {
                            showAlertDialog(getActivity(), "请选择预计离园时间大于当前时间");
                        } else if ((dateStr + " "+ hmStr).compareTo(enterParkDatetoClick.getText().toString()) < 0) {
                            showAlertDialog(getActivity(), "请选择预计离园时间大于预计入园时间");
                        } else {
                            editText.setText(dateStr+" "+ hmStr);
                        }
                    } else if (enterParkLl.getVisibility()==View.VISIBLE && (dateStr + " "+ hmStr).compareTo(CommonUtil.getCurrentDate()) < 0) {
                        showAlertDialog(getActivity(), "请选择预计离园时间大于当前时间");
                    }else if (enterParkLl.getVisibility()==View.VISIBLE && (dateStr + " "+ hmStr).compareTo(enterParkDatetoClick.getText().toString()) < 0) {
                        showAlertDialog(getActivity(), "请选择预计离园时间大于预计入园时间");
                    } else {
                        editText.setText(dateStr+" "+ hmStr);
                    }
                } else {
                    editText.setText(dateStr);
                }
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    // Delivery type read from mainTableDataInfo in showData; match sends it as qry_deliverytype.
    public String recevieType = "";
    // Delivery number from the same map, sent as qry_deliveryno.
    public String recevieNo  = "";
    // Organisation id from the department tree result.
    public String orgid  = "";
    /**
     * 匹配
     */
    public void match( ) {
        // Sends the delivery type and number captured in showData, so it only has values when the
        // delivery section was filled.
        Map params = new HashMap<>();
        params.put("qry_deliverytype", this.recevieType);
        params.put("qry_deliveryno", this.recevieNo);
        // The string passed matches the name of the handler method below.
        tryToGetData(RetroUtil.LIURL+RetroUtil.liReceiptsMobile_querySourceBill, "liReceiptsMobile_querySourceBill", params);
    }
    // A successful response with an empty or missing data map reports no match. Otherwise the
    // three source fields are overwritten. A failed response changes nothing and shows nothing.
    public void liReceiptsMobile_querySourceBill(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult != null && actionResult.getSuccess()) {
            Map resultMap = responseBean.getDataMap();
            if (resultMap == null || resultMap.size() == 0)
                Toast.makeText(this.getActivity(), "没有匹配到数据", Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(this.getActivity(), "匹配成功", Toast.LENGTH_SHORT).show();
                this.sourcesystem = CommonUtil.isDataNull(responseBean.getDataMap(), "sourcesystem");
                this.sourcedoctype = CommonUtil.isDataNull(responseBean.getDataMap(), "sourcedoctype");
                this.sourcedocno = CommonUtil.isDataNull(responseBean.getDataMap(), "sourcedocno");
             }
        }
    }

    // Returns only what setParcelQuantity stored.
    public String getParcelQuantity() {
        return parcelQuantity;
    }

    public void setParcelQuantity(String parcelQuantity) {
        this.parcelQuantity = parcelQuantity;
    }


    // Adapter over recevieDeliveryList, rebuilt on each showData when the delivery section is
    // visible.
    SimpleAdapter recevieDeliveryAdapter;
    private List recevieDeliveryList;

    // Adapter over confirmPageList, built only when the confirm spinner exists.
    SimpleAdapter confirmPageAdapter;
    private  List confirmPageList;

    @BindView(R.id.confirm_page_ll)
    LinearLayout confirmPageLl;
    @BindView(R.id.confirm_page_view_stub)
    ViewStub confirmPageViewstub;
    @BindView(R.id.confirm_page_content)
    public EditText confirmPageContent;

    // Code of the chosen confirm entry, normalised through BigDecimal. An entry with an empty code
    // keeps the previous value.
    public String confirmPageCode = "";
    Spinner confirmPageSpinner;

    // Stub inflated in init for the serviceman update section.
    @BindView(R.id.recepe_update_ViewStub)
    ViewStub recepeUpdateViewstub;

    // Delete result handler. On success it reloads the schedule so the removed row disappears;
    // otherwise it shows a toast like the other handlers.
    public void smsMobileWorkTasksCloseLine_mobileDeleteSchedule(ResponseBean responseBean){
        ActionResult actionResult = null;
        if (responseBean != null) {
            actionResult = responseBean.getActionResult();
        }
        if (actionResult != null) {
            if (actionResult.getSuccess() != null && actionResult.getSuccess()) {
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
                loadTaskProgressData();
            } else {
                String msg = "操作失败";
                if (actionResult.getMessage() != null) {
                    msg = actionResult.getMessage();
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show();
        }
    }

    // Update result handler. On success it reloads the schedule so the edited text shows;
    // otherwise it shows a toast.
    public void smsMobileWorkTasksCloseLine_mobileUpdateSchedule(ResponseBean responseBean){
        ActionResult actionResult = null;
        if (responseBean != null) {
            actionResult = responseBean.getActionResult();
        }
        if (actionResult != null) {
            if (actionResult.getSuccess() != null && actionResult.getSuccess()) {
                Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_LONG).show();
                loadTaskProgressData();
            } else {
                String msg = "操作失败";
                if (actionResult.getMessage() != null) {
                    msg = actionResult.getMessage();
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show();
        }
    }

    // Adapter for the progress rows. Each row shows its text and date, and a long press opens an
    // edit dialog that writes through paraMap of the enclosing fragment.
    public class RvAdapter extends BaseQuickAdapter< Map , BaseViewHolder> {

        public RvAdapter(List<Map> mapList) {
            super(R.layout.item_task_progress, mapList);

        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            // The progress text and its update time are read with CommonUtil.isDataNull.
            helper.setText(R.id.item_progress, CommonUtil.isDataNull(item,"taskschedule"));
            // Only the text before the first T is kept, so a timestamp like D T12:00 shows only
            // the D part.
            helper.setText(R.id.item_progress_time,  CommonUtil.isDataNull(item,"updatetime").split("T")[0]);
            helper.getView(R.id.item_ll_progress).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    modifyProgress( item , helper.getLayoutPosition());
                    return false;
                }
            });

        }

        /**
         * Asks for confirmation, then puts the row id into paraMap and sends the delete request.
         * The handler method carries the same name as the constant passed.
         */
        private void modifyLongProgress( Map map, int position) {
            String id = new BigDecimal( CommonUtil.isDataNull(map,"id").toString()).toPlainString();
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(BaseApproveFrament.this.getActivity());
            builder.setCancelable(true);
            builder.setMessage("确定删除吗");
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                paraMap.put("id", id);
                dialog.dismiss();
                showProgress();
                tryToGetData(RetroUtil.toaUrl +RetroUtil.smsMobileWorkTasksCloseLine_mobileDeleteSchedule, RetroUtil.smsMobileWorkTasksCloseLine_mobileDeleteSchedule, paraMap);
            });
            builder.show();
        }

        /**
         * Opens a centred dialog prefilled with the row's text. The confirm button sends the
         * edited text with the row id; the cancel button only closes the dialog.
         */
        private void modifyProgress( Map map , int position) {
            String taskschedule = CommonUtil.isDataNull(map,"taskschedule");
            String id = new BigDecimal( CommonUtil.isDataNull(map,"id").toString()).toPlainString();
            NiceDialog.init()
                    .setLayoutId(R.layout.edit_task_progress_dialog)
                    .setConvertListener(new ViewConvertListener() {

                        @Override
                        protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            EditText taskProgressET = holder.getView(R.id.task_schedule_ET);
                            // The field starts with the current progress text so the user edits it
                            // in place.
                            holder.setText(R.id.task_schedule_ET, taskschedule);
                            // The cancel button is hidden in the dialog layout and made visible
                            // here.
                            holder.getView(R.id.un_approve_btn).setVisibility(View.VISIBLE);
                            holder.setOnClickListener(R.id.un_approve_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            holder.setOnClickListener(R.id.approve_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The id and the new text go into the shared paraMap, which
                                    // may still hold keys from earlier requests.
                                    paraMap.put("id", id);
                                    paraMap.put("taskschedule", taskProgressET.getText().toString());
                                    dialog.dismiss();
                                    showProgress();
                                    // A progress indicator is shown before the request; the update
                                    // handler above reloads the list on success.
                                    tryToGetData(RetroUtil.toaUrl +RetroUtil.smsMobileWorkTasksCloseLine_mobileUpdateSchedule, RetroUtil.smsMobileWorkTasksCloseLine_mobileUpdateSchedule, paraMap);
                                }
                            });


                        }

                    })
                    .setGravity(Gravity.CENTER)
                    .setOutCancel(true)
                    .setMargin(20)
                    .show(BaseApproveFrament.this.getFragmentManager());
        }
    }
}

/*
 * Builds and submits an air-ticket application form with reason, times, places, airline, flight
 * number, passengers, an approval flow and photo attachments, sent as one multipart upload. On
 * creation loadContent requests the form setup, and toaMobilePassengerTicket_loadJson fills the
 * approval-flow spinner. That handler then either adds the current user as the first passenger or,
 * when the arguments carry a "map" of an existing application, refills every field and calls
 * getIMGS, whose attachment list loadDataSuccess turns into download URLs. Passengers are held
 * both in the passengers list and in the comma-terminated passengercode string, and every add,
 * remove and refill keeps the two in step. On submit, selectedPhotos is split into kept server
 * attachments and new local files, and toaMobilePassengerTicket_apply either returns the new id to
 * the host activity or re-enables the submit button.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaTicketUserListActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaPassengerAdapter;
import com.example.xiaojin20135.topsprosys.toa.help.ListViewForScrollView;
import com.example.xiaojin20135.topsprosys.toa.help.ToaHelp;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.google.gson.Gson;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ToaContentFragmentTicketApply extends BaseFragment {

    /**
     * Static, so it is shared by every instance of this fragment: each newInstance call overwrites
     * it and onDestroy clears it.
     */
    static BaseActivity baseActivity;
    /**
     * Server attachment records from the loadInfo response. Each record's "id" is used to build a
     * download URL, both when displaying the attachment and when matching it again at submit time.
     */
    private List<Map> fileList=new ArrayList<Map>();
    /**
     * Rebuilt on each edit-mode submit with the records of server attachments still present in
     * selectedPhotos, and sent as JSON under "attachmentList".
     */
    private List<Map> modifyFileList = new ArrayList<>();
    private Map dataMap;
    EditText ticket_apply_user,ticket_apply_reason,ticket_apply_airline,ticket_apply_flight_number
            ,ticket_apply_startday,ticket_apply_endday,ticket_apply_departureplace,ticket_apply_arrivalplace,ticket_apply_description;
    Button btn_submit;
    CheckBox ticketApplyChangeable;
    Spinner ticket_apply_approval_flow;
    SimpleAdapter approveAdapter;
    LinearLayout ll_flow;
    RecyclerView recyclerView;
    private MyPhotoAdapter myPhotoAdapter;
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer hour;
    private Integer minute;
    /**
     * Last picked or prefilled departure and arrival dates, handed to the date picker as its
     * starting value; they stay null until one is set.
     */
    private Date defaultsStartDate;
    private Date defaultsEndDate;
    /**
     * The existing application read from the arguments, or null for a new one. When it is
     * non-null, submit sends an "id" and matches kept attachments.
     */
    private Map map;
    /**
     * Set from the spinner selection, or directly when only one flow exists; submit refuses to
     * proceed while it is empty.
     */
    private String flowid = "";
    /**
     * Kept as "code," per passenger (e.g. "a,b,") so new codes can be appended and an empty string
     * means no passenger.
     */
    private String passengercode = "";//乘客编码
    private String passengername = "";//乘客姓名
    ListViewForScrollView lv_passengers;
    private List<Map<String,String>> approvelList;
    /*存储选中的照片的list*/
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Must stay a LinkedList because initView casts it to one for the adapter. The adapter shares
     * this same list, so notifyDataSetChanged shows each change.
     */
    private List<Passenger> passengers = new LinkedList<>();
    private ToaPassengerAdapter passengersAdapter = null;
    ZhihuImagePicker zhihuImagePicker;
    private long clickTime = 0;
    private long clickPosition = 0;



    /**
     * Only stores the activity in the static field. Reading getArguments() later requires the
     * caller to attach a Bundle, which may hold the "map" of an application being edited.
     */
    public static ToaContentFragmentTicketApply newInstance(BaseActivity baseActivity) {
        ToaContentFragmentTicketApply fragment = new ToaContentFragmentTicketApply();
        ToaContentFragmentTicketApply.baseActivity = baseActivity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindView must run before initView and initEvents, which use the bound views. loadContent
        // runs last because its response fills adapters created in initView.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_ticket_apply, container, false);
        bindView(view);
        initView(view);
        initEvents(view);
        loadContent();
        return view;
    }

    @Override
    protected void initView(View view) {
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyPhotoAdapter(getActivity(), selectedPhotos);
        // Attachments are shown as a three-column vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(myPhotoAdapter);

        passengersAdapter = new ToaPassengerAdapter((LinkedList)passengers,getActivity());
        lv_passengers.setAdapter(passengersAdapter);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity = null;
    }

    /**
     * The id is normalised with BigDecimal so scientific notation becomes plain digits: 12345678.0
     * prints as "1.2345678E7" and is sent as "12345678". No handler name is passed, and
     * loadDataSuccess reads the attachmentList of this loadInfo response.
     */
    public void getIMGS(Map map){//加载附件
        Map paramMap = new HashMap();
        paramMap.put("id",new BigDecimal(map.get("id").toString()).toPlainString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePassengerTicket_loadInfo,  paramMap);
    }

    @Override
    public void loadDataSuccess(Object resp) {
        super.loadDataSuccess(resp);
        ResponseBean responseBean = (ResponseBean) resp;
        if(responseBean != null){
            ActionResult result = responseBean.getActionResult();
            if(result != null && result.getSuccess() ){
                dataMap = responseBean.getDataMap();
                if(dataMap != null){
                    fileList = (List<Map>) dataMap.get("attachmentList");
                    for(Map imageMap : fileList){
                        BigDecimal id = new BigDecimal((imageMap.get("id")).toString());
                        String imageUrl = RetroUtil.toaUrl+"cbo/cboAttachment_download.action?attachmentId="+id.toPlainString();
                        selectedPhotos.add(imageUrl);
                    }
                    myPhotoAdapter.addAll(selectedPhotos);
                }
            }
        }
    }


    @Override
    protected void initEvents(final View view) {
        // Opens the multi-select user list with request code 100 and the current passengercode as
        // the preselected users. The picked staff arrive in onActivityResult.
        ticket_apply_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple",true);//多选
                bundle.putString("selectedUsercodes",passengercode);//已选用户
                canGoForResult(ToaTicketUserListActivity.class, 100,  bundle);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first failure shows a toast and aborts the
                // submit. Arrival time, airline, flight number and description are not required.
                if(ToaHelp.isEmpty(ticket_apply_reason)){
                    BaseActivity.showToast(getActivity(),"请填写订票原因");
                    return;
                }
                if(ToaHelp.isEmpty(ticket_apply_startday)){
                    BaseActivity.showToast(getActivity(),"请选择出发时间");
                    return;
                }
                if(StringUtil.isEmpty(flowid)){
                    BaseActivity.showToast(getActivity(),"审批流程不能为空，请重新打开机票申请页面重新");
                    return;
                }
                if(ToaHelp.isEmpty(ticket_apply_departureplace)){
                    BaseActivity.showToast(getActivity(),"请填写出发地点");
                    return;
                }
                if(ToaHelp.isEmpty(ticket_apply_arrivalplace)){
                    BaseActivity.showToast(getActivity(),"请填写到达地点");
                    return;
                }
                if(passengercode.equals("")){
                    BaseActivity.showToast(getActivity(),"请选择乘客");
                    return;
                }

                // One slot per selected photo; the loop below fills it from index 0 with new local
                // files only.
                MultipartBody.Part[]imgs = new MultipartBody.Part[selectedPhotos.size()];
                List<String> newPhotos = new ArrayList<>(selectedPhotos);
                // Edit mode only: each selected entry is compared with the URL rebuilt from every
                // server record's id to separate kept attachments from new photos.
                if (map!=null){
                    modifyFileList.clear();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        for (int j = 0; j < fileList.size(); j++) {
                            BigDecimal id = new BigDecimal((fileList.get(j).get("id")).toString());
                            String imageUrl = RetroUtil.toaUrl+"cbo/cboAttachment_download.action?attachmentId="+id.toPlainString();
                            if (selectedPhotos.get(i).equals(imageUrl)){
                                modifyFileList.add(fileList.get(j));
                                // Matched URLs are dropped from newPhotos, a copy, so the list
                                // being iterated does not shift and a repeated submit still sees
                                // them. After this loop newPhotos holds only new local paths, and
                                // modifyFileList holds the server records of the attachments kept.
                                newPhotos.remove(imageUrl);
                            }
                        }
                    }
                }
                //新增图片/文件处理
                for (int i = 0; i < newPhotos.size(); i++) {
                    // Each new file becomes a form part whose field name and file name are both
                    // the file's name, with its type guessed by getMimeType. If the guess throws,
                    // mimeType stays null.
                    File localFile = new File(newPhotos.get(i));
                    String mimeType = null;
                    try {
                        mimeType = getMimeType(newPhotos.get(i));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgs[i] = MultipartBody.Part.createFormData(localFile.getName(),localFile.getName(),RequestBody.create(MediaType.parse(mimeType),localFile));
                }

                Map<String, RequestBody> params = new HashMap<>();
                // Only an edited application sends its id. Numbers from the map are read as double
                // and printed plainly, so 12345678.0 becomes "12345678".
                if(map!=null){
                    if(map.get("id")!=null){
                        if(!"".equals(map.get("id"))){
                            BigDecimal id = BigDecimal.valueOf((double)map.get("id"));
                            params.put("id",RequestBody.create(MediaType.parse("text/plain"),id.toPlainString()));
                        }
                    }
                }

                // Both strings are built with a leading comma that substring(1) removes, e.g.
                // codes a and b give ",a,b" and then "a,b". Card numbers follow the same passenger
                // order, so the two lists pair up by position.
                String codeStr = "";
                String idcardStr = "";
                for (Passenger passenger : passengers){
                    String code = passenger.getCode();
                    codeStr += "," + code;
                    String idcard = passenger.getIdcard();
                    idcardStr += "," + idcard;
                }
                params.put("passengercode", RequestBody.create(MediaType.parse("text/plain"), codeStr.substring(1,codeStr.length())));
                params.put("idcardnumbers", RequestBody.create(MediaType.parse("text/plain"), idcardStr.substring(1,idcardStr.length())));
                params.put("departureplace",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_departureplace.getText().toString()));
                params.put("arrivalplace",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_arrivalplace.getText().toString()));
                params.put("departuretime",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_startday.getText().toString()));
                params.put("arrivaltime",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_endday.getText().toString()));
                params.put("airlinecompany",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_airline.getText().toString()));
                params.put("airlinenumber",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_flight_number.getText().toString()));
                params.put("description",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_description.getText().toString()));
                // When no server attachment is kept, the field is left out of the request.
                if(modifyFileList!=null&&modifyFileList.size()!=0){
                    String file = new Gson().toJson(modifyFileList);
                    params.put("attachmentList",RequestBody.create(MediaType.parse("text/plain"),file));
                }
                // The checkbox is sent as "1" when ticked and "0" otherwise.
                if (ticketApplyChangeable.isChecked()){
                    params.put("changeable",RequestBody.create(MediaType.parse("text/plain"),"1"));
                }else {
                    params.put("changeable",RequestBody.create(MediaType.parse("text/plain"),"0"));
                }
                params.put("applyreason",RequestBody.create(MediaType.parse("text/plain"),ticket_apply_reason.getText().toString()));
                params.put("flowid",RequestBody.create(MediaType.parse("text/plain"),flowid));
                // The button stays unclickable until the apply response arrives;
                // toaMobilePassengerTicket_apply re-enables it only on failure, so a second submit
                // cannot start while one is pending.
                showProgress();
                setProgressText("上传中...");
                uploadFileWithTotalUrl(RetroUtil.toaUrl + RetroUtil.toaMobilePassengerTicket_apply, params, imgs, RequestType.INSERT);
                btn_submit.setClickable(false);
            }
        });


        // Both time fields open the same picker; the flag selects which field and which stored
        // date are used.
        ticket_apply_startday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        ticket_apply_endday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });

        // A long press asks for confirmation before removing the passenger at that position.
        lv_passengers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("确定删除该乘客？");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // passengercode is a list of codes, each followed by a comma (for example
                        // "a,b,"). The list entry is dropped and passengercode is rebuilt from the
                        // remaining passengers in that form.
                        passengers.remove(position);
                        passengercode = "";
                        for (Passenger p : passengers) {
                            passengercode += p.getCode() + ",";
                        }
                        passengersAdapter.notifyDataSetChanged();
                        BaseActivity.showToast(getActivity(),"删除成功");
                    }
                });
                alertDialog.setNegativeButton(R.string.cancel, null);
                alertDialog.show();
                return false;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Items of view type 1 open a chooser between gallery and camera. Any other item
                // opens the image browser at that index.
                if(myPhotoAdapter.getItemViewType(i) == 1){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("请选择上传方式");
                    builder.setCancelable(true);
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
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("index",i);
                    bundle.putStringArrayList("imageList",selectedPhotos);
                    // The browser receives the whole list and returns a possibly shortened one,
                    // which replaces selectedPhotos. A server attachment removed there therefore
                    // drops out of modifyFileList at the next submit.
                    RxActivityResult.with(getActivity())
                            .putAll(bundle)
                            .startActivityWithResult(new Intent(getActivity(), ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {
                                           @Override
                                           public void accept(Result result) throws Exception {
                                               selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                               // A missing list in the result is treated as "no
                                               // photos" so the adapter never receives null.
                                               if (selectedPhotos == null) {
                                                   selectedPhotos = new ArrayList<>();
                                               }

                                               myPhotoAdapter.addAll(selectedPhotos);
                                           }
                                       }, new Consumer<Throwable>()
                                       {
                                           @Override
                                           public void accept(Throwable throwable) throws Exception {
                                               throwable.printStackTrace();
                                           }
                                       }
                            );
                }
            }
        }));
    }



    //相册
    private void zhihuGalleryOpen() {
        // Images only, up to nine selectable, numbered, in a three-column picker grid.
        WechatConfigrationBuilder builder = new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(),
                false)
                .maxSelectable(9)
                .countable(true)
                .spanCount(3);
        zhihuImagePicker.openGallery(getContext(), builder.build()).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                // Each emitted result's URI is turned into a file path and added through
                // addNewItem. The returned list replaces selectedPhotos, and the full list is
                // pushed to the adapter.
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(),result.getUri()));
                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }
    //相机
    private void zhihuCameraOpen() {
        zhihuImagePicker.openCamera(getContext()).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                // Same handling as the gallery: the captured photo's path is added and the full
                // list is redisplayed.
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(),result.getUri()));
                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            ArrayList<Map> staffs = (ArrayList<Map>) data.getSerializableExtra("staffs");
            for (int i = 0; i < staffs.size(); i++) {
                Map data1 = staffs.get(i);
                String usercode = data1.get("membercode").toString();
                String username= data1.get("membername").toString();
                String idcard = data1.get("idcard").toString();
                Passenger p = new Passenger(username,usercode,idcard);
                passengers.add(p);
                passengercode += usercode + ",";
            }
            passengersAdapter.notifyDataSetChanged();
        }
    }

    private void loadContent (){
        // Requests the form setup with uiOperateState "1" and names
        // toaMobilePassengerTicket_loadJson as the response handler.
        Map map = new HashMap();
        map.put("uiOperateState","1");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobilePassengerTicket_loadJson, "toaMobilePassengerTicket_loadJson", map);

    }
    /**
     * Fills the approval spinner from approvelList, showing each entry's "name" and storing its
     * plain-digit "id" as flowid when selected. Then it either refills an edited application or
     * adds the current user as the first passenger. An unsuccessful result only shows an alert.
     */
    public void toaMobilePassengerTicket_loadJson(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        if(actionResult.getSuccess()){
            Map dataMap = responseBean.getDataMap();
            approvelList = (List<Map<String, String>>) dataMap.get("approvelList");
            //获取数据后初始化adapter
            approveAdapter = new SimpleAdapter(getActivity(),
                    approvelList,
                    R.layout.toa_spinner_item,
                    new String[] {"name"},
                    new int[] {R.id.spinner_item});
            ticket_apply_approval_flow.setAdapter(approveAdapter);
            ticket_apply_approval_flow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                    Map map = (Map)approveAdapter.getItem(position);
                    BigDecimal bigDecimal =  new BigDecimal(map.get("id").toString());
                    flowid = bigDecimal.toPlainString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // With exactly one flow, no selection is needed: flowid is taken from that entry and
            // the flow row is hidden. With several flows, flowid comes from the spinner listener.
            if(approvelList.size()==1){
                String id = approvelList.get(0).get("id").toString();
                BigDecimal bigDecimal =  new BigDecimal(id);
                 flowid = bigDecimal.toPlainString();
                //如果只有一个隐藏掉
                ll_flow.setVisibility(View.GONE);
            }


            //修改信息回填
            map = (Map)getArguments().getSerializable("map");
            if(map!=null){
                Toast.makeText(getActivity(),"请编辑后重新提交",Toast.LENGTH_LONG).show();
                getIMGS(map);
                passengers.clear();
                ticket_apply_reason.setText((String)map.get("applyreason"));
                SimpleDateFormat sdf=  new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Server times such as "...T08:30:00" become "... 08:30": the T is replaced by a
                // space and the last three characters (":ss") are cut to match the "yyyy-MM-dd
                // HH:mm" pattern.
                String departureTime = ((String)map.get("departuretime")).replace("T", " ").substring(0, ((String)map.get("departuretime")).length()-3);
                String arrivalTime = ((String)map.get("arrivaltime") == null ) ?  "" : ((String)map.get("arrivaltime")).replace("T", " ").substring(0, ((String)map.get("arrivaltime")).length()-3);
                // The departure date is parsed first, so it is kept even when an empty arrival
                // string makes the second parse throw, which leaves defaultsEndDate unset.
                try {
                     defaultsStartDate = sdf.parse(departureTime);
                     defaultsEndDate = sdf.parse(arrivalTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ticket_apply_startday.setText(((String)map.get("departuretime")).replace("T", " ").substring(0, ((String)map.get("departuretime")).length()-3));
                if((String)map.get("arrivaltime")!=null){
                    ticket_apply_endday.setText(((String)map.get("arrivaltime")).replace("T", " ").substring(0, ((String)map.get("arrivaltime")).length()-3));
                }
                ticket_apply_departureplace.setText((String)map.get("departureplace"));
                ticket_apply_arrivalplace.setText((String)map.get("arrivalplace"));
                ticket_apply_airline.setText((String)map.get("airlinecompany"));
                ticket_apply_flight_number.setText((String)map.get("airlinenumber"));
                // Numbers from the map arrive as double, so the flag is compared with 1.
                if((double)(map.get("changeable")) == 1){
                    ticketApplyChangeable.setChecked(true);
                }

                String passengercodeString = (String)map.get("passengercode");
                // The trailing comma is appended so that passengercode keeps the "code," form that
                // adding passengers appends to and removing them rebuilds.
                passengercode = new StringBuilder(passengercodeString).append(",").toString();
                String passengerNameStr = (String)map.get("passengername");
                String idcardStr = (String)map.get("idcardnumbers");

                // split drops trailing empty strings, so the comma-terminated passengercode yields
                // as many codes as there are names. The loop is driven by the name count, and a
                // missing card-number string or entry leaves that passenger's card number empty.
                String[] passengerNameArray = passengerNameStr.split(",");
                String[] passengerCodeArray = passengercode.split(",");
                String[] passengerIDCardCodeArray = new String[0];
                try {
                    passengerIDCardCodeArray = idcardStr.split(",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < passengerNameArray.length; i++) {
                    String code = passengerCodeArray[i];
                    String name = passengerNameArray[i];
                    String idcard = "";
                    try{
                        idcard = passengerIDCardCodeArray[i];
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Passenger passenger = new Passenger(name, code,idcard);
                    passengers.add(passenger);
                }
                passengersAdapter.notifyDataSetChanged();
            }else {
                // A new application starts with the current user as its only passenger, read from
                // the setup response.
                String usercode = CommonUtil.isDataNull(dataMap, "usercode");
                String username = CommonUtil.isDataNull(dataMap, "username");
                String idcard = CommonUtil.isDataNull(dataMap, "idcard");
                Passenger p = new Passenger(username,usercode,idcard);
                passengers.add(p);
                passengercode += usercode + ",";
                passengersAdapter.notifyDataSetChanged();
            }
        }else {
            showAlertDialog(getActivity(),"修改失败");
        }
    }

    /**
     * Handles the upload response. On success a non-cancelable dialog waits for confirmation, then
     * the host activity is finished with RESULT_OK and the new "id". On failure the submit button
     * is re-enabled and an alert is shown.
     */
    public void toaMobilePassengerTicket_apply(ResponseBean responseBean) {
        ActionResult actionResult = responseBean.getActionResult();
        dismissProgress();
        if (actionResult.getSuccess()) {
            AlertDialog.Builder Builder = new AlertDialog.Builder(getActivity());
            Builder.setMessage("提交成功");
            Builder.setCancelable(false);
            Builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    intent.putExtra("id", CommonUtil.isBigDecimalNull(responseBean.getDataMap(), "id"));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            Builder.show();
        }else{
            btn_submit.setClickable(true);
            showAlertDialog(getActivity(),"提交失败");
        }
    }


    private void alertDate(Boolean isStartDate){
        // isStartDate true picks the departure field and its last date; false picks the arrival field.
        Date defaultsDate = new Date();
        if(isStartDate){
            defaultsDate = defaultsStartDate;
        }else{
            defaultsDate = defaultsEndDate;
        }
         // The stored date for the chosen field, possibly null, is the picker's starting value.
         MyDatePickDialog dateTimePicKDialog = new MyDatePickDialog(getActivity(),true,defaultsDate).builder()
                   .setTitle("选择日期");

        dateTimePicKDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                // The picked value is "date time". The checks compare these strings directly,
                // which follows time order only because each part has fixed width and zero padding
                // (e.g. "09:05" sorts before "10:00").
                String datetime = getDateValue().toString()+" "+getTimeValue().toString();

                String startday = ticket_apply_startday.getText().toString();
                String endday = ticket_apply_endday.getText().toString();
                if (isStartDate) {
                    // A departure equal to or later than the arrival is rejected, and the same
                    // holds the other way round. On rejection the dialog stays open for another
                    // choice.
                    if (!endday.equals("") && datetime.compareTo(endday) >= 0) {
                        BaseActivity.showToast(getActivity(),"请选择出发时间小于到达时间");
                        return;
                    } else {
                        ticket_apply_startday.setText(datetime);
                        dateTimePicKDialog.dismiss();
                    }
                } else {
                    if (!startday.equals("") && startday.compareTo(datetime) >= 0) {
                        BaseActivity.showToast(getActivity(), "请选择到达时间大于出发时间");
                        return;
                    } else {
                        ticket_apply_endday.setText(datetime);
                        dateTimePicKDialog.dismiss();
                    }
                }
                SimpleDateFormat sdf=  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (datetime.length() > 0) {
                    try {
                        // A valid pick is stored as the next starting value for that field's
                        // picker. An unparsable string leaves the stored date unchanged.
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(datetime);
                        if (isStartDate == true) {
                            defaultsStartDate = date;
                        } else {
                            defaultsEndDate = date;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    /**
     * Inner class holding one passenger's name, code and card number. Note the constructor order
     * is name, code, card number.
     */
    public class Passenger {
        private String name;
        private String code;
        private String idcard;

        public Passenger(String name, String code, String idcard) {
            this.name = name;
            this.code = code;
            this.idcard = idcard;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }



    /**
     * Guesses the type from the file name through the JDK's file-name map and returns "default"
     * when the name is not recognised.
     */
    public static String getMimeType(String imgPath) throws IOException {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(imgPath);
        if (type != null) return type;
        return "default";
    }

}

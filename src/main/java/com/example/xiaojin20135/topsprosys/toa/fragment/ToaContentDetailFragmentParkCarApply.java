/*
 * Presents a park vehicle-entry application form. It loads apply types, approval flows and
 * entrance and exit gate lists from the server, fills spinners and multi-choice gate dialogs from
 * them, checks the user's input and posts the application. The load response handler installs the
 * spinner listeners. Picking an apply type clears the chosen gates, rebuilds every adapter with a
 * filter flag passed to ToaHelp.getSpinnerList and, for the "product" type, preselects the
 * server's default gates. Gate choices end up in shared comma-joined code and name fields, written
 * by whichever ran last of the gate dialogs, the gate spinners and the preselection.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.help.ToaHelp;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ToaContentDetailFragmentParkCarApply extends BaseFragment {
    Spinner car_dispdoctype;

    EditText car_visitcompany;
    EditText car_telphone;
    EditText car_startday;
    EditText car_endday;
    EditText car_enter;
    EditText car_left;
    EditText car_visitcarnumber;
    EditText car_multiple;
    EditText car_visitreason;
    EditText car_description;
    Spinner car_approval_flow;
    Spinner car_entrancenames;
    Spinner car_exitnames;
    Button btn_submit;

    /**
     * Holds the request method name used by loadContent; the submit path passes its constant
     * directly instead.
     */
    private String methodName="";
    /**
     * Raw lists from the load response. Each entry is read through its "code" and "name" keys by
     * the adapters and listeners.
     */
    ArrayList<Map<String, String>> applyTypeList = new ArrayList<Map<String, String>>();
    ArrayList<Map<String, String>> approvalList = new ArrayList<Map<String, String>>();
    ArrayList<Map<String, String>> InGateList = new ArrayList<Map<String, String>>();
    /**
     * Filtered gate entries whose indexes match the labels in InGateListstr, so checked dialog row
     * i maps to entry i. Both are rebuilt together whenever the apply type changes.
     */
    ArrayList<Map<String, String>> selectInGateList = new ArrayList<Map<String, String>>();
    /**
     * Labels shown in the entrance dialog. They are cleared on each apply-type change before
     * refilling, so entries do not pile up across selections.
     */
    ArrayList<String> InGateListstr = new ArrayList<String>();
    ArrayList<Map<String, String>> OutGateList = new ArrayList<Map<String, String>>();
    /**
     * Exit-side counterparts of selectInGateList and InGateListstr, kept index-aligned in the same
     * way.
     */
    ArrayList<Map<String, String>> selectOutGateList = new ArrayList<Map<String, String>>();
    ArrayList<String> outGateListstr = new ArrayList<String>();

    SimpleAdapter applyTypeAdapter;
    SimpleAdapter approvalListAdapter;
    SimpleAdapter InGateListAdapter;
    SimpleAdapter OutGateListAdapter;
    /**
     * entrancecodes, entrancenames, exitcodes and exitnames hold the comma-joined values sent on
     * submit. selectentrancecodes and selectentrancenames are leading-comma scratch buffers shared
     * by both dialogs and the default preselection. entrancecode and exitcode hold the server's
     * default gate codes.
     */
    private String applyType="",approvalCode="",entrancecodes="",selectentrancecodes="",entrancenames="",selectentrancenames="",exitcodes="",exitnames="",entrancecode="",exitcode="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_car_apply, container, false);

        // Views must be bound before initEvents attaches listeners to them. loadContent comes last
        // because its response handler sets adapters on those same views.
        bindView(view);
        initView(view);
        initEvents(view);
        loadContent();


        return view;
    }

    @Override
    protected void initEvents(View view) {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: missing gates and empty
                // fields raise a dialog, while a bad phone or plate format raises a toast. Gates
                // are tested through the code strings rather than the views because those codes
                // may come from the dialogs, the spinners or the default preselection.
                if(entrancecodes.equals("")) {
                        showAlertDialog(getActivity(), "请选择申请入口");
                        return;
                }else if(exitcodes.equals("")){
                    showAlertDialog(getActivity(), "请选择申请出口");
                    return;
                }
                else if(ToaHelp.isEmpty(car_visitcompany)){
                    showAlertDialog(getActivity(), "请填写来访单位");
                    return;
                }else if(ToaHelp.isEmpty(car_visitcarnumber)){
                    showAlertDialog(getActivity(), "请填写来访车牌号");
                    return;
                }else if(ToaHelp.isEmpty(car_telphone)){
                    showAlertDialog(getActivity(), "请填写联系电话");
                    return;
                }else if(ToaHelp.isEmpty(car_startday)){
                    showAlertDialog(getActivity(), "请选择起始时间");
                    return;
                }else if(ToaHelp.isEmpty(car_endday)){
                    showAlertDialog(getActivity(), "请选择截止时间");
                    return;
                }else if (!Valication.isMobileNO(car_telphone.getText().toString())){
                    BaseActivity.showToast(getActivity(), "手机号格式错误");
                    return;
                }else if (!CommonUtil.isCarNumber(car_visitcarnumber.getText().toString())){
                    BaseActivity.showToast(getActivity(), "车牌号格式错误（注意之间不要有空格）");
                    return;
                }
                // approvalCode and applyType stay empty strings until their spinners report a
                // selection. car_multiple and the text of car_enter and car_left are not sent; the
                // gate code and name fields carry the choice instead.
                Map<String,String> postParam = new HashMap<String, String>();
                postParam.put("approvalCode",approvalCode);
                postParam.put("applyType",applyType);
                postParam.put("entrancecodes",entrancecodes);
                postParam.put("entrancenames",entrancenames);
                postParam.put("exitcodes",exitcodes);
                postParam.put("exitnames",exitnames);
                postParam.put("telphone",car_telphone.getText().toString());
                postParam.put("startday",car_startday.getText().toString());
                postParam.put("endday",car_endday.getText().toString());
                postParam.put("visitcompany",car_visitcompany.getText().toString());
                postParam.put("visitreason",car_visitreason.getText().toString());
                postParam.put("visitcarnumber",car_visitcarnumber.getText().toString());
                postParam.put("description",car_description.getText().toString());
                // The constant serves both as the URL suffix and as the method name passed with
                // the request.
                tryToGetData(RetroUtil.toaUrl+RetroUtil.toaMobileParkCarReception_apply, RetroUtil.toaMobileParkCarReception_apply,postParam, RequestType.INSERT);
            }
        });
        // Both date fields open the same picker; the flag tells it which field to fill and which
        // bound to check against.
        car_startday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        car_endday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        // Tapping the entrance or exit field opens the matching multi-choice gate dialog.
        car_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertRUyuan();
            }
        });
        car_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertExityuan();
            }
        });
    }
    /**
     * Shows every label in InGateListstr with nothing checked and, on confirm, turns the
     * leading-comma buffers into entrancecodes and entrancenames. The buffers are reset first so
     * leftovers from an earlier dialog or from the default preselection cannot leak in. Confirming
     * with nothing checked keeps the previous choice and text; cancelling changes nothing.
     */
    public void alertRUyuan(){
        selectentrancecodes="";
        selectentrancenames="";
        String[] items = InGateListstr.toArray(new String[InGateListstr.size()]);
        // Tracks check state by row index for collectCheckedGates. Its length follows the labels,
        // so it must line up with selectInGateList.
        final boolean[] checked = new boolean[items.length];
        new AlertDialog.Builder(getActivity())
                .setTitle( "请选择")
                .setMultiChoiceItems(items, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which, boolean isChecked) {
                                // Each tap rebuilds ",code" and ",name" from the checked entries.
                                // For example, checking entries with codes A and C builds ",A,C",
                                // which the confirm handler turns into "A,C".
                                checked[which]=isChecked;
                                collectCheckedGates(selectInGateList, checked);
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(!selectentrancecodes.equals("")) {
                                    // substring(1) drops the leading comma that the buffer always
                                    // starts with when it is non-empty.
                                    entrancecodes=selectentrancecodes.substring(1,selectentrancecodes.length());
                                    entrancenames=selectentrancenames.substring(1,selectentrancenames.length());
                                    car_enter.setText(entrancenames);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
    }
    /**
     * Mirrors alertRUyuan for exit gates and writes exitcodes and exitnames on confirm. It reuses
     * the selectentrance buffers as scratch space: each dialog clears them on open, and the
     * confirm handler reads them right away.
     */
    public void alertExityuan(){
        selectentrancecodes="";
        selectentrancenames="";
        String[] items = outGateListstr.toArray(new String[outGateListstr.size()]);
        final boolean[] checked = new boolean[items.length];
        new AlertDialog.Builder(getActivity())
                .setTitle( "请选择")
                .setMultiChoiceItems(items, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which, boolean isChecked) {
                                checked[which]=isChecked;
                                collectCheckedGates(selectOutGateList, checked);
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(!selectentrancecodes.equals("")) {
                                    exitcodes=selectentrancecodes.substring(1,selectentrancecodes.length());
                                    exitnames=selectentrancenames.substring(1,selectentrancenames.length());
                                    car_left.setText(exitnames);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
    }
    /**
     * Rebuilds the ",code" and ",name" buffers from the checked gates, in list order.
     */
    private void collectCheckedGates(ArrayList<Map<String, String>> gateList, boolean[] checked) {
        // Starting from empty on every tap means unchecking a row removes it, and the result
        // always follows list order rather than tap order. For example, checking row 2 and then
        // row 0 still puts row 0's code first.
        selectentrancecodes="";
        selectentrancenames="";
        for(int i=0;i<checked.length;i++) {
            if(checked[i]) {
                // Calling toString on a missing value throws, so every checked entry needs both a
                // "code" and a "name".
                selectentrancecodes=selectentrancecodes+","+gateList.get(i).get("code").toString();
                selectentrancenames=selectentrancenames+","+gateList.get(i).get("name").toString();
            }
        }
    }
    /**
     * Sends an empty parameter map. The server reply fills every list the form depends on, so the
     * gate dialogs show no rows until it succeeds.
     */
    private void loadContent(){
        Map<String,String> postParam = new HashMap<String, String>();
        methodName= RetroUtil.toaMobileParkCarReception_loadJson;
        tryToGetData(RetroUtil.toaUrl + methodName, methodName, postParam);
    }
    @Override
    protected void initView(View view) {

    }
    /**
     * Runs with the reply to loadContent. On success it stores the four lists and the default gate
     * codes, fills the spinners with unfiltered lists and installs the selection listeners that
     * keep the form state in step. On failure it only shows an alert and leaves every list empty.
     */
    public void toaMobileParkCarReception_loadJson(ResponseBean response) {
       if(response.getActionResult().getSuccess()){
            Map<String, Object> map=(Map<String, Object>) response.getDataMap();
           applyTypeList=(ArrayList<Map<String, String>>)map.get("applyType");
           approvalList=(ArrayList<Map<String, String>>)map.get("approvalList");
           InGateList=(ArrayList<Map<String, String>>)map.get("inGateList");
           OutGateList=(ArrayList<Map<String, String>>)map.get("outGateList");
           // Default gate codes, comma-separated, used only by the "product" branch below.
           entrancecode = com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "entrancecode");//默认入口
           exitcode =  com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map, "exitcode");//出口号

           // The apply-type spinner uses the raw list. The other spinners first go through
           // getSpinnerList with false and are rebuilt once a type is selected.
           applyTypeAdapter=new SimpleAdapter(getActivity(),applyTypeList, R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
           car_dispdoctype.setAdapter(applyTypeAdapter);//产品还是生活区申请

           approvalListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(approvalList,false), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
           InGateListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(InGateList,false), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
           OutGateListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(OutGateList,false), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
           car_approval_flow.setAdapter(approvalListAdapter);//审批流程
           car_entrancenames.setAdapter(InGateListAdapter);//入园口
           car_exitnames.setAdapter(OutGateListAdapter);//出园口
            // Dialog labels come from the same getSpinnerList arguments as selectInGateList, so
            // that their row indexes match.
            for(Map<String, String> gateList: ToaHelp.getSpinnerList(InGateList,false))
                InGateListstr.add( gateList.get("name"));
           for(Map<String, String> gateList: ToaHelp.getSpinnerList(OutGateList,false))
               outGateListstr.add(gateList.get("name"));
           selectInGateList = ToaHelp.getSpinnerList(InGateList,false);
           selectOutGateList = ToaHelp.getSpinnerList(OutGateList,false);
           car_dispdoctype.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // A new type makes earlier gate choices stale, so labels, codes, names and
                   // field text are cleared before the lists are rebuilt.
                   InGateListstr.clear();
                   outGateListstr.clear();
                   entrancecodes="";entrancenames="";exitcodes="";exitnames="";
                   car_enter.setText("");car_left.setText("");
                   // The type code chosen here is what submit sends as applyType, and it decides
                   // the filter flag below.
                   applyType = ((Map<String, String>) applyTypeAdapter.getItem(position)).get("code").toString();
                   // For "product", getSpinnerList is called with true for all three lists, and
                   // the default gates are preselected.
                   if(applyType.equals("product")){
                       approvalListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(approvalList,true), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
                       InGateListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(InGateList,true), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
                       OutGateListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(OutGateList,true), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
                       car_approval_flow.setAdapter(approvalListAdapter);//审批流程
                       car_entrancenames.setAdapter(InGateListAdapter);//入园口
                       car_exitnames.setAdapter(OutGateListAdapter);//出园口
                       selectInGateList = ToaHelp.getSpinnerList(InGateList,true);
                       selectOutGateList = ToaHelp.getSpinnerList(OutGateList,true);

                       for(Map<String, String> gateList: ToaHelp.getSpinnerList(InGateList,true))
                           InGateListstr.add( gateList.get("name"));
                       for(Map<String, String> gateList: ToaHelp.getSpinnerList(OutGateList,true))
                           outGateListstr.add(gateList.get("name"));
                       // Walks the comma-separated defaults in their own order and looks each one
                       // up in the full InGateList, not the filtered one. For example, defaults
                       // "C,A" with gates A, B and C build ",C,A", so entrancecodes becomes "C,A".
                       // Codes with no match are skipped; if none match, the fields stay cleared.
                       if(!entrancecode.equals("")){
                           selectentrancecodes="";
                           selectentrancenames="";
                           for(String e : entrancecode.split(",")){
                               for (Map<String, String> d : InGateList){
                                   if(d.get("code").equals(e)){
                                       selectentrancecodes=selectentrancecodes+","+com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(d, "code") ;
                                       selectentrancenames=selectentrancenames+","+com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(d, "name") ;
                                   }
                               }
                           }
                           if(!selectentrancecodes.equals("")){
                               entrancecodes=selectentrancecodes.substring(1, selectentrancecodes.length());
                               entrancenames=selectentrancenames.substring(1, selectentrancenames.length());
                               car_enter.setText(entrancenames);
                           }
                       }
                       // Same lookup for the exit defaults against OutGateList, reusing the
                       // scratch buffers that were just read above.
                       if(!exitcode.equals("")){
                           selectentrancecodes="";
                           selectentrancenames="";
                           for(String e : exitcode.split(",")){
                               for (Map<String, String> d : OutGateList){
                                   if(d.get("code").equals(e)){
                                       selectentrancecodes=selectentrancecodes+","+com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(d, "code") ;
                                       selectentrancenames=selectentrancenames+","+com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(d, "name") ;
                                   }
                               }
                           }
                           if(!selectentrancecodes.equals("")){
                               exitcodes=selectentrancecodes.substring(1, selectentrancecodes.length());
                               exitnames=selectentrancenames.substring(1, selectentrancenames.length());
                               car_left.setText(exitnames);
                           }
                       }
                   }else
                   {
                       // Every other type uses the unfiltered lists and sets no default gates, so
                       // the user must pick gates before submitting.
                       approvalListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(approvalList,false), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
                       InGateListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(InGateList,false), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
                       OutGateListAdapter=new SimpleAdapter(getActivity(), ToaHelp.getSpinnerList(OutGateList,false), R.layout.toa_spinner_item_big,new String[]{"name"}, new int[]{ R.id.spinner_item});
                       car_approval_flow.setAdapter(approvalListAdapter);//审批流程
                       car_entrancenames.setAdapter(InGateListAdapter);//入园口
                       car_exitnames.setAdapter(OutGateListAdapter);//出园口
                       for(Map<String, String> gateList: ToaHelp.getSpinnerList(InGateList,false))
                           InGateListstr.add( gateList.get("name"));
                       for(Map<String, String> gateList: ToaHelp.getSpinnerList(OutGateList,false))
                           outGateListstr.add(gateList.get("name"));
                       selectInGateList = ToaHelp.getSpinnerList(InGateList,false);
                       selectOutGateList = ToaHelp.getSpinnerList(OutGateList,false);
                   }
               }

               @Override
               public void onNothingSelected(AdapterView<?> parent) {

               }
           });
           car_approval_flow.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // Reads from the current approvalListAdapter field. That field is replaced on
                   // every type change together with the spinner's adapter, so the position refers
                   // to the list actually shown.
                   approvalCode = ((Map<String, String>) approvalListAdapter.getItem(position)).get("code").toString();
               }
               @Override
               public void onNothingSelected(AdapterView<?> parent) {
               }
           });
           car_entrancenames.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // Picking from the gate spinner replaces any multi-gate choice with this single
                   // code and name. Whichever of spinner, dialog or preselection wrote last is
                   // what gets submitted.
                   entrancecodes = ((Map<String, String>) InGateListAdapter.getItem(position)).get("code").toString();
                   entrancenames = ((Map<String, String>) InGateListAdapter.getItem(position)).get("name").toString();
               }
               @Override
               public void onNothingSelected(AdapterView<?> parent) {
               }
           });
           car_exitnames.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
               @Override
               public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   exitcodes = ((Map<String, String>) OutGateListAdapter.getItem(position)).get("code").toString();
                   exitnames = ((Map<String, String>) OutGateListAdapter.getItem(position)).get("name").toString();
               }
               @Override
               public void onNothingSelected(AdapterView<?> parent) {
               }
           });
       }
        else{
           // When the load fails, no adapters or listeners are set and entrancecodes stays empty,
           // so submit stops at the entrance prompt.
           showAlertDialog(getActivity(), "修改失败" );
       }
    }
    /**
     * The host activity receives RESULT_OK and finishes only after the user confirms the success
     * dialog. A failure keeps the form open so the user can retry.
     */
    public void toaMobileParkCarReception_apply(ResponseBean response) {
        if(response.getActionResult().getSuccess()){
            new AlertDialog.Builder(getActivity())
                    .setMessage("提交成功")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    })
                    .show();
        }
        else{
            showAlertDialog(getActivity(), "提交失败" );
        }
    }
    /**
     * Opens the date-time picker, with isStartDate choosing the target field. A value earlier than
     * the current time is rejected. When the other field is already set, the start must be
     * strictly earlier than the end.
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(getActivity(), true)
                .builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // Date and time are joined with a space so the result can be compared as
                        // text against the other field and against the "yyyy-MM-dd HH:mm" clock.
                        String datetime =getDateValue().toString()+" "+ getTimeValue().toString();
                        String startDate= car_startday.getText().toString();
                        String endDate= car_endday.getText().toString();
                        String currentTime =new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                        // compareTo is lexicographic, which follows time order only while both
                        // sides share the same zero-padded layout. For example, "09:05" sorts
                        // before "10:00" because '0' is less than '1'.
                        if(datetime.compareTo(currentTime) < 0){
                            BaseActivity.showToast(getActivity(),"选择时间不可小于当前时间");
                            return;
                        }
                         if(isStartDate==true ){
                            if(!endDate.equals("")) {
                                // Using >= 0 also rejects a start equal to the end, so the span
                                // can never be zero.
                                if(datetime.compareTo(endDate) >= 0){
                                    BaseActivity.showToast(getActivity(),"请选择入园时间小于出园时间");
                                    return;
                                }
                            }
                            car_startday.setText(datetime);
                        }
                        else  {
                            if(!startDate.equals("")) {
                            // Compared from the start side, so equal values are refused here too.
                            if(startDate.compareTo(datetime) >= 0){
                                BaseActivity.showToast(getActivity(),"请选择出园时间大于入园时间");
                                return;
                            }
                            }
                            car_endday.setText(datetime);
                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
    //返回给定时间往后推num天的时间
    public String plusDay(int num, String newTime) throws ParseException {
        // Parses with the same minute-level pattern the date fields use, then adds num days
        // through Calendar, which carries month and year rollover. For example, num 1 gives the
        // next day at the same hour and minute. Input in any other layout makes parse throw
        // ParseException to the caller.
        String firstDay="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date currenTime = format.parse(newTime);
        // Both println calls only write to standard output and do not affect the returned string.
        System.out.println("现在的日期是："+currenTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currenTime);
        calendar.add(calendar. DATE , num);//增加num天,正数往后推,负数往前移动
        firstDay =format.format( calendar.getTime());
        System.out.println("增加天数以后的日期："+firstDay);
        return firstDay;
    }
}

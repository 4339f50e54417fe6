/*
 * Shows one car-request record as label and value rows. It reads the record map and a subCodeName
 * from the hosting activity's intent. subCodeName selects a string-array of field keys and a
 * CarDetailHelp label map for one of four request kinds. Some fields in the map are rewritten in
 * place, with names joined to their codes and dates formatted, before each key is rendered as a
 * row into content_ll.
 */
package com.example.xiaojin20135.topsprosys.carManage.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.carManage.help.CarDetailHelp;
import com.example.xiaojin20135.topsprosys.carManage.help.CarInfo;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.Map;

public class CarCommonDetailFragment extends BaseFragment {

    private String subCodeName = "";  //用于区分不同的请求默认空

    //车接口需要的数组
    private String[] titleArr;
    /**
     * Turns a field key from titleArr into its display label; it is set together with titleArr.
     */
    private CarDetailHelp mCarDetailHelp;
    /**
     * Raw map from the intent. The make* methods overwrite some of its values with display
     * strings, so it is changed in place.
     */
    private Map dataMap;

    private LinearLayout content_ll;

    public static CarCommonDetailFragment newInstance() {

        CarCommonDetailFragment carCommonDetailFragment = new CarCommonDetailFragment();
        return carCommonDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read here, before any view exists, so resolveData can use them during
        // onCreateView.
        dataMap = (Map) getActivity().getIntent().getSerializableExtra("map");
        subCodeName = getActivity().getIntent().getStringExtra("subCodeName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //初始化视图
        View view = inflater.inflate(R.layout.fragment_car_transfer_detail,container,false);
        // initView must run first because showData appends rows to content_ll.
        initView(view);
        initEvents(view);

        //处理数据
        resolveData();
        //展示数据
        showData();

        return view;
    }

    @Override
    protected void initView(View view) {

        content_ll = (LinearLayout) view.findViewById(R.id.content_ll);
    }

    @Override
    protected void initEvents(View view) {

    }


    private void resolveData() {

        // Only these four subCodeName values set titleArr. Any other value leaves it null, so
        // showData adds no rows.
        if(subCodeName.equals("carTransferApplyList")) {
            titleArr = getResources().getStringArray(R.array.car_transfer_arr);
            mCarDetailHelp = new CarDetailHelp().setMap(CarInfo.transferInfo);
            makeCarTrans();
        }else if(subCodeName.equals("carMaintenanceApplyList")){
            titleArr = getResources().getStringArray(R.array.car_maintenance_arr);
            mCarDetailHelp = new CarDetailHelp().setMap(CarInfo.maintenanceInfo);
            makeCarMainte();
        }else if(subCodeName.equals("carAccidentApplyList")){
            titleArr = getResources().getStringArray(R.array.car_accident_record_arr);
            mCarDetailHelp = new CarDetailHelp().setMap(CarInfo.accidentInfo);
            makeCarAccident();
        }else if(subCodeName.equals("carRepairApplyList")){
            titleArr = getResources().getStringArray(R.array.car_repair_arr);
            mCarDetailHelp = new CarDetailHelp().setMap(CarInfo.repairInfo);
            makeCarRepair();
        }

        // Logs the map after the formatting above has been applied.
        Log.e(TAG, "dataMap = " + dataMap.toString());
    }


    private void makeCarTrans(){

        // The shared username and createon formatting runs before the kind-specific fields.
        makeCommon();

        //拼接人员姓名与编号
        String yfzrnameT = dataMap.get("yfzrname") == null ? "":dataMap.get("yfzrname").toString();
        // Name "A" with code "01" gives "A[01]". A missing code gives "A", and a missing name with
        // code "01" gives "[01]". The same pattern repeats for the other three people below.
        String srtingyfzrname = yfzrnameT + (dataMap.get("yfzrcode") == null ? "" : "["+dataMap.get("yfzrcode").toString()+"]");
        dataMap.put("yfzrname",srtingyfzrname);

        String yjgrnameT = dataMap.get("yjgrname") == null ? "" : dataMap.get("yjgrname").toString();
        String stringyjgrname = yjgrnameT + (dataMap.get("yjgrcode") == null ? "" : "["+dataMap.get("yjgrcode").toString()+"]");
        dataMap.put("yjgrname",stringyjgrname);

        String xfzrnameT = dataMap.get("xfzrname") == null ? "":dataMap.get("xfzrname").toString();
        String srtingxfzrname = xfzrnameT + (dataMap.get("xfzrcode") == null ? "" : "["+dataMap.get("xfzrcode").toString()+"]");
        dataMap.put("xfzrname",srtingxfzrname);

        String xjgrnameT = dataMap.get("xjgrname") == null ? "" : dataMap.get("xjgrname").toString();
        String stringxjgrname = xjgrnameT + (dataMap.get("xjgrcode") == null ? "" : "["+dataMap.get("xjgrcode").toString()+"]");
        dataMap.put("xjgrname",stringxjgrname);

        //转换日期格式
        dataMap.put("datarq", CommonUtil.isDateNull(dataMap,"datarq"));
    }



    private void makeCarMainte(){

        makeCommon();

        //转换日期格式
        dataMap.put("lastdatarq",CommonUtil.isDateNull(dataMap,"lastdatarq"));
        // Both maintenance date fields go through the same date-only conversion.
        dataMap.put("excepttime",CommonUtil.isDateNull(dataMap,"excepttime"));
    }


    private void makeCarAccident(){

        makeCommon();

        //转换日期格式
        dataMap.put("datarq",CommonUtil.isDateNull(dataMap,"datarq"));
    }


    private void makeCarRepair(){

        // Repair records need only the shared fields.
        makeCommon();
    }

    private void makeCommon(){

        //用户信息
        String usernameT = dataMap.get("username") == null ? "" :dataMap.get("username").toString();
        // Same name-plus-bracketed-code pattern as the transfer fields.
        String stringusername = usernameT + (dataMap.get("usercode") == null ? "" : ("[" + dataMap.get("usercode").toString() + "]"));
        dataMap.put("username",stringusername);


        // createon is formatted with isDateAndTimeNull, while the other date fields use
        // isDateNull.
        dataMap.put("createon",CommonUtil.isDateAndTimeNull(dataMap,"createon"));


    }


    private void showData(){

        if(titleArr != null) {

            for (int i = 0; i < titleArr.length; i++) {
                // The row is inflated without a parent and attached to content_ll at the end of
                // the loop.
                LinearLayout mLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_normal_textview, null);
                TextView tv_left_title = (TextView) mLinearLayout.findViewById(R.id.tv_left_title);

                //解决参差不齐问题
                ViewGroup.LayoutParams layoutParams = tv_left_title.getLayoutParams();
                // Every label gets the same fixed width from R.dimen.left_title_12.
                layoutParams.width = (int) getResources().getDimension(R.dimen.left_title_12);
                tv_left_title.setLayoutParams(layoutParams);

                tv_left_title.setText(mCarDetailHelp.getDisName(titleArr[i]));
                TextView tv_value = (TextView) mLinearLayout.findViewById(R.id.tv_value);
                // The value uses the same key as the label; a missing or null entry shows as empty
                // text.
                tv_value.setText(dataMap.get(titleArr[i]) == null ? "" : dataMap.get(titleArr[i]).toString());
                content_ll.addView(mLinearLayout);
            }

        }
    }
}

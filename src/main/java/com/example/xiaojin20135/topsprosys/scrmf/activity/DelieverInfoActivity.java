/*
 * Shows the details of one delivery record, passed in the intent as a serializable map under
 * "dataMap". onCreate loads five string arrays of field keys (base, logistics, packing, receiving,
 * sending) and pairs each with one of the five containers found in initView, matched by index.
 * showData first normalises two values. It then inflates one label/value row per key: the label
 * comes from the string resource named by the key, and the value from the map entry with that key.
 * So each key serves both as a resource name and as a map key.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class DelieverInfoActivity extends ToolBarActivity{

    private String[] baseArr;
    private String[] logisArr;
    private String[] packArr;
    private String[] receArr;
    private String[] sendArr;
    /**
     * titleList and layList are parallel: entry i of one belongs with entry i of the other, so the
     * add order in onCreate must match in both.
     */
    private ArrayList<String[]> titleList = new ArrayList<>();
    private ArrayList<LinearLayout> layList = new ArrayList<>();

    private LinearLayout base_ll;
    private LinearLayout logis_ll;
    private LinearLayout pack_ll;
    private LinearLayout rece_ll;
    private LinearLayout send_ll;

    private Map dataMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliever;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        base_ll = (LinearLayout) findViewById(R.id.base_ll);
        logis_ll = (LinearLayout) findViewById(R.id.logis_ll);
        pack_ll = (LinearLayout) findViewById(R.id.pack_ll);
        rece_ll = (LinearLayout) findViewById(R.id.rece_ll);
        send_ll = (LinearLayout) findViewById(R.id.send_ll);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setTitleText(R.string.detailInfo);
         baseArr = getResources().getStringArray(R.array.deliever_base_arr);
         logisArr = getResources().getStringArray(R.array.deliever_logis_arr);
         packArr = getResources().getStringArray(R.array.deliever_pack_arr);
         receArr = getResources().getStringArray(R.array.deliever_rec_arr);
         sendArr = getResources().getStringArray(R.array.deliever_sen_arr);

        // The extra is required, because the log call below calls toString on dataMap straight
        // away.
        dataMap = (Map) getIntent().getSerializableExtra("dataMap");
        Log.d(TAG,"dataMap = "+dataMap.toString());

        titleList.add(baseArr);
        titleList.add(logisArr);
        titleList.add(packArr);
        titleList.add(receArr);
        titleList.add(sendArr);

        layList.add(base_ll);
        layList.add(logis_ll);
        layList.add(pack_ll);
        layList.add(rece_ll);
        layList.add(send_ll);
        showData();
    }

    private void solveData(){
        if(dataMap.get("submitdate") != null && !"".equals(dataMap.get("submitdate"))){
            // Replaces the date/time separator, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
            // HH:mm:ss".
            dataMap.put("submitdate",dataMap.get("submitdate").toString().replace("T"," "));
        }
        if(dataMap.get("parcel_quantity") != null && !"".equals(dataMap.get("parcel_quantity"))){
            // The cast assumes the quantity arrives as a Double. intValue drops the fraction, so
            // 3.0 shows as 3 and 2.7 shows as 2.
            BigDecimal bigDecimal = BigDecimal.valueOf((Double) dataMap.get("parcel_quantity"));
            dataMap.put("parcel_quantity",bigDecimal.intValue());
        }

    }

    private void showData(){

        // solveData rewrites dataMap in place before any row reads it.
        solveData();
        for(int i = 0; i < titleList.size(); i++){
            String[] arr = titleList.get(i);
            LinearLayout linearLayout = layList.get(i);
            if(arr != null){
                for(int j = 0; j < arr.length; j++){
                   LinearLayout tv_ll = (LinearLayout) getLayoutInflater().inflate(R.layout.item_normal_textview,null);

                    Log.d(TAG,"arr["+j+"] = "+arr[j]);
                    // Looks up the label by resource name in the app package. A key with no
                    // matching string resource gives 0, and getString then throws
                    // Resources.NotFoundException.
                    int rId = getResources().getIdentifier(arr[j],"string","com.example.xiaojin20135.topsprosys");
                    TextView tv_left_title = (TextView) tv_ll.findViewById(R.id.tv_left_title);
                    ViewGroup.LayoutParams layoutParams = tv_left_title.getLayoutParams();
                    // Every label gets the same fixed width so the values line up in one column.
                    layoutParams.width = (int) getResources().getDimension(R.dimen.left_title_13);
                    tv_left_title.setLayoutParams(layoutParams);
                    tv_left_title.setText(getResources().getString(rId));
                    TextView tv_value = (TextView) tv_ll.findViewById(R.id.tv_value);
                    // A key missing from the map shows an empty value rather than the text "null".
                    tv_value.setText(dataMap.get(arr[j]) == null ? "" : dataMap.get(arr[j]).toString());
                    linearLayout.addView(tv_ll);
                }

            }
        }
    }
}

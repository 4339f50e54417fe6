/*
 * Shows a read-only detail page for one delivery record that the caller passes in the intent as a
 * serializable Map under "dataMap". onCreate loads five string-array resources, each listing the
 * map keys for one section. It pairs each array with the section layout at the same index, then
 * calls showData. showData first normalizes a few values in the map, then inflates one label/value
 * row per key into that section. Each label is the string resource whose name equals the key.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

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
     * titleList and layList are parallel lists: the key array at index i is rendered into the
     * layout at index i, so both must be filled in the same order.
     */
    private ArrayList<String[]> titleList = new ArrayList<>();
    private ArrayList<LinearLayout> layList = new ArrayList<>();
    private Map dataMap;
    private LinearLayout base_ll, logis_ll, pack_ll, rece_ll, send_ll;

    @Override
    protected void initEvents() {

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
        // Every later step dereferences dataMap, so the launching screen must supply this extra.
        dataMap = (Map)getIntent().getSerializableExtra("dataMap");
        Log.d(TAG, "dataMap = " +dataMap.toString());
        titleList.add(baseArr);
        titleList.add(logisArr);
        titleList.add(packArr);
        titleList.add(receArr);
        titleList.add(sendArr);

        // The fields are added by their current values, so initView must already have assigned
        // them; otherwise this list holds nulls and addView in showData fails.
        layList.add(base_ll);
        layList.add(logis_ll);
        layList.add(pack_ll);
        layList.add(rece_ll);
        layList.add(send_ll);
        showData();
    }

    @Override
    protected void initView() {
        base_ll = (LinearLayout)findViewById(R.id.base_ll);
        logis_ll = (LinearLayout)findViewById(R.id.logis_ll);
        pack_ll = (LinearLayout)findViewById(R.id.pack_ll);
        rece_ll = (LinearLayout)findViewById(R.id.rece_ll);
        send_ll = (LinearLayout)findViewById(R.id.send_ll);

    }

    /**
     * Rewrites values in place before display: every "T" in submitdate becomes a space, so a
     * date-time joined by "T" reads as date and time. parcel_quantity is expected as a Double and
     * is replaced by its truncated int, e.g. 3.0 becomes 3 and 2.7 becomes 2.
     */
    private void solveData(){
        // Both null and an empty string leave the value untouched.
        if(dataMap.get("submitdate") != null && !"".equals(dataMap.get("submitdate"))){
            dataMap.put("submitdate", dataMap.get("submitdate").toString().replace("T", " "));
        }
        if(dataMap.get("parcel_quantity") != null && !"".equals(dataMap.get("parcel_quantity"))){
            BigDecimal decimal = BigDecimal.valueOf((Double)dataMap.get("parcel_quantity"));
            dataMap.put("parcel_quantity", decimal.intValue());
        }
    }

    private void showData(){
        solveData();
        // Outer loop walks sections, inner loop walks the keys of one section, producing one row
        // per key.
        for(int i = 0; i < titleList.size(); i++){
            final  String[] arr = titleList.get(i);
            LinearLayout ll = layList.get(i);
            if (arr == null) continue;
            for(int j = 0; j < arr.length; j++){
                LinearLayout normal_view= (LinearLayout) getLayoutInflater().inflate(R.layout.item_normal_textview,null);
                Log.d(TAG, "arr[" + j + "] = "+ arr[j]);
                // Looks up a string resource whose name is exactly the key in the app's package,
                // so every key in these arrays needs a matching string resource.
                int resID = getResources().getIdentifier(arr[j], "string", "com.example.xiaojin20135.topsprosys");
                TextView tv_title = (TextView)normal_view.findViewById(R.id.tv_left_title);
                ViewGroup.LayoutParams params = tv_title.getLayoutParams();
                // Fixes the label width to the left_title_13 dimension so values line up across
                // all rows.
                params.width =(int) getResources().getDimension(R.dimen.left_title_13);
                tv_title.setLayoutParams(params);
                tv_title.setText(getResources().getString(resID));
                TextView tv_value = (TextView) normal_view.findViewById(R.id.tv_value);
                // A key missing from the map shows an empty value instead of "null".
                tv_value.setText(dataMap.get(arr[j]) == null ? "" : dataMap.get(arr[j]).toString());
                ll.addView(normal_view);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliever;
    }
}

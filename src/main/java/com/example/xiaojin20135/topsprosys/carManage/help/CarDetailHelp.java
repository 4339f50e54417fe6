/*
 * Turns a "key,label;" spec string into a map of display labels. It then builds one inflated
 * label/value row per requested key into a given LinearLayout. Call setMap before makeTextView, or
 * every row label is empty; labels added by setMap accumulate across calls on one instance.
 */
package com.example.xiaojin20135.topsprosys.carManage.help;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;

import java.util.HashMap;
import java.util.Map;

public class CarDetailHelp {
    private final static String TAG = "CarDetailHelp";

    /**
     * Raw map from field key to display label, written only by setMap; a repeated key keeps the
     * last label given.
     */
    private Map data = new HashMap();

    /**
     * Each ';'-separated entry must contain a comma, or items[1] throws. A trailing ';' is
     * harmless because String.split drops trailing empty pieces. Returns this for chaining.
     */
    public CarDetailHelp setMap(String strMap) {

        String[] strs = strMap.split(";");
        String[] items;
        for(int i = 0; i < strs.length; i++) {
            items = strs[i].split(",");
            data.put(items[0], items[1]);
        }
        Log.d(TAG, "data = " + data.toString());

        return this;
    }

    public String getDisName(String key) {
        if(data.get(key)!=null){
            return data.get(key).toString();
        }
        return "";
    }


    public void makeTextView(String[] titles, Map values, LinearLayout lyDetail, int leftType) {
        LinearLayout itemView;
        TextView tvTitle;
        TextView tvValue;
        ViewGroup.LayoutParams lp;

        for(int i = 0; i < titles.length; i++) {
            itemView = (LinearLayout) MyApp.getActivity().getLayoutInflater().inflate(R.layout.item_normal_textview, null);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_left_title);
            lp = tvTitle.getLayoutParams();
            // leftType is a dimension resource id, so every title column built in one call gets
            // the same width.
            lp.width = (int) MyApp.getActivity().getResources().getDimension(leftType);
            tvTitle.setLayoutParams(lp);
            tvTitle.setText(getDisName(titles[i]));

            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            // A key absent from values shows an empty text rather than "null".
            tvValue.setText(values.get(titles[i]) == null ? "" : values.get(titles[i]).toString());
            lyDetail.addView(itemView);
        }
    }


}

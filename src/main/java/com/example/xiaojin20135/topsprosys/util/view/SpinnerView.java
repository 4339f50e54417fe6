/*
 * Wraps an Android Spinner in a LinearLayout that shows the "name" values of a list of maps and
 * reports each selection's "code" and "name" to a listener. The two-argument constructor inflates
 * the layout and reads an optional default text. onFinishInflate then finds the inner Spinner,
 * which the other methods use. setData copies the list, puts the default entry first when one is
 * set, binds a SimpleAdapter and installs the selection handler. That handler also stores the
 * chosen code in the public code field.
 */
package com.example.xiaojin20135.topsprosys.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpinnerView extends LinearLayout {

    public interface SelectSpinerListener{
        void getData(String code, String name);
    }

    private String defalut = "";
    private Spinner mSpinner;
    SimpleAdapter mSimpleAdapter;
    private SelectSpinerListener mSelectSpinerListener;
    private List<Map<String, String>> mList = new ArrayList<>();

    public SpinnerView(Context context) {
        super(context);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.spinner_view_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        // Reads the first attribute of the SpinnerView styleable; it stays null when the attribute
        // is absent, which setData checks.
        defalut = a.getString(0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSpinner = (Spinner) findViewById(R.id.spinner_view);
    }

    public Spinner getSpinner(){
        return mSpinner;
    }

    public void setIsEnable(boolean isEnable){
        mSpinner.setEnabled(isEnable);
    }

    public void setDropDownVerticalOffset(int offset){
        mSpinner.setDropDownVerticalOffset(offset);
    }

    public void setDropDownHorizontalOffset(int offset){
        mSpinner.setDropDownHorizontalOffset(offset);
    }

    public void setData(List<Map<String, String>> list, SelectSpinerListener selectSpinerListener){
        // The caller's list is copied, so later changes to that list do not reach the adapter
        // until setData is called again.
        mList.clear();
        mList.addAll(list);
        // A configured default text becomes a leading entry with an empty code
        if(defalut != null && !defalut.equals("")){
            Map<String, String> map = new HashMap<>();
            map.put("code", "");
            map.put("name", defalut);
            mList.add(0, map);
        }
        mSelectSpinerListener = selectSpinerListener;
        if (mList != null) {
            mSimpleAdapter = new SimpleAdapter(getContext(), mList, R.layout.toa_spinner_item, new String[] { "name" },
                    new int[] { R.id.spinner_item });
            mSpinner.setAdapter(mSimpleAdapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions index mList, so with a default set, position 0 is the default
                    // entry and position 1 is the caller's first map.
                    Map<String, String> map = mList.get(position);
                    code = CommonUtil.isDataNull(map,"code");
                    mSelectSpinerListener.getData(code, CommonUtil.isDataNull(map, "name"));
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }

    /**
     * Holds the code of the latest selection; it stays empty until the first onItemSelected call.
     */
    public String code = "";
}

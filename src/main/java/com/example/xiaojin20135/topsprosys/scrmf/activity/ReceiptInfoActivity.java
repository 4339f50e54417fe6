package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.scrmf.util.ReceiptInfo;

import java.util.Map;

/**
 * Shows one delivery plan row (extra "dataMap") as labelled fields; only the keys ReceiptInfo names are shown.
 */
public class ReceiptInfoActivity extends ToolBarActivity {
    private LinearLayout info_ll;
    private Map dataMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_info;
    }

    @Override
    protected void loadData() {
        dataMap = (Map) getIntent().getSerializableExtra("dataMap");
    }

    @Override
    protected void initView() {
        setTitleText(R.string.detailInfo);
        info_ll = (LinearLayout) findViewById(R.id.info_ll);
        showInfo(this, info_ll, dataMap);
    }

    @Override
    protected void initEvents() {
    }

    /** Adds a "label: value" row to container for each key of map that ReceiptInfo names. */
    static void showInfo(ToolBarActivity activity, LinearLayout container, Map map) {
        container.removeAllViews();
        if (map == null) {
            return;
        }
        for (Object key : map.keySet()) {
            String label = ReceiptInfo.RECEIPT_INFO.getDisName(String.valueOf(key));
            if (label.isEmpty()) {
                continue;
            }
            LinearLayout row = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_normal_textview, null);
            ((TextView) row.findViewById(R.id.tv_left_title)).setText(label);
            Object value = map.get(key);
            ((TextView) row.findViewById(R.id.tv_value)).setText(value == null ? "" : value.toString());
            container.addView(row);
        }
    }
}

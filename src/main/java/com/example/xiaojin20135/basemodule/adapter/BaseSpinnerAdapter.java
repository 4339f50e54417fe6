/*
 * Feeds a Spinner from a list of Map rows: getView writes each row's "name" into a
 * base_spinner_item view, and getItem hands the whole row back to the caller.
 */
package com.example.xiaojin20135.basemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Spinner adapter over rows that carry their text under "name"; getItem returns the row (a Map).
 */
public class BaseSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<Map> items;

    public BaseSpinnerAdapter(Context context, List<Map> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = items == null ? new ArrayList<Map>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the view the Spinner passes back and inflates only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.base_spinner_item, parent, false);
        }
        // A null row, or a missing or null "name", shows an empty text.
        Object name = items.get(position) == null ? null : items.get(position).get("name");
        ((TextView) convertView.findViewById(R.id.base_spinner_tv)).setText(name == null ? "" : name.toString());
        return convertView;
    }
}

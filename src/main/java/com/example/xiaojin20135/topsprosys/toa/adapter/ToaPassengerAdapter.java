/*
 * Binds a LinkedList of passengers to a list view, one row per passenger showing its name and code
 * as name[code]; with name A and code 7 the row reads "A[7]".
 */
package com.example.xiaojin20135.topsprosys.toa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentFragmentTicketApply;

import java.util.LinkedList;

/**
 * Lists the chosen passengers as "name[code]"; the list is kept by reference.
 */
public class ToaPassengerAdapter extends BaseAdapter {
    private LinkedList<ToaContentFragmentTicketApply.Passenger> mData;
    private Context mContext;

    public ToaPassengerAdapter(LinkedList<ToaContentFragmentTicketApply.Passenger> data, Context ctx) {
        // Stored without copying, so changes the caller makes to this list show once the view is
        // told the data changed.
        this.mData = data;
        this.mContext = ctx;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when passengers are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is rewritten.
        View row = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_passenger, parent, false);
        TextView textView = (TextView) row.findViewById(R.id.tv_name);
        textView.setText(mData.get(position).getName() + "[" + mData.get(position).getCode() + "]");
        return row;
    }
}

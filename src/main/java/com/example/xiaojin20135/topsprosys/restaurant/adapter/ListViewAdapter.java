/*
 * Supplies rows for a left-hand list from a list of maps, and each row shows the map's "name"
 * value. A row whose map has any "isFloor" value is drawn as a grey floor header with no left
 * border and no bottom line. Every other row is a window row. A window row is highlighted with red
 * text on white and a left border when its position equals StaffRestaurantActivity.mPosition. For
 * the highlight to move, that field has to change and the list has to be redrawn.
 */
package com.example.xiaojin20135.topsprosys.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.restaurant.activity.StaffRestaurantActivity;

import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * One map per row. getView calls toString on the "name" value, so it must not be null, and it
     * checks "isFloor" only for presence.
     */
    private List<Map> strings;
    public static int mPosition;

    public ListViewAdapter(Context context, List<Map> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no colour or visibility set for an earlier row
        // carries over into this one.
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_recycle_left_item, null);
        View leftBorder = view.findViewById(R.id.left_border);
        View bottomLine = view.findViewById(R.id.bottom_line);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Records the last position drawn; the highlight test below compares against the
        // activity's field, not this one.
        mPosition = position;
        tv_title.setText(strings.get(position).get("name").toString());
        if (strings.get(position).get("isFloor") != null) {
            view.setBackgroundColor(context.getResources().getColor(R.color.restaurant_floor));
            tv_title.setTextColor(context.getResources().getColor(R.color.graycolor));
            leftBorder.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.GONE);
        } else {
            tv_title.setTextSize(12f);
            // Example: with StaffRestaurantActivity.mPosition = 3, only a non-floor row at
            // position 3 gets the white, red-text, bordered look, while a floor row at position 3
            // stays grey.
            if (position == StaffRestaurantActivity.mPosition) {
                view.setBackgroundResource(R.color.white);
                tv_title.setTextColor(context.getResources().getColor(R.color.red));
                leftBorder.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.restaurant_window));
                tv_title.setTextColor(context.getResources().getColor(R.color.black));
                leftBorder.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

}

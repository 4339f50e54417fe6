/*
 * Builds a dialog that lists people by group: an outer RecyclerView shows one collapsible row per
 * group map, and each row nests a RecyclerView of that group's member maps. Groups are read for
 * "group" and "content", and members for "username", "grouprole" and "phonenumber". Tapping a
 * member opens the phone dialer with that number, and a text link opens AddressBookListActivity.
 * builder() must be called first, because it creates the dialog and title view that setTitle,
 * setCancelable, show and dismiss use. The title appears only if setTitle ran before show.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.addressBook.AddressBookListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DialogRefList {

    private static final String TAG = "RefListDialog";

    private Context context;
    private Dialog dialog;

     /**
      * Set by setTitle and applied by setLayout when show or dismiss runs.
      */
     private boolean showTitle = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;


    /**
     * Group maps for the outer list; the constructor replaces this empty default with the caller's
     * list.
     */
    private List<Map> dataRefList = new LinkedList<>();

    /**
     * Assigned in builder(), so calling setTitle earlier throws NullPointerException.
     */
    private TextView txt_title;

    public DialogRefList(Context context,List<Map> dataRefList) {
        this.context = context;
        this.dataRefList = dataRefList;
    }

    /**
     * Returns this for chaining; every other method relies on the dialog and views created here.
     */
    public DialogRefList builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_reflist, null);
        ImageView imgclose = (ImageView) view.findViewById(R.id.imgclose);

        TextView tv_adress_book = (TextView) view.findViewById(R.id.tv_adress_book);
        tv_adress_book.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddressBookListActivity.class);
            context.startActivity(intent);
        });

        // The listener reads the dialog field only when tapped, and by then the assignment further
        // down has run.
        imgclose.setOnClickListener(v -> dialog.dismiss());

        RecyclerView swiperecycle_select_peo = view.findViewById(R.id.swiperecycle_select_peo);
        rvAdapterPeo = new PeoPleAdapter(context, dataRefList);
        swiperecycle_select_peo.setAdapter(rvAdapterPeo);
        DividerRefItemDecoration dividerRefItemDecoration = new DividerRefItemDecoration(context);
        swiperecycle_select_peo.addItemDecoration(dividerRefItemDecoration);
        swiperecycle_select_peo.setLayoutManager(new LinearLayoutManager(context));

        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        return this;
    }

    /**
     * Outer adapter with one row per group map; each bind builds a child adapter from that group's
     * "content" list.
     */
    public class PeoPleAdapter extends RecyclerView.Adapter<PeopleHolder> {
        Context context;
        private List<Map> refList;

        @Override
        public PeopleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_reflist_user, parent, false);
            PeopleHolder peopleHolder = new PeopleHolder(view);
            // The divider is added once per holder here, because adding it in onBindViewHolder
            // would stack another decoration each time the holder is rebound.
            peopleHolder.swiperecycle_child.addItemDecoration(new DividerRefItemDecoration(context));
            return peopleHolder;
        }

        @Override
        public void onBindViewHolder(final PeopleHolder peopleHolder, int i) {
            //加载人员列表
            Map map = refList.get(i);
            peopleHolder.ref_section.setText(CommonUtil.isDataNull(map,"group"));
            // A recycled holder may still be expanded from another row, so binding collapses it
            // without animation and cancels any arrow rotation before setting the angle to 0.
            peopleHolder.ref_info_expand.collapse(false);
            peopleHolder.ref_info_arrow.animate().cancel();
            peopleHolder.ref_info_arrow.setRotation(0);
            //展开或收起详情
            peopleHolder.ref_info_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 展开布局
                    peopleHolder.ref_info_expand.toggle();
                    // 设置展开时图片反向向上旋转
                    if (!peopleHolder.ref_info_expand.isExpanded()) {
                        // toggle() has already flipped the state, so a collapsed row turns the
                        // arrow back to 0 and an expanded one turns it to -180, both over 400 ms.
                        peopleHolder.ref_info_arrow.animate().rotation(0).setDuration(400).start();
                    } else {
                        peopleHolder.ref_info_arrow.animate().rotation(-180).setDuration(400).start();
                    }
                }
            });

            // Each group must hold a List of member maps under "content", which is cast without a
            // check and read directly by the child adapter's getItemCount. A new child adapter is
            // made on every bind, so rvAdapterChildPeo keeps only the latest one.
            rvAdapterChildPeo = new PeoPleChildAdapter(context,(List<Map>) map.get("content"));
            peopleHolder.swiperecycle_child.setAdapter(rvAdapterChildPeo);
            peopleHolder.swiperecycle_child.setLayoutManager(new LinearLayoutManager(context));
        }

        @Override
        public int getItemCount() {
            return refList.size();
        }

        public PeoPleAdapter(Context context,List<Map> refList) {
            this.context = context;
            this.refList = refList;
        }
    }

    /**
     * Inner adapter for one group's members, showing name and role with a tap-to-dial action.
     */
    public class PeoPleChildAdapter extends RecyclerView.Adapter<PeopleChildHolder> {
        Context context;
        private List<Map> refChildList;

        @Override
        public PeopleChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_reflist_child_user, parent, false);
            PeopleChildHolder peopleChildHolder = new PeopleChildHolder(view);
            return peopleChildHolder;
        }

        @Override
        public void onBindViewHolder(final PeopleChildHolder peopleChildHolder, int i) {
            Map map = refChildList.get(i);
            //加载人员列表.
            peopleChildHolder.ref_detail_name.setText(CommonUtil.isDataNull(map,"username") );
            peopleChildHolder.ref_detail_tag.setText(CommonUtil.isDataNull(map,"grouprole") );
            //调用系统自带的拨号界面
            peopleChildHolder.itemView.setOnClickListener(view->{
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, and FLAG_ACTIVITY_NEW_TASK lets it start from a Context that is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + CommonUtil.isDataNull(map,"phonenumber")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return refChildList.size();
        }

        public PeoPleChildAdapter(Context context, List<Map> refChildList) {
            this.context = context;
            this.refChildList = refChildList;
        }
    }

    /**
     * Set during builder() and on each outer bind.
     */
    PeoPleAdapter rvAdapterPeo;
    PeoPleChildAdapter rvAdapterChildPeo;

    /**
     * Requires builder() first; it marks the title to be shown and falls back to "选择时间" for an
     * empty string.
     */
    public DialogRefList setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("选择时间");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * Requires builder() first, since it writes straight to the dialog.
     */
    public DialogRefList setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DialogRefList setPositiveButtonVisible(boolean isVisible) {
        this.showPosBtn = isVisible;
        return this;
    }


    public DialogRefList setNegativeButtonVisible(boolean isVisible) {
        this.showNegBtn = isVisible;
        return this;
    }

    /**
     * This only ever makes the title visible and never hides it again.
     */
    private void setLayout() {

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title visibility is applied here, so setTitle must come before show.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        setLayout();
        dialog.dismiss();
    }


    /**
     * Views of one group row: the section label, the expand arrow, the expandable area and the
     * nested member list.
     */
    public class PeopleHolder extends RecyclerView.ViewHolder {

        TextView ref_section;
        RecyclerView swiperecycle_child;
        //手风琴
        ImageView ref_info_arrow;
        ExpandableLayout ref_info_expand;

        public PeopleHolder(View itemView) {
            super(itemView);
            ref_section =  itemView.findViewById(R.id.ref_section);
            swiperecycle_child =  itemView.findViewById(R.id.swiperecycle_child);
            ref_info_arrow =  itemView.findViewById(R.id.ref_info_arrow);
            ref_info_expand =  itemView.findViewById(R.id.ref_info_expand);
        }

    }

    public class PeopleChildHolder extends RecyclerView.ViewHolder {

        TextView ref_detail_name;
        TextView ref_detail_tag;
        ImageView ref_detail_image;

        public PeopleChildHolder(View itemView) {
            super(itemView);
            ref_detail_name =  itemView.findViewById(R.id.ref_detail_name);
            ref_detail_tag =  itemView.findViewById(R.id.ref_detail_tag);
            ref_detail_image =  itemView.findViewById(R.id.ref_detail_image);
        }
    }

}

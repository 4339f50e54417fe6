/*
 * Renders the approval line data passed in the fragment arguments as stacked table cards, followed
 * by an attachment list. onCreateView copies the arguments into fields and then calls initView,
 * which clears ll_parent and builds one card per line (or a single "暂无相关数据" placeholder). When
 * index is "0", every field of each line is shown; otherwise the layout depends on sourceType and
 * titleKey, and some cards get buttons that start child activities or open a per-line approval
 * dialog that posts an ApproveModel on EventBus. Attachment clicks open image URLs in a browser
 * activity, open cached downloads, or download the file and record its path in SpUtils; clickItem
 * and openFileId are set by the click handler before downLoadFile reads them.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.files.OpenFiles;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.help.ApproveModel;
import com.example.xiaojin20135.topsprosys.toa.adapter.PlmToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.FileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据传入的数据来显示对应的行、列及表头
 */

public class BasePlmContentFragment extends Fragment {

    /**
     * Attachments for the whole bill. onCreateView replaces the list with the "fileList" argument,
     * so it can become null, and initView checks for both null and empty.
     */
    public List<Map> fileList = new ArrayList<>();

    /**
     * Attachment section container, made visible only when fileList has at least one entry.
     */
    LinearLayout ll_attachment;

    /**
     * Shows fileList; downLoadFile also looks up its visible child rows to swap the download icon
     * when a download finishes.
     */
    public AttachmentListView lv_attachment;

    /**
     * One inner list per line. Each Map is one field, read through keys such as disTitle, value,
     * color, keyColor, extendfield7, key and lineId.
     */
    List<List<Map>> lineDataList;

    /**
     * Maps a line's lineId value to that line's attachment list. It is loaded from the "lineFile"
     * argument only in the non-zero index branch, and only when lines exist.
     */
    public Map lineFile = new HashMap<>();

    public AttachmentAdapter attachmentAdapter;

    /**
     * Host for all cards; initView calls removeAllViews on it first, so calling initView again
     * rebuilds the content instead of duplicating it.
     */
    public LinearLayout ll_parent;
    /**
     * Prefix for the SpUtils download cache keys (filePrefix + "FILE" + attachment id), also
     * passed to the attachment adapter, so entries from different prefixes don't collide.
     */
    private String filePrefix = "";

    //记录点击附件项
    protected int clickItem = 0;
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    public TextView tv_approval_opinion;
    public LinearLayout ll_approval_opinion;

    private String basePath = "";//数据请求的基础路径
    /**
     * Only the exact string "1" opens files through OpenFileOAUtils in landscape mode; null or any
     * other value uses the normal mode.
     */
    private String isHeng = "0"; //针对横版做适配
    /**
     * Picks the "PlmBomAddMeter" rendering branches, is sent as SourceType in preview URLs, and is
     * forwarded to every child activity.
     */
    private String sourceType = "";
    public RecyclerView bill_details_rv_list;
    /**
     * In the generic line branch, the per-line approve button stays visible only when this equals
     * "1.0" and the isLineApprove argument is non-zero.
     */
    private String state = "";
    /**
     * "0" renders every field of every line; any other value goes through the sourceType/titleKey
     * branches in initView.
     */
    private String index = "";

    /**
     * Preview URLs of image attachments, in fileList order, rebuilt on every initView. The click
     * handler searches it for the clicked URL to find the index passed to the image browser.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Reads every argument before initView runs, because initView branches on index, state and
     * sourceType. Bundle.getString returns null for a missing key, and index is compared with
     * equals, so callers must supply it (and sourceType and state for the non-zero branch).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, which uses the view fields.
        unbinder = ButterKnife.bind(this, inflate);
        filePrefix =  getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        basePath = getArguments().getString("basePath");
        index = getArguments().getString("index");
        state = getArguments().getString("state");
        isHeng = getArguments().getString("isHeng");
        sourceType = getArguments().getString("sourceType");
        initView();
        return inflate;
    }

    /**
     * Overridable so a subclass can inflate a different layout, as long as it contains the views
     * initView uses.
     */
    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }

    /**
     * Builds the cards into ll_parent from lineDataList, then fills the attachment list from
     * fileList. The two parts are independent, so attachments appear even when there are no lines.
     */
    public void initView() {
        ll_parent.removeAllViews();
        imagelist.clear();
        if (index.equals("0")){
            LinearLayout.LayoutParams params;
            // A null or empty lineDataList falls through to the single placeholder card in the
            // else branch.
            if (lineDataList != null && lineDataList.size() > 0) {
                for (int i = 0; i < lineDataList.size(); i++) {
                    List<Map> data = lineDataList.get(i);
                    // Inflated with a null root, so the layout XML's own params are dropped; that
                    // is why explicit LinearLayout params are set before the card is added.
                    View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TextView tv_empty = (TextView) view.findViewById(R.id.empty);
                    TableLayout table = (TableLayout) view.findViewById(R.id.table);
                    for (int j = 0; j < data.size(); j++) {
                        Map map = data.get(j);
                        // "color" wins; "keyColor" is used only when "color" is empty, and with
                        // both empty the default text color stays. Example: color "" and keyColor
                        // "#FF0000" give red text. A non-empty value must be a format
                        // Color.parseColor accepts, or it throws IllegalArgumentException.
                        String colorString = CommonUtil.getTrimString(map, "color");
                        if (TextUtils.isEmpty(colorString))
                            colorString = CommonUtil.getTrimString(map, "keyColor");
                        View item_view = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) item_view.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) item_view.findViewById(R.id.tv_value);
                        // Every field map needs non-null disTitle and value entries, because
                        // toString is called on them directly.
                        tv_title.setText(map.get("disTitle").toString());
                        tv_value.setText(map.get("value").toString());
                        // Lets the user select and copy field values.
                        tv_value.setTextIsSelectable(true);
                        if (colorString.length() > 0) {
                            tv_value.setTextColor(Color.parseColor(colorString));
                        }
                        table.addView(item_view);
                    }

                    // The empty-line label shows only when the line had no fields, so no rows were
                    // added.
                    if (table.getChildCount() <= 0)
                        tv_empty.setVisibility(View.VISIBLE);

                    // 5-pixel margins on each side; the height wraps the table.
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                    view.setLayoutParams(params);
                    ll_parent.addView(view);
                }
            } else {
                // Placeholder card: title hidden, centered "暂无相关数据" text, MATCH_PARENT height so
                // it fills the parent, and the parent turned white.
                View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TableLayout table = (TableLayout) view.findViewById(R.id.table);
                View item_view = getLayoutInflater().inflate(R.layout.item_approve, null);
                TextView tv_title = (TextView) item_view.findViewById(R.id.tv_title);
                TextView tv_value = (TextView) item_view.findViewById(R.id.tv_value);
                tv_title.setVisibility(View.GONE);
                tv_value.setText("暂无相关数据");
                tv_value.setGravity(Gravity.CENTER);
                tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                table.addView(item_view);

                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(5, 5, 5, 5);
                view.setLayoutParams(params);
                ll_parent.addView(view);
                ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }else {
            LinearLayout.LayoutParams params;
            if (lineDataList != null && lineDataList.size() > 0) {

                // Per-line attachments, looked up by lineId in the generic branch below.
                lineFile = (Map) getArguments().getSerializable("lineFile");

                getArguments().getString("title");
                // Chooses the branch together with sourceType. Because of short-circuit
                // evaluation, titleKey is only dereferenced when sourceType is "PlmBomAddMeter".
                String titleKey = getArguments().getString("titleKey");

                // The assembly list shows every field of each line, just like the index "0"
                // layout.
                if (sourceType.equals("PlmBomAddMeter") && titleKey.equals("assemblyList")){
                    for (int i = 0; i < lineDataList.size(); i++) {
                        List<Map> data = lineDataList.get(i);
                        View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                        TextView tv_empty = (TextView) view.findViewById(R.id.empty);
                        TableLayout table = (TableLayout) view.findViewById(R.id.table);
                        for (int j = 0; j < data.size(); j++) {
                            Map map = data.get(j);

                            String colorString = CommonUtil.getTrimString(map, "color");
                            if (TextUtils.isEmpty(colorString))
                                colorString = CommonUtil.getTrimString(map, "keyColor");

                            View item_view = getLayoutInflater().inflate(R.layout.item_approve, null);
                            TextView tv_title = (TextView) item_view.findViewById(R.id.tv_title);
                            TextView tv_value = (TextView) item_view.findViewById(R.id.tv_value);
                            tv_title.setText(map.get("disTitle").toString());
                            tv_value.setText(map.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                            if (colorString.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(colorString));
                            }
                            table.addView(item_view);
                        }

                        if (table.getChildCount() <= 0)
                            tv_empty.setVisibility(View.VISIBLE);

                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        view.setLayoutParams(params);
                        ll_parent.addView(view);
                    }
                }
                else if (sourceType.equals("PlmBomAddMeter") && (titleKey.equals("detailList") || titleKey.equals("differentList"))){
                    for (int i = 0; i < lineDataList.size(); i++) {
                        List<Map> data = lineDataList.get(i);
                        View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                        TextView tv_empty = (TextView) view.findViewById(R.id.empty);
                        TableLayout table = (TableLayout) view.findViewById(R.id.table);

                        List<Map> listFile = new ArrayList<>();
                        String parentid = "";
                        // First pass: the field whose key is "Id" supplies the parent id for the
                        // child-component request. If several match, the last one wins; with none,
                        // parentid stays "".
                        for (int j = 0; j < data.size(); j++) {
                            Map map = data.get(j);

                            String isQuick = CommonUtil.isDataNull(map, "extendfield7");

                            if (isQuick.equals("1")){

                            }
                            if (CommonUtil.isDataNull(map, "key").equals("Id")){
                                parentid = CommonUtil.isDataNull(map, "value");
                            }
                        }

                        // Footer row. Attachment, approval and opinion parts are hidden here; only
                        // the child and more buttons are used.
                        View item_view = getLayoutInflater().inflate(R.layout.item_approve_detail, null);
                        TextView tv_attach = (TextView) item_view.findViewById(R.id.tv_attach);
                        TextView tv_option = (TextView) item_view.findViewById(R.id.item_approve_value);
                        LinearLayout option_ll = (LinearLayout) item_view.findViewById(R.id.item_approve_ll);
                        option_ll.setVisibility(View.GONE);
                        TextView tv_shenpi = (TextView) item_view.findViewById(R.id.tv_shenpi);
                        tv_shenpi.setVisibility(View.GONE);
                        TextView tv_more = (TextView) item_view.findViewById(R.id.tv_more);
                        tv_attach.setVisibility(View.GONE);
                        TextView see_offspring = (TextView) item_view.findViewById(R.id.see_offspring);

                        // This branch already requires "PlmBomAddMeter", so the child button is
                        // shown and its label follows titleKey: "查看子件" for detailList, otherwise
                        // "子件差异点".
                        if (sourceType.equals("PlmBomAddMeter")){
                            see_offspring.setVisibility(View.VISIBLE);
                            if (titleKey.equals("detailList")){
                                see_offspring.setText("查看子件");
                            }else {
                                see_offspring.setText("子件差异点");
                            }
                        }else {
                            see_offspring.setVisibility(View.GONE);
                        }
                        // Copied into a variable assigned once so the anonymous listener can
                        // capture it.
                        String finalParentid = parentid;
                        // Starts BasePlmBOMDetailActivity with basePath plus the matching endpoint
                        // path. Bundle keys are case-sensitive, so "sourceType" (this fragment's
                        // value) and "sourcetype" (PlmBomDetails or PlmBomDetailsDiff) are
                        // separate extras.
                        see_offspring.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //查看子件信息
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("lineDataList", (Serializable) data);
                                bundle.putString("sourceType",sourceType);
                                if (titleKey.equals("detailList")){
                                    bundle.putString("basePath",basePath + "plm/plmMobileApproval_mobileGetBomDetailsComponents");
                                    bundle.putString("sourcetype","PlmBomDetails");
                                    bundle.putString("parentid", finalParentid);
                                    bundle.putString("title","子件信息");
                                    bundle.putString("methodName", "plmMobileApproval_mobileGetBomDetailsComponents");
                                }else {
                                    bundle.putString("basePath",basePath + "plm/plmMobileApproval_mobileGetNewBomDetailsDiffComponents");
                                    bundle.putString("parentid", finalParentid);
                                    bundle.putString("sourcetype","PlmBomDetailsDiff");
                                    bundle.putString("title","子件差异点");
                                    bundle.putString("methodName", "plmMobileApproval_mobileGetNewBomDetailsDiffComponents");
                                }

                                Intent intent = new Intent(getActivity(),BasePlmBOMDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        tv_more.setVisibility(View.VISIBLE);
                        // Opens PlmListDetailActivity with every field of this line, not just the
                        // flagged ones shown on the card.
                        tv_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("lineDataList", (Serializable) data);
                                bundle.putString("basePath",basePath);
                                bundle.putString("sourceType",sourceType);
                                Intent intent = new Intent(getActivity(),PlmListDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        // Second pass: only fields with extendfield7 "1" become summary rows, in
                        // data order.
                        for (int j = 0; j < data.size(); j++) {
                            Map map = data.get(j);

                            String isQuick = CommonUtil.isDataNull(map, "extendfield7");

                            if (isQuick.equals("1")){
                                String colorString = CommonUtil.getTrimString(map, "color");
                                if (TextUtils.isEmpty(colorString))
                                    colorString = CommonUtil.getTrimString(map, "keyColor");

                                View tableItem = getLayoutInflater().inflate(R.layout.item_approve, null);
                                TextView tv_title = (TextView) tableItem.findViewById(R.id.tv_title);
                                TextView tv_value = (TextView) tableItem.findViewById(R.id.tv_value);
                                tv_title.setText("" + map.get("disTitle").toString());
                                tv_value.setText("" + map.get("value").toString());
                                if (colorString.length() > 0) {
                                    tv_value.setTextColor(Color.parseColor(colorString));
                                }
                                table.addView(tableItem);
                            }

                        }
                        // The footer is added after the summary rows, so it always sits at the
                        // bottom of the card.
                        table.addView(item_view);
                        if (table.getChildCount() <= 0)
                            tv_empty.setVisibility(View.VISIBLE);

                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // No top margin and 10 pixels below, so consecutive cards are separated by
                        // the bottom gap alone.
                        params.setMargins(5, 0, 5, 10);
                        view.setLayoutParams(params);
                        ll_parent.addView(view);
                    }
                }
                else {
                    for (int i = 0; i < lineDataList.size(); i++) {
                        // Declared final because the attachment, approve and more listeners below
                        // all capture it.
                        final List<Map> data = lineDataList.get(i);
                        View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                        TextView tv_empty = (TextView) view.findViewById(R.id.empty);
                        TableLayout table = (TableLayout) view.findViewById(R.id.table);
                        final List<Map> list = new ArrayList<>();
                        // Each line needs an entry in lineFile under the lineId of its first
                        // field, even if that entry is an empty list, because ArrayList.addAll
                        // throws NullPointerException on null. Copying into a new list keeps the
                        // listeners independent of lineFile.
                        list.addAll((List) lineFile.get(CommonUtil.isBigDecimalNull(data.get(0), "lineId")));
                        // True as soon as any field is flagged extendfield7 "1"; the loop stops at
                        // the first flag. This decides between the full layout and the
                        // summary-plus-more layout.
                        boolean isMore = false;
                        for (int j = 0; j < data.size(); j++) {
                            Map m = data.get(j);

                            String isQuick = CommonUtil.isDataNull(m, "extendfield7");

                            if (isQuick.equals("1")){
                                isMore = true;
                                break;
                            }
                        }

                        View item_view = getLayoutInflater().inflate(R.layout.item_approve_detail, null);
                        TextView tv_attach = (TextView) item_view.findViewById(R.id.tv_attach);
                        TextView tv_option = (TextView) item_view.findViewById(R.id.item_approve_value);
                        final LinearLayout option_ll = (LinearLayout) item_view.findViewById(R.id.item_approve_ll);
                        option_ll.setVisibility(View.GONE);
                        TextView tv_shenpi = (TextView) item_view.findViewById(R.id.tv_shenpi);
                        TextView see_offspring = (TextView) item_view.findViewById(R.id.see_offspring);
                        see_offspring.setVisibility(View.GONE);
                        // The approve button is hidden unless state is "1.0" and isLineApprove is
                        // non-zero. Bundle.getInt returns 0 for a missing key, so leaving the
                        // argument out also hides it.
                        if (!state.equals("1.0")) {
                            tv_shenpi.setVisibility(View.GONE);
                        }

                        if (getArguments().getInt("isLineApprove") == 0){
                            tv_shenpi.setVisibility(View.GONE);
                        }
                        TextView tv_more = (TextView) item_view.findViewById(R.id.tv_more);
                        // Shows the attachment count, e.g. three files give "附件[3]".
                        tv_attach.setText("附件[" + list.size() + "]");
                        // Opens PlmAttachListActivity with this line's attachment list.
                        tv_attach.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("files", (Serializable) list);
                                bundle.putString("sourceType",sourceType);
                                Intent intent = new Intent(getActivity(),PlmAttachListActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        // Captured for the ApproveModel position, which is 1-based: the first line
                        // posts "1".
                        final int finalI = i;
                        // The fields of this listener outlive each dialog, so reopening the dialog
                        // for the same line restores the last chosen state and opinion. Each line
                        // gets its own listener and state.
                        tv_shenpi.setOnClickListener(new View.OnClickListener() {
                            private String flowid;

                            private String optionstr;
                            private String statestr;

                            @Override
                            public void onClick(View v) {
                                // A new dialog view is inflated on every click, so nothing from a
                                // dismissed dialog is reused.
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_alert_approve,null);

                                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).show();

                                Button btn_approve = (Button) view.findViewById(R.id.approve_btn);
                                final EditText et_option = (EditText) view.findViewById(R.id.approve_option);
                                Button btn_Cancle = (Button) view.findViewById(R.id.approve_cancle);
                                // A fully transparent ColorDrawable, so only the dialog
                                // layout's own background shows.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                //底部下拉框
                                Spinner stateSpinner = (Spinner) view.findViewById(R.id.approve_state);

                                // Three choices with ids "1" to "3", in the same order as the
                                // spinner entries, so position = id - 1.
                                Map<String,String> m1 = new HashMap<>();
                                m1.put("name","行通过");
                                m1.put("id","1");
                                Map<String,String> m2 = new HashMap<>();
                                m2.put("name","行不通过");
                                m2.put("id","2");
                                Map<String,String> m3 = new HashMap<>();
                                m3.put("name","行待定");
                                m3.put("id","3");

                                // approvelList is a fragment field shared by every line's dialog.
                                // Clearing it first keeps it at exactly three entries however many
                                // times a dialog opens.
                                approvelList.clear();
                                approvelList.add(m1);
                                approvelList.add(m2);
                                approvelList.add(m3);

                                approveAdapter = new SimpleAdapter(getActivity(),approvelList,R.layout.toa_spinner_item,new String[]{"name"},new int[]{R.id.spinner_item});
                                stateSpinner.setAdapter(approveAdapter);

                                // Restores the earlier choice. Example: flowid "2" selects
                                // position 1, "行不通过".
                                if (flowid != null){
                                    stateSpinner.setSelection(Integer.valueOf(flowid) - 1,true);
                                }

                                if (optionstr != null){
                                    et_option.setText(optionstr);
                                }

                                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Map<String,String> m = approvelList.get(position);
                                        // Stores the chosen id through BigDecimal.toPlainString,
                                        // so "1" stays "1", along with the display name used in
                                        // the opinion summary.
                                        flowid = new BigDecimal(m.get("id").toString()).toPlainString();
                                        statestr = m.get("name");
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });


                                btn_approve.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The model carries the line's lineId, the 1-based
                                        // position, the chosen state id and the typed opinion.
                                        ApproveModel model = new ApproveModel();
                                        model.setId(CommonUtil.isBigDecimalNull(data.get(0),"lineId"));
                                        model.setPositon(finalI + 1 + "");
                                        model.setState(flowid);
                                        model.setApprovalOpinion(et_option.getText().toString());
                                        // Shows the result under the line as "state,opinion", e.g.
                                        // "行通过,同意", and keeps the opinion text for the next time
                                        // the dialog opens.
                                        option_ll.setVisibility(View.VISIBLE);
                                        optionstr = et_option.getText().toString();
                                        tv_option.setText(statestr + "," + et_option.getText().toString());

                                        // Subscribers registered on the default EventBus receive
                                        // the line decision; the dialog closes right after
                                        // posting.
                                        EventBus.getDefault().post(model);
                                        dialog.dismiss();
                                    }
                                });

                                btn_Cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });

                        // No flagged fields: every field is shown, and the more button is hidden
                        // because there is nothing else to see.
                        if (isMore == false) {
                            tv_more.setVisibility(View.GONE);
                            for (int j = 0; j < data.size(); j++) {
                                Map map = data.get(j);
                                String colorString = CommonUtil.getTrimString(map, "color");
                                if (TextUtils.isEmpty(colorString))
                                    colorString = CommonUtil.getTrimString(map, "keyColor");

                                View item_view0 = getLayoutInflater().inflate(R.layout.item_approve, null);
                                TextView tv_title = (TextView) item_view0.findViewById(R.id.tv_title);
                                TextView tv_value = (TextView) item_view0.findViewById(R.id.tv_value);
                                tv_title.setText(map.get("disTitle").toString());
                                tv_value.setText(map.get("value").toString());
                                tv_value.setTextIsSelectable(true);
                                if (colorString.length() > 0) {
                                    tv_value.setTextColor(Color.parseColor(colorString));
                                }
                                table.addView(item_view0);
                            }

                            View item_view1 = getLayoutInflater().inflate(R.layout.item_approve_detail, null);
                            table.addView(item_view1);
                        } else {
                            // Flagged fields exist: the card shows only those, and more opens the
                            // full line together with its attachments.
                            tv_more.setVisibility(View.VISIBLE);

                            tv_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("lineDataList", (Serializable) data);
                                    bundle.putSerializable("files", (Serializable) list);
                                    bundle.putString("basePath",basePath);
                                    bundle.putString("sourceType",sourceType);
                                    Intent intent = new Intent(getActivity(),PlmListDetailActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                            for (int j = 0; j < data.size(); j++) {
                                Map map = data.get(j);

                                String isQuick = CommonUtil.isDataNull(map, "extendfield7");

                                if (isQuick.equals("1")){
                                    String colorString = CommonUtil.getTrimString(map, "color");
                                    if (TextUtils.isEmpty(colorString))
                                        colorString = CommonUtil.getTrimString(map, "keyColor");

                                    View tableItem = getLayoutInflater().inflate(R.layout.item_approve, null);
                                    TextView tv_title = (TextView) tableItem.findViewById(R.id.tv_title);
                                    TextView tv_value = (TextView) tableItem.findViewById(R.id.tv_value);
                                    tv_title.setText("" + map.get("disTitle").toString());
                                    tv_value.setText("" + map.get("value").toString());
                                    if (colorString.length() > 0) {
                                        tv_value.setTextColor(Color.parseColor(colorString));
                                    }
                                    table.addView(tableItem);
                                }

                            }
                        }

                        // The configured footer (attachments, approve button, opinion) is added
                        // last in both layouts.
                        table.addView(item_view);
                        if (table.getChildCount() <= 0)
                            tv_empty.setVisibility(View.VISIBLE);

                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 0, 5, 10);
                        view.setLayoutParams(params);
                        ll_parent.addView(view);
                    }
                }

            } else {
                // Same placeholder card as in the index "0" branch.
                View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TableLayout table = (TableLayout) view.findViewById(R.id.table);
                View item_view = getLayoutInflater().inflate(R.layout.item_approve, null);
                TextView tv_title = (TextView) item_view.findViewById(R.id.tv_title);
                TextView tv_value = (TextView) item_view.findViewById(R.id.tv_value);
                tv_title.setVisibility(View.GONE);
                tv_value.setText("暂无相关数据");
                tv_value.setGravity(Gravity.CENTER);
                tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                table.addView(item_view);

                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(5, 5, 5, 5);
                view.setLayoutParams(params);
                ll_parent.addView(view);
                ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }


        // Attachment section: collects image preview URLs first, then binds the list and its click
        // handling.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                // FileType must be non-null. The check is a case-insensitive substring match, so
                // "PHOTO.JPG" counts as an image.
                String FileType = (String) map.get("FileType");
                if (FileType.toLowerCase().contains(".jpg") || FileType.toLowerCase().contains(".jpeg") || FileType.toLowerCase().contains(".png")) {
                    // BigDecimal.toPlainString avoids exponent notation in the id, e.g. "1.2E+3"
                    // becomes "1200".
                    String fileid = new BigDecimal(map.get("Id").toString()).toPlainString();

                    String SavePath = CommonUtil.isDataNull(map, "SavePath");
                    String FileName = CommonUtil.isDataNull(map, "FileName");
                    String DisplayName = CommonUtil.isDataNull(map, "DisplayName");
                    String Pwd = CommonUtil.isDataNull(map, "Pwd");
                    //文件真实下载路径
                    String downloadUrl = basePath + "cbo/cboAttachment_download.action?attachmentId=" + fileid;

                    //文件预览路径
                    String urlnew = RetroUtil.toaUrl + "plm/plmMobileApproval_download.json?SourceType=" + sourceType + "&SavePath=" + encodeParam(SavePath) +
                            "&FileName=" + encodeParam(FileName) + "&DisplayName=" + encodeParam(DisplayName) + "&Pwd=" + encodeParam(Pwd);

                    // Built exactly like the click handler's urlnew, so the equals lookup there
                    // finds the same entry. It holds image attachments only, so its indexes differ
                    // from fileList positions.
                    imagelist.add(urlnew);
                }
            }
            // Binds the adapter and click handling for the whole fileList, images included.
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    /**
     * Copies imagelist into an ArrayList for the bundle and starts ImageBrowseActivity at the
     * given index. Network images set fromNet; local ones disable long-press instead.
     */
    private void showBigImage(boolean isNet, int position) {
        Bundle bundle = new Bundle();
        ArrayList<String> iList = new ArrayList<>(imagelist);
        bundle.putStringArrayList("imageList", iList);
        bundle.putInt("index", position);
        if (isNet) {
            bundle.putBoolean("fromNet", isNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }

        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 附件列表以及事件;
     *
     * @param list_attachment
     */
    protected void setListViewAdapaterAndEvent(final ListView list_attachment, final List<Map> listParam) {

        // filePrefix is passed so the adapter can use the same cache key scheme as this class.
        PlmToaAttachmentListAdapter adapter = new PlmToaAttachmentListAdapter(getActivity(), listParam, filePrefix);
        list_attachment.setAdapter(adapter);
        list_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //文件预览路径
            private String urlnew;
            //文件名称
            private String displayName;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listParam, which is the fileList the adapter was built from.
                Map map = listParam.get(position);
                int SaveTypeId = CommonUtil.getIntValue(map, "SaveTypeId");
                //小于等于0的则为直接用base64编码上传的
                if (SaveTypeId <= 0) {
                    // The target is DisplayName placed under the "tops" folder on external
                    // storage.
                    String storageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops/" + CommonUtil.isDataNull(map, "DisplayName");
                    // Resolves the path canonically. A DisplayName such as "../x" that ends up
                    // outside the tops folder makes the click do nothing, so nothing is written
                    // elsewhere.
                    if (!isInTopsFolder(storageFilePath)) {
                        return;
                    }
                    // A decode failure is logged and the file is not opened.
                    try {
                        FileUtils.decoderBase64File(CommonUtil.isDataNull(map, "Content"), storageFilePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Opens the file that was just decoded to disk.
                    OpenFiles.openFile(BasePlmContentFragment.this.getActivity(), storageFilePath);
                } else {
                    // Recorded before downLoadFile runs, since that method reads clickItem and
                    // openFileId to update the row and the cache key.
                    clickItem = position;
                    String fileid = new BigDecimal(map.get("Id").toString()).toPlainString();

                    String SavePath = CommonUtil.isDataNull(map, "SavePath");
                    String FileName = CommonUtil.isDataNull(map, "FileName");
                    displayName = CommonUtil.isDataNull(map, "DisplayName");

                    String Pwd = CommonUtil.isDataNull(map, "Pwd");
                    //文件真实下载路径
                    String downloadUrl = basePath + "cbo/cboAttachment_download.action?attachmentId=" + fileid;

                    //文件预览路径
                    urlnew = RetroUtil.toaUrl + "plm/plmMobileApproval_download.json?SourceType=" + sourceType + "&SavePath=" + encodeParam(SavePath) +
                            "&FileName=" + encodeParam(FileName) + "&DisplayName=" + encodeParam(displayName) + "&Pwd=" + encodeParam(Pwd);

                    // Also the cache key suffix checked just below.
                    openFileId = fileid;
                    String FileType = (String) map.get("FileType");
                    // Converts the list position into an imagelist index by matching URLs; without
                    // a match, the list position is kept. Example: fileList [doc, img1, img2],
                    // clicking img2 at position 2 opens image index 1.
                    if (FileType.toLowerCase().contains(".jpg") || FileType.toLowerCase().contains(".jpeg") || FileType.toLowerCase().contains(".png")) {
                        for (int i = 0; i < imagelist.size(); i++) {
                            if (imagelist.get(i).equals(urlnew)) {
                                position = i;
                                break;
                            }
                        }
                        showBigImage(true, position);
                    } else {
                        //下载过了
                        if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {
                            // A non-empty cached path means the file was downloaded before, so it
                            // opens directly without another download.
                            String filePath = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                            //横版适配
                            if (isHeng != null && isHeng.equals("1")) {
                                OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                            } else {
                                OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                            }
                            //下载
                        } else {
                            // First open of this attachment: download it, then cache and open it
                            // in the callback.
                            downLoadFile(urlnew, displayName);
                        }
                    }
                }
            }
        });
    }

    /**
     * getCanonicalPath resolves ".." segments. Comparing against base plus the separator rejects
     * the folder itself and siblings such as "tops2". An IOException counts as outside.
     */
    private boolean isInTopsFolder(String path) {
        try {
            String base = new File(Environment.getExternalStorageDirectory(), "tops").getCanonicalPath();
            return new File(path).getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Form-encodes query values in UTF-8, e.g. "a b.pdf" becomes "a+b.pdf". UTF-8 is always
     * supported, so the fallback of returning the raw value is not expected to be used.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The saved name is prefixed with the current milliseconds, e.g. 12345 and "report.pdf" give
     * "12345report.pdf", so repeated downloads of the same name don't clash. clickItem and
     * openFileId are copied into locals so that a later click can't change which row or cache key
     * this callback updates.
     */
    public void downLoadFile(String filePath, String fileName) {
        String saveFile = System.currentTimeMillis() + fileName;
        final int item = clickItem;
        final String fileId = openFileId;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), filePath, saveFile, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String savePath) {
                //设置下载完成后的状态
                View row = lv_attachment.getChildAt(item - lv_attachment.getFirstVisiblePosition());
                if (row != null) {
                    ImageView img_downIcon = (ImageView) row.findViewById(R.id.downIcon);
                    img_downIcon.setImageResource(R.mipmap.downloaded);
                }
                //保存已下载文件路径
                SpUtils.save(filePrefix + "FILE" + fileId, savePath);
                //横版适配
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), savePath, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), savePath, false, true);
                }
            }
        });
    }

    /**
     * Id of the attachment being opened, set in the click handler and read when downLoadFile
     * starts.
     */
    protected String openFileId;
    /**
     * Backs the approval spinner. All line dialogs share it, and each dialog open refills it.
     */
    private List<Map<String, String>> approvelList = new ArrayList<>();
    /**
     * Replaced with a new adapter on every dialog open.
     */
    SimpleAdapter approveAdapter;
}

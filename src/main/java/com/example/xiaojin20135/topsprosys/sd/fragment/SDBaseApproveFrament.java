/*
 * Shows one approval record: it posts the record id to basePath plus methodName, then builds
 * titled cards of label/value rows and an attachment list from the response. getInstance creates
 * the fragment, and the caller must set its arguments bundle before the view is created.
 * onCreateView binds the views, then init reads the arguments, then loadFirstData sends the
 * request, whose response goes through loadDataSuccessFragment to showData. Non-image attachments
 * are cached per server under keys built from filePrefix, "FILE" and the attachment id, so a tap
 * opens the saved copy and a long press deletes it or downloads it. While the view exists, the
 * fragment is registered on EventBus and collects each posted DeptCodePojo.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDBaseApproveFrament extends TinyRecycleFragment<Map> {
    @BindView(R.id.ll_approval_opinion)
    public LinearLayout ll_approval_opinion;
    @BindView(R.id.tv_approval_opinion)
    public TextView tv_approval_opinion;
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;
    /**
     * Filled from the arguments in init; methodName is appended to basePath to form the request
     * path.
     */
    public String methodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";
    @BindView(R.id.base_rv_list)
    public RecyclerView bill_details_rv_list;
    /**
     * Replaced by the response's attachmentList in showData, so it can become null when the
     * response has none.
     */
    public List<Map> fileList = new ArrayList<>();
    public List<Map> fileList2 = new ArrayList<>();
    @BindView(R.id.lv_attachment)
    public AttachmentListView lv_attachment;
    public AttachmentAdapter attachmentAdapter;
    /**
     * openFileId and clickItem are set by each tap or long press on an attachment, then read by
     * the delete dialog and by downLoadFile.
     */
    protected String openFileId;
    Unbinder unbinder;
    protected int clickItem = 0;//点击附件位置
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    protected String basePath;
    private String filePrefix = "";
    /**
     * Download URLs of the image attachments, in list order, rebuilt by every showData call.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Grows by one for each DeptCodePojo event received while registered.
     */
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();

    /**
     * Each call creates a new instance. The arguments bundle must be set separately,
     * because init() reads it.
     */
    public static SDBaseApproveFrament getInstance(BaseActivity activity) {
        SDBaseApproveFrament baseApproveFrament = new SDBaseApproveFrament();
        baseApproveFrament.setBaseActivity(activity);
        return baseApproveFrament;
    }

    /**
     * Views are bound before init because init writes to them, and init runs before loadFirstData
     * because the request needs sourceId, methodName and basePath. The isRegistered check stops a
     * second register call when the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        bindView(view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    /**
     * Receives each DeptCodePojo posted on the default EventBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //专门有个方法接受事件
    public void onGetStickyEvent(DeptCodePojo deptCodePojo) {
        deptCodePojos.add(deptCodePojo);
    }

    /**
     * The state, approvalOpinionInfo and basePath arguments must be present, because methods are
     * called on them. State "1.0" always hides the opinion; any other state shows it unless the
     * opinion text is empty.
     */
    protected void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void loadFirstData() {
        // The request body is just {"id": sourceId}.
        Map map = new HashMap();
        map.put("id", sourceId);
        getData(getBasePath() + methodName, "loadDataSuccessFragment", map);
    }

    @Override
    public void loadError(Throwable e) {
        super.loadError(e);
    }

    public void loadDataSuccessFragment(ResponseBean responseBean) {
        showData(responseBean);
    }

    public String getBasePath() {
        // Returns "" when basePath is null.
        return basePath == null ? "" : basePath;
    }

    /**
     * The response's result is expected to hold "lineTableKey", a list of groups, each with a key
     * and a title. The group's key names another result entry: a list of lines, each line a list
     * of field maps. Each line becomes one card and each field one row. ll_parent is cleared first
     * so a repeated response does not stack duplicate cards.
     */
    public void showData(ResponseBean responseBean) {
        ll_parent.removeAllViews();
        Map resultMap = responseBean.getResult();
        if (resultMap.containsKey("lineTableKey")) {
            List listGroup = (List) resultMap.get("lineTableKey");
            for (int i = 0; i < listGroup.size(); i++) {
                Map groupMap = (Map) listGroup.get(i);
                String keyGroup = CommonUtil.getTrimString(groupMap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(groupMap, TypeConstant.TITLE);
                // A group with an empty title gets no header view, but its lines are still drawn.
                if (!TextUtils.isEmpty(title)) {
                    View viewTitle = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView tv_title = viewTitle.findViewById(R.id.tv_title);
                    tv_title.setText(title);
                    ll_parent.addView(viewTitle);
                }

                // For example, a group whose key is "lines" draws the rows found at
                // result["lines"]; that entry must exist.
                List listChild = (List) resultMap.get(keyGroup);
                for (int j = 0; j < listChild.size(); j++) {
                    List lineList = (List) listChild.get(j);
                    View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout table = view.findViewById(R.id.table);
                    for (int m = 0; m < lineList.size(); m++) {
                        final Map lineDataMap = (Map) lineList.get(m);
                        // Fields flagged with extendfield10 equal to "1" get no row.
                        if (CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                            continue;
                        }
                        String lineDataColor = CommonUtil.getTrimString(lineDataMap, "color");
                        String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                        String valueColor = CommonUtil.getTrimString(lineDataMap, "keyColor");
                        View itemView = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        TextView tv_value = itemView.findViewById(R.id.tv_value);
                        // extendfield3 carries JSON for a LinePojo; when it has a non-empty
                        // mobiledataaction, the row shows the pojo's title and value and becomes a
                        // link to another document.
                        final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);
                        if (linePojo != null && linePojo.getMobiledataaction() != null && !linePojo.getMobiledataaction().equals("")) {
                            tv_title.setText(linePojo.getTitleKey());
                            tv_value.setText(linePojo.getTitleValue());
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The opened document is described by oriValue as its source
                                    // id plus fixed values: state "2", id "-1" and PROGRESS "1".
                                    Bundle bundle = new Bundle();
                                    Map orderMap = new HashMap();
                                    orderMap.put("state", "2");
                                    orderMap.put("mobileform", "0");
                                    orderMap.put("dispdoctype", CommonUtil.isDataNull(lineDataMap, "disTitle"));
                                    orderMap.put("id", "-1");
                                    orderMap.put("approvalopinion", "");
                                    orderMap.put("PROGRESS", "1");
                                    orderMap.put("sourcetype", linePojo.getSourcetype());
                                    orderMap.put("mobiledataaction", linePojo.getMobiledataaction());
                                    orderMap.put("sourceid", CommonUtil.isDataNull(lineDataMap, "oriValue"));
                                    bundle.putSerializable("map", (Serializable) orderMap);
                                    Intent intent = new Intent(getActivity(), MmsApproveActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            // Link values cannot be selected, while plain values can be selected
                            // and copied.
                            tv_value.setTextIsSelectable(false);
                        } else {
                            // Plain rows need both disTitle and value in the field map, since
                            // toString is called on each.
                            tv_title.setText(lineDataMap.get("disTitle").toString());
                            tv_value.setText(lineDataMap.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                        }
                        // When "color" is set, it colors only the value and titleColor and
                        // keyColor are ignored. Color.parseColor throws IllegalArgumentException
                        // for a string it cannot parse.
                        if (lineDataColor.length() > 0) {
                            tv_value.setTextColor(Color.parseColor(lineDataColor));
                        } else {
                            if (titleColor.length() > 0) {
                                tv_title.setTextColor(Color.parseColor(titleColor));
                            }
                            if (valueColor.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(valueColor));
                            }
                        }
                        table.addView(itemView);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Adds 5 pixels of margin on each side of every card.
                    layoutParams.setMargins(5, 5, 5, 5);
                    view.setLayoutParams(layoutParams);
                    ll_parent.addView(view);
                }

            }
        }

        // Cleared before the rebuild so URLs from an earlier response do not pile up.
        imagelist.clear();
        fileList = (List) resultMap.get("attachmentList");
        // The attachment section is only made visible here; with no attachments its visibility is
        // left unchanged.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                String fileType = (String) map.get("filetype");
                // Images are recognized by a case-insensitive substring test on filetype, so
                // "photo.JPG" counts as an image.
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg")
                        || fileType.toLowerCase().contains(".png")) {
                    // BigDecimal.toPlainString writes an exponent form out in full, e.g.
                    // "1.2345E+4" becomes "12345".
                    String fileid = new BigDecimal((map.get("id")).toString()).toPlainString();
                    String oUrl = basePath + "cbo/attachment/download?attachmentId=" + fileid;
                    imagelist.add(oUrl);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList, imagelist);
        }
    }

    /**
     * A tap opens an image in the browser, opens a cached file, or downloads the file. A long
     * press asks whether to delete the cached copy or to download it.
     */
    protected void setListViewAdapaterAndEvent(ListView lv_attachment, final List<Map> list, final List<String> imagelist) {
        lv_attachment.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));
        lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                final Map map = list.get(position);
                final String fileid = new BigDecimal((map.get("id")).toString()).toPlainString();
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map map1 = new HashMap();
                map1.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg")
                        || fileType.toLowerCase().contains(".png")) {
                    // falls back to the clicked position when the image url is not found
                    int index = position;
                    // The URL is built the same way as in showData, so a match gives the image's
                    // index among images only. For example, with [doc, img1, img2], tapping
                    // position 2 opens index 1.
                    for (int j = 0; j < imagelist.size(); j++) {
                        String oUrl = basePath + "cbo/attachment/download?attachmentId=" + fileid;
                        if (imagelist.get(j).equals(oUrl)) {
                            index = j;
                            break;
                        }
                    }
                    showBigImage(true, index, imagelist);
                } else if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix
                        + "FILE" + openFileId, ""))) {
                    String path = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                    OpenFileOAUtils.openFile(getActivity(), path);
                } else {
                    downLoadFile(fileid, displayname);
                }
            }
        });
        lv_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                final Map map = list.get(position);
                final String fileid = new BigDecimal((map.get("id")).toString()).toPlainString();
                final String displayname = CommonUtil.isDataNull(map, "displayname");
                Map map1 = new HashMap();
                map1.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // Taken from the pressed row so the delete action can switch its icon back to the
                // not-downloaded image.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId,
                ""))) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the local file and forgets the saved path, so the next
                                    // tap downloads the file again.
                                    new File(SpUtils.get(filePrefix + "FILE" + openFileId, "")).delete();
                                    SpUtils.remove(filePrefix + "FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid, displayname);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }

                // Returning true consumes the long press, so no tap event follows it.
                return true;
            }
        });
    }

    /**
     * With fromNet true only the fromNet flag is set; otherwise long clicks are turned off in the
     * browser. The cast holds for the field's ArrayList.
     */
    private void showBigImage(boolean fromNet, int position, List<String> imagelist) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", position);
        if (fromNet)
            bundle.putBoolean("fromNet", fromNet);
        else
            bundle.putBoolean("enableLongClick", false);

        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The display name is prefixed with the current time in milliseconds, e.g. 12345report.pdf, so
     * repeated downloads of the same name get distinct file names.
     */
    public void downLoadFile(String fileId, String fileName) {
        String url = basePath + "cbo/attachment/download?attachmentId=" + fileId;
        String name = System.currentTimeMillis() + fileName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // Copies clickItem now, so taps made during the download do not change which row's icon
        // gets updated.
        final int downItem = clickItem;

        downLoadFileUtils.downloadFile(getActivity(), url, name, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                ((ImageView) lv_attachment.getChildAt(downItem)
                        .findViewById(R.id.downIcon))
                        .setImageResource(R.mipmap.downloaded);
                // Saving the path under the same key the click handlers read makes later taps open
                // the local copy.
                SpUtils.save(filePrefix + "FILE" + fileId, path);
                OpenFileOAUtils.openFile(getActivity(), path);
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int position) {
    }

    public int getLayoutId() {
        return R.layout.pm_base_approve_common_fragment;
    }

    /**
     * Undoes the work of onCreateView: it unregisters from EventBus and clears the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void alertRecordData(Date dateDefault, final EditText editText, final boolean hasTime) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), hasTime, dateDefault).builder()
                .setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                String date = getDateValue();
                String time = getTimeValue();
                if (hasTime) {
                    editText.setText(date + " " + time);
                } else {
                    editText.setText(date);
                }
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

}

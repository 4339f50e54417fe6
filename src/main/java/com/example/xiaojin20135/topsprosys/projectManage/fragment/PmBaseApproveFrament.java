/*
 * Shows one approval record read-only, built from a server reply. init reads methodName, sourceId,
 * approvalOpinionInfo, state and basePath from the arguments. loadFirstData posts the id to
 * basePath plus methodName, and loadDataSuccessFragment passes the reply to showData. showData
 * fills ll_parent with titled tables from lineTableKey and lists the attachments, collecting image
 * download URLs into imagelist. A tap on an attachment either browses the images, opens a local
 * copy whose path SpUtils holds under filePrefix + "FILE" + id, or downloads the file and records
 * that path. EventBus registration in onCreateView is paired with unregistration in onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.projectManage.fragment;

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

public class PmBaseApproveFrament extends TinyRecycleFragment<Map> {

    //bundle数据
    public String methodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    /**
     * "1.0" hides the approval-opinion panel. Any other value shows it unless approvalOpinionInfo
     * is empty.
     */
    public String state = "";
    /**
     * showData replaces this list with the reply's attachmentList, which may be null.
     */
    public List<Map> fileList = new ArrayList<Map>();//附件信息

    public List<Map> fileList2 = new ArrayList<Map>();//附件信息

    /**
     * Position of the row that was last tapped or long-pressed. downLoadFile copies it so the
     * finished download marks that row.
     */
    protected int clickItem = 0;
    /**
     * 需要打开的fileId
     */
    protected String openFileId;
    /**
     * Server root. It prefixes the data request and every attachment download URL.
     */
    protected String basePath;
    Unbinder unbinder;
    private String filePrefix = "";//本地文件记录的键前缀
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;
    public LinearLayout ll_approval_opinion;
    public RecyclerView bill_details_rv_list;
    public AttachmentListView lv_attachment;
    public AttachmentAdapter attachmentAdapter;
    LinearLayout ll_attachment;
    /**
     * Download URLs of the image attachments only, in the same order as fileList. It is cleared on
     * each showData.
     */
    private List<String> imagelist = new ArrayList<>();
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();

    /**
     * The arguments must still be set before the view is created, because init reads them without
     * a null check.
     */
    public static PmBaseApproveFrament getInstance(BaseActivity activity) {
        PmBaseApproveFrament baseApproveFrament = new PmBaseApproveFrament();
        baseApproveFrament.setBaseActivity(activity);
        return baseApproveFrament;
    }

    /**
     * The order matters. Views are bound before init shows or hides them, and init must run before
     * loadFirstData because the request uses the methodName, sourceId and basePath it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //加载布局
        View inflate = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, inflate);
        bindView(inflate);
        super.initView(inflate);
        super.initEvents(inflate);
        init();
        loadFirstData();
        return inflate;
    }
    /**
     * Each DeptCodePojo posted while this fragment is registered is appended to deptCodePojos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(DeptCodePojo deptCodePojo) {
        deptCodePojos.add(deptCodePojo);
    }

    protected void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        // Drops ':', '/' and '.' to build the SpUtils key prefix. This step needs a non-null
        // basePath argument.
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            // Even in the visible branch, an empty opinion hides the panel again instead of
            // showing a bare label.
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void loadFirstData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", sourceId);
        // Sends only the record id, and passes the success handler by its name,
        // loadDataSuccessFragment.
        getData(getBasePath() + methodName, "loadDataSuccessFragment", map);
    }

    @Override
    public void loadError(Throwable err) {
        super.loadError(err);
    }


    public void loadDataSuccessFragment(ResponseBean response) {
        //显示主数据
        showData(response);
    }

    public String getBasePath() {
        // A missing basePath yields a relative path, methodName alone.
        return basePath == null ? "" : basePath;
    }

    @Override
    protected void loadMoreData() {

    }

    public int getLayoutId() {
        return R.layout.pm_base_approve_common_fragment;
    }

    //展示主信息数据
    public void showData(ResponseBean response) {
        // Clearing first makes a repeated load replace the tables instead of stacking a second
        // copy.
        ll_parent.removeAllViews();
        Map resultMap = response.getResult();
        // Each lineTableKey entry names a group by key and title, and resultMap.get(key) holds
        // that group's tables as a list of cell lists. For example, a group with title "Basic"
        // whose key maps to [[a, b], [c]] yields a title view and then two table cards of 2 and 1
        // lines.
        if (resultMap.containsKey("lineTableKey")) {
            List<Map> lineTableKey = (List<Map>) resultMap.get("lineTableKey");
            for (int i = 0; i < lineTableKey.size(); i++) {
                Map map = lineTableKey.get(i);
                String key = CommonUtil.getTrimString(map, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(map, TypeConstant.TITLE);
                // A group without a title gets no header, but its tables are still added.
                if (!TextUtils.isEmpty(title)) {
                    View titleView = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView textView = (TextView) titleView.findViewById(R.id.tv_title);
                    textView.setText(title);
                    ll_parent.addView(titleView);
                }
                List<List<Map>> topsList = (List<List<Map>>) resultMap.get(key);
                for (int j = 0; j < topsList.size(); j++) {
                    List<Map> list = topsList.get(j);
                    View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table);
                    for (int k = 0; k < list.size(); k++) {
                        final Map lineDataMap = list.get(k);
                        // Cells whose extendfield10 is "1" are skipped entirely.
                        if (!CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                            String color = CommonUtil.getTrimString(lineDataMap, "color");
                            String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                            String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");
                            View approveView = getLayoutInflater().inflate(R.layout.item_approve, null);
                            TextView tv_title = (TextView) approveView.findViewById(R.id.tv_title);
                            TextView tv_value = (TextView) approveView.findViewById(R.id.tv_value);
                            // extendfield3 may hold JSON for a LinePojo. When it has a non-empty
                            // mobiledataaction, the cell shows the LinePojo's titles and becomes a
                            // link.
                            final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);
                            if (linePojo == null || linePojo.getMobiledataaction() == null || linePojo.getMobiledataaction().equals("")) {
                                // A plain cell shows disTitle and value, and its value text can be
                                // selected and copied.
                                tv_title.setText(lineDataMap.get("disTitle").toString());
                                tv_value.setText(lineDataMap.get("value").toString());
                                tv_value.setTextIsSelectable(true);
                            } else {
                                tv_title.setText(linePojo.getTitleKey());
                                tv_value.setText(linePojo.getTitleValue());
                                tv_value.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The linked record opens in MmsApproveActivity with state
                                        // "2" and id "-1". Its sourceid is taken from the cell's
                                        // oriValue, and sourcetype and mobiledataaction come from
                                        // the LinePojo.
                                        Bundle bundle = new Bundle();
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("state", "2");
                                        map.put("mobileform", "0");
                                        map.put("dispdoctype", CommonUtil.isDataNull(lineDataMap, "disTitle"));
                                        map.put("id", "-1");
                                        map.put("approvalopinion", "");
                                        map.put("PROGRESS", "1");
                                        map.put("sourcetype", linePojo.getSourcetype());
                                        map.put("mobiledataaction", linePojo.getMobiledataaction());
                                        map.put("sourceid", CommonUtil.isDataNull(lineDataMap, "oriValue"));
                                        bundle.putSerializable("map", (Serializable) map);
                                        Intent intent = new Intent(getActivity(), MmsApproveActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                tv_value.setTextIsSelectable(false);
                            }
                            // A color value overrides the value color and skips both titleColor
                            // and keyColor. Each value must be in a form Color.parseColor accepts,
                            // such as "#RRGGBB".
                            if (color.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(color));
                            } else {
                                if (titleColor.length() > 0) {
                                    tv_title.setTextColor(Color.parseColor(titleColor));
                                }
                                if (keyColor.length() > 0) {
                                    tv_value.setTextColor(Color.parseColor(keyColor));
                                }
                            }
                            tableLayout.addView(approveView);
                        }
                    }
                    // Each table card gets a 5-pixel margin on every side before it is added under
                    // the group header.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置边距
                    params.setMargins(5, 5, 5, 5);
                    // 设置控件布局
                    view.setLayoutParams(params);
                    ll_parent.addView(view);
                }
            }
        }
        // Rebuilding the list from empty keeps its indices aligned with the current attachments
        // only.
        imagelist.clear();
        fileList = (List<Map>) resultMap.get("attachmentList");
        // With no attachments, ll_attachment keeps its previous visibility and the list adapter is
        // not replaced.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                String fileType = (String) map.get("filetype");
                // The image test is a case-insensitive substring match on filetype, so ".JPG" and
                // ".jpeg" both count.
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // toPlainString writes the id without an exponent, for example "1.2345E+4"
                    // becomes "12345". This keeps the URL identical to the one rebuilt on a tap.
                    String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                    //这里拼接图片的下载地址
                    String imageurl = basePath + "cbo/attachment/download?attachmentId=" + fileId;
                    imagelist.add(imageurl);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList, imagelist);
        }
    }

    /**
     * A tap opens an image in the browser, opens a cached local copy, or downloads the file. A
     * long press offers to delete the cached copy or to download.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> fileList, final List<String> imagelist) {
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), fileList));
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //拿到对应的id
                Map map = fileList.get(position);
                // The id is rebuilt the same way as in showData, so the image URL compared below
                // matches the stored entry.
                String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                String filename = CommonUtil.isDataNull(map, "displayname");
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", fileId);
                // openFileId and clickItem are shared with downLoadFile and the SpUtils lookups
                // below.
                openFileId = fileId;
                clickItem = position;
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // position counts every attachment, but imagelist holds images only, so the
                    // URL is searched for. For example, with attachments [pdf, jpg], the jpg sits
                    // at position 1 but at image index 0. If no URL matches, position is used as
                    // is.
                    int index = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String imagePath = basePath + "cbo/attachment/download?attachmentId=" + fileId;
                        String s = imagelist.get(i);
                        if (s.equals(imagePath)) {
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true, index, imagelist);
                } else if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null &&
                        !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {
                    String path = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                    OpenFileOAUtils.openFile(getActivity(), path);
                } else {
                    //进行下载
                    downLoadFile(fileId, filename);
                }
            }
        };
        AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //拿到对应的id
                Map map = fileList.get(position);
                final String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                final String filename = CommonUtil.isDataNull(map, "displayname");
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", fileId);
                openFileId = fileId;
                clickItem = position;
                // The row's icon is captured here so that deleting the local copy can reset it.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);

                // A stored path offers deletion of the local copy. Without one, a confirmed
                // download is offered instead.
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null &&
                        !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).
                            setMessage("确定要删除本地附件吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its SpUtils record are removed here, and
                                    // the icon is reset to not-downloaded.
                                    new File(SpUtils.get(filePrefix + "FILE" + openFileId, "")).delete();
                                    SpUtils.remove(filePrefix + "FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).
                            setMessage("确定要下载附件吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //进行下载
                                    downLoadFile(fileId, filename);
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }

                // Returning true consumes the long press, so the same gesture does not also fire
                // the item click.
                return true;
            }
        };
        listView.setOnItemClickListener(listener);
        listView.setOnItemLongClickListener(longClickListener);
    }

    /**
     * In this class it is called only with fromNet true, so enableLongClick is never put here.
     */
    private void showBigImage(boolean fromNet, int index, List<String> list) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) list);

        bundle.putInt("index", index);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void downLoadFile(String fileId, String filename) {
        // This is the same URL scheme showData uses for image attachments.
        final String url = basePath + "cbo/attachment/download?attachmentId=" + fileId;
        //生成的文件名 系统时间戳加上后台文件名
        filename = System.currentTimeMillis() + filename;

        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(getActivity(), url, filename, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // The row icon uses clickItem as last set by a tap or long press when the download
                // started. getChildAt counts visible rows, so a row scrolled out of view is skipped.
                View itemView = lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                if (itemView != null) {
                    ImageView ivDown = (ImageView) itemView.findViewById(R.id.downIcon);
                    ivDown.setImageResource(R.mipmap.downloaded);
                }
                // Recording the path under this attachment's key lets the next tap open the file
                // locally and lets a long press offer its deletion.
                SpUtils.save(filePrefix + "FILE" + fileId, path);
                OpenFileOAUtils.openFile(getActivity(), path);
            }
        });
    }

    @Override
    protected void initItemLayout() {
        // Sets the item layout and list type that the base recycle fragment uses.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }


    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration and ButterKnife binding done in onCreateView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Opens a date picker starting at recordDate and writes the chosen value into attendDateText.
     */
    private void alertRecordData(Date recordDate, final EditText attendDateText, final boolean isTime) {
        final MyDatePickDialog dateDialog = new MyDatePickDialog(getActivity(), isTime, recordDate).builder().setCancelable(true).setTitle("选择日期");
        dateDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String dateValue = getDateValue();
                String timeValue = getTimeValue();
                // When isTime is set, the date and time are joined by one space, for example
                // "2020-01-02 10:30". Otherwise only the date is written.
                if (isTime) {
                    attendDateText.setText(dateValue + " " + timeValue);
                } else {
                    attendDateText.setText(dateValue);
                }
                dateDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

}

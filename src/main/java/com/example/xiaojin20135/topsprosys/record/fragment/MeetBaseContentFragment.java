/*
 * Shows one tab of a record's details. The rows of each line in the fragment arguments become a
 * card of title/value rows, and an attachment list lets the user view images or open, download and
 * delete other files. onCreateView reads the arguments and builds the download URL base, then
 * initView fills the views. While walking the rows, initView also posts values such as the
 * backbone id, department code, handler and titles on the default EventBus. Attachment taps and
 * long presses share openFileId and clickItem with downLoadFile, and SpUtils maps each download
 * URL to a local path so later taps open the saved copy.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.mms.model.BusinessModel;
import com.example.xiaojin20135.topsprosys.mms.model.ContentInfoModle;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.mms.model.TitlePojo;
import com.example.xiaojin20135.topsprosys.mms.model.UserPojo;
import com.example.xiaojin20135.topsprosys.record.MeetApproveActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MeetBaseContentFragment extends Fragment {
    /**
     * Replaced in onCreateView by the "fileList" argument, so the empty list here only matters
     * before that.
     */
    public List<Map> fileList = new ArrayList<>();
    @BindView(R.id.base_rv_list)
    public RecyclerView bill_details_rv_list;

    public AttachmentAdapter attachmentAdapter;
    @BindView(R.id.ll_approval_opinion)
    public LinearLayout ll_approval_opinion;
    @BindView(R.id.tv_approval_opinion)
    public TextView tv_approval_opinion;
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;
    @BindView(R.id.lv_attachment)
    public AttachmentListView lv_attachment;
    /**
     * Set when views are bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    /**
     * Each inner list is one line; each map in it is one displayed or hidden row, keyed by fields
     * such as "key", "disTitle", "value" and "oriValue".
     */
    List<List<Map>> lineDataList;//每个line的所有数据
    /**
     * Appending an attachment id gives both the download URL and the SpUtils key that stores the
     * local path of that file.
     */
    private String fileBaseUrl = ""; //文件打开id地址
    private String filePrefix = "";
    /**
     * Id of the last tapped or long-pressed attachment; the delete dialog reads it only when
     * confirmed, so it uses whatever row was pressed last.
     */
    protected String openFileId;
    /**
     * List position of the last tapped or long-pressed attachment; downLoadFile copies it when a
     * download starts.
     */
    protected int clickItem = 0;// 点击条目
    private String basePath = "";
    /**
     * "1" makes every openFile call pass true as its third argument; null or any other value
     * passes false.
     */
    private String isHeng = "0";

    /**
     * Filled by initView in fileList order and handed whole to the image browser, so its order
     * decides the index a tap must pass.
     */
    private List<String> imagelist = new ArrayList<>();//存放图片地址数组 点击时放大图片浏览

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be set before the fragment is shown; every value below is read from
        // it.
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // For attachment 42 the URL is basePath followed by
        // cbo/attachment/download?attachmentId=42, so basePath needs its trailing slash.
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";
        // Runs after binding because initView writes to the bound views.
        initView();
        return view;
    }

    /**
     * A subclass may return another layout, but it must contain every id bound by
     * MeetBaseContentFragment_ViewBinding, or binding fails.
     */
    public int getLayoutId() {
        return R.layout.mms_base_content_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; callbacks that run later see lv_attachment as null.
        unbinder.unbind();
    }

    public void initView() {
        // Clearing first lets initView run again without duplicating cards or image URLs.
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataList != null && lineDataList.size() > 0) {
            for (int i = 0; i < lineDataList.size(); i++) {
                final List<Map> lineDataMap = lineDataList.get(i);

                // One card per line; its table gets one row view for each visible row.
                View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = (TextView) view.findViewById(R.id.empty);
                TableLayout table = (TableLayout) view.findViewById(R.id.table);
                for (int j = 0; j < lineDataMap.size(); j++) {
                    final Map map = lineDataMap.get(j);
                    // Rows with extendfield10 "1" are not shown, but they still go through the key
                    // checks further down.
                    if (!CommonUtil.isDataNull(map, "extendfield10").equals("1")) {
                        String color = CommonUtil.getTrimString(map, "color");
                        String titleColor = CommonUtil.getTrimString(map, "titleColor");
                        String keyColor = CommonUtil.getTrimString(map, "keyColor");
                        View itemView = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) itemView.findViewById(R.id.tv_value);

                        // The row's extendfield3 JSON becomes a LinePojo; only a non-empty
                        // mobiledataaction turns the row into a link to another record.
                        final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(map, "extendfield3"), LinePojo.class);
                        if (linePojo != null && linePojo.getMobiledataaction() != null && !linePojo.getMobiledataaction().equals("")) {
                            tv_title.setText(linePojo.getTitleKey());
                            tv_value.setText(linePojo.getTitleValue());
                            // The click opens MeetApproveActivity with a map for the linked
                            // record. Its id is "-1", its sourceid is this row's oriValue, and its
                            // source type and action come from the LinePojo.
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    Map mapBus = new HashMap();
                                    mapBus.put("state", "2");
                                    mapBus.put("mobileform", "0");//是否为表单
                                    mapBus.put("dispdoctype", CommonUtil.isDataNull(map, "disTitle"));  //表单中文名称
                                    mapBus.put("id", "-1");
                                    mapBus.put("approvalopinion", "");
                                    mapBus.put("PROGRESS", "1");
                                    mapBus.put("sourcetype", linePojo.getSourcetype());
                                    mapBus.put("mobiledataaction", linePojo.getMobiledataaction());
                                    mapBus.put("sourceid", CommonUtil.isDataNull(map, "oriValue"));

                                    bundle.putSerializable("map", (Serializable) mapBus);

                                    Intent intent = new Intent(getActivity(), MeetApproveActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            // Link values stay unselectable, while plain values below can be
                            // selected and copied.
                            tv_value.setTextIsSelectable(false);
                        } else {
                            tv_title.setText(map.get("disTitle").toString());
                            tv_value.setText(map.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                        }


                        // A non-empty color applies to the value only and makes titleColor and
                        // keyColor ignored. Without it, titleColor colours the title and keyColor
                        // the value. Color.parseColor throws IllegalArgumentException for text it
                        // cannot parse.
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
                        // The pattern is anchored with ^ and $, so only a value that is entirely
                        // one number becomes a tel: link. That number is a two- or three-character
                        // prefix plus 8 digits, 11 digits in all; text that also holds other words
                        // gets no link.
                        Linkify.addLinks(tv_value, Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$"), "tel:");    //电话自动识别


                        // With isShowInfo true, the our_post_authorization_info row is built but
                        // never added to the table.
                        if (!(getArguments().getBoolean("isShowInfo", false) && (CommonUtil.isDataNull(map, "key").equals("our_post_authorization_info")))) {     //isShowInfo时不显示授权信息
                            table.addView(itemView);
                        }
                    }

                    // These key checks run for every row, hidden or not. The id row sets
                    // backboneid and is posted with the tab title so listeners can tell tabs
                    // apart.
                    if (CommonUtil.isDataNull(map, "key").equals("id")) {        //传递主干id
                        String backBoneId = CommonUtil.getBigDecimalNull(map, "oriValue");
                        backboneid = backBoneId;
                        BackBonePojo backBonePojo = new BackBonePojo(backBoneId, getArguments().getString("tabTitle"));
                        EventBus.getDefault().post(backBonePojo);
                    }
                    if (CommonUtil.isDataNull(map, "key").equals("dept_common_code_1")) {        //传递部门代码
                        String deptCode = CommonUtil.getBigDecimalNull(map, "oriValue");
                        DeptCodePojo codePojo = new DeptCodePojo(deptCode, getArguments().getString("tabTitle"));
                        EventBus.getDefault().post(codePojo);
                    }
                    if (CommonUtil.isDataNull(map, "key").equals("our_product_info")) {        //我方产品信息
                        ContentInfoModle contentInfoModle = new ContentInfoModle(CommonUtil.isDataNull(map, "oriValue"));
                        EventBus.getDefault().post(contentInfoModle);
                    }
                    // An oriValue of "1", "2" or "3" shows one of three deletion alerts; each such
                    // row shows its own alert.
                    if (CommonUtil.isDataNull(map, "key").equals("mms_ltc_show_delete")) {        //需要提示的标识
                        if (CommonUtil.isDataNull(map, "oriValue").equals("1")) {
                            CommonUtil.alert(getActivity(), "提示", "该条记录对应的线索已被删除！");
                        }
                        if (CommonUtil.isDataNull(map, "oriValue").equals("2")) {
                            CommonUtil.alert(getActivity(), "提示", "该条记录对应的机会点已被删除！");
                        }
                        if (CommonUtil.isDataNull(map, "oriValue").equals("3")) {
                            CommonUtil.alert(getActivity(), "提示", "该条记录对应的线索和机会点已被删除！");
                        }
                    }
                    // getInt returns 0 when "index" is missing, so a fragment without that
                    // argument also posts the handler and business type and collects titles.
                    if (getArguments().getInt("index") == 0) {  //只有第一条
                        if (CommonUtil.isDataNull(map, "key").equals("username")) {        //传递处理人
                            String str = CommonUtil.isDataNull(map, "value");
                            if (!str.equals("")) {
                                // Trace: value "[u01]Name" with oriValue "u01" loses its brackets
                                // to become "u01Name", then loses the code to leave "Name".
                                // Nothing is posted if either part is empty.
                                str = str.replace("[", "").replace("]", "");
                                String usercode = CommonUtil.isDataNull(map, "oriValue");
                                String username = str.replace(usercode, "");
                                if (!username.equals("") && !usercode.equals("")) {
                                    UserPojo userPojo = new UserPojo(username, usercode);
                                    EventBus.getDefault().post(userPojo);
                                }
                            }
                        }
                        if (CommonUtil.isDataNull(map, "key").equals("titleliead")) {        //传递主题
                            leadTitle = CommonUtil.isDataNull(map, "disTitle");
                        }
                        if (CommonUtil.isDataNull(map, "key").equals("business_type")) {        //业务类型
                            String str = CommonUtil.isDataNull(map, "oriValue");
                            if (!str.isEmpty()) {
                                BusinessModel businessModel = new BusinessModel(str);
                                EventBus.getDefault().post(businessModel);
                            }
                        }
                        if (CommonUtil.isDataNull(map, "key").equals("changcetitle")) {        //机会点主题
                            chanceTitle = CommonUtil.isDataNull(map, "disTitle");
                        }
                        if (CommonUtil.isDataNull(map, "key").equals("powertitle")) {        //行权确认主题
                            lineTitle = CommonUtil.isDataNull(map, "disTitle");
                        }
                    }
                }
                // The empty label shows when every row of this line was hidden.
                if (table.getChildCount() <= 0) {
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 5-pixel gap does not scale with screen density.
                layoutParams.setMargins(5, 5, 5, 5);
                view.setLayoutParams(layoutParams);
                ll_parent.addView(view);
            }
            // Posted once after all lines. A title not found keeps its earlier value, which is ""
            // on the first run.
            if (getArguments().getInt("index") == 0) {      //只有第一条
                EventBus.getDefault().post(new TitlePojo(leadTitle, chanceTitle, lineTitle));
            }
        } else {
            // With no lines, one card shows a centred placeholder text with no title and fills the
            // parent on a white background.
            View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table = (TableLayout) view.findViewById(R.id.table);
            View itemView = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table.addView(itemView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(5, 5, 5, 5);
            view.setLayoutParams(layoutParams);
            ll_parent.addView(view);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }
        //附件显示
        if (fileList != null && fileList.size() > 0) {

            // Attachments are shown whether or not any lines exist.
            ll_attachment.setVisibility(View.VISIBLE);
            //获取需要显示的图片地址
            for (Map map : fileList) {

                String fileType = (String) map.get("filetype");
                // Images are detected by a case-insensitive substring of filetype, so "PHOTO.JPG"
                // counts; only these files go to imagelist.
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // Going through BigDecimal writes ids without exponent; for example "1.23E5"
                    // becomes "123000", the same form the tap handler builds.
                    String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                    final String url = fileBaseUrl + fileId;
                    imagelist.add(url);
                }

            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    /**
     * Set by initView from rows on the first-index tab; backboneid is also public for other
     * classes to read.
     */
    public String backboneid = ""; //主干id
    public String leadTitle = "";
    public String chanceTitle = "";
    public String lineTitle = "";


    /**
     * 显示大图
     */
    private void showBigImage(boolean isFromNet, int index) {
        // Opens the image browser at index within imagelist, not within the attachment list.
        Bundle bundle = new Bundle();
        // The cast holds because imagelist is created as an ArrayList.
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        // The only caller here passes true; false would instead turn off long clicks in the
        // browser.
        if (isFromNet) {
            bundle.putBoolean("fromNet", isFromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 给附件赋值并设置监听事件
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> list) {
        // Tap opens an attachment, either cached or after download. Long-press offers to delete or
        // to download it.
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), list, filePrefix));

        // A tap opens images in the browser and other files from their saved copy, downloading
        // first when no path is saved.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final Map map = (Map) list.get(position);
                // Normalised the same way as in initView, so the URL built from it equals the
                // stored imagelist entry.
                String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(map, "displayname");
                HashMap<String, Object> conditionParam = new HashMap<String, Object>();
                conditionParam.put("id", fileid);

                // Shared with the long-press dialog and downLoadFile; the download reads clickItem
                // when it starts.
                openFileId = fileid;
                clickItem = position;
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    //如果是图片地址  > 点击后放大查看
                    for (int i = 0; i < imagelist.size(); i++) {
                        final String url = fileBaseUrl + fileid;
                        if (imagelist.get(i).equals(url)) {
                            position = i;
                            break;
                        }
                    }
                    //放大图片
                    showBigImage(true, position);
                } else {
                    //其余文档类型
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                        //查看本地文件夹中有的文件
                        String localPath = SpUtils.get(fileBaseUrl + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), localPath, true, true);

                        } else {
                            OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                        }
                    } else {
                        // app未下载过此文件  进行下载
                        downLoadFile(fileid, displayName);
                    }
                }
            }
        });

// 长按控件监听
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Long press deletes the saved copy when a path is stored, or otherwise asks to
            // download. Returning true consumes the press so the tap handler does not run as well.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Map map = (Map) list.get(position);
                final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(map, "displayname");
                HashMap<String, Object> conditionParam = new HashMap<String, Object>();
                conditionParam.put("id", fileid);

                openFileId = fileid;
                clickItem = position;
                // Taken from the pressed row so the delete can switch its icon back to not
                // downloaded.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    //弹出询问对话框
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its saved path mapping are removed. A
                                    // later tap downloads the file again.
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the fileid and displayName captured for this row, not
                                    // the shared openFileId.
                                    downLoadFile(fileid, displayName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    alertDialog.show();
                }
                return true;
            }
        });
    }


    /**
     * 下载附件方法
     */
    public void downLoadFile(final String id, String displayName) {
        // Also the SpUtils key, so the saved path can be found again from the attachment id.
        final String url = fileBaseUrl + id;
        // The millisecond prefix gives repeat downloads of one name different file names, for
        // example "<millis>report.pdf".
        displayName = System.currentTimeMillis() + displayName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // Copied now because a later tap or long press changes clickItem before the download
        // finishes.
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(getActivity(), url, displayName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // Uses the row index from the tap or long press that started this download.
                View view = lv_attachment == null ? null : lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                if (view != null) {
                    ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Saving the path makes the next tap open the local copy instead of downloading
                // again.
                SpUtils.save(url, path);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), path, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), path, false, true);
                }
            }
        });
    }
}

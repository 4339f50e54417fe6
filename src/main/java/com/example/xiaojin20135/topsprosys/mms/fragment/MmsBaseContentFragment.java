/*
 * Shows an approval record's detail as cards of key/value rows plus an attachment list, and
 * broadcasts selected field values over EventBus. onCreateView binds the views and reads the row
 * groups, file list and URL settings from the arguments; initView then builds one table per group
 * and posts events for rows whose key it recognises. At index 0 it also gathers titles and posts
 * them once at the end. Tapping an attachment opens an image browser for jpg/jpeg/png files, or
 * otherwise a local copy whose path SpUtils stores under the download URL, downloading first when
 * none is stored.
 */
package com.example.xiaojin20135.topsprosys.mms.fragment;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.mms.model.BusinessModel;
import com.example.xiaojin20135.topsprosys.mms.model.ContentInfoModle;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.mms.model.TitlePojo;
import com.example.xiaojin20135.topsprosys.mms.model.UserPojo;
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

public class MmsBaseContentFragment extends Fragment {
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;
    public AttachmentListView lv_attachment;
    public RecyclerView bill_details_rv_list;
    LinearLayout ll_attachment;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Replaced by the "fileList" argument in onCreateView, so it can become null; initView checks
     * for that before use.
     */
    public List<Map> fileList = new ArrayList<>();
    protected String openFileId;
    private String filePrefix = "";
    /**
     * Position of the last tapped attachment; downLoadFile copies it when a download starts to
     * find the row whose icon to update.
     */
    protected int clickItem = 0;
    private String basePath = "";
    /**
     * Only the exact value "1" makes openFile get true as its third argument; null or any other
     * value gives false.
     */
    private String isHeng = "0";
    Unbinder unbinder;
    /**
     * Download URLs of the image attachments, in the same order as they appear in fileList; the
     * index passed to the image browser points into this list.
     */
    private List<String> imagelist = new ArrayList<String>();
    public String backboneid = "";
    public String leadTitle = "";
    public String chanceTitle = "";
    public String lineTitle = "";
    private String fileBaseUrl = "";
    /**
     * One inner list per card; each map in it is one row, read through keys such as key, disTitle,
     * value, oriValue and the extendfield entries.
     */
    List<List<Map>> lineDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);


        // getArguments() is dereferenced without a null check, so this fragment must be created
        // with an arguments bundle.
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // Every attachment URL is this prefix plus the plain id; for id 1200 it is basePath +
        // "cbo/attachment/download?attachmentId=1200". The same string is the SpUtils key for the
        // stored local path.
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";

        // Must run after the arguments are read, because it uses lineDataList, fileList and
        // fileBaseUrl.
        initView();

        return view;
    }



    /**
     * Rebuilds the whole content from scratch: existing card views and collected image URLs are
     * cleared first, so a repeat call does not duplicate rows.
     */
    public void initView() {
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataList != null && lineDataList.size() > 0) {
            for (int j = 0; j < lineDataList.size(); j++) {
                List<Map> dataList = lineDataList.get(j);

                // Each group gets its own card layout; its rows go into the card's TableLayout and
                // its empty label is shown only if no row is added.
                View line_layout = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = (TextView) line_layout.findViewById(R.id.empty);
                TableLayout table = (TableLayout) line_layout.findViewById(R.id.table);

                for (int i = 0; i < dataList.size(); i++) {
                    final Map lineDataMap = dataList.get(i);

                    // A row with extendfield10 equal to "1" is not drawn, but it still goes
                    // through the key checks further down, so its events and titles are still
                    // posted.
                    if (!CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                        String color = CommonUtil.getTrimString(lineDataMap, "color");
                        String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                        String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");

                        View inflate = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView key = (TextView) inflate.findViewById(R.id.tv_title);
                        TextView value = (TextView) inflate.findViewById(R.id.tv_value);

                        // extendfield3 holds JSON for a LinePojo; when that object names a
                        // mobiledataaction, the row turns into a link instead of plain selectable
                        // text.
                        final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);

                        // Plain rows show disTitle and value by calling toString on them, so both
                        // entries must be present in the map.
                        if (linePojo == null || linePojo.getMobiledataaction() == null || linePojo.getMobiledataaction().equals("")) {
                            key.setText(lineDataMap.get("disTitle").toString());
                            value.setText(lineDataMap.get("value").toString());
                            value.setTextIsSelectable(true);
                        } else {
                            key.setText(linePojo.getTitleKey());
                            value.setText(linePojo.getTitleValue());
                            value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Builds the request map that MmsApproveActivity receives
                                    // under "map"; the linked record is identified by sourcetype,
                                    // mobiledataaction and the row's oriValue as sourceid.
                                    Bundle bundle = new Bundle();
                                    Map<String, String> map = new HashMap<>();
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
                            value.setTextIsSelectable(false);
                        }


                        // A non-empty color wins and tints only the value, ignoring titleColor and
                        // keyColor. For example, color "" with titleColor "#FF0000" and keyColor
                        // "" gives a red key and a default value. Color.parseColor throws on
                        // strings it cannot parse.
                        if (color.length() > 0) {
                            value.setTextColor(Color.parseColor(color));
                        } else {
                            if (titleColor.length() > 0)
                                key.setTextColor(Color.parseColor(titleColor));
                            if (keyColor.length() > 0)
                                value.setTextColor(Color.parseColor(keyColor));
                        }

                        //数值为手机号时显示为可拨号链接
                        Pattern p = Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$");
                        // The pattern is anchored, so only a value that is wholly one 11-digit
                        // number such as 13812345678 becomes a tel: link; "+8613812345678" stays
                        // plain text.
                        Linkify.addLinks(value, p, "tel:");
                        // The row is dropped only when isShowInfo is true and the key is
                        // our_post_authorization_info; with isShowInfo missing or false, it is
                        // shown.
                        if (!(getArguments().getBoolean("isShowInfo", false) && CommonUtil.isDataNull(lineDataMap, "key").equals("our_post_authorization_info")) )//过滤掉我司发函授权信息字段
                              table.addView(inflate);
                    }
//保存id值与标题
                    if (CommonUtil.isDataNull(lineDataMap, "key").equals("id")) {
                        // Stored on the fragment as well as posted, with the tabTitle argument
                        // attached so receivers can tell which tab sent it.
                        backboneid = CommonUtil.getBigDecimalNull(lineDataMap, "oriValue");
                        EventBus.getDefault().post(new BackBonePojo(backboneid, getArguments().getString("tabTitle")));
                    }

                    //保存adeptment_id值与标题
                    if (CommonUtil.isDataNull(lineDataMap, "key").equals("dept_common_code_1")) {
                        // Posted once for every row with this key, whether or not the row was
                        // drawn.
                        String deptment_id = CommonUtil.getBigDecimalNull(lineDataMap, "oriValue");
                        EventBus.getDefault().post(new DeptCodePojo(deptment_id, getArguments().getString("tabTitle")));
                    }

                    if (CommonUtil.isDataNull(lineDataMap, "key").equals("our_product_info")) {
                        EventBus.getDefault().post(new ContentInfoModle(CommonUtil.isDataNull(lineDataMap, "oriValue")));
                    }

                    // oriValue "1", "2" or "3" picks one of three alerts; any other value shows
                    // nothing.
                    if(CommonUtil.isDataNull(lineDataMap, "key").equals("mms_ltc_show_delete")){
                        if(CommonUtil.isDataNull(lineDataMap, "oriValue").equals("1")){
                            CommonUtil.alert(getActivity(),"提示","该条记录对应的线索已被删除！");
                        }
                        if(CommonUtil.isDataNull(lineDataMap, "oriValue").equals("2")){
                            CommonUtil.alert(getActivity(),"提示","该条记录对应的机会点已被删除！");
                        }
                        if(CommonUtil.isDataNull(lineDataMap, "oriValue").equals("3")){
                            CommonUtil.alert(getActivity(),"提示","该条记录对应的线索和机会点已被删除！");
                        }
                    }

                    // getInt defaults to 0, so a fragment created without an "index" argument also
                    // takes this first-tab path.
                    if (getArguments().getInt("index") == 0) {
                        //传递市场复核人姓名和id
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("username")) {
                            String value1 = CommonUtil.isDataNull(lineDataMap, "value");
                            if (!value1.equals("")) {
                                // Example: value "[abc1001]" with oriValue "1001" becomes
                                // "abc1001", then "abc", and UserPojo("abc", "1001") is posted.
                                // replace removes every occurrence of the id, not just the last
                                // one.
                                value1 = value1.replace("[", "").replace("]", "");
                                String id = CommonUtil.isDataNull(lineDataMap, "oriValue");
                                value1 = value1.replace(id, "");
                                // Nothing is posted unless both the name left after stripping and
                                // the id are non-empty.
                                if (!value1.equals("") && !id.equals(""))
                                    EventBus.getDefault().post(new UserPojo(value1, id));
                            }
                        }

                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("titleliead")) {
                            // If several rows carry this key, the last one wins, because each
                            // match overwrites the field.
                            leadTitle = CommonUtil.isDataNull(lineDataMap, "disTitle");
                        }

                        if(CommonUtil.isDataNull(lineDataMap,"key").equals("business_type")) {
                            String value1 = CommonUtil.isDataNull(lineDataMap, "oriValue");
                            if(!value1.isEmpty()) {

                            EventBus.getDefault().post(new BusinessModel(value1));

                            }

                        }

                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("changcetitle")) {
                            chanceTitle = CommonUtil.isDataNull(lineDataMap, "disTitle");
                        }

                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("powertitle")) {
                            lineTitle = CommonUtil.isDataNull(lineDataMap, "disTitle");
                        }
                    }
                }

                // Shown when every row of this group was skipped, or when the group was empty.
                if (table.getChildCount() <= 0) {
                    empty.setVisibility(View.VISIBLE);
                }

                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lineParams.setMargins(5, 5, 5, 5);
                line_layout.setLayoutParams(lineParams);
                ll_parent.addView(line_layout);
            }
            if (getArguments().getInt("index") == 0) {
                // Posted once after all cards are built; a title whose key never appeared is sent
                // as whatever the field already held, an empty string on first use.
                EventBus.getDefault().post(new TitlePojo(leadTitle, chanceTitle, lineTitle));
            }
        } else {
            // With no groups at all, a single full-height card shows a centred no-data message,
            // and the parent gets a white background.
            View line_layout = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table = (TableLayout) line_layout.findViewById(R.id.table);
            View empty = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView key = (TextView) empty.findViewById(R.id.tv_title);
            TextView value = (TextView) empty.findViewById(R.id.tv_value);

            key.setVisibility(View.GONE);
            value.setText("暂无相关数据");
            value.setGravity(Gravity.CENTER);
            value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table.addView(empty);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lineParams.setMargins(5, 5, 5, 5);
            line_layout.setLayoutParams(lineParams);
            ll_parent.addView(line_layout);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }

        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);

            for (Map map : fileList) {
                // Every file map needs a filetype string, since it is lowercased without a null
                // check.
                String filetype = (String) map.get("filetype");
                // The test is a substring match on the lowercased type, so ".JPG" also counts as
                // an image.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {

                    // Going through BigDecimal normalises the id text; for example "1.2E+3"
                    // becomes "1200". The click handlers repeat the same conversion, so their URLs
                    // match these entries.
                    BigDecimal fileid = new BigDecimal(map.get("id").toString());
                    String attachmentId = fileid.toPlainString();
                    String url = fileBaseUrl + attachmentId;
                    imagelist.add(url);
                }
            }
            //附件
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }

    }


    /**
     * 查看大图
     *
     * @param seq
     */
    private void showBigImage(boolean fromNet, int seq) {
        // seq indexes imagelist. With fromNet true, the browser gets the fromNet flag; otherwise
        // long-click is disabled instead. Here it is only ever called with true.
        Bundle bundle = new Bundle();
        // The cast holds because imagelist is always an ArrayList, both from its initialiser and
        // from clear().
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", seq);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 附件
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> files) {
        // The adapter and both listeners share the same files list, so a list position maps
        // straight to a file map.
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), files, filePrefix));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Map map = files.get(position);
                BigDecimal fileid = new BigDecimal(map.get("id").toString());
                final String attachmentId = fileid.toPlainString();//附件ID
                String displayName = CommonUtil.isDataNull(map, "displayname");//获取文件名称
                Map optionMap = new HashMap();
                optionMap.put("id", attachmentId);

                // Remembered on the fragment so that downLoadFile and the dialogs can use them
                // after this handler returns.
                openFileId = attachmentId;
                clickItem = position;

                //判断是否是图片文件
                String filetype = (String) map.get("filetype");
                boolean isImg = false;
                // The same image test as in initView, so this file's URL is expected to be in
                // imagelist.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    isImg = true;
                    // Index starts at the list position and is replaced by the URL's place in
                    // imagelist. For example, with files [pdf, jpg, png], tapping the png at
                    // position 2 finds its URL at index 1.
                    int index = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String url = fileBaseUrl + attachmentId;
                        if (imagelist.get(i).equals(url)) {
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true, index);

                }

                if (!isImg) {
                    //判断附件是否已经下载到本地
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {//下载成功后才保存附件路径，所以存在路径说明该附件已下载
                        String filePath = SpUtils.get(fileBaseUrl + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {         //是否横屏显示
                            OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                        }
                    } else {
                        // There is no stored path, so the file is fetched first; downLoadFile
                        // opens it once the download finishes.
                        downLoadFile(attachmentId, displayName);
                    }
                }


            }


        });

        /**
         * 长按下载附件，已下载的可删除本地记录
         */
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Map map = files.get(position);
                BigDecimal fileid = new BigDecimal(map.get("id").toString());
                final String attachmentId = fileid.toPlainString();//附件ID
                final String displayName = CommonUtil.isDataNull(map, "displayname");//获取文件名称
                Map optionMap = new HashMap();
                optionMap.put("id", attachmentId);

                openFileId = attachmentId;
                clickItem = position;
                //附件下载状态图标
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                //判断附件是否已经下载到本地
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {//下载成功后才保存附件路径，所以存在路径说明该附件已下载
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除本地保存的附件路径
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    // Both the local file and its stored path are removed, so the
                                    // next tap downloads again.
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                                    downLoadFile(attachmentId, displayName);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }

                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    public void downLoadFile(String attachmentId, String displayName) {
        // The name is prefixed with the current milliseconds, so repeated downloads of the same
        // display name do not collide; for example "a.pdf" becomes "1234567890123a.pdf".
        final String fileName = System.currentTimeMillis() + displayName;
        final String url = fileBaseUrl + attachmentId;
        // Copied now because clickItem may change if another item is tapped before the download
        // callback runs.
        final int downloadItem = clickItem;
        DownLoadFileUtils fileUtils = new DownLoadFileUtils();
        fileUtils.downloadFile(getActivity(), url, fileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                //更改图标为已下载（列表子视图按可见位置索引）
                View itemView = lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                if (itemView != null) {
                    ImageView downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                //保存文件值SharePreference
                SpUtils.save(url, path);//开始打开文件
                if (isHeng != null && isHeng.equals("1")) {         //是否横屏显示
                    OpenFileOAUtils.openFile(getActivity(), path, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), path, false, true);
                }
            }
        });
    }

    /**
     * Subclasses may return another layout, but it must still contain every view id that
     * ButterKnife binds into this fragment.
     */
    public int getLayoutId() {
        return R.layout.mms_base_content_fragment;
    }

}

/*
 * Builds a read-only detail view from data in the fragment arguments: each inner list of
 * lineDataList becomes one card of title/value rows in ll_parent, and fileList becomes a clickable
 * attachment list below the cards. onCreateView reads the arguments and derives fileBaseUrl, then
 * initView renders the rows and collects image attachment URLs into imagelist. Tapping an image
 * attachment opens the image browser at its index in imagelist, and tapping any other file opens
 * its saved local copy or downloads it first. Downloaded paths are kept in SpUtils under the
 * attachment's download URL, and the click, long-click and download code all use that URL as the
 * key.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.TextStyleEnum;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ErApproveActivity;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 用于显示内容的类
 */
public class BaseContentFragment extends Fragment {
    /**
     * These views are assigned by BaseContentFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they are null before that call.
     */
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;
    public RecyclerView bill_details_rv_list;
    public AttachmentListView lv_attachment;
    LinearLayout ll_attachment;
    public AttachmentAdapter attachmentAdapter;
    Unbinder unbinder;
    /**
     * The outer list holds one card per entry and each inner list one row per map; a map supplies
     * disTitle and value, plus optional key, link, color, titleColor, keyColor, fontStyle and
     * extendfield10.
     */
    List<List<Map>> lineDataList;
    /**
     * Attachment maps are read through their id, filetype and displayname keys; the field is null
     * when the argument bundle has no fileList, and initView allows for that.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * Comes from the "filePrefix" argument and is handed to ToaAttachmentListAdapter.
     */
    private String filePrefix = "";
    /**
     * openFileId and clickItem hold the id and list position of the last clicked or long-clicked
     * attachment; downLoadFile reads clickItem at the moment it starts.
     */
    protected String openFileId;
    protected int clickItem = 0;
    private String basePath = "";
    /**
     * "1" selects true as the third argument to OpenFileOAUtils.openFile; after onCreateView the
     * field can be null when the argument was not supplied.
     */
    private String isHeng = "0";

    /**
     * A subclass can override this to inflate another layout, which must still contain every view
     * id that the binding class requires.
     */
    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here, and every key is read without a default, so a
        // missing string argument comes back null.
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        fileBaseUrl = basePath + "cbo/cboAttachment_download.action?attachmentId=";
        // This must run after fileBaseUrl is set, because initView builds the image URLs from it.
        initView();
        return view;
    }

    /**
     * Rebuilds ll_parent from lineDataList and fileList; clearing the parent and imagelist first
     * stops a repeated call from duplicating cards or image URLs.
     */
    public void initView() {
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataList != null && lineDataList.size() > 0) {
            for (int i = 0; i < lineDataList.size(); i++) {
                //最里层动态添加
                List<Map> lineData = lineDataList.get(i);
                View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = (TextView)view.findViewById(R.id.empty);
                TableLayout table = (TableLayout) view.findViewById(R.id.table);
                for (int j = 0; j < lineData.size(); j++) {
                    Map lineDataMap = lineData.get(j);
                    // A row whose extendfield10 is "1" is left out of the card entirely.
                    if (CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                        continue;
                    }
                    String color = CommonUtil.getTrimString(lineDataMap, "color");
                    String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                    String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");
                    final View viewSonst = getLayoutInflater().inflate(R.layout.item_approve, null);
                    TextView tv_title = (TextView) viewSonst.findViewById(R.id.tv_title);
                    TextView tv_value = (TextView) viewSonst.findViewById(R.id.tv_value);
                    tv_title.setText(CommonUtil.isDataNull(lineDataMap, "disTitle"));
                    tv_value.setText(CommonUtil.isDataNull(lineDataMap, "value"));
                    // Rows with a link open ErApproveActivity for the linked document and are made
                    // non-selectable so the tap reaches the listener, while rows without a link
                    // stay selectable.
                    if (lineDataMap.containsKey("link")) {
                        tv_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle b1 = new Bundle();
                                Map<String, String> param = new HashMap<>();
                                param.put("state", "2");
                                param.put("mobileform", "0");
                                param.put("dispdoctype", "单据详情");
                                param.put("id", "-1");
                                param.put("approvalopinion", "");
                                param.put("sourcetype", CommonUtil.isDataNull(lineDataMap, "key"));
                                // The link is split at "?": for "x/detail.action?id=42" the action
                                // becomes "x/detail.action", and substring(3) drops the first
                                // three query characters, giving the source id "42".
                                param.put("mobiledataaction", CommonUtil.isDataNull(lineDataMap, "link").split("\\?")[0]);
                                param.put("sourceid", CommonUtil.isDataNull(lineDataMap, "link").split("\\?")[1].substring(3));
                                b1.putSerializable("map", (Serializable) param);
                                Intent intent = new Intent(getActivity(), ErApproveActivity.class);
                                intent.putExtras(b1);
                                BaseContentFragment.this.startActivity(intent);
                            }
                        });
                        tv_value.setTextIsSelectable(false);
                    } else {
                        tv_value.setTextIsSelectable(true);
                    }
                    // A non-empty color sets only the value text and takes precedence over both
                    // titleColor and keyColor, which apply only when color is empty;
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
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
                    // The pattern is anchored at both ends, so a value becomes a tel: link only
                    // when its whole text is an 11-digit number: a leading 1, one of the listed
                    // second and third digit pairs, then eight more digits.
                    Linkify.addLinks(tv_value, Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$"), "tel:");
                    // fontStyle is a comma-separated list of TextStyleEnum names. Strikethrough,
                    // underline and bold are added to the paint's flags. Italic is applied as a
                    // bold-italic typeface.
                    if (!CommonUtil.isDataNull(lineDataMap, "fontStyle").equals("")) {
                        // Names that match no TextStyleEnum entry are ignored, and the paint flags
                        // are OR-ed together so several styles combine on one value.
                        List<String> fontStyle = Arrays.asList(CommonUtil.isDataNull(lineDataMap, "fontStyle").split(","));
                        for (String fs : fontStyle) {
                            if (fs.equals(TextStyleEnum.STRIKETHROUGH.getStyleName())) {
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else if (fs.equals(TextStyleEnum.UNDERLINE.getStyleName())) {
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            } else if (fs.equals(TextStyleEnum.BOLD.getStyleName())) {
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                            } else if (fs.equals(TextStyleEnum.ITALIC.getStyleName())) {
                                tv_value.setTypeface(null, Typeface.BOLD_ITALIC);
                            }
                        }
                    }
                    table.addView(viewSonst);
                }
                // A card whose rows were all skipped shows its empty view instead.
                if(table.getChildCount() > 0){}
                else{
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each card gets a 5px gap on every side.
                layoutParams.setMargins(5, 5, 5, 5);
                view.setLayoutParams(layoutParams);
                ll_parent.addView(view);
            }
        } else {
            // With no line data, a single card with a hidden title and a centred placeholder value
            // fills the parent.
            View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table = (TableLayout) view.findViewById(R.id.table);
            final View viewSonst = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) viewSonst.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) viewSonst.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table.addView(viewSonst);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(5, 5, 5, 5);
            view.setLayoutParams(layoutParams);
            ll_parent.addView(view);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Only image attachments go into imagelist, in fileList order, so an image's index there
        // differs from its list row whenever non-image files come before it.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                String typeStr = (String) map.get("filetype");
                // filetype is matched case-insensitively by substring, so ".JPG" and "photo.png"
                // both count as images.
                if (typeStr.toLowerCase().contains(".jpg") || typeStr.toLowerCase().contains(".jpeg") || typeStr.toLowerCase().contains(".png")) {
                    // The id goes through BigDecimal so that an id stored as a double in exponent
                    // form prints in full; for example 1.2345E7 becomes "12345000".
                    String id = new BigDecimal(map.get("id").toString()).toPlainString();
                    String url = fileBaseUrl + id;
                    imagelist.add(url);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    /**
     * Holds the download URLs of the image attachments; initView fills it and showBigImage hands
     * it to ImageBrowseActivity.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Set in onCreateView before initView runs.
     */
    private String fileBaseUrl = "";

    /**
     * 放大图片
     *
     * @param fromNet   是否是网络图片
     * @param clickItem 默认点击
     */
    private void showBigImage(boolean fromNet, int clickItem) {
        // The fromNet flag is put only when true, and otherwise the browser is told to disable
        // long click; the only caller here always passes true.
        Bundle b1 = new Bundle();
        // The cast holds because imagelist is created as an ArrayList.
        b1.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        b1.putInt("index", clickItem);
        if (fromNet) {
            b1.putBoolean("fromNet", fromNet);
        } else {
            b1.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(b1);
        startActivity(intent);
    }

    /**
     * 列表绑定适配器及其事件
     */
    protected void setListViewAdapaterAndEvent(final ListView lv, final List<Map> dataList) {
        // An item click opens or downloads the file directly, while a long click asks for
        // confirmation before deleting the local copy or downloading the file.
        lv.setAdapter(new ToaAttachmentListAdapter(getActivity(), dataList, filePrefix));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Map fileMap = dataList.get(position);
                final String fileId = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(fileMap, "displayname");
                Map<String, String> param = new HashMap<>();
                param.put("id", fileId);
                openFileId = fileId;
                clickItem = position;
                String typeStr = (String) fileMap.get("filetype");
                // For images, the list row is remapped to the matching index in imagelist; with
                // fileList [a.pdf, b.jpg, c.png], tapping row 2 opens image index 1. If no URL
                // matches, the list position is passed on unchanged.
                if (typeStr.toLowerCase().contains(".jpg") || typeStr.toLowerCase().contains(".jpeg") || typeStr.toLowerCase().contains(".png")) {
                    int i = 0;
                    for (; i < imagelist.size(); i++) {
                        String url = fileBaseUrl + fileId;
                        if (imagelist.get(i).equals(url)) {
                            position = i;
                            break;
                        }
                    }
                    showBigImage(true, position);
                } else {
                    // A non-empty path saved under fileBaseUrl + id means the file was downloaded
                    // earlier, so it is opened from disk without contacting the server.
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                        String filePath = SpUtils.get(fileBaseUrl + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                        }
                    } else {
                        downLoadFile(fileId, displayName);
                    }
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Map fileMap = dataList.get(position);
                final String fileid = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(fileMap, "displayname");
                Map<String, String> param = new HashMap<>();
                param.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                // This is the same cache check as on click: a saved path makes the dialog offer
                // deletion, otherwise it offers a download.
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除已有的下载记录
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    // The local file and its stored path are removed here, and the
                                    // icon is reset to not-downloaded.
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create()
                            .show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid, displayName);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create()
                            .show();
                }
                // Returning true consumes the long press, so the regular item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 下载文件
     *
     * @param fileId      文件id
     * @param displayName 文件显示名
     */
    public void downLoadFile(final String fileId, String displayName) {
        // The URL also serves as the SpUtils key that the click handlers check.
        final String url = fileBaseUrl + fileId;
        // A millisecond timestamp prefix gives repeated downloads of the same display name
        // different file names.
        String fileName = System.currentTimeMillis() + displayName;
        // clickItem is copied now because another click can change it before the download callback
        // runs.
        final int downloadItem = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), url, fileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                // The row view is found by using the clicked position as a child index of
                // lv_attachment, and its icon then switches to downloaded.
                View v = lv_attachment.getChildAt(downloadItem);
                ImageView imageView = (ImageView) v.findViewById(R.id.downIcon);
                imageView.setImageResource(R.mipmap.downloaded);
                // Saving the path makes later clicks open the local file and later long clicks
                // offer deletion.
                SpUtils.save(url, filePath);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                }
            }
        });
    }
}

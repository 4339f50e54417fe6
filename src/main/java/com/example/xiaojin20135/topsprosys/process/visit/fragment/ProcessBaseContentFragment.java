/*
 * Renders approval content handed in through fragment arguments: each entry of a list of lines
 * becomes a table card with one title/value row per shown field, followed by an attachment list.
 * While the rows are built, the project level, the project id and the progress/explanation values
 * are posted on the EventBus for other listeners. Image attachments are gathered into a URL list
 * for ImageBrowseActivity. Other files are downloaded through DownLoadFileUtils, and the local
 * path is saved in SpUtils under the download URL, so later taps open that path. A long press
 * offers to download the file, or to delete the local copy. openFileId and clickItem record the
 * last touched row, and the list listeners and the download callback share them.
 */
package com.example.xiaojin20135.topsprosys.process.visit.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProgressModel;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProjectIdModel;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProcessBaseContentFragment extends Fragment {

    public AttachmentListView lv_attachment;
    public List<Map> fileList = new ArrayList<>();
    /**
     * Handed to ToaAttachmentListAdapter; it is not used anywhere else here.
     */
    private String filePrefix = "";
    public AttachmentAdapter attachmentAdapter;
    /**
     * Plain-notation id of the last tapped attachment; fileBaseUrl + openFileId is the SpUtils key
     * for its local path.
     */
    protected String openFileId;
    public RecyclerView bill_details_rv_list;
    LinearLayout ll_attachment;
    public LinearLayout ll_parent;
    /**
     * Outer list is one card per line; each inner map is one field with keys such as disTitle,
     * value, oriValue, key, color and the extendfield entries.
     */
    List<List<Map>> lineDataList;
    /**
     * List position of the last tapped or long-pressed row; downLoadFile copies it so the finished
     * download updates the icon of that row.
     */
    protected int clickItem = 0;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    private String basePath = "";
    /**
     * "1" makes files open with the landscape flag set; any other value, including null, uses the
     * portrait call.
     */
    private String isHeng = "0";
    /**
     * Download URLs of image attachments in fileList order; showBigImage passes an index into this
     * list, not a list position.
     */
    private List<String> imagelist = new ArrayList<>();
    public String backboneid = "";
    /**
     * fileBaseUrl + id is both the download URL and the SpUtils key for a downloaded file.
     */
    private String fileBaseUrl = "";
    Unbinder unbinder;
    /**
     * Latest oriValue seen for the "progress" and "explain" keys; they are posted together as a
     * ProgressModel.
     */
    private String progress;
    private String infomation;
    private String projectlevel;

    public ProcessBaseContentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getLayoutId can be overridden so a subclass can use its own layout with the same bound
        // ids.
        View view = inflater.inflate(getLayoutId(), container, false);//关联布局
        unbinder = ButterKnife.bind(this, view);

        // getArguments() must be non-null here; every key is read before initView, which depends
        // on these fields.
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");//拿到列表集合
        fileList = (List<Map>) getArguments().getSerializable("fileList");//附件
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // With attachment id 12 the URL is basePath followed by
        // "cbo/attachment/download?attachmentId=12", so basePath needs its trailing slash.
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";

        // Runs after ButterKnife.bind, because initView writes into ll_parent, ll_attachment and
        // lv_attachment.
        initView();
        return view;
    }

    /**
     * Rebuilds the whole content: clearing ll_parent and imagelist first keeps a repeated call
     * from duplicating cards or image URLs.
     */
    public void initView() {
        //带有标题 emptyView用于显示view是否有内容
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataList != null && lineDataList.size() > 0) {
            for (int j = 0; j < lineDataList.size(); j++) {
                List<Map> lists = lineDataList.get(j);
                View mLineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView emptyView = (TextView) mLineView.findViewById(R.id.empty);
                TableLayout mTable = (TableLayout) mLineView.findViewById(R.id.table);
                for (int i = 0; i < lists.size(); i++) {
                    Map map = lists.get(i);
                    // Rows with extendfield10 "1" are not drawn, but the key checks below still
                    // read their progress, explanation and project id.
                    if (!CommonUtil.isDataNull(map, "extendfield10").equals("1")) {
                        String value = CommonUtil.isDataNull(map, "value");
                        // Writes back into the argument map, so "100元&" becomes "100万元" and stays
                        // changed in lineDataList.
                        map.put("value", value.replace("元&", "万元"));
                        String color = CommonUtil.getTrimString(map, "color");
                        String titleColor = CommonUtil.getTrimString(map, "titleColor");
                        String keyColor = CommonUtil.getTrimString(map, "keyColor");
                        View mDescribeLine = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView mTvTitle = (TextView) mDescribeLine.findViewById(R.id.tv_title);
                        TextView mTvValue = (TextView) mDescribeLine.findViewById(R.id.tv_value);
                        // extendfield3 holds JSON for a LinePojo; when its mobiledataaction is
                        // non-empty, the row shows its titleKey and titleValue, and that value
                        // text is not selectable.
                        LinePojo extendfield3value = JSON.parseObject(CommonUtil.isDataNull(map, "extendfield3"), LinePojo.class);
                        if (extendfield3value == null || extendfield3value.getMobiledataaction() == null || extendfield3value.getMobiledataaction().equals("")) {
                            mTvTitle.setText(map.get("disTitle").toString());
                            mTvValue.setText(map.get("value").toString());
                            mTvValue.setTextIsSelectable(true);
                            // The project level is posted as a bare String, so any String
                            // subscriber on the EventBus receives it.
                            if (CommonUtil.isDataNull(map, "key").equals("dispprojectlevel")) {
                                projectlevel = map.get("value").toString();
                                EventBus.getDefault().post(projectlevel);
                            }
                        } else {
                            mTvTitle.setText(extendfield3value.getTitleKey());
                            mTvValue.setText(extendfield3value.getTitleValue());
                            mTvValue.setTextIsSelectable(false);

                        }

                        // A non-empty color wins: only the value is tinted, and titleColor and
                        // keyColor are ignored; each must be a string Color.parseColor accepts,
                        // such as "#FF0000", or it throws.
                        if (color.length() > 0) {
                            mTvValue.setTextColor(Color.parseColor(color));
                        } else {
                            if (titleColor.length() > 0) {
                                mTvTitle.setTextColor(Color.parseColor(titleColor));
                            }
                            if (keyColor.length() > 0) {
                                mTvValue.setTextColor(Color.parseColor(keyColor));
                            }
                        }
                        mTable.addView(mDescribeLine);
                    }
                    // These keys use oriValue rather than the displayed value.
                    if (CommonUtil.isDataNull(map, "key").equals("progress")) {
                        progress = CommonUtil.isDataNull(map, "oriValue");
                    }
                    if (CommonUtil.isDataNull(map, "key").equals("explain")) {
                        infomation = CommonUtil.isDataNull(map, "oriValue");
                    }
                    if (CommonUtil.isDataNull(map, "key").equals("projectid")) {
                        ProjectIdModel projectIdModel = new ProjectIdModel(CommonUtil.isDataNull(map, "oriValue"));
                        EventBus.getDefault().post(projectIdModel);
                    }
                }
                // Once either value is known, a ProgressModel is posted after each line; a missing
                // side is sent as "".
                if(progress!=null||infomation!=null){
                    if(progress==null){
                        progress="";
                    }
                    if(infomation==null){
                        infomation="";
                    }
                    ProgressModel progressModel=new ProgressModel(progress,infomation);
                    EventBus.getDefault().post(progressModel);
                }

                // The empty label shows when the line had no fields or every field was hidden by
                // extendfield10.
                if (mTable.getChildCount() <= 0) emptyView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                mLineView.setLayoutParams(params);
                ll_parent.addView(mLineView);
            }
        } else {
            // With no lines, a single placeholder card shows centred "暂无相关数据" text with the title
            // hidden, and it fills the parent's height.
            View mLineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout mTable = (TableLayout) mLineView.findViewById(R.id.table);
            View mDescribeLine = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView mTvTitle = (TextView) mDescribeLine.findViewById(R.id.tv_title);
            TextView mTvValue = (TextView) mDescribeLine.findViewById(R.id.tv_value);
            mTvTitle.setVisibility(View.GONE);
            mTvValue.setText("暂无相关数据");
            mTvValue.setGravity(Gravity.CENTER);
            mTvValue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mTable.addView(mDescribeLine);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(5, 5, 5, 5);
            mLineView.setLayoutParams(params);
            ll_parent.addView(mLineView);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            //收集图片附件的地址，供浏览大图使用
            for (Map item : fileList) {
                String filetype = (String) item.get("filetype");
                // The match is a lowercase substring test, so ".JPG" and ".Png" count as images;
                // the same test is used in the click listener.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    // BigDecimal.toPlainString turns an id such as "1.2E3" into "1200", so these
                    // URLs equal the ones the click listener builds.
                    String imgId = new BigDecimal(item.get("id").toString()).toPlainString();
                    String imgUrl = fileBaseUrl + imgId;
                    imagelist.add(imgUrl);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    /**
     * 浏览大图
     */
    private void showBigImage(boolean isFromNet, int mClickedPosition) {
        // A false isFromNet leaves fromNet unset and disables long-click in the image browser
        // instead.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", mClickedPosition);
        if (isFromNet) {
            bundle.putBoolean("fromNet", isFromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //附件列表
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        lv.setAdapter(new ToaAttachmentListAdapter(getActivity(), list, filePrefix));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                String id1 = map.get("id").toString();//可能是科学计数法表示
                id1 = new BigDecimal(id1).toPlainString();
                String fileName = CommonUtil.isDataNull(map, "displayname");
                Map mapNew = new HashMap();
                mapNew.put("id", id1);
                // These are stored before any branch, so the SpUtils lookups below and
                // downLoadFile refer to this row.
                openFileId = id1;
                clickItem = position;
                String type = (String) map.get("filetype");
                if ((type.toLowerCase().contains(".jpg")) || (type.toLowerCase().contains(".jpeg")) || (type.toLowerCase().contains(".png"))) {
                    // Positions count every attachment, but imagelist holds only images. The loop
                    // maps the row to its image index: for rows [pdf, jpg id 7], tapping row 1
                    // finds fileBaseUrl+"7" at index 0. If no URL matches, the raw position is
                    // kept.
                    int selectItem = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String imgUrl = fileBaseUrl + id1;
                        if (imagelist.get(i).equals(imgUrl)) {
                            selectItem = i;
                            break;
                        }
                    }
                    showBigImage(true, selectItem);
                } else {

                    // No saved path means the file was never downloaded, or its copy was deleted;
                    // otherwise the saved local file is opened without going to the network.
                    if (SpUtils.get(fileBaseUrl + openFileId, "") == null || "".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                        downLoadFile(id1, fileName);
                    } else {
                        final String filePath = SpUtils.get(fileBaseUrl + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            //横屏的时候
                            OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                        } else {
                            //竖屏的时候
                            OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                        }
                    }
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                //判断id是科学计数法还是正常的值
                String rawId = map.get("id").toString();
                // The same plain-notation id as in the tap handler, so both use the same SpUtils
                // key.
                final String id1 = new BigDecimal(rawId).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");
                Map mapNew = new HashMap();
                mapNew.put("id", id1);
                openFileId = id1;
                clickItem = position;
                //下载时 需要显示下载图标 当下载完后显示下载完成图标 下载过的 点击 打开文件 没有下载过的 点击 再次下载
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get(fileBaseUrl + openFileId, "") == null || "".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(id1, fileName);
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its saved-path entry are removed. The next
                                    // tap on this row will download the file again.
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the tap handler does not also run for
                // it.
                return true;
            }
        });
    }


    /**
     * The local name is the current time in milliseconds followed by the display name, so repeated
     * downloads of one attachment get distinct file names.
     */
    public void downLoadFile(String id1, String fileName) {
        final String url = fileBaseUrl + id1;
        //保存的文件名为 时间戳+fileName
        String path1 = System.currentTimeMillis() + fileName;
        // clickItem is copied now, because another row may be touched before the download
        // finishes.
        final int item = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), url, path1, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String downLoadPath) {
                // item is the row tapped or long-pressed when the download started. The icon of
                // that child view is switched to downloaded when the row is visible.
                View view = lv_attachment.getChildAt(item - lv_attachment.getFirstVisiblePosition());
                if (view != null) {
                    ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // The key is the same fileBaseUrl + id that the tap and long-press handlers check,
                // so the next tap opens this path.
                SpUtils.save(url, downLoadPath);
                if (isHeng != null && isHeng.equals("1")) {
                    //横屏的时候
                    OpenFileOAUtils.openFile(getActivity(), downLoadPath, true, true);
                } else {
                    //竖屏的时候
                    OpenFileOAUtils.openFile(getActivity(), downLoadPath, false, true);
                }

            }
        });
    }

    /**
     * Subclasses may return another layout, but it must contain every id the view binding
     * requires.
     */
    public int getLayoutId() {
        return R.layout.pm_base_content_fragment;
    }

}

/*
 * Shows an approval record as grouped key/value tables, plus attachments that can be viewed,
 * downloaded, opened or deleted locally. onCreateView reads the groups, attachments and base path
 * from the fragment arguments, binds the views, then calls initView. initView builds one table per
 * group, posts progress and project-id events found in the rows, and collects image URLs.
 * setListViewAdapaterAndEvent sends taps on images to an image browser, and opens other files from
 * a stored path or fetches them through downLoadFile. The listeners share openFileId and clickItem
 * with the download code.
 */
package com.example.xiaojin20135.topsprosys.projectManage.fragment;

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
import com.example.xiaojin20135.topsprosys.projectManage.PmApproveActivity;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProgressModel;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProjectIdModel;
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

import org.greenrobot.eventbus.EventBus;

public class PmBaseContentFragment extends Fragment{

    /**
     * Attachment maps, each read for "id", "filetype" and "displayname". onCreateView replaces
     * this list with the "fileList" argument, so it becomes null if that argument is absent.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * Id of the attachment last tapped or long-pressed; the local-copy lookups and the delete
     * dialog build their key from it.
     */
    protected String openFileId;
    private String filePrefix = "";
    protected int clickItem = 0;// 所点击附件的位置，以便下载完成后更新下载图标
    private String basePath = "";

    /**
     * Read from the "isHeng" argument; only "1" makes OpenFileOAUtils.openFile get true as its
     * third argument.
     */
    private String isHeng = "0";// 0为竖向，1为横向
    /**
     * Download URLs of the image attachments in fileList order; positions in this list are the
     * indexes handed to the image browser.
     */
    private List<String> imagelist = new ArrayList<>();
    public String backboneid = "";
    private String fileBaseUrl = "";//附件前缀

    /**
     * progress and infomation hold the "oriValue" of rows keyed "progress" and "explain". They are
     * fields, so they keep their values across groups and across later initView calls.
     */
    private String progress;
    private String infomation;
    /**
     * Groups of row maps from the "lineDataList" argument; each group becomes one table inside
     * ll_parent.
     */
    List<List<Map>> lineDataList;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;

    public RecyclerView bill_details_rv_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initView, because initView uses ll_parent, ll_attachment and
        // lv_attachment, which the binding sets from the inflated view.
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle carrying these keys.
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // The download path is joined to basePath with no separator, and an attachment id is
        // appended later. The same string is the key for stored local copies.
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";
        initView();
        return view;
    }

    Unbinder unbinder;

    /**
     * The inflated layout must contain every id the binding requires, or binding throws.
     */
    public int getLayoutId() {
        return R.layout.pm_base_content_fragment;
    }

    public void initView() {

        // Clearing both first lets initView run again without stacking duplicate groups or
        // duplicate image URLs.
        ll_parent.removeAllViews();
        imagelist.clear();

        if (lineDataList != null && lineDataList.size() > 0) {
            for (int i = 0; i < lineDataList.size(); i++) {
                final List<Map> list = lineDataList.get(i);
                // Inflated without a parent, so its layout params are set explicitly before it is
                // added to ll_parent.
                View parentView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView tv_progress = (TextView) parentView.findViewById(R.id.empty);
                TableLayout table = (TableLayout) parentView.findViewById(R.id.table);
                for (int j = 0; j < list.size(); j++) {
                    final Map lineDataMap = list.get(j);
                    // Rows with extendfield10 equal to "1" get no view, but their "key" is still
                    // checked below.
                    if (!CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                        String color = CommonUtil.getTrimString(lineDataMap, "color");
                        String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                        String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");
                        View view = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        final TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                        // extendfield3 holds LinePojo JSON. A non-empty mobiledataaction turns the
                        // row into a link to another approval screen.
                        final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);
                        if (linePojo != null && linePojo.getMobiledataaction() != null && !linePojo.getMobiledataaction().equals("")) {
                            tv_title.setText(linePojo.getTitleKey());
                            tv_value.setText(linePojo.getTitleValue());
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The linked record is identified by sourcetype,
                                    // mobiledataaction and sourceid (the row's oriValue), while id
                                    // is fixed at "-1". PmApproveActivity receives the whole map
                                    // under "map".
                                    Bundle bundle = new Bundle();
                                    Map map = new HashMap();
                                    map.put("state","2");
                                    map.put("mobileform","0");
                                    map.put("dispdoctype",CommonUtil.isDataNull(lineDataMap,"disTitle"));
                                    map.put("id","-1");
                                    map.put("approvalopinion","");
                                    map.put("PROGRESS","1");
                                    map.put("sourcetype",linePojo.getSourcetype());
                                    map.put("mobiledataaction",linePojo.getMobiledataaction());
                                    map.put("sourceid",CommonUtil.isDataNull(lineDataMap,"oriValue"));
                                    bundle.putSerializable("map", (Serializable) map);
                                    Intent intent = new Intent(getActivity(), PmApproveActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                }
                            });
                            tv_value.setTextIsSelectable(false);

                        } else {
                            // Plain rows call toString on disTitle and value directly, so every
                            // shown row without a link needs both keys.
                            tv_title.setText(lineDataMap.get("disTitle").toString());
                            tv_value.setText(lineDataMap.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                        }
                        // A non-empty color colors only the value and suppresses titleColor and
                        // keyColor. For example, color "#FF0000" with titleColor "#0000FF" gives a
                        // red value and a default title. Color.parseColor throws on text it cannot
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

                        table.addView(view);
                    }
                    // These key checks run for every row, shown or hidden.
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("progress")){
                        progress = CommonUtil.isDataNull(lineDataMap,"oriValue");
                    }
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("explain")){
                        infomation = CommonUtil.isDataNull(lineDataMap,"oriValue");
                    }
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("projectid")){
                        // The project id goes to the default EventBus as soon as its row is met,
                        // once per such row.
                        EventBus.getDefault().post(new ProjectIdModel(CommonUtil.isDataNull(lineDataMap,"oriValue")));
                    }

                }
                // Posted after each group once either value is known, with a missing one sent as
                // an empty string. Because the fields persist, later groups post again even
                // without these keys.
                if (progress != null || infomation != null) {
                    if (progress == null) {
                        progress = "";
                    }
                    if (infomation == null) {
                        infomation = "";
                    }
                    EventBus.getDefault().post(new ProgressModel(progress, infomation));
                }


                // A group whose rows were all hidden shows its empty view instead of a blank
                // table.
                if(table.getChildCount() <= 0){
                    tv_progress.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, not dp.
                layoutParams.setMargins(5, 5, 5, 5);
                parentView.setLayoutParams(layoutParams);
                ll_parent.addView(parentView);
            }
        }else {
            // With no groups, a single placeholder row with a centered no-data message fills the
            // area, and ll_parent gets a white background.
            View parentView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table = (TableLayout) parentView.findViewById(R.id.table);
            View view = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table.addView(view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(5, 5, 5, 5);
            parentView.setLayoutParams(layoutParams);
            ll_parent.addView(parentView);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Only a non-empty list makes the attachment section visible and gets an adapter.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                String fileType = (String) map.get("filetype");
                // The type test is a case-insensitive substring match, so ".JPG" also counts.
                // fileType must not be null.
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // toPlainString keeps the id free of exponent notation. An id whose text is
                    // 1.2345678E7 becomes 12345678, matching the URL the tap handler builds.
                    String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                    String downLoadFileUrl = fileBaseUrl + fileId;
                    imagelist.add(downLoadFileUrl);
                }

            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }

    }

    public AttachmentAdapter attachmentAdapter;
    LinearLayout ll_attachment;
    public AttachmentListView lv_attachment;

    /**
     * Opens the image browser on the whole imagelist, starting at index. It sets "fromNet" when
     * isNetImage is true, otherwise it sets "enableLongClick" to false; here it is only called
     * with true.
     */
    private void showBigImage(boolean isNetImage, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (isNetImage) {
            bundle.putBoolean("fromNet", isNetImage);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent picShowInent = new Intent(getActivity(),
                ImageBrowseActivity.class);
        picShowInent.putExtras(bundle);
        startActivity(picShowInent);
    }

    /**
     * 设置适配器和监听
     *
     * @param lv
     * @param list
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        final ToaAttachmentListAdapter adapter = new ToaAttachmentListAdapter(
                getActivity(), list, filePrefix);
        lv.setAdapter(adapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes list directly, so the adapter's rows must follow list order.
                Map map = list.get(position);
                String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(map, "displayname");
                Map parmsMap = new HashMap();
                parmsMap.put("id", fileId);
                openFileId = fileId;
                clickItem = position;
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // index is replaced by the image's place in imagelist, because non-image files
                    // take list positions but no imagelist slot. With [doc, imgA, imgB], tapping
                    // position 2 gives index 1.
                    int index = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String downLoadFileUrl = fileBaseUrl + fileId;
                        if (imagelist.get(i).equals(downLoadFileUrl)) {
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true, index);
                } else {
                    // The key is this id's download URL, the same key downLoadFile saves the path
                    // under.
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null &&
                            !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {// 如果本地有该附件，直接打开
                        String filePath = SpUtils.get(fileBaseUrl + openFileId, "");
                        // Only isHeng "1" passes true as the third openFile argument; null or any
                        // other value passes false.
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                        }
                    } else {
                        downLoadFile(fileId, fileName);
                    }
                }
            }
        });
        // A long press offers to delete a stored copy, or to download when none is stored.
        // Returning true consumes the press, so no click follows.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                           int position, long id) {
                Map map = list.get(position);
                final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname");
                Map parmsMap = new HashMap();
                parmsMap.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // The pressed row's icon is looked up now, so a confirmed delete can reset it to
                // the not-downloaded image.
                final ImageView downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null &&
                        !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Deletes the file and then its stored path, so the
                                            // next tap downloads again rather than opening a
                                            // removed file.
                                            new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                            SpUtils.remove(fileBaseUrl + openFileId);
                                            downIcon.setImageResource(R.mipmap.notdownload);
                                            Toast.makeText(getActivity(), "删除成功",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Uses the captured fileid and fileName, not the
                                            // shared openFileId.
                                            downLoadFile(fileid, fileName);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }).create().show();
                }

                return true;
            }
        });

    }

    /**
     * Downloads one attachment, then records and opens it. The saved name is the current time in
     * milliseconds followed by the display name: 12345 and "report.pdf" give "12345report.pdf".
     * This keeps repeated downloads of one file apart.
     */
    public void downLoadFile(String fileId, String fileName) {

        final String downLoadFileUrl = fileBaseUrl + fileId;
        String fileLoadName = System.currentTimeMillis() + fileName;
        final int downloadItem = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), downLoadFileUrl,
                fileLoadName, new DownLoadCallBack() {
                    @Override
                    public void downLoadFinish(String fileSavePath) {
                        // clickItem is read when the download starts, not when it finishes. Its row
                        // is marked if it is visible.
                        View itemView = lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                        // With downloadItem 7 and first visible position 5, child 2 is updated. If
                        // row 7 is scrolled out, getChildAt gives null and only the icon update is
                        // skipped.
                        if (itemView != null) {
                            final ImageView downIcon = (ImageView) itemView.findViewById(
                                    R.id.downIcon);
                            downIcon.setImageResource(R.mipmap.downloaded);
                        }
                        // Saved under the download URL, the key both list listeners check, so the
                        // next tap opens this path directly.
                        SpUtils.save(downLoadFileUrl, fileSavePath);
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), fileSavePath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), fileSavePath, false, true);
                        }
                    }
                });
    }
}

/*
 * Lists the attachments passed in the fragment arguments under "map" and opens them when tapped.
 * initView turns image rows, judged by filetype, into download URLs in imagelist and sorts them
 * ahead of the other rows. Tapping an image opens ImageBrowseActivity over imagelist. Tapping any
 * other file opens the path cached in SpUtils, or downloads the file first. A long press offers
 * either to delete the cached copy or to download it. openFileId and clickItem are written by each
 * tap and read later by the dialogs and by downLoadFile.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiuChengAttachListFragment extends Fragment {
    /**
     * The start of every SpUtils cache key, which has the form filePrefix + "FILE" + id. Changing
     * it leaves paths saved under the old keys unreachable.
     */
    private String filePrefix = "";
    protected String openFileId;
    /**
     * Id and list position of the last row tapped or long-pressed. The delete dialog reads
     * openFileId only when its button is pressed, so it acts on the most recent row pressed.
     */
    protected int clickItem = 0;
    @BindView(R.id.lv_attachment)
    public AttachmentListView lv_attachment;  // 显示附件的listView控件
    public AttachmentAdapter attachmentAdapter;
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    @BindView(R.id.empty_view)
    TextView empty_view;

    /**
     * Only "1" selects the openFile overload that takes true. Any other value, or null, uses the
     * two-argument call.
     */
    private String isHeng = "0";  // 是否需要横屏

    /**
     * Download URLs of the image attachments, in list order. The list is rebuilt on each initView
     * and handed to ImageBrowseActivity.
     */
    private List<String> imagelist = new ArrayList<String>();

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * A subclass may override this to use another layout. That layout must still contain
     * lv_attachment, ll_attachment and empty_view, because the binding requires all three.
     */
    public int getLayoutId() {
        return R.layout.liucheng_fujian_fragment;
    }


    public void initView() {

        // initView runs on every onCreateView. Without this clear, a recreated view would add each
        // image URL a second time.
        imagelist.clear();

        // Requires arguments holding a List<Map> under "map". A null or empty list shows only
        // empty_view. Every row must have a non-null filetype.
        List<Map> list = (List<Map>) getArguments().getSerializable("map");
        if (list != null && list.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : list) {
                String filetype = (String) map.get("filetype");

                // Matching is a substring test on the lowercased type, so ".JPG" and ".jpeg" both
                // count as images.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {

                    // The id may arrive as a double. For example, 12345678.0 prints as
                    // "1.2345678E7", and BigDecimal.toPlainString turns that back into "12345678".
                    String attachmentId = new BigDecimal(map.get("id").toString()).toPlainString();
                    String url = RetroUtil.BASElOGINURL + "cbo/cboAttachment_download.action?attachmentId=" + attachmentId;
                    imagelist.add(url);
                }
            }
            // 图片排在前面，顺序与imagelist一致
            Collections.sort(list, new Comparator<Map>() {
                @Override
                public int compare(Map o1, Map o2) {
                    String filetype = (String) o1.get("filetype");
                    String filetype2 = (String) o2.get("filetype");

                    // Rows whose lowercased filetype equals .jpg, .jpeg or .png sort before all
                    // other rows. Two rows of the same kind compare equal, and because
                    // Collections.sort is stable they keep their original order.
                    boolean isImage = filetype.toLowerCase().equals(".jpg") || filetype.toLowerCase().equals(".jpeg") || filetype.toLowerCase().equals(".png");
                    boolean isImage2 = filetype2.toLowerCase().equals(".jpg") || filetype2.toLowerCase().equals(".jpeg") || filetype2.toLowerCase().equals(".png");
                    if (isImage == isImage2) {
                        return 0;
                    }
                    return isImage ? -1 : 1;

                }
            });

            // The adapter and both listeners use the sorted list, so every position in the
            // handlers refers to the sorted order.
            setListViewAdapaterAndEvent(lv_attachment, list);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
    }


    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        ToaAttachmentListAdapter adapter = new ToaAttachmentListAdapter(getActivity(), list, filePrefix);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // openFileId and clickItem record the tapped row.
                Map temp = list.get(position);
                // Uses the same plain-digit id format as initView, so the cache key and the
                // download URL match the ones built there.
                final String fileid = new BigDecimal(temp.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(temp, "displayname");
                HashMap hashMap = new HashMap();
                hashMap.put("id", fileid);
                openFileId = fileid;
                clickItem = position;

                String filetype = (String) temp.get("filetype");

                // Images are not downloaded here. ImageBrowseActivity receives every image URL,
                // with the tapped position as its start index.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {

                    Bundle bundle = new Bundle();
                    // The cast holds because imagelist is created as an ArrayList.
                    bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
                    bundle.putInt("index", position);

                    Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    // A non-empty saved path means the file was downloaded before, and that path
                    // is opened directly.
                    if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {
                        String path = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), path, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), path);
                        }
                    } else {
                        // With no saved path the file is downloaded, and downLoadFinish then saves
                        // the path and opens the file.
                        downLoadFile(fileid, fileName);
                    }
                }

            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                Map temp = list.get(position);
                final String fileid = new BigDecimal(temp.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(temp, "displayname");
                HashMap hashMap = new HashMap();
                hashMap.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // Long press offers to delete the cached file when one exists, and otherwise
                // offers a download.
                final ImageView downIcon = (ImageView) view.findViewById(
                        R.id.downIcon);


                // Same cache test as a tap: a saved path leads to the delete dialog, and no saved
                // path leads to the download dialog.
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {

                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the local file and its stored path entry and resets
                                    // the row icon to "not downloaded".
                                    new File(SpUtils.get(filePrefix + "FILE" + openFileId, "")).delete();
                                    SpUtils.remove(filePrefix + "FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();

                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // fileid and fileName belong to the long-pressed row and were
                                    // captured when the dialog was built.
                                    downLoadFile(fileid, fileName);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
    }

    public void downLoadFile(String attachmentId, String fileName) {
        // Same download URL form as the image URLs built in initView.
        String durl = RetroUtil.BASElOGINURL + "cbo/cboAttachment_download.action?attachmentId=" + attachmentId;
        // The local name is the current time in milliseconds followed by the display name, so two
        // downloads of one file started in different milliseconds get different names.
        String uri = "" + System.currentTimeMillis() + fileName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // clickItem is copied now because a later tap or long press can overwrite it before the
        // download ends.
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(getActivity(), durl, uri, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {

                // The path is saved under the attachmentId argument, not openFileId, so the entry
                // belongs to the downloaded file even if another row was tapped meanwhile.
                SpUtils.save(filePrefix + "FILE" + attachmentId, path);
                // Once the view is destroyed the bound views are null, and nothing is shown.
                if (lv_attachment == null) {
                    return;
                }
                // The icon comes from the row of the tap that started this download. getChildAt
                // counts only visible rows.
                View view = lv_attachment.getChildAt(downloadItem);
                final ImageView downIcon = (ImageView) view.findViewById(
                        R.id.downIcon);
                downIcon.setImageResource(R.mipmap.downloaded);
                // The downloaded file opens right away, following the same isHeng rule as a tap on
                // a cached file.
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), path, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), path);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. downLoadFinish tests lv_attachment for null before touching any
        // row.
        unbinder.unbind();
    }

}

/*
 * Shows a fixed list of attachments passed in through the "files" intent extra and opens them on
 * tap. onCreate reads the list and calls bi_rqsQuery_list, which displays it and collects the
 * download URLs of image attachments into imglist. The refresh and paging loaders are empty, so
 * the list never reloads. Tapping an image opens ImageBrowseActivity on imglist at that image's
 * index. Tapping any other file opens the path already saved in SpUtils under "BIDFILE" plus its
 * id, or downloads the file first and saves that path.
 */
package com.example.xiaojin20135.topsprosys.bid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投标附件列表
 */
public class BidAttachListActivity extends PullToRefreshActivity<Map>{

    private EditText et_itemcode, et_itemname;
    private String qry_itemcode = "";
    private String qry_itemname = "";
    private String id = "";
    AlertDialog alertDialog = null;
    private String hintInfo = "";
    /**
     * Download URLs of image attachments only, in list order; itemClick searches it to find an
     * image's index.
     */
    private List<String> imglist = new ArrayList<String>();
    private List<Map> lineflies = new ArrayList<>();
    private String sourceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText("附件列表");
        // The list comes only from the intent extra; no request is made for it.
        lineflies = (List<Map>) this.getIntent().getSerializableExtra("files");
        bi_rqsQuery_list();
    }


    /**
     * 附件加载完成
     */
    public void bi_rqsQuery_list() {
        loadDataSuccess();
        showList(lineflies);
        // An attachment counts as an image when its lower-cased fileType contains .jpg, .jpeg or
        // .png. itemClick uses the same test, so the URLs built here match the ones it searches
        // for.
        for (Map rfs : lineflies) {
            String fileName = (String) rfs.get("fileType");
            if (fileName.toLowerCase().contains(".jpg") || fileName.toLowerCase().contains(".jpeg") || fileName.toLowerCase().contains(".png")) {
                // The id passes through BigDecimal.toPlainString so that a numeric id rendered as,
                // for example, 1.2345678E7 becomes 12345678 in the URL instead of scientific
                // notation.
                String openFileId = (new BigDecimal(rfs.get("id").toString())).toPlainString();
                String absfilepath = RetroUtil.BASEURL + "base/fileSave_downAttachFile.action?fileSaveId=" + openFileId;
                imglist.add(absfilepath);
            }
        }

    }


    @Override
    public void setEmpty() {
        // Clears the adapter and installs a full-size empty view reading 暂无附件.
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((TextView)view.findViewById(R.id.tv_empty_text)).setText("暂无附件");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(view);

    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_attach_file);
        setListType(0, true,false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        holder.setText(R.id.fileName,
                CommonUtil.isDataNull(item, "displayName"));
        holder.setText(R.id.fileSize,
                CommonUtil.isDataNull(item, "createOn").replace("T", " "));
        //根据类型设置图片
        String fileType = CommonUtil.isDataNull(item, "fileType").toLowerCase();
        if (fileType.contains(".doc")) {
            holder.setImageResource(R.id.fileIcon, R.drawable.doc_icon);
        } else if (fileType.contains(".jpg") || fileType.contains(".png") || fileType.contains(".jpeg")) {
            holder.setImageResource(R.id.fileIcon, R.drawable.photo_icon);
        } else if (fileType.contains(".ppt")) {
            holder.setImageResource(R.id.fileIcon, R.drawable.ppt_icon);
        } else if (fileType.contains(".pdf")) {
            holder.setImageResource(R.id.fileIcon, R.drawable.pdf_icon);
        } else if (fileType.contains(".xls")) {
            holder.setImageResource(R.id.fileIcon, R.drawable.excel_icon);
        } else if (fileType.contains(".txt")) {
            holder.setImageResource(R.id.fileIcon, R.drawable.txt_icon);
        } else {
            holder.setImageResource(R.id.fileIcon, R.drawable.txt_icon);
        }

    }

    /**
     * Left empty because the list comes entirely from the intent extra, so refreshing does
     * nothing.
     */
    @Override
    protected void loadFirstData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Id of the last tapped attachment; downLoadFile copies it when called, to key the saved path.
     */
    protected String openFileId;

    @Override
    protected void itemClick(int position) {
        // Reads lineflies directly, so adapter positions must match the order given to showList.
        Map item = lineflies.get(position);
        String openFileId = (new BigDecimal(item.get("id").toString())).toPlainString();
        this.openFileId = openFileId;
        String absfilename = CommonUtil.isDataNull(item,"displayName");
        String absfilepath = RetroUtil.BASEURL
                + "base/fileSave_downAttachFile.action?fileSaveId="
                + openFileId;
        String fileName = (String) item.get("fileType");
        if (fileName.toLowerCase().contains(".jpg") || fileName.toLowerCase().contains(".jpeg") || fileName.toLowerCase().contains(".png")) {
            // The adapter position is swapped for the image's index in imglist, which holds images
            // only. For rows image, PDF, image, tapping row 2 opens imglist index 1; if no URL
            // matches, the row position is kept.
            int pos = position;
            for (int i = 0; i < imglist.size(); i++) {
                if (imglist.get(i).equals(absfilepath)) {
                    pos = i;
                    break;
                }
            }
            showBigImage(true, pos);
        } else {
            // A non-empty stored path means the file was downloaded earlier, so it is opened
            // without downloading again.
            if (SpUtils.get("BIDFILE" + openFileId, "") == null || "".equals(SpUtils.get("BIDFILE" + openFileId, ""))) {
                downLoadFile(absfilepath, absfilename);
            } else {
                OpenFileOAUtils.openFile(BidAttachListActivity.this, SpUtils.get("BIDFILE" + openFileId, ""), false, true);
            }
        }
    }


    /**
     * 下载文件
     *
     * @param url
     * @param fileName
     */
    public void downLoadFile(String url, String fileName) {
        // Prefixing the current time in milliseconds gives each download its own file name, so
        // repeated downloads of the same file don't share a path.
        String downloadPath = System.currentTimeMillis() + fileName;
        // Copied into a final local so the callback saves under the id tapped now, even if
        // openFileId changes before the download finishes.
        final String fileId = openFileId;
        new DownLoadFileUtils().downloadFile(BidAttachListActivity.this, url, downloadPath, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                SpUtils.save("BIDFILE" + fileId, path);
                OpenFileOAUtils.openFile(BidAttachListActivity.this, path, false, true);
            }
        });
    }

    //显示大图
    private void showBigImage(boolean fromNet, int pos) {
        Bundle bundle = new Bundle();
        // imglist is declared as a List but created as an ArrayList, which this cast and
        // putStringArrayList rely on.
        ArrayList<String> images = (ArrayList<String>) imglist;
        bundle.putStringArrayList("imageList", images);
        bundle.putInt("index", pos);
        // fromNet is put only when true; otherwise enableLongClick=false is sent instead.
        // itemClick always passes true.
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(BidAttachListActivity.this,
                ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}

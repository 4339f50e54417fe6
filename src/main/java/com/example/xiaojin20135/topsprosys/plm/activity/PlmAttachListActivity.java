/*
 * Shows the attachment rows passed in the intent under "files" and opens a row when it is tapped,
 * with no list request of its own. While listing, it collects the download URLs of image rows into
 * imglist, so a tapped image opens in a browsable gallery at the right index. Rows whose
 * SaveTypeId is zero or less carry their content inline; that content is decoded to external
 * storage and opened. Other files are downloaded once, and the saved path is cached in SpUtils
 * under "FILE" plus the row id, so later taps open the local copy.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.files.OpenFiles;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.FileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  附件
 */
public class PlmAttachListActivity extends PullToRefreshActivity<Map> {

    private String qry_itemcode = "";
    private String qry_itemname = "";
    private EditText et_itemcode,et_itemname;
    private String id = "";
    AlertDialog alertDialog =null;
    private String hintInfo = "";
    private List<String> imglist = new ArrayList<>();
    /**
     * Attachment rows from the intent; a row's position here is the adapter position that
     * itemClick receives.
     */
    private List<Map> lineflies = new ArrayList<>();
    /**
     * Source type from the intent, used only in image URLs so that listing and clicks build
     * identical strings.
     */
    private String sourceType = "";
    /**
     * Id of the row last tapped for download; downLoadFile copies it at call time to key the
     * cached path.
     */
    protected String openFileId;

    /**
     * Left empty because the rows arrive with the intent, so there is nothing to fetch.
     */
    @Override
    protected void loadFirstData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class sets
        // itself up.
        rows=20;
        super.onCreate(savedInstanceState);
        setTitleText("附件列表");
        lineflies = (List<Map>) getIntent().getSerializableExtra("files");
        sourceType = getIntent().getStringExtra("sourceType");
        // Must come after the extras are read, since it lists lineflies and builds image URLs from
        // sourceType.
        bi_rqsQuery_list();
    }

    /**
     * Marks loading as done, shows every row, then keeps the image rows' URLs in row order. Only
     * .jpg, .jpeg and .png types count, so imglist can be shorter than the row list.
     */
    public void bi_rqsQuery_list() {
        loadDataSuccess();
        showList(lineflies);
        for (Map line : lineflies) {
            String filetype = (String) line.get("FileType");
            if (filetype.toLowerCase().contains(".jpg") ||
                    filetype.toLowerCase().contains(".jpeg") ||
                    filetype.toLowerCase().contains(".png")) {
                String id = new BigDecimal(line.get("Id").toString()).toPlainString();
                String savePath = CommonUtil.isDataNull(line,"SavePath");
                String fileName = CommonUtil.isDataNull(line,"FileName");
                String displayName = CommonUtil.isDataNull(line,"DisplayName");
                String pwd = CommonUtil.isDataNull(line,"Pwd");
                // This URL must be built the same way as the one itemClick matches, because a
                // clicked image is found in imglist by string equality. Both use the intent's
                // sourceType, while a download uses the row's own SourceType.
                String url = RetroUtil.toaUrl
                        + "plm/plmMobileApproval_download.json?SourceType="+sourceType+"&SavePath="+BasePlmContentFragment.encodeParam(savePath)+"&FileName="+BasePlmContentFragment.encodeParam(fileName)+"&DisplayName="+BasePlmContentFragment.encodeParam(displayName)+"&Pwd="+BasePlmContentFragment.encodeParam(pwd);
                imglist.add(url);
            }
        }
    }

    @Override
    public void setEmpty() {
        // Clears the rows first, then installs a full-size empty view that reads "暂无附件".
        rvAdapter.setNewData(null);
        View nodataView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView errorText = (TextView) nodataView.findViewById(R.id.tv);
        errorText.setText("暂无附件");
        nodataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(nodataView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_attach_file);
        setListType(0, true, false);
    }
    @Override
    protected void MyHolder(BaseViewHolder helper, Map bean) {
        helper.setText(R.id.fileName,CommonUtil.isDataNull(bean,"DisplayName"));
        // The fileSize slot shows the CreateOn value with each "T" turned into a space.
        helper.setText(R.id.fileSize,CommonUtil.isDataNull(bean,"CreateOn").replace("T"," "));
        String fileType = CommonUtil.isDataNull(bean,"FileType").toLowerCase();
        // Matches are by substring and checked in order, so ".docx", ".pptx" and ".xlsx" fall into
        // the doc, ppt and excel branches; anything unmatched gets the txt icon.
        if (fileType.contains(".doc")) {
            helper.setImageResource(R.id.fileIcon,R.drawable.doc_icon);
        } else if (fileType.contains(".jpg") || fileType.contains(".png") || fileType.contains(".jpeg")) {
            helper.setImageResource(R.id.fileIcon,R.drawable.photo_icon);
        } else if (fileType.contains(".ppt")) {
            helper.setImageResource(R.id.fileIcon,R.drawable.ppt_icon);
        } else if (fileType.contains(".pdf")) {
            helper.setImageResource(R.id.fileIcon,R.drawable.pdf_icon);
        } else if (fileType.contains(".xls")) {
            helper.setImageResource(R.id.fileIcon,R.drawable.excel_icon);
        }  else if (fileType.contains(".txt")) {
            helper.setImageResource(R.id.fileIcon,R.drawable.txt_icon);
        } else {
            helper.setImageResource(R.id.fileIcon,R.drawable.txt_icon);
        }
    }

    @Override
    protected void itemClick(int position) {
        Map line = lineflies.get(position);
        int saveTypeId = CommonUtil.getIntValue(line,"SaveTypeId");
        // 数据库保存
        if (saveTypeId <= 0) {
            // Inline content is written into a tops folder on external storage and named by the
            // row's DisplayName.
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tops/";
            String fileName = baseDir + CommonUtil.isDataNull(line,"DisplayName");
            // A DisplayName such as "../x" resolves outside the folder, so the row is skipped
            // without writing anything.
            if (!isInsideFolder(new File(baseDir), new File(fileName))) {
                return;
            }
            // A failed decode is logged and the file is not opened.
            try {
                FileUtils.decoderBase64File(CommonUtil.isDataNull(line,"Content"), fileName);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            OpenFiles.openFile(this,fileName);
        } else {
            // Starts as the list position. For images it is replaced by the position in imglist,
            // which differs when non-image rows come first: with rows [pdf, jpg], the jpg is at
            // position 1 but at imglist index 0.
            int index = position;   //附件图片位置
            String id = new BigDecimal(line.get("Id").toString()).toPlainString();
            this.openFileId = id;
            String savePath = CommonUtil.isDataNull(line,"SavePath");
            String fileName = CommonUtil.isDataNull(line,"FileName");
            String displayName = CommonUtil.isDataNull(line,"DisplayName");
            String pwd = CommonUtil.isDataNull(line,"Pwd");
            // Download links use the row's own SourceType, unlike image links.
            String sourceType = CommonUtil.isDataNull(line,"SourceType");

            String url = RetroUtil.toaUrl
                    + "plm/plmMobileApproval_download.json?SourceType="+sourceType+"&SavePath="+BasePlmContentFragment.encodeParam(savePath)+"&FileName="+BasePlmContentFragment.encodeParam(fileName)+"&DisplayName="+BasePlmContentFragment.encodeParam(displayName)+"&Pwd="+BasePlmContentFragment.encodeParam(pwd);
            String filetype = (String) line.get("FileType");
            if (filetype.toLowerCase().contains(".jpg") ||
                    filetype.toLowerCase().contains(".jpeg") ||
                    filetype.toLowerCase().contains(".png")) {
                // 下载网络图片
                String imageUrl = RetroUtil.toaUrl
                        + "plm/plmMobileApproval_download.json?SourceType="+this.sourceType+"&SavePath="+BasePlmContentFragment.encodeParam(savePath)+"&FileName="+BasePlmContentFragment.encodeParam(fileName)+"&DisplayName="+BasePlmContentFragment.encodeParam(displayName)+"&Pwd="+BasePlmContentFragment.encodeParam(pwd);
                // If no URL matches, index stays at the row position.
                for (int i=0; i < imglist.size(); i++) {
                    if (imglist.get(i).equals(imageUrl)) {
                        index = i;
                        break;
                    }
                }
                showBigImage(true, index);
            } else {
                // A stored path means the file was downloaded before, so it opens locally instead
                // of being downloaded again.
                if(SpUtils.get("FILE"+id,"") == null || "".equals(SpUtils.get("FILE"+id,""))) {
                    downLoadFile(url,displayName);
                } else {
                    OpenFileOAUtils.openFile(this, SpUtils.get("FILE"+id,""),false,true);
                }

            }
        }
    }

    public void downLoadFile(String url, String displayName) {
        long startTime=System.currentTimeMillis();
        // Prefixing the current time in milliseconds keeps repeated downloads of one DisplayName
        // from sharing a file name; getName drops any folder part of the display name.
        String fileName = startTime + new File(displayName).getName();
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // Copied now, so the callback stores the path under the id tapped for this download even
        // if openFileId changes before the download finishes.
        final String fileId = openFileId;
        downLoadFileUtils.downloadFile(this, url, fileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // Caching the path lets itemClick open this file directly next time.
                SpUtils.save("FILE"+fileId,path);
                OpenFileOAUtils.openFile(PlmAttachListActivity.this,path,false,true);
            }
        });
    }

    /**
     * Canonical paths resolve ".." first, and the appended separator stops a sibling such as
     * "tops2" from passing the prefix test for "tops". Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 此处展示附件图片
     */
    private void showBigImage(boolean fromNet,int index) {
        Bundle bundle = new Bundle();
        // The cast holds because imglist is created as an ArrayList.
        bundle.putStringArrayList("imageList", (ArrayList<String>) imglist);
        bundle.putInt("index", index);
        // 如果是本地，映射链接，否则就网络加载
        if (fromNet) {
            bundle.putBoolean("fromNet",fromNet);
        } else {
            bundle.putBoolean("enableLongClick",false);
        }
        Intent it = new Intent(this, ImageBrowseActivity.class);
        it.putExtras(bundle);
        startActivity(it);
    }
}

/*
 * Shows one plan-file document and lets the user download and open its attachment. The document id
 * comes from the "id" intent extra, which PlanFileSystemListActivity sets when a file row is
 * tapped. loadFileData sends that id with a detail method name, and loadDataSuccess reads the
 * reply's data map and fills the title, author, date and body views. When the reply names an
 * attachment, the attachment row is shown with a type icon, and a tap downloads the file under its
 * displayed name and opens it.
 */
package com.example.xiaojin20135.topsprosys.planFileSystem.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.download.util.DownloadUtils;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class PlanFileSystemContentActivity extends ToolBarActivity {
    /**
     * These views are bound in initView and written only in loadDataSuccess.
     */
    private TextView doctitle, createUserName, publishDate, content, fileTile, fileName, fileSize;
    private LinearLayout file_ll;
    private ImageView fileIcon, downIcon;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_file_system_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexPlanFileSystem);
        loadFileData();
    }

    @Override
    protected void initView() {
        doctitle = (TextView) findViewById(R.id.docTitle);
        createUserName = (TextView) findViewById(R.id.createUserName);
        publishDate = (TextView) findViewById(R.id.publishDate);
        content = (TextView) findViewById(R.id.content);
        fileTile = (TextView) findViewById(R.id.fileTile);
        file_ll = (LinearLayout) findViewById(R.id.file_ll);
        fileIcon = (ImageView) findViewById(R.id.fileIcon);
        downIcon = (ImageView) findViewById(R.id.downIcon);
        fileName = (TextView) findViewById(R.id.fileName);
        fileSize = (TextView) findViewById(R.id.fileSize);
    }

    /**
     * The request carries only the id and a method name; the same list endpoint serves both the
     * list and this detail query, told apart by methodName.
     */
    protected void loadFileData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        Map paraMap = new HashMap();
        paraMap.put("id", id);
        paraMap.put("methodName", "queryPlmFileDetailAndAttachment");
        tryToGetData(RetroUtil.BASEZSKURL + RetroUtil.planFileSystem_queryList, paraMap);
    }

    @Override
    public void loadDataSuccess(Object responseResult) {
        // Each field goes through getTextTrim, so a missing key shows as an empty string instead
        // of failing on null.
        ResponseBean responseBean = (ResponseBean) responseResult;
        Map<String, Object> map = responseBean.getDataMap();
        doctitle.setText(getTextTrim(map.get("docName")));
        createUserName.setText(getTextTrim(map.get("createUserName")));
        String date = getTextTrim(map.get("publishDate"));
        // A value longer than 10 characters is cut to its first 10; shorter or empty values are
        // shown unchanged.
        if (date.length() > 10) {
            publishDate.setText(date.substring(0, 10));
        } else {
            publishDate.setText(date);
        }
        content.setText(getTextTrim(map.get("DocContent")));

        // An empty or missing displayname means there is no attachment, so the attachment row is
        // hidden in the else branch.
        if (!"".equals(getTextTrim(map.get("displayname")))) {
            file_ll.setVisibility(View.VISIBLE);
            fileName.setText(getTextTrim(map.get("displayname")));
            fileSize.setText(getTextTrim(map.get("size")));
            String tag = getTextTrim(map.get("FileType"));
            // This final local shadows the content TextView field; inside the click listener,
            // content is this path string used in the download URL.
            final String content = getTextTrim(map.get("content"));
            // The checks run in this order and use contains, so "docx" gets the doc icon and
            // "xlsx" the excel icon; any type matching none of them gets the text icon.
            if (tag.contains("doc")) {
                fileIcon.setImageResource(R.mipmap.ic_doc);
            } else if (tag.contains("pdf")) {
                fileIcon.setImageResource(R.mipmap.ic_pdf);
            } else if (tag.contains("ppt")) {
                fileIcon.setImageResource(R.mipmap.ic_ppt);
            } else if (tag.contains("xls")) {
                fileIcon.setImageResource(R.mipmap.ic_excel);
            } else {
                fileIcon.setImageResource(R.mipmap.ic_text);
            }
            file_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadUtils downloadUtils = new DownloadUtils(RetroUtil.BASEZSKURL);
                    // This dialog gets a title but is not passed to the download call.
                    ProgressDialog progressDialog = new ProgressDialog(PlanFileSystemContentActivity.this);
                    progressDialog.setTitle(R.string.downloading);
                    DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
                    // The local file name is read from the fileName view at click time, which is
                    // the displayname set above.
                    downLoadFileUtils.downloadFile(PlanFileSystemContentActivity.this, RetroUtil.BASEZSKURL + "/ZIP/DOC/" + content, fileName.getText().toString(), new DownLoadCallBack() {
                        @Override
                        public void downLoadFinish(String requestResult) {
                            // The icon changes only after the download finishes; the returned path
                            // is then opened, both on the UI thread (this runs on OkHttp's thread).
                            runOnUiThread(() -> {
                                downIcon.setImageResource(R.mipmap.downloaded);
                                OpenFileOAUtils.openFile(PlanFileSystemContentActivity.this, requestResult);
                            });
                        }
                    });
                }
            });
        } else {
            file_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Despite its name this does not trim; it only turns null into "" and anything else into its
     * toString.
     */
    public String getTextTrim(Object object) {
        if (object == null) {
            return "";
        } else {
            return object.toString();
        }
    }

}

/*
 * Lists the attachments whose source id comes in through the intent and opens one when it is
 * tapped. Each response page is appended to the adapter, and the download URL of every image row
 * is collected in imglist in the same order. Tapping an image opens an image browser over that
 * list at the matching index. Tapping any other file opens the local copy recorded under
 * "READFILE" plus the id; if there is none, it downloads the file, records the path and then opens
 * it.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachListActivity extends PullToRefreshActivity<Map> {
    private EditText et_itemcode;
    private EditText et_itemname;
    private String qry_itemcode = "";
    private String qry_itemname = "";
    /**
     * The source id whose attachments are listed; tryTo sends it as the sourceId parameter.
     */
    private String id = "";
    AlertDialog alertDialog = null;
    private String hintInfo = "";
    /**
     * Download URLs of image rows only, in adapter order across every page loaded since the last
     * first load. itemClick relies on this order to turn a row position into an index.
     */
    private List<String> imglist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText("附件列表");
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        // imglist is cleared together with the adapter so that its entries stay aligned with the
        // image rows being shown.
        imglist.clear();
        tryTo();
    }

    private void tryTo() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sidx", "sortcode");
        parameters.put("sourceType", "FileManage");
        parameters.put("sord", "desc");
        parameters.put("page", page + "");
        parameters.put("rows", rows + "");
        parameters.put("sourceId",id);
        tryToGetData(RetroUtil.BASElOGINURL+RetroUtil.toaAttachment_showFiles, "bi_rqsQuery_list", parameters);
    }

    public void bi_rqsQuery_list(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            loadDataSuccess();
            List<Map> listMap = response.getListDataMap();
            showList(listMap);
            // Only the new page is scanned, so URLs from earlier pages stay in place and the list
            // keeps growing in step with the adapter.
            for(Map bean : listMap){
                String type=(String) bean.get("filetype");
                // This image test (jpg, jpeg or png, case-insensitive) must match the ones in
                // itemClick, or the computed index will point at the wrong URL.
                if(type.toLowerCase().contains(".jpg") || type.toLowerCase().contains(".jpeg") ||type.toLowerCase().contains(".png") ){
                    // Going through BigDecimal keeps the id out of scientific notation. For
                    // example, an id rendered "1.2345678E7" becomes "12345678" in the URL.
                    String names = new BigDecimal(bean.get("id").toString()).toPlainString();
                    String getUrl=RetroUtil.BASElOGINURL+"cbo/cboAttachment_download.action?attachmentId="+names;
                    imglist.add(getUrl);
                }
            }
        } else {
            showToast(this, response.getActionResult().getMessage());
        }
    }

    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View emptyview = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptytext = (TextView) emptyview.findViewById(R.id.empty_text);
        emptytext.setText("暂无附件");
        emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyview);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_attach_file);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.fileName,CommonUtil.isDataNull(map,"displayname"));
        // Replaces the T separator in an ISO-style timestamp with a space before showing it.
        holder.setText(R.id.fileSize,CommonUtil.isDataNull(map,"createon").replace("T"," "));
        String type = CommonUtil.isDataNull(map,"filetype").toLowerCase();
        // The icon comes from the first extension that matches as a substring, so ".docx" takes
        // the doc icon and ".xlsx" takes the excel icon. Unmatched types fall back to the text
        // icon.
        if(type.contains(".doc") ){
            holder.setImageResource(R.id.fileIcon, R.drawable.doc_icon);
        }else if(type.contains(".jpg") || type.contains(".png") || type.contains(".jpeg")){
            holder.setImageResource(R.id.fileIcon, R.drawable.photo_icon);
        }else if(type.contains(".ppt")){
            holder.setImageResource(R.id.fileIcon, R.drawable.ppt_icon);
        }else if(type.contains(".pdf")){
            holder.setImageResource(R.id.fileIcon, R.drawable.pdf_icon);
        }else if(type.contains(".xls")){
            holder.setImageResource(R.id.fileIcon, R.drawable.excel_icon);
        }else if(type.contains(".txt")){
            holder.setImageResource(R.id.fileIcon, R.drawable.txt_icon);
        }else{
            holder.setImageResource(R.id.fileIcon, R.drawable.txt_icon);
        }
    }

    @Override
    protected void itemClick(int position) {
        Map map=rvAdapter.getItem(position);
        String type = CommonUtil.isDataNull(map,"filetype").toLowerCase();
        // These archive, executable and Visio types are rejected with a dialog before any download
        // starts.
        if(type.toLowerCase().contains(".vsd") || type.toLowerCase().contains(".rar") || type.toLowerCase().contains(".zip") || type.toLowerCase().contains(".exe") ){
            showAlertDialog(this,"无法打开此类文件");
            return;
        }
        String type_=CommonUtil.isDataNull(map,"filetype");
        if(type_.toLowerCase().contains(".jpg") || type_.toLowerCase().contains(".jpeg") ||type_.toLowerCase().contains(".png") ){
            // imglist holds only images, so count the images before this position
            int imageIndex = 0;
            // Worked case: with rows [pdf, jpg, png] and a tap at position 2, one earlier row is
            // an image, so imageIndex is 1, which is the png's URL in imglist.
            for (int k = 0; k < position; k++) {
                String prevType = CommonUtil.isDataNull(rvAdapter.getItem(k),"filetype").toLowerCase();
                if(prevType.contains(".jpg") || prevType.contains(".jpeg") || prevType.contains(".png")){
                    imageIndex++;
                }
            }
            Bundle bundle = new Bundle();
            // The cast holds because imglist is created as an ArrayList and never reassigned.
            bundle.putStringArrayList("imageList", (ArrayList<String>) imglist);
            bundle.putInt("index",imageIndex);
            Intent itemBrowse = new Intent(this, ImageBrowseActivity.class);
            itemBrowse.putExtras(bundle);
            startActivity(itemBrowse);
            return;
        }
        if(map!=null&&map.get("id")!=null&&!"".equals(map.get("id"))){
            // This cast expects the id to arrive as a Double. valueOf followed by toPlainString
            // yields the same text as the image URLs for the same id.
            String id=BigDecimal.valueOf(((Double) map.get("id")).doubleValue()).toPlainString();

            String filename=CommonUtil.isDataNull(map,"displayname");
            // A path stored by an earlier download lets the file open directly, with no network
            // request.
            if(!TextUtils.isEmpty(SpUtils.get("READFILE"+id,""))){//如果下载过该文件   则直接打开该文件
                OpenFileOAUtils.openFile(this, SpUtils.get("READFILE"+id,""));
            }else{
                downLoadFile(id,filename);
            }
        }else{
            showToast(this, "操作失败");
        }
    }

    /**
     * Builds the same download URL as the image rows use. The cached path is written only in
     * downLoadFinish, so a later tap reuses it.
     */
    public void downLoadFile(final String id , final String filename ){
        final String url=RetroUtil.BASElOGINURL+"cbo/cboAttachment_download.action?attachmentId="+id;
        DownLoadFileUtils down = new DownLoadFileUtils();
        down.downloadFile( AttachListActivity.this, url,filename,new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                SpUtils.save("READFILE" + id, path);
                OpenFileOAUtils.openFile(AttachListActivity.this, path);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Fetches the next page; the response is appended by bi_rqsQuery_list, which also extends
     * imglist.
     */
    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }
}

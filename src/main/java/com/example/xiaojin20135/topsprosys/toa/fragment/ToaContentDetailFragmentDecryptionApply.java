/*
 * Shows one decryption request and lets the user preview its attachments. init reads methodName
 * and sourceId from the arguments, loadFirstData posts that id to that method, and loadDataSuccess
 * fills the text views from mainTable and the attachment list from attachmentList1. Tapping a
 * previewable attachment starts a chain of requests: GetIpgApiCode fetches an api_code for a fresh
 * random key, then getIpgViewFile opens a locally stored copy if SpUtils holds a path for the
 * exact download URL. Otherwise downLoadFile fetches the file, stores its path under that URL and
 * opens it.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RandomUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToaContentDetailFragmentDecryptionApply extends TinyRecycleFragment<Map> {
    Unbinder unbinder;

    TextView user;
    TextView dept;
    TextView type;
    TextView time;
    TextView reason;

    TextView fileInfo;
    AttachmentListView attachment;


    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private String isHeng = "0";

    public ToaContentDetailFragmentDecryptionApply() {
    }

    public static ToaContentDetailFragmentDecryptionApply getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentDecryptionApply fragment = new ToaContentDetailFragmentDecryptionApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }


    private void init() {
        // Without arguments, every field keeps its initial value.
        if (getArguments() == null) return;
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_decryption_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init must run before loadFirstData, which builds its request from methodName and
        // sourceId.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_fragment_decryption_apply_recycle);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, map);
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int poi) {

    }


    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean responseBean = (ResponseBean) data;
        if (responseBean == null || responseBean.getActionResult() == null || !responseBean.getActionResult().getSuccess())
            return;
        Map map = responseBean.getDataMap();
        if (map != null) {
            // A response with any flag entry, or an empty map, shows nothing. Attachments are read
            // only after mainTable, so a missing attachmentList1 still leaves the text views
            // filled in.
            if (map.get("flag") != null || map.size() == 0) return;
            Map mainTable = (Map) map.get("mainTable");
            showData(mainTable);
            if (map.get("attachmentList1") == null) return;
            showAttachment((List<Map>) map.get("attachmentList1"));
        }

    }

    private void showData(Map mainTable) {
        if (mainTable == null) return;
        // The user appears as name[code]; for example, username Ops and usercode 42 give Ops[42].
        // Each value is read by key through CommonUtil.isDataNull.
        user.setText(CommonUtil.isDataNull(mainTable, "username") + "[" + CommonUtil.isDataNull(mainTable, "usercode") + "]");
        dept.setText(CommonUtil.isDataNull(mainTable, "dispdeptcode"));
        type.setText(CommonUtil.isDataNull(mainTable, "disptype"));
        reason.setText(CommonUtil.isDataNull(mainTable, "reqdesc"));
        time.setText(CommonUtil.getDateAndview(mainTable, "reqdate", time));
    }

    private void showAttachment(List<Map> attachmentList1) {
        // An empty list leaves the attachment view without an adapter.
        if (attachmentList1.size() == 0) return;

        setListViewAdapterAndEvent(attachment, attachmentList1);
    }

    /**
     * 设置列表适配器和监听事件
     *
     * @param listView       列表
     * @param arrayListData1 列表数据
     */
    private void setListViewAdapterAndEvent(ListView listView, List<Map> arrayListData1) {
        ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(), arrayListData1);
        listView.setAdapter(toaAttachmentListAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Map map = (Map) toaAttachmentListAdapter.getItem(position);
            // A file can be previewed only when it has a fileid and its View entry reads "1".
            // Otherwise a dialog says it cannot be previewed here and must be downloaded from the
            // OA system on a computer with the encryption client.
            if (map.get("fileid") == null || !TextUtils.equals("1", map.get("View").toString())) {
                showAlertDialog(getActivity(), "该文件不支持预览，查看文件请通过装有加密客户端的电脑，访问【OA系统】-【待审批】，在具体申请单中下载文件查看");
            } else {
                GetIpgApiCode((String) map.get("fileid"), CommonUtil.isDataNull(map, "displayname"));
            }
        });

    }

    /**
     * 获取预览参数
     *
     * @param file_id
     */
    private void GetIpgApiCode(String file_id, String displayname) {
        Map params = new HashMap();
        params.put("api_type", "2");
        // Integer.parseInt("8") is just 8. The same api_key is later put into the download URL
        // next to the code that this request returns.
        final String api_key = RandomUtil.makeRandomNumber(Integer.parseInt("8"));
        params.put("api_key", api_key);
        PostRequest postRequest = OkGo.post(RetroUtil.IPGUARD + "oapprbk/A/get_api_code").tag(this);
        postRequest.headers("", "");
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject pkgdata = null;
                try {
                    pkgdata = new JSONObject(response.body().toString());
                    // Only an error value of "0" moves on to the download step; any other value, a
                    // missing error, or JSON that fails to parse ends here without a message to
                    // the user.
                    if (pkgdata.optString("error") != null && !TextUtils.isEmpty(pkgdata.optString("error"))) {
                        if ("0".equals(pkgdata.optString("error"))) {
                            String api_code = pkgdata.optString("api_code");
                            getIpgViewFile(api_code, file_id, api_key, displayname);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a request failure, the exception message is shown as a toast, and the
                // exception is reported to Bugly as a caught exception together with the request
                // URL.
                BaseToast.showNOrmalToast(getActivity(), response.getException().getMessage());
                CrashReport.postCatchedException(new Throwable("Get Code Failure ！datail message ====>" + response.getException() + "错误地址URL==>" + RetroUtil.IPGUARD + "oapprbk/A/get_api_code"));
            }
        });
    }

    /**
     * 文件浏览
     */
    private void getIpgViewFile(String api_code, String file_id, String api_key, String displayname) {
        // The random key and the fresh code are both part of this URL, so the stored-path lookup
        // below finds a path only for this exact URL string.
        final String url = RetroUtil.IPGUARD + "oapprbk/A/download_backup_file?file_id=" + file_id + "&key=" + api_key + "&code=" + api_code;

        // A non-empty stored path means the file was already downloaded for this URL, so it is
        // opened directly instead of being downloaded again.
        if (!"".equals(SpUtils.get(url, "")) && SpUtils.get(url, "") != null) {
            String path = SpUtils.get(url, "");
            if (isHeng != null && isHeng.equals("1")) {
                OpenFileOAUtils.openFile(getActivity(), path, true, false);
            } else {
                OpenFileOAUtils.openFile(getActivity(), path, false, false);
            }

        } else {
            downLoadFile(url, displayname);
        }
    }

    /**
     * 下载文件
     */
    public void downLoadFile(final String url, String displayname) {
        // The current time in milliseconds prefixes the name so that repeated downloads of one
        // file get distinct names; for example, 123 and report.pdf give 123report.pdf.
        String fileName = System.currentTimeMillis() + displayname;
        DownLoadFileUtils utils = new DownLoadFileUtils();
        utils.downloadFile(getActivity(), url, fileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // The path is saved under the URL before the file opens; getIpgViewFile checks
                // this entry the next time the same URL comes up.
                SpUtils.save(url, path);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), path, true, false);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), path, false, false);
                }
            }
        });
    }
}

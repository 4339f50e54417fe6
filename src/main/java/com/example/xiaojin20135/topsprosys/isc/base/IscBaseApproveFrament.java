/*
 * Shows one approval form as a read-only detail screen. init reads the form id, the endpoint name,
 * the base path, the state and the opinion text from the arguments. loadFirstData then requests
 * the form, and the reply reaches showData. showData rebuilds ll_parent as titled tables of
 * label/value rows and fills the attachment list. Tapping an attachment opens images in a browser,
 * or opens or downloads other files. Saved paths are kept in SpUtils under filePrefix+"FILE"+id,
 * and openFileId and clickItem carry the tapped row into downLoadFile.
 */
package com.example.xiaojin20135.topsprosys.isc.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.isc.IscApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Extends TinyRecycleFragment typed on Map but draws its content by hand into ll_parent; the
 * inherited list hooks MyHolder, itemClick and loadMoreData do nothing here.
 */
public class IscBaseApproveFrament extends TinyRecycleFragment<Map> {

    @BindView(R.id.ll_approval_opinion)
    public LinearLayout ll_approval_opinion;
    @BindView(R.id.tv_approval_opinion)
    public TextView tv_approval_opinion;
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;
    @BindView(R.id.base_rv_list)
    public RecyclerView bill_details_rv_list;
    @BindView(R.id.lv)
    public AttachmentListView lv_attachment;
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    /**
     * Download URLs of image attachments in attachmentList order; showData clears and refills it,
     * and the image browser receives it so a start index can point into it.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * The endpoint name appended to basePath for the form request; init overwrites this and the
     * next three strings from the arguments before first use.
     */
    public String methodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";
    Unbinder unbinder;

    /**
     * Each call creates a new instance. The caller must still
     * set the arguments that init() reads.
     */
    public static IscBaseApproveFrament getInstance(BaseActivity baseActivity){
        IscBaseApproveFrament baseApproveFrament = new IscBaseApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes before init because init writes to ll_approval_opinion and
        // tv_approval_opinion; loadFirstData runs last so sourceId, methodName and basePath are
        // already read.
        super.onCreateView(inflater, container, savedInstanceState);
        View view  = inflater.inflate(getLayoutId(),container,false);
        unbinder = ButterKnife.bind(this,view);
        bindView(view);
        super.initView(view);// 初始化加载动画和高度
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    // 获取接口基础路径
    protected String basePath;// 路径
    /**
     * The arguments must hold state, approvalOpinionInfo and basePath as non-null strings, since
     * equals and replace are called on them directly.
     */
    protected void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");// 接口地址
        // 去掉基础路径中的 : / . 作为本地存储键的前缀
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");
        // State "1.0" always hides the opinion panel; any other state shows it unless the opinion
        // is empty, so the panel appears only with text in it.
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if(approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else{
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    protected String openFileId;
    /**
     * Position of the last tapped or long-pressed attachment row; downLoadFile copies it so its
     * callback marks the row that started the download.
     */
    protected int clickItem = 0;// 点击项

    // 第一次获取数据--加载数据
    @Override
    protected void loadFirstData() {
        // The third argument of getData matches the name of the public method
        // loadDataSuccessFragment below, which hands the reply to showData.
        Map<String,Object> map = new HashMap<>();
        map.put("id",sourceId);// 获取表单的ID
        getData(getBasePath() + methodName, "loadDataSuccessFragment", map);
    }

    @Override
    public void loadError(Throwable throwable) {
        super.loadError(throwable);
    }

    public void loadDataSuccessFragment(ResponseBean response) {
        showData(response);// 展示数据
    }

    @Override
    protected void loadMoreData() {
    }

    // 获取路径的基础信息
    public String getBasePath() {
        // Returns an empty string while basePath is still unset, so the request URL then starts
        // with methodName alone.
        if (basePath == null) {
            return "";
        }
        return basePath;
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * result must hold lineTableKey, a list of groups that each have a key and an optional title.
     * The key names another result entry holding a list of tables, and each table is a list of row
     * maps. Each group adds an optional title view plus one item_approve_line table per inner
     * list. Old views are removed first, so a reload replaces the content instead of appending a
     * copy.
     */
    public void showData(ResponseBean response) {
        ll_parent.removeAllViews();
        Map<String, Object> responseMap = response.getResult();
        // Without lineTableKey no form rows are drawn, but the attachment section below is still
        // filled.
        if (responseMap.containsKey("lineTableKey")) {
            List<Map> listcat = (List<Map>) responseMap.get("lineTableKey");
            for (int j = 0; j < listcat.size(); j++) {
                Map mapss = listcat.get(j);
                String key = CommonUtil.getTrimString(mapss, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(mapss, TypeConstant.TITLE);

                // 当标题不为空的时候才显示标题
                if (!TextUtils.isEmpty(title)) {
                    View viewtt = getLayoutInflater().inflate(R.layout.item_approve_title,null);
                    TextView tvtt = (TextView) viewtt.findViewById(R.id.tv_title);
                    tvtt.setText(title);
                    ll_parent.addView(viewtt);
                }
                List<List<Map>> listco = (List<List<Map>>) responseMap.get(key);
                for (int l = 0; l < listco.size(); l++) {
                    List<Map> listcl = listco.get(l);
                    View view = getLayoutInflater().inflate(R.layout.item_approve_line,null);
                    TableLayout table = (TableLayout) view.findViewById(R.id.table);
                    for (int i = 0; i < listcl.size(); i++) {
                        final Map lineDataMap = listcl.get(i);
                        // Rows whose extendfield10 is "1" are skipped and take no space in the
                        // table.
                        if(CommonUtil.isDataNull(lineDataMap,"extendfield10").equals("1")){
                            continue;
                        }
                        String color = CommonUtil.getTrimString(lineDataMap,"color");// 整行的颜色
                        String titleColor = CommonUtil.getTrimString(lineDataMap,"titleColor");// 项目颜色
                        String keyColor = CommonUtil.getTrimString(lineDataMap,"keyColor");// 键颜色
                        View view2 = getLayoutInflater().inflate(R.layout.item_approve,null);
                        TextView tv_title = (TextView) view2.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) view2.findViewById(R.id.tv_value);
                        // extendfield3 holds JSON for a LinePojo. If it parses to nothing or has
                        // an empty mobiledataaction, the row shows disTitle and value as
                        // selectable text. Otherwise it shows the pojo's title key and value as a
                        // tappable link.
                        String mobilelinetable = CommonUtil.isDataNull(lineDataMap,"extendfield3");// mobilelinetable
                        LinePojo linePojo = JSON.parseObject(mobilelinetable,LinePojo.class);
                        if(linePojo == null || linePojo.getMobiledataaction() == null || linePojo.getMobiledataaction().equals("")){
                            tv_title.setText(lineDataMap.get("disTitle").toString());
                            tv_value.setText(lineDataMap.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                        }else{
                            tv_title.setText(linePojo.getTitleKey());
                            tv_value.setText(linePojo.getTitleValue());
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens IscApproveActivity on the linked record. sourceid
                                    // comes from the row's oriValue, and sourcetype and
                                    // mobiledataaction come from the pojo, while id is fixed at -1
                                    // and state at 2.
                                    Bundle bundle = new Bundle();
                                    Map<String ,Object> map = new HashMap<>();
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
                                    Intent intent = new Intent(getActivity(), IscApproveActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            tv_value.setTextIsSelectable(false);
                        }
                        // A non-empty row color wins and colors only the value. titleColor and
                        // keyColor apply only when color is empty. Color.parseColor accepts text
                        // such as #FF0000 and throws on text it cannot parse.
                        if(color.length() > 0){
                            tv_value.setTextColor(Color.parseColor(color));
                        }else{
                            if(titleColor.length() > 0){
                                tv_title.setTextColor(Color.parseColor(titleColor));
                            }
                            if(keyColor.length() > 0){
                                tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                        }
                        // Because of ^ and $ the whole value must be the number: 11 digits,
                        // starting with one of the listed three-digit prefixes. For example
                        // 13912345678 becomes a tel: link, while 12012345678 or text around a
                        // number does not.
                        Pattern p = Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$");
                        Linkify.addLinks(tv_value, p, "tel:");
                        table.addView(view2);
                    }
                    // setMargins takes pixels, so each table gets a 5-pixel gap on every side.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(5, 5, 5, 5);
                    view.setLayoutParams(param);
                    ll_parent.addView(view);
                }
            }

        }
        // fileList is replaced by the response's attachmentList, which is null when the result has
        // no such entry.
        imagelist.clear();
        fileList = (List<Map>) responseMap.get("attachmentList");
        // 点击列表查看图片
        // 显示附件-下载附件
        if (fileList != null && fileList.size() > 0) {
            // The section is only made visible here; with no attachments it keeps the visibility
            // the layout gives it.
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map mapFile : this.fileList) {
                String fileType = (String) mapFile.get("filetype");
                // An attachment counts as an image when its filetype contains .jpg, .jpeg or .png,
                // ignoring case. BigDecimal.toPlainString writes a numeric id such as 1.23E5 as
                // 123000, so the URL matches the one the tap handler builds.
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    String url = basePath + "cbo/attachment/download?attachmentId=" + new BigDecimal(mapFile.get("id").toString()).toPlainString();
                    imagelist.add(url);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList,imagelist);
        }

    }

    /**
     * The adapter and the click handlers hold the list passed to setListViewAdapaterAndEvent,
     * which is this field's value at the time showData ran.
     */
    public List<Map> fileList = new ArrayList<>();// 附件集合
    public List<Map> fileList2 = new ArrayList<>();// 附件集合
    public AttachmentAdapter attachmentAdapter;
    /**
     * Built from basePath in init; it starts every SpUtils key for a saved attachment path.
     */
    private String filePrefix = "";


    /**
     * 加载 附件
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list,final List<String> imagelist) {
        // A tap opens an image in the browser, opens a saved file, or starts a download. A
        // long-press offers to delete the saved copy or to download.
        final ToaAttachmentListAdapter fileAdapter = new ToaAttachmentListAdapter(getActivity(), list);
        lv.setAdapter(fileAdapter);
        // 点击附件下载，下载之后的附件显示绿色打开图标
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                Map fileMap = list.get(position);
                // 附件的编号
                final String fileId = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(fileMap, "displayname");// 附件名称
                Map param2 = new HashMap();
                param2.put("id", fileId);

                // openFileId and clickItem are set before any branch so the SpUtils lookups and
                // downLoadFile below refer to this row.
                openFileId = fileId;
                clickItem = position;

                String fileType = (String) fileMap.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) { // 图片
                    String url;
                    // The index starts at the row position and is replaced by the row's place in
                    // imagelist, since non-image rows make the two differ. For example rows [pdf,
                    // jpg] give position 1 but image index 0.
                    int index = position ; // 点击看大图 的角标
                    // 此处进行角标的判断，进行绑定
                    for (int i = 0 ; i < imagelist.size() ; i++){
                        url = basePath + "cbo/attachment/download?attachmentId=" + fileId;
                        if(imagelist.get(i).equals(url)){
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true, index,imagelist);
                    return;
                }

                // 如果已经存在本地文件，直接读取，不需要下载
                if ( SpUtils.get(filePrefix+"FILE"+openFileId, "")!= null && !"".equals(SpUtils.get(filePrefix+"FILE"+openFileId, ""))) {
                    String path = SpUtils.get(filePrefix+"FILE"+openFileId, "");
                    OpenFileOAUtils.openFile(getActivity(), path);
                } else {
                    // 下载附件
                    downLoadFile(fileId, fileName);

                }
            }
        });
        // 长按删除本地文件
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map fileMap = list.get(position);
                // 附件的编号
                final String fileId = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(fileMap, "displayname");// 附件名称
                Map param2 = new HashMap();
                param2.put("id", fileId);

                openFileId = fileId;
                clickItem = position;

                // The row's icon is captured so the delete handler can reset it to the
                // not-downloaded image.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                // 弹出提示框，删除本地文件
                // 如果已经存在本地文件，直接读取，不需要下载
                if (SpUtils.get(filePrefix+"FILE"+openFileId, "") != null && !"".equals(SpUtils.get(filePrefix+"FILE"+openFileId, ""))) {
                    // A stored path selects the delete dialog; without one the download dialog is
                    // shown instead.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path are removed here. The next
                                    // tap will download again.
                                    new File(SpUtils.get(filePrefix+"FILE"+openFileId, "")).delete();
                                    SpUtils.remove(filePrefix+"FILE"+openFileId);// 清除本地存储
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 下载附件
                                    downLoadFile(fileId, fileName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create().show();
                }
                return true;// 返回true 表示消耗了点击事件，事件不再继续传递
            }
        });
    }

    /**
     * 点击看大图
     *
     * @param fromNet
     * @param pos
     * @param imagelist
     */
    private void showBigImage(boolean fromNet, int pos, List<String> imagelist) {
        // fromNet is put only when true; otherwise enableLongClick is set to false instead. The
        // cast requires imagelist to be an ArrayList, which the imagelist field is.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", pos);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    // 下载附件
    public void downLoadFile(String fileId, String fileName) {
        // The save name puts the millisecond clock in front of the display name, so a clock of
        // 5000 and a name of a.pdf give 5000a.pdf. Repeated downloads of one file get distinct
        // names this way.
        String url = basePath + "cbo/attachment/download?attachmentId=" + fileId;
        long name = System.currentTimeMillis();
        String saveName = name + fileName;//保存到本地的地址+文件名称
        // Copied now because the callback runs later, after another tap may have changed
        // clickItem.
        final int itemPos = clickItem;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), url, saveName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String result) {
                // 下载成功，提示下载成功 + 在图标上显示对号
                ImageView downIcon = (ImageView) lv_attachment.getChildAt(itemPos).findViewById(R.id.downIcon);
                // The icon is switched to downloaded. The returned local path is then stored under
                // the key that the tap and long-press handlers read, and the file is opened.
                downIcon.setImageResource(R.mipmap.downloaded);
                // 将下载的路径以键值对存储
                SpUtils.save(filePrefix+"FILE"+fileId, result);
                OpenFileOAUtils.openFile(getActivity(), result);
            }
        });
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map entity) {

    }

    /**
     * This layout must contain every id bound in IscBaseApproveFrament_ViewBinding, because each
     * required lookup there fails when its view is missing.
     */
    public int getLayoutId() {
        return R.layout.mms_base_approve_common_fragment;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);// 隐藏下拉加载
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after super; a second unbind throws IllegalStateException from
        // the binding class.
        unbinder.unbind();
    }

    private void alertRecordData(Date date,final EditText text,final boolean haveSecond) {
        // 底部弹出日期选择框
        final MyDatePickDialog dp2 = new MyDatePickDialog(getActivity(),haveSecond,date);
        final MyDatePickDialog datePickDialog = dp2.builder().setCancelable(true).setTitle("选择日期");
        datePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                final String dateValue = getDateValue();  //获得日
                String timeValue = getTimeValue();// 获得时间
                if(haveSecond){
                    text.setText(dateValue + " " + timeValue);
                }else {
                    text.setText(dateValue);
                }
                datePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

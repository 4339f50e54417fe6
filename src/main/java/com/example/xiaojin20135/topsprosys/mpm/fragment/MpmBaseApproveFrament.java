/*
 * Shows one approval record and its attachments. On view creation, init reads methodName,
 * sourceId, approvalOpinionInfo, state and basePath from the arguments. loadFirstData then posts
 * the id to basePath + methodName, and the response arrives by reflection at
 * loadDataSuccessFragment, which calls showData. showData fills ll_parent with titled sections of
 * label/value rows and binds the attachment list. Attachment handlers set openFileId and
 * clickItem, which downLoadFile and the stored local paths (kept in SpUtils under filePrefix +
 * "FILE" + id) depend on. init must run before loadFirstData, because the request URL and id come
 * from the arguments.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批公共fragment
 */
public class MpmBaseApproveFrament  extends TinyRecycleFragment<Map> {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding a second
     * time throws IllegalStateException.
     */
    Unbinder unbinder;
    /**
     * Relative request path, appended to getBasePath() to form the detail URL in loadFirstData.
     */
    public String methodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";     //审批意见
    /**
     * "1.0" hides the approval opinion block; any other value lets init show it when an opinion
     * text exists.
     */
    public String state = "";
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;
    public RecyclerView bill_details_rv_list;

    public AttachmentAdapter attachmentAdapter;
    public AttachmentListView lv_attachment;
    LinearLayout ll_attachment;
    /**
     * Attachments from the last response's "attachmentList"; it may become null when the response
     * has no such key.
     */
    public List<Map> fileList = new ArrayList<Map>();
    /**
     * Id of the attachment last tapped or long-pressed, used to build the SpUtils key of its
     * stored local path.
     */
    protected String openFileId;
    public List<Map> fileList2 = new ArrayList<Map>();
    /**
     * Adapter position of the last tapped attachment; downLoadFile copies it so the finished
     * download updates the right row's icon.
     */
    protected int clickItem = 0;
    /**
     * Server root, joined directly to relative paths such as "cbo/attachment/download", so it must
     * carry its own trailing separator.
     */
    protected String basePath;
    private String filePrefix = "";//本地文件存储，读取的sp文件名



    /**
     * Only sets the host activity; the caller still has to attach an arguments bundle, because
     * init reads getArguments() without a null check.
     */
    public static MpmBaseApproveFrament getInstance(BaseActivity baseActivity) {//实例BaseOAApproveFragment接口
        MpmBaseApproveFrament baseApproveFrament = new MpmBaseApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }


    /**
     * The order matters: views are bound before init touches ll_approval_opinion, and init fills
     * sourceId, methodName and basePath before loadFirstData builds its request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the view being recreated must
        // not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(getLayoutId(),  container,  false);
        unbinder= ButterKnife.bind(this,view);
        bindView(view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }


    /**
     * Download URLs of image attachments only, in attachment order; rebuilt on each showData and
     * handed to the image browser.
     */
    private List<String> imagelist = new ArrayList<String>();

    /**
     * Collects DeptCodePojo events delivered on the main thread; entries are only appended here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(DeptCodePojo deptCodePojo) {
        deptCodePojos.add(deptCodePojo);
    }
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();

    /**
     * state, approvalOpinionInfo and basePath are dereferenced, so the bundle must carry all three
     * as non-null strings.
     */
    protected void init(){
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");

        //存储模块文件的前缀
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");


        // The opinion shows only when state is not "1.0" and the text is non-empty; for example,
        // state "2" with opinion "同意" displays "审批意见：同意".
        if (state.equals("1.0")){  //判断是否展示审批意见
            ll_approval_opinion.setVisibility(View.GONE);
        }else{
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if(approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }

        }

    }

    /**
     * The result is delivered to the method named by the string "loadDataSuccessFragment", so
     * renaming that method silently breaks the callback.
     */
    @Override
    protected void loadFirstData() {

        Map req_Map = new HashMap();
        req_Map.put("id", sourceId);
        getData(getBasePath() + methodName, "loadDataSuccessFragment", req_Map);

    }

    @Override
    public void loadError(Throwable e) {
        super.loadError (e);

    }

    public void loadDataSuccessFragment(ResponseBean info){

        showData(info);

    }


    /**
     * Returns "" instead of null so string concatenation never yields "null" in the URL.
     */
    public String getBasePath() {
        String basePath = this.basePath;
        return basePath == null ? "" : basePath;
    }

    /**
     * Expects result.lineTableKey to be a list of sections, each with a key and a title;
     * result[key] is a list of rows and each row is a list of cell maps. ll_parent is cleared
     * first so a reload does not duplicate content.
     */
    public void showData(ResponseBean info)
    {
        //新表单展示
        ll_parent.removeAllViews();
        Map result_map = info.getResult();
        // The sections render only when "lineTableKey" is present; attachments are processed
        // either way.
        if (result_map.containsKey("lineTableKey")){ //套核心框架的页
            List<Map> lineTitle = (List) result_map.get("lineTableKey");
            for (int i = 0; i < lineTitle.size(); i++) {
                Map item_line = lineTitle.get(i);
                String lineTableKeyKey = CommonUtil.getTrimString(item_line, TypeConstant.KEY);   //行数据的key
                String lineTableKeyTitle =  CommonUtil.getTrimString(item_line, TypeConstant.TITLE); //基本信息等标题

                // A section header is added only for a non-empty title; its rows still render
                // without one.
                if (!TextUtils.isEmpty(lineTableKeyTitle)){
                    View lineTitleView = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView tv_title = (TextView) lineTitleView.findViewById(R.id.tv_title);
                    tv_title.setText(lineTableKeyTitle);
                    ll_parent.addView(lineTitleView);  //基本信息，申请单

                }

                // Each row becomes its own table card, and every visible cell of that row is
                // stacked inside it.
                List<List<Map>> lineRow = (List) result_map.get(lineTableKeyKey);  //行内容，各种信息，如申请单号
                for (int j = 0; j < lineRow.size(); j++) {
                    List<Map> item_row = lineRow.get(j);
                    View lineRowView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout rowTableLayout = (TableLayout) lineRowView.findViewById(R.id.table);
                    for (int k = 0; k < item_row.size(); k++) {
                        //1.0 加载数据
                        final Map item = item_row.get(k);
                        // A cell whose "extendfield10" is "1" is skipped entirely and produces no
                        // view.
                        if (CommonUtil.isDataNull(item,"extendfield10").equals("1")){ //是否展示 1表示不展示
                            continue;
                        }
                        String colorFont = CommonUtil.getTrimString(item, "color");//html颜色搭配

                        String titleColor = CommonUtil.getTrimString(item, "titleColor");
                        String keyColor = CommonUtil.getTrimString(item, "keyColor");
                        //2.0 获取布局
                        View item_content = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) item_content.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) item_content.findViewById(R.id.tv_value);
                        //3.0 判断是否为获取链接的值 如客户=xx
                        final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(item, "extendfield3"), LinePojo.class);
                        if (linePojo == null || linePojo.getMobiledataaction() == null||linePojo.getMobiledataaction().equals("")) {//为空，不是化连接
                            tv_title.setText(item.get("disTitle").toString());           ///单号titile
                            tv_value.setText(item.get("value").toString());             //title的value
                            tv_value.setTextIsSelectable(true);              //复制粘贴
                        }else{      //不为空,即为链接类型->字体变蓝需有下面View.OnClickListener方法方可响应
                            tv_title.setText(linePojo.getTitleKey());
                            tv_value.setText(linePojo.getTitleValue());
                            // The link opens MmsApproveActivity for the linked document, passing
                            // its URL (mobiledataaction), sourcetype, and the cell's "oriValue" as
                            // sourceid inside a serialized map.
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle info = new Bundle();
                                    Map map = new HashMap();
                                    //需传入
                                    map.put("state", "2");
                                    map.put("mobileform","0");
                                    map.put("dispdoctype", CommonUtil.isDataNull(item,"disTitle"));
                                    map.put("id", "-1");   //暂时传入id为空
                                    map.put("approvalopinion", "");
                                    map.put("PROGRESS", "1");
                                    map.put("sourcetype", linePojo.getSourcetype());//sourcetype
                                    map.put("mobiledataaction", linePojo.getMobiledataaction());   //Url
                                    map.put("sourceid", CommonUtil.isDataNull(item,"oriValue")); //sourceid
                                    info.putSerializable("map",(Serializable) map);
                                    Intent intent = new Intent(getActivity(),MmsApproveActivity.class);
                                    intent.putExtras(info);
                                    startActivity(intent);
                                }
                            });
                            tv_value.setTextIsSelectable(false);

                        }

                        //4.0 设置颜色
                        if (colorFont.length()>0){
                            tv_value.setTextColor(Color.parseColor(colorFont));
                        }else{
                            if (titleColor.length() > 0) {
                                tv_title.setTextColor(Color.parseColor(titleColor));
                            }
                            if (keyColor.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                        }
                        //5.0 添加到每行
                        rowTableLayout.addView(item_content);
                    }
                    // Full width with a 5-pixel margin on each side, which leaves a gap between
                    // consecutive row cards.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//wrap_content
                    lp.setMargins(5, 5, 5, 5);//设置每行之间的间隙
                    lineRowView.setLayoutParams(lp);
                    ll_parent.addView(lineRowView);
                }

            }
        }

        //*************************************附件start****************************
        //附件
        this.fileList = (List<Map>) result_map.get("attachmentList");
        imagelist.clear();
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);

            for (Map item_attachment : this.fileList) {
                String fileType = (String) item_attachment.get("filetype");
                // A file counts as an image when its filetype contains .jpg, .jpeg or .png,
                // ignoring case; other files stay in fileList but get no URL here.
                if (!(fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png"))) {
                    continue;
                }
                // Passing the id through BigDecimal turns a numeric id such as "1.2345E+4" into
                // "12345", so the URL never contains exponent notation.
                String str = new BigDecimal(item_attachment.get("id").toString()).toPlainString();

                String url = basePath + "cbo/attachment/download?attachmentId=" + str;

                imagelist.add(url);
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList, imagelist);
        }
        //*************************************附件end************************************
    }
    /**
     * 设置附件的动作集合
     * @param lv_view
     * @param data
     * @param lisid 图片附件的地址列表
     */
    protected void setListViewAdapaterAndEvent(ListView lv_view, final List<Map> data,final List<String> lisid) {
       ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(),data);
       lv_view.setAdapter(toaAttachmentListAdapter);

        //点击附件：图片显示大图，其他文件打开或下载
        lv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                               // Both values are recorded before branching;
                                               // downLoadFile and the SpUtils lookups below read
                                               // them.
                                               Map val = data.get(i);
                                               String str = new BigDecimal(val.get("id").toString()).toPlainString();
                                               String displayName = CommonUtil.isDataNull(val,"displayname");
                                               Map param = new HashMap();
                                               param.put("id",str);
                                               openFileId =str;
                                               clickItem=i;
                                               String fileType = (String) val.get("filetype");
                                               if(fileType.toLowerCase().contains(".jpg")||fileType.toLowerCase().contains(".jpeg")||fileType.toLowerCase().contains(".png")){
                                                   //判断是否处在绑定列表中
                                                   int index = 0;
                                                   for(;index<lisid.size();index++){
                                                       String url = basePath + "cbo/attachment/download?attachmentId="+str;
                                                       if (lisid.get(index).equals(url)){
                                                           break;
                                                       }
                                                   }
                                                   // If the URL is not found, the list position is used
                                                   // as a fallback index.
                                                   if (index >= lisid.size()) {
                                                       index = i;
                                                   }
                                                   showBigImage(true,index,lisid);
                                               }
                                               else{
                                                   //显示附件 文件查看
                                               if(SpUtils.get(filePrefix + "FILE" + openFileId, "")!=null&&!"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))){
                                                   String localPath = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                                                   OpenFileOAUtils.openFile(getActivity(),localPath);
                                               }else{
                                                   //获取sp中是否有已下载文件，如果有，则调用内置系统，如果没有则手动点击下载
                                                   downLoadFile(str, displayName);
                                               }
                                               }
                                           }
                                       }
        );
        //附件长按事件
        lv_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Same id and position bookkeeping as a tap, so the dialog actions act on this
                // row.
                Map val = data.get(position);
                String str = new BigDecimal(val.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(val,"displayname");
                Map param = new HashMap();
                param.put("id",str);
                openFileId =str;
                clickItem=position;
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);


                // A long press toggles state. With a stored path it offers to delete the local file
                // and its stored path and reset the icon; without one it offers to download.
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null&&!"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))){
                    //提示框，是否删除文件
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Deletes the file, then drops its stored path so the next tap
                                    // downloads again, and resets the row icon.
                                    new File(SpUtils.get(filePrefix + "FILE" + openFileId, "")).delete();
                                    SpUtils.remove(filePrefix + "FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).create().show();
                } else {
                    //下载文件
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downLoadFile(str, displayName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).create().show();
                }
                // Returning true consumes the press, so the tap listener does not also fire.
                return true;
            }
        });
    }


    // 显示大图
    private void showBigImage(boolean isHaveTitle, int index, List<String> dataUrlList) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) dataUrlList);
        bundle.putInt("index", index);
        if (isHaveTitle) {
            bundle.putBoolean("fromNet", true);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 下载附件，文件名前添加时间戳
     * @param id
     * @param displayName
     */
    public void downLoadFile(String id, final String displayName) {
        String url = basePath+ "cbo/attachment/download?attachmentId="+id;
        final String displayname = System.currentTimeMillis()+displayName;//防止文件名重复
        //zip,.rar,.vsd暂不支持
        if(!TextUtils.isEmpty(displayName) && (displayName.toLowerCase().contains(".zip") ||displayName.toLowerCase().contains(".rar")
        || displayName.toLowerCase().contains(".mp4") || displayName.toLowerCase().contains(".mp3")|| displayName.toLowerCase().contains(".apk")|| displayName.toLowerCase().contains(".exe")
                ||displayName.toLowerCase().contains(".vsd")||displayName.toLowerCase().contains(".xmind")) ){
            String fileType = displayName.substring(displayName.lastIndexOf("."));

            new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("").setCancelable(false)
                    .setMessage("暂不支持查看" + fileType.toUpperCase() + "类型的文件").setNegativeButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();
        }else{
            // The id and row are copied now; later taps change openFileId and clickItem before the
            // download finishes.
            final String downloadId = id;
            final int downloadItem = clickItem;
            new DownLoadFileUtils().downloadFile(getActivity(), url, displayname, new DownLoadCallBack() {
                @Override
                public void downLoadFinish(String localPath) {
                    //下载之后将更改下载图标 downIcon
                    View row = lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                    if (row != null) {
                        ImageView downIcon = (ImageView) row.findViewById(R.id.downIcon);
                        downIcon.setImageResource(R.mipmap.downloaded);
                    }
                    //存储到sp：（filePrefix）FILE+id ,localPath
                    SpUtils.save(filePrefix + "FILE" + downloadId, localPath);
                    //打开刚才下载的文件
                    OpenFileOAUtils.openFile(getActivity(),localPath);

                }
            });

        }

    }

    @Override
    protected void initItemLayout() {

        // Layout and list type for the inherited recycler list; the attachment ListView does not
        // use them.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);

    }


    public int getLayoutId() {
        return R.layout.pm_base_approve_common_fragment;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void MyHolder(BaseViewHolder mHolder, Map item) {

    }

    /**
     * Unregisters from EventBus and clears the bound views. A second unbind throws, so this must
     * run once per bind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
    /**
     * Opens a date picker and writes the chosen date into item, followed by a space and the time
     * when showTime is true; the dialog closes only on confirm.
     */
    private void alertRecordData(Date date, final EditText item, final boolean showTime) {
        final MyDatePickDialog builder = new MyDatePickDialog(getActivity(), showTime, date).builder();
        builder.setCancelable(true)
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = getDateValue();
                        String time = getTimeValue();
                        if (showTime) {
                            item.setText(date + " " + time);
                        } else {
                            item.setText(date);
                        }
                        builder.dismiss();
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
    /**
     * Left empty: the record is loaded in one request, so there is no further page to fetch.
     */
    @Override
    protected void loadMoreData() {

    }

}

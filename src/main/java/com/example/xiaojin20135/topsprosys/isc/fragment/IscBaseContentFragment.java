/*
 * Builds a read-only detail screen from fragment arguments. Each inner list in lineDataList
 * becomes one card of title/value rows, and fileList becomes a tappable attachment list.
 * onCreateView reads the arguments and calls initView. initView renders the rows, posts EventBus
 * messages for certain row keys and gathers image URLs into imagelist; setListViewAdapaterAndEvent
 * then sends taps to showBigImage, to a stored local path or to downLoadFile. Local paths are kept
 * in SpUtils under the download URL, and clickItem and openFileId carry the tapped row from the
 * click handlers to the download callback.
 */
package com.example.xiaojin20135.topsprosys.isc.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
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
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.isc.IscApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.BackBonePojo;
import com.example.xiaojin20135.topsprosys.mms.model.BusinessModel;
import com.example.xiaojin20135.topsprosys.mms.model.ContentInfoModle;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.mms.model.TitlePojo;
import com.example.xiaojin20135.topsprosys.mms.model.UserPojo;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class IscBaseContentFragment extends Fragment {
    public AttachmentAdapter attachmentAdapter;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;

    public RecyclerView bill_details_rv_list;

    public AttachmentListView lv_attachment;
    LinearLayout ll_attachment;

    /**
     * One inner list per card; each map is a row read by keys such as disTitle, value, key,
     * oriValue, color, titleColor, keyColor, extendfield3 and extendfield10.
     */
    List<List<Map>> lineDataList;
    public List<Map> fileList = new ArrayList<>();
    private String filePrefix = "";
    /**
     * List position of the last tapped or long-pressed attachment; downLoadFile copies it when a
     * download starts so the callback updates that row's icon.
     */
    protected int clickItem = 0;
    private String basePath = "";
    /**
     * Overwritten from the arguments; only the value "1" switches the third argument passed to
     * OpenFileOAUtils.openFile to true.
     */
    private String isHeng = "0";

    /**
     * Download URLs of the image attachments, in fileList order, handed to ImageBrowseActivity as
     * the gallery; initView clears it so a rebuild does not duplicate entries.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * backboneid and the three titles below are filled while initView scans the rows.
     */
    public String backboneid="";
    public String leadTitle="";
    public String chanceTitle="";
    public String lineTitle="";
    /**
     * basePath plus the download endpoint; appending an attachment id gives both the download URL
     * and the SpUtils key of its local path, e.g. basePath "B/" and id 12 give
     * "B/cbo/attachment/download?attachmentId=12".
     */
    private String fileBaseUrl = "";
    protected String openFileId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        fileBaseUrl=basePath+"cbo/attachment/download?attachmentId=";
        initView();
        return  view;
    }
    Unbinder unbinder;
    /**
     * Removes old cards and image URLs first, so calling this again rebuilds the screen instead of
     * appending to it.
     */
    public void initView() {
        ll_parent.removeAllViews();
        imagelist.clear();
        if (lineDataList!=null &&lineDataList.size()>0) {
            for (int i=0;i<lineDataList.size();i++) {
                List<Map> dataList=lineDataList.get(i);
                View ll_line = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = (TextView) ll_line.findViewById(R.id.empty);
                TableLayout table_approve_line = (TableLayout) ll_line.findViewById(R.id.table);
                for (int j = 0; j < dataList.size(); j++) {
                    final Map content = dataList.get(j);
                    // Rows with extendfield10 equal to "1" are not displayed, but the key checks
                    // after this block still run for them.
                    if (!CommonUtil.isDataNull(content, "extendfield10").equals("1")) {
                        String color = CommonUtil.getTrimString(content, "color");
                        String titleColor = CommonUtil.getTrimString(content, "titleColor");
                        String keyColor = CommonUtil.getTrimString(content, "keyColor");
                        View view = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                        // extendfield3 holds JSON for a LinePojo; when its mobiledataaction is
                        // non-empty, the row shows the pojo's titleKey and titleValue, and tapping
                        // the value opens IscApproveActivity.
                        final LinePojo linePojo = com.alibaba.fastjson.JSON.parseObject(CommonUtil.isDataNull(content, "extendfield3"), LinePojo.class);
                        if (linePojo != null && linePojo.getMobiledataaction() != null && !linePojo.getMobiledataaction().equals("")) {
                            tv_title.setText(linePojo.getTitleKey());
                            tv_value.setText(linePojo.getTitleValue());
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The activity receives this map as a Serializable extra under
                                    // "map"; id is fixed at "-1", and sourceid is the row's
                                    // oriValue.
                                    Bundle bundle=new Bundle();
                                    Map<String,String> map=new HashMap<>();
                                    map.put("state","2");
                                    map.put("mobileform","0");
                                    map.put("dispdoctype",CommonUtil.isDataNull(content,"disTitle"));
                                    map.put("id","-1");
                                    map.put("approvalopinion","");
                                    map.put("PROGRESS", "1");
                                    map.put("sourcetype",linePojo.getSourcetype());
                                    map.put("mobiledataaction",linePojo.getMobiledataaction());
                                    map.put("sourceid",CommonUtil.isDataNull(content,"oriValue"));
                                    bundle.putSerializable("map", (Serializable) map);
                                    Intent mainIntent = new Intent(getActivity(), IscApproveActivity.class);
                                    mainIntent.putExtras(bundle);
                                    startActivity(mainIntent);
                                }
                            });
                            // Selection is switched off so that taps reach the click listener
                            // instead of starting text selection.
                            tv_value.setTextIsSelectable(false);
                        } else {
                            // Plain rows need both disTitle and value present, since toString() on
                            // a missing entry throws NullPointerException.
                            tv_title.setText(content.get("disTitle").toString());
                            tv_value.setText(content.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                        }
                        // A non-empty color tints only the value, and titleColor and keyColor are
                        // then ignored. Color.parseColor throws IllegalArgumentException on a
                        // string it cannot parse.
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
                        // Anchored, so the whole value must be one 11-digit number starting with 1
                        // and an allowed prefix. For example, "13912345678" matches as "139"
                        // followed by eight digits, and Linkify turns it into a tel: link.
                        Pattern MOBILE = Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$");
                        Linkify.addLinks(tv_value, MOBILE, "tel:");

                        // With isShowInfo true, the our_post_authorization_info row is built but
                        // not added. The continue also skips the key checks below for that row.
                        if (getArguments().getBoolean("isShowInfo", false) == true && CommonUtil.isDataNull(content, "key").equals("our_post_authorization_info")) {
                            continue;
                        }
                        table_approve_line.addView(view);
                    }
                    // The id row's oriValue becomes backboneid and is broadcast together with the
                    // tabTitle argument.
                    if(CommonUtil.isDataNull(content,"key").equals("id")){
                        backboneid=CommonUtil.getBigDecimalNull(content,"oriValue");
                        EventBus.getDefault().post(new BackBonePojo(backboneid,getArguments().getString("tabTitle")));
                    }

                    if(CommonUtil.isDataNull(content,"key").equals("dept_common_code_1")){
                        String code= CommonUtil.getBigDecimalNull(content,"oriValue");
                        EventBus.getDefault().post(new DeptCodePojo(code,getArguments().getString("tabTitle")));
                    }

                    if(CommonUtil.isDataNull(content,"key").equals("our_product_info")){
                        EventBus.getDefault().post(new ContentInfoModle(CommonUtil.isDataNull(content,"oriValue")));
                    }
                    // oriValues 1, 2 and 3 each raise a different deletion alert; any other value
                    // shows nothing.
                    if(CommonUtil.isDataNull(content,"key").equals("mms_ltc_show_delete")){
                        if(CommonUtil.isDataNull(content,"oriValue").equals("1")){
                            CommonUtil.alert(getActivity(),"提示","该条记录对应的线索已被删除！");
                        }
                        if(CommonUtil.isDataNull(content,"oriValue").equals("2")){
                            CommonUtil.alert(getActivity(),"提示","该条记录对应的机会点已被删除！");
                        }
                        if(CommonUtil.isDataNull(content,"oriValue").equals("3")){
                            CommonUtil.alert(getActivity(),"提示","该条记录对应的线索和机会点已被删除！");
                        }
                    }
                    // The user, business type and title keys are handled only for the fragment at
                    // index 0.
                    if(getArguments().getInt("index")==0){
                        if(CommonUtil.isDataNull(content,"key").equals("username")){
                            String value=CommonUtil.isDataNull(content,"value");
                            if(!value.equals("")){
                                // Example: a value of "[Name123]" with an oriValue of "123" loses
                                // its brackets to give "Name123", then loses the id to give
                                // "Name". A UserPojo is posted only if both parts are non-empty.
                                String user=value.replace("[","").replace("]","");
                                String userId=CommonUtil.isDataNull(content,"oriValue");
                                String userName=user.replace(userId,"");
                                if(!userName.equals("")&&!userId.equals("")){
                                    EventBus.getDefault().post(new UserPojo(userName,userId));
                                }

                            }

                        }
                        if(CommonUtil.isDataNull(content,"key").equals("titleliead")){
                            leadTitle=CommonUtil.isDataNull(content,"disTitle");
                        }
                        if(CommonUtil.isDataNull(content,"key").equals("business_type")){
                            String busId=CommonUtil.isDataNull(content,"oriValue");
                            if(!busId.isEmpty()){
                                EventBus.getDefault().post(new BusinessModel(busId));
                            }

                        }
                        if(CommonUtil.isDataNull(content,"key").equals("changcetitle")){
                            chanceTitle=CommonUtil.isDataNull(content,"disTitle");
                        }
                        if(CommonUtil.isDataNull(content,"key").equals("powertitle")){
                            lineTitle=CommonUtil.isDataNull(content,"disTitle");
                        }
                    }
                }
                // The card's empty label is shown when no row of this card was added to its table.
                if (table_approve_line.getChildCount() <= 0) {
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 5, 5, 5);
                ll_line.setLayoutParams(lp);
                ll_parent.addView(ll_line);
            }
            // Posted once, after all cards, with whatever titles were found; titles not found stay
            // empty strings.
            if(getArguments().getInt("index")==0){
                EventBus.getDefault().post(new TitlePojo(leadTitle,chanceTitle,lineTitle));
            }
        }   else{
            // With no line data, a single full-height card shows centred placeholder text with its
            // title hidden, and the parent turns white.
            View ll_line = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table_approve_line = (TableLayout) ll_line.findViewById(R.id.table);
            View view = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table_approve_line.addView(view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(5, 5, 5, 5);
            ll_line.setLayoutParams(lp);
            ll_parent.addView(ll_line);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Each filetype must be non-null for the cast and toLowerCase. The contains checks work on
        // the lowercased type, so ".JPG" counts as an image.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for(Map map:fileList){
                String type=(String)map.get("filetype");
                if(type.toLowerCase().contains(".jpg") || type.toLowerCase().contains(".jpeg") || type.toLowerCase().contains(".png")){
                    // BigDecimal.toPlainString normalises numeric ids, e.g. "1.2E+3" becomes
                    // "1200", so URLs here match those built in the click handler.
                    String fileId=new BigDecimal(map.get("id").toString()).toPlainString();
                    String currentImagePath = fileBaseUrl + fileId;
                    imagelist.add(currentImagePath);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }
    /**
     * Only the true branch is used in this fragment; with false, the activity receives
     * enableLongClick=false instead of the fromNet flag.
     */
    private void showBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent mainIntent = new Intent(getActivity(), ImageBrowseActivity.class);
        mainIntent.putExtras(bundle);
        startActivity(mainIntent);
    }
    /**
     * Taps open images in the browser. Other files open from the stored local path or are
     * downloaded first. Long-press offers download or removal of the local copy.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, List<Map> fileList) {
        ToaAttachmentListAdapter attachmentAdapter = new ToaAttachmentListAdapter(getActivity(), fileList,filePrefix);
        listView.setAdapter(attachmentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The id is normalised as in initView, so fileBaseUrl + id can be compared with
                // the imagelist entries.
                Map item = fileList.get(i);
                String id = new BigDecimal(item.get("id").toString()).toPlainString();
                String displayName=CommonUtil.isDataNull(item, "displayname");
                Map parms = new HashMap();
                parms.put("id", id);
                openFileId = id;
                clickItem = i;
                String type=(String)item.get("filetype");
                if(type.toLowerCase().contains(".jpg") || type.toLowerCase().contains(".jpeg") || type.toLowerCase().contains(".png")){
                    // falls back to the list position when the image is not in imagelist
                    int location = i;
                    for (int j = 0; j < imagelist.size(); j++) {
                        String currentImagePath = fileBaseUrl + id;
                        if (imagelist.get(j).equals(currentImagePath)) {
                            location = j;
                            break;
                        }
                    }
                    showBigImage(true, location);
                    return;
                }
                // With no stored path the file is downloaded; otherwise the stored path is opened
                // directly.
                if (null == SpUtils.get(fileBaseUrl+openFileId,"") || "".equals(SpUtils.get(fileBaseUrl+openFileId,""))) {
                    downLoadFile(id, displayName);
                } else {
                    String downPath = SpUtils.get(fileBaseUrl+openFileId,"");
                    if (isHeng != null && isHeng.equals("1")) {
                        OpenFileOAUtils.openFile(getActivity(), downPath, true, true);
                    } else {
                        OpenFileOAUtils.openFile(getActivity(), downPath, false, true);
                    }
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long press chooses between a download dialog and a delete dialog, based on the
                // same SpUtils lookup as a tap.
                final Map item = fileList.get(i);
                final String id = new BigDecimal(item.get("id").toString()).toPlainString();
                final String displayName=CommonUtil.isDataNull(item, "displayname");
                Map parms = new HashMap();
                parms.put("id", id);
                openFileId = id;
                clickItem = i;
                // The icon is taken from the pressed row's view so that deleting the file can
                // reset it.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (null == SpUtils.get(fileBaseUrl+openFileId,"") || "".equals(SpUtils.get(fileBaseUrl+openFileId,""))) {

                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downLoadFile(id, displayName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .create()
                            .show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This deletes the local file, forgets the stored path and
                                    // resets the icon, so the next tap downloads again.
                                    new File(SpUtils.get(fileBaseUrl+openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .create()
                            .show();
                }

                // Returning true consumes the long press, so the item click listener is not also
                // fired.
                return true;
            }
        });
    }
    /**
     * The current time in milliseconds prefixes the save name, so repeated downloads of the same
     * display name get different names. The request carries the token stored under
     * MEETAuthorization.
     */
    public void downLoadFile(String fileId, String displayName) {
        final String fileUrl=fileBaseUrl + fileId;
        String saveName=System.currentTimeMillis()+displayName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        String auth = BookSpUtils.get("MEETAuthorization", "");
        // clickItem is copied now because another tap may change it before the download finishes.
        final int item = clickItem;
        downLoadFileUtils.downloadFileWithToken(getActivity(),fileUrl,saveName,auth, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String downPath) {
                // Updates the icon of the row recorded in clickItem when the download started.
                ImageView newDownIcon = (ImageView) lv_attachment.getChildAt(item).findViewById(R.id.downIcon);
                newDownIcon.setImageResource(R.mipmap.downloaded);
                // fileUrl equals fileBaseUrl + id, which is the key that taps and long presses
                // look up, so later taps open this path.
                SpUtils.save(fileUrl,downPath);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), downPath, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), downPath, false, true);
                }
            }
        });
    }
    /**
     * A layout returned here must contain every view id bound by the ViewBinding class.
     */
    public int getLayoutId() {
        return R.layout.mms_base_content_fragment;
    }
}

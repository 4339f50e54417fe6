/*
 * Renders line-item tables and an attachment list from the fragment's arguments. onCreateView
 * reads the arguments into fields, adds a placeholder choice to itemList, posts itemValuList on
 * EventBus, builds fileBaseUrl, then calls initView, which needs those fields and the
 * ButterKnife-bound views to be set. initView inflates one card per row list into ll_parent; when
 * choices and isLine are present, each card gets a spinner that writes an "assessment" code into
 * that row's map in itemValuList and posts the list again. Image attachments open in an image
 * browser by URL. Other files open from a path stored under their download URL, or are downloaded
 * first and that path is stored.
 */
package com.example.xiaojin20135.topsprosys.scrmf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.TextStyleEnum;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.logistics.util.MessageLogisLine;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseLogisContentFragment extends Fragment{
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;
    public AttachmentListView lv_attachment;
    LinearLayout ll_attachment;
    /**
     * Each inner list is one row; each map is one field, read through keys such as "key", "value",
     * "disTitle", "color", "keyColor", "extendfield10" and "fontStyle".
     */
    List<List<Map>> lineDataList;//行项目list
    public List<Map> fileList = new ArrayList<>();
    private String filePrefix = "";
    //附件点击位置
    protected int clickItem = 0;
    private String basePath = "";
    private String isHeng = "0";
    /**
     * Download URLs of image attachments, in fileList order; a position in this list is the index
     * handed to the image browser.
     */
    private List<String> imagelist = new ArrayList<>();
    private List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
    /**
     * One map per spinner row, in row order, holding "id" and the chosen "assessment"; this same
     * list object is what EventBus receives.
     */
    List<Map<String, String>> itemValuList = new ArrayList<>();
    /**
     * basePath plus the download action; with a file id appended it is both the download URL and
     * the key under which the local path is stored.
     */
    private String fileBaseUrl = "";
    Unbinder unbinder;
    public RecyclerView bill_details_rv_list;
    public boolean isLine;
    public AttachmentAdapter attachmentAdapter;
    protected String openFileId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(),container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments() is used without a null check, so the fragment must be given a Bundle
        // through setArguments before it is shown.
        this.filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>)getArguments().getSerializable("lineDataList");
        fileList = (List<Map> )getArguments().getSerializable("fileList");
        itemList = (List<Map<String, String>>)getArguments().getSerializable("itemList");
        // The placeholder with code "-1" goes to index 0 so the spinner opens on no real choice.
        // Copying into a new ArrayList first means the list read from the arguments is not
        // altered.
        if (itemList != null && (itemList.size() != 0)) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("name", "请选择");
            dataMap.put("code", "-1");
            itemList = new ArrayList<>(itemList);
            itemList.add(0, dataMap);
        }
        isLine = getArguments().getBoolean("isLine");
        // This posts before initView clears and fills itemValuList, so at this point the posted
        // list is still empty.
        EventBus.getDefault().post(new MessageLogisLine(isLine, itemValuList));
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // basePath is joined directly to the action path, so it must already end with a separator.
        fileBaseUrl = basePath + "cbo/cboAttachment_download.action?attachmentId=";
        initView();
        return view;
    }

    /**
     * Clearing ll_parent, imagelist and itemValuList first means a second call rebuilds the
     * content instead of adding duplicate cards, URLs or row maps.
     */
    public void initView(){
        ll_parent.removeAllViews();
        imagelist.clear();
        itemValuList.clear();
        if(lineDataList!=null && lineDataList.size()>0){
            for (int i = 0; i <lineDataList.size() ; i++) {
                List<Map> lineData = lineDataList.get(i);
                View view = getLayoutInflater().inflate(R.layout.item_approve_line,null);
                TextView empty = (TextView) view.findViewById(R.id.empty);
                TableLayout table = view.findViewById(R.id.table);
                // The spinner row appears only when there are choices and the "isLine" argument is
                // true; after onCreateView a non-empty itemList holds at least the placeholder and
                // one real entry.
                if (itemList != null && (itemList.size() != 0 && getArguments().getBoolean("isLine"))) {
                    Map<String, String> map = new HashMap<>();
                    // The map is added before it is filled, so entry i of itemValuList belongs to
                    // card i, and the listener below writes into this same map.
                    itemValuList.add(map);
                    for (Map item : lineData) {
                        String key = CommonUtil.isDataNull(item, "key");
                        if (key.equals("id")) {
                            map.put("id", CommonUtil.isBigDecimalNull(item, "value"));
                        }
                    }
                    View itemViews = getLayoutInflater().inflate(R.layout.item_spinner, null);
                    Spinner recevie_logis_spinner = itemViews.findViewById(R.id.recevie_delivery_spinner);
                    SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), itemList, R.layout.toa_spinner_item_big,
                            new String[]{"name"}, new int[]{R.id.spinner_item});
                    recevie_logis_spinner.setAdapter(simpleAdapter);
                    recevie_logis_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            String code = "";
                            // Position 0 is the placeholder, so picking it sets "assessment" to
                            // "". Otherwise the code passes through BigDecimal, so a value such as
                            // "1E+1" is posted as "10".
                            if (i != 0) {
                                Map map1 = itemList.get(i);
                                code = new BigDecimal(map1.get("code").toString()).toPlainString();
                            }
                            map.put("assessment", code);
                            EventBus.getDefault().post(new MessageLogisLine(isLine, itemValuList));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    table.addView(itemViews);
                }
                // Fields whose extendfield10 is "1" get no row, and the text colour comes from
                // "color", or from "keyColor" when "color" is empty.
                for (int j = 0; j < lineData.size(); j++) {
                    Map item = lineData.get(j);
                    String extendfield10 =CommonUtil.isDataNull(item,"extendfield10");
                    if(extendfield10.equals("1")){
                        continue;//隐藏该字段
                    }
                    String color = CommonUtil.getTrimString(item, "color");
                    if (TextUtils.isEmpty(color)) {
                        color = CommonUtil.getTrimString(item, "keyColor");
                    }
                    View view1 = getLayoutInflater().inflate(R.layout.item_approve, null);
                    TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
                    TextView tv_value = (TextView) view1.findViewById(R.id.tv_value);
                    // disTitle and value are both converted with toString(), so every field that
                    // is shown must carry both keys with non-null values.
                    tv_title.setText(item.get("disTitle").toString());
                    tv_value.setText(item.get("value").toString());
                    //设置为用户可选择文字
                    tv_value.setTextIsSelectable(true);
                    // A non-empty colour must be in a format Color.parseColor accepts, such as
                    // #RRGGBB, or parseColor throws IllegalArgumentException.
                    if(color.length()>0){
                        tv_value.setTextColor(Color.parseColor(color));
                    }
                    // fontStyle is a comma-separated list. Each style listed is added to the paint's
                    // flags. ITALIC applies the italic typeface.
                    if (!CommonUtil.isDataNull(item, "fontStyle").equals("")) {
                        String fontStyleValue = CommonUtil.isDataNull(item, "fontStyle");
                        List<String> fontStyles = Arrays.asList(fontStyleValue.split(","));
                        for (String fontStyle : fontStyles) {
                            if (fontStyle.equals(TextStyleEnum.STRIKETHROUGH.getStyleName())) {
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                            } else if (fontStyle.equals(TextStyleEnum.UNDERLINE.getStyleName())) {
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                            } else if (fontStyle.equals(TextStyleEnum.BOLD.getStyleName())) {
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG); //加粗
                            } else if (fontStyle.equals(TextStyleEnum.ITALIC.getStyleName())) {
                                tv_value.setTypeface(null, Typeface.ITALIC);  //文字斜体
                            }
                        }
                    }
                    table.addView(view1);
                }

                // The card shows its empty label only when nothing was added to the table, meaning
                // every field was hidden and there was no spinner row.
                if(table.getChildCount()<=0){
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams params = null;
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                view.setLayoutParams(params);
                ll_parent.addView(view);
            }
        }else{
            // With no row data, a single card fills the parent and holds one centred message row
            // with its title hidden.
            View view = getLayoutInflater().inflate(R.layout.item_approve_line,null);
            TableLayout table = view.findViewById(R.id.table);
            //如果没有数据则显示暂无相关数据
            View view1 = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) view1.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view1.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table.addView(view1);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(5, 5, 5, 5);
            view.setLayoutParams(params);
            ll_parent.addView(view);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // The attachment section is shown only when fileList has entries; views for an empty list
        // stay as the layout defines them.
        if(fileList!=null&&fileList.size()>0){
            ll_attachment.setVisibility(View.VISIBLE);
            for(Map map : fileList){
                String fileType= (String) map.get("filetype");
                // A file counts as an image when its filetype, lower-cased, contains .jpg, .jpeg
                // or .png. Every entry must have a non-null "filetype" and "id".
                if (fileType.toLowerCase().contains(".jpg")||fileType.toLowerCase().contains(".jpeg")||fileType.toLowerCase().contains(".png")) {

                    // The URL is built the same way as in the click handler, so the two strings
                    // match when the click handler looks up a file in imagelist.
                    String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                    String resultUrl = fileBaseUrl + fileId;
                    imagelist.add(resultUrl);
                }
            }

            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }
    /**
     * 显示图片
     */
    private void showBigImage(boolean isNet, int index) {
        // The cast succeeds because imagelist is always created as an ArrayList. isNet true adds
        // "fromNet"; false adds "enableLongClick" set to false instead.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (isNet) {
            bundle.putBoolean("fromNet", isNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }
    /**
     * A click on an image opens the browser; any other file opens from its recorded local path, or
     * is downloaded first. A long press offers download, or removal of the local copy.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> list) {
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), list, filePrefix));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // openFileId and clickItem are updated on every click, so the download callback
                // and the stored-path lookups work on this item.
                Map fileMap = list.get(position);
                String fileId = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                final String displayname = CommonUtil.isDataNull(fileMap, "displayname");
                Map params = new HashMap();
                params.put("id", fileId);
                openFileId = fileId;
                clickItem = position;
                String fileType= (String) fileMap.get("filetype");
                if (fileType.toLowerCase().contains(".jpg")||fileType.toLowerCase().contains(".jpeg")||fileType.toLowerCase().contains(".png")) {
                    // Image indexes differ from list positions when other files come first. For
                    // example, with a PDF at position 0 and a JPG at position 1, the JPG is found
                    // at imagelist index 0, so the browser opens on 0. The position is kept only
                    // if no URL matches.
                    int clickIndex = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String resultUrl = fileBaseUrl + fileId;
                        if (imagelist.get(i).equals(resultUrl)) {
                            clickIndex = i;
                            break;
                        }
                    }
                    showBigImage(true, clickIndex);
                } else {
                    // A missing or empty stored path for this download URL means the file was
                    // never downloaded here, or its local copy was removed.
                    if (SpUtils.get(fileBaseUrl+ openFileId, "") == null || "".equals(SpUtils.get(fileBaseUrl+ openFileId, ""))) {
                        downLoadFile(fileId, displayname);
                    } else {
                        String localPath = SpUtils.get(fileBaseUrl + openFileId, "");
                        // Only an isHeng of exactly "1" passes true as openFile's third argument;
                        // null or any other value passes false.
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), localPath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                        }
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map fileMap = list.get(position);
                String fileId = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                final String displayname = CommonUtil.isDataNull(fileMap, "displayname");
                Map params = new HashMap();
                params.put("id", fileId);
                openFileId = fileId;
                clickItem = position;
                // The icon of the long-pressed row is kept so the delete branch can reset it once
                // the user confirms.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get(fileBaseUrl+ openFileId, "") == null || "".equals(SpUtils.get(fileBaseUrl+ openFileId, ""))) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileId, displayname);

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
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The downloaded file and its stored path record are removed and
                                    // the icon reset.
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();
                }
                // Returning true consumes the long press, so the click listener does not also open
                // the file.
                return true;
            }
        });
    }
    /**
     * 下载附件并打开
     *
     * @param fileId
     * @param displayname
     */
    public void downLoadFile(final String fileId, String displayname) {
        // The download URL doubles as the key for the stored path, matching the lookups made in
        // the click handlers.
        String url = fileBaseUrl + fileId;
        DownLoadFileUtils download = new DownLoadFileUtils();
        // A timestamp prefix gives each download a new file name, even when the display name
        // repeats.
        String newFileName = System.currentTimeMillis() + displayname;
        // clickItem is copied now because another click can change it before the download
        // finishes.
        final int item = clickItem;
        download.downloadFile(getActivity(), url, newFileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                //访问完毕
                View child = lv_attachment.getChildAt(item - lv_attachment.getFirstVisiblePosition());
                if (child != null) {
                    ImageView downIcon = (ImageView) child.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                //增加下载记录
                SpUtils.save(url, filePath);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                }
            }
        });

    }

    /**
     * Subclasses can return another layout; it must contain every view id that the ViewBinding
     * requires, or binding fails.
     */
    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }
}

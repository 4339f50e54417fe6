/*
 * Renders one tab of a logistics approval document from its fragment arguments. The tab has one
 * card per row group, each a table of title/value lines, plus an attachment list. When assessment
 * options are supplied and the document is flagged, each card also gets a spinner. The spinner's
 * choice is stored with the row id in itemValuList, and the list is re-posted on EventBus as a
 * MessageLogisLine. Tapping an image attachment opens the image browser. Tapping any other
 * attachment opens the locally saved copy or downloads it; the saved paths are kept in SpUtils
 * under the download URL. A long press offers to delete or download the file.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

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

/**审批内容Fragment*/
public class BaseLogisContentFragment extends Fragment {
    public LinearLayout ll_approval_opinion;//审批意见总布局
    public TextView tv_approval_opinion;//审批意见
    public LinearLayout ll_parent;//动态展示内容
    public RecyclerView bill_details_rv_list;//处理意见
    public AttachmentListView lv_attachment;//审批附件
    LinearLayout ll_attachment;//审批附件
    /**
     * Replaced in onCreateView by the "fileList" argument, which only some tabs receive, so it can
     * be null afterwards.
     */
    public List<Map> fileList = new ArrayList<>();// 附件集合数据
    public AttachmentAdapter attachmentAdapter;
    private String filePrefix = "";
    /**
     * Each inner list becomes one card; its maps carry "key", "value", "disTitle" and optional
     * "color", "keyColor", "fontStyle" and "extendfield10" entries.
     */
    List<List<Map>> lineDataList;
    /**
     * openFileId and clickItem are set by the click handlers just before downLoadFile or the
     * delete dialog read them.
     */
    protected String openFileId;// 点击下载图标设置附件ID用于附件下载
    protected int clickItem = 0;
    Unbinder unbinder;
    private String basePath = "";
    /**
     * Only the value "1" selects the first boolean flag passed to OpenFileOAUtils.openFile; null
     * or any other value clears it.
     */
    private String isHeng = "0"; // 0竖屏，1横屏
    /**
     * Download URLs of image attachments only, in fileList order, so an index here can differ from
     * the attachment's list position.
     */
    private List<String> imagelist = new ArrayList<String>();// 图片列表的图片地址列表
    public boolean isLine = false;//单据是否已关闭

    /**
     * Assessment options as name/code maps; after onCreateView, index 0 is the placeholder entry
     * with code "-1".
     */
    private List<Map<String, String>> itemList = new ArrayList<>();
    /**
     * One map per card with "id" and, once chosen, "assessment"; this same list object is posted
     * in every MessageLogisLine.
     */
    List<Map<String,String>> itemValuList= new ArrayList<>();

    private String fileBaseUrl = "";

    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be bound before initView, which uses ll_parent, ll_attachment and
        // lv_attachment.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        //判断父级的fileList中是否有附件数据需要加载
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        itemList = (List<Map<String, String>>) getArguments().getSerializable("itemList");
        // The placeholder goes into a new copy, so the Bundle's list is left unchanged; spinner
        // position 0 then means "no assessment".
        if (itemList!=null&&itemList.size()!=0) {
            Map<String, String> m = new HashMap<>();
            m.put("name","请选择");
            m.put("code","-1");
            itemList = new ArrayList<>(itemList);
            itemList.add(0,m);
        }
        isLine = getArguments().getBoolean("isLine");
        // At this point itemValuList is still empty; the per-card maps are only added by initView.
        EventBus.getDefault().post(new MessageLogisLine(isLine,itemValuList));
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng"); // 0竖屏，1横屏

        // An attachment id appended to this string forms the URL used for image browsing, as the
        // SpUtils key and for downloading.
        fileBaseUrl = basePath + "cbo/cboAttachment_download.action?attachmentId=";

        initView();
        return view;
    }

    /**
     * Rebuilds the whole tab: clearing the views and both lists first keeps repeated calls from
     * stacking cards or duplicate image URLs.
     */
    public void initView() {
        // 清空页面
        ll_parent.removeAllViews();
        imagelist.clear();
        itemValuList.clear();
        if (lineDataList!=null&&lineDataList.size()>0) {
            for (int i = 0; i < lineDataList.size(); i++) {

                List<Map> listdata = lineDataList.get(i);
                View inflate = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = (TextView) inflate.findViewById(R.id.empty);
                TableLayout table = (TableLayout) inflate.findViewById(R.id.table);

                //为每行添加考核选择下拉框，选择结果随行id一起记录
                if (itemList!=null&&itemList.size()!=0&&getArguments().getBoolean("isLine")) {
                    // The listener below captures this map, so each spinner writes only into its
                    // own card's entry.
                    final Map<String, String> map = new HashMap<>();
                    itemValuList.add(map);
                    for (Map map2 :listdata) {
                        // The row id comes from the entry whose "key" is "id"; without one, the
                        // map holds no "id".
                        if (CommonUtil.isDataNull(map2,"key").equals("id")) {
                            map.put("id",CommonUtil.isBigDecimalNull(map2,"value"));
                        }
                    }
                        View inflate1 = getLayoutInflater().inflate(R.layout.item_spinner, null);
                        Spinner spinner = (Spinner) inflate1.findViewById(R.id.recevie_delivery_spinner);
                        SimpleAdapter    itemAdapter = new SimpleAdapter(getActivity(),itemList
                                , R.layout.toa_spinner_item_big, new String[]{
                                "name"}, new int[]{R.id.spinner_item});
                        spinner.setAdapter(itemAdapter);

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String assessment = "";
                                // Position 0 is the placeholder and leaves an empty assessment.
                                // Otherwise the code is normalised through BigDecimal, so "1E+1"
                                // becomes "10". A non-numeric code throws NumberFormatException.
                                if (position != 0) {
                                    Map<String, String> stringMap = itemList.get(position);
                                    assessment = new BigDecimal(stringMap.get("code").toString()).toPlainString();
                                }
                                map.put("assessment",assessment);
                                // The whole list is re-posted, so a receiver always sees every
                                // card's current choice, not just the changed one.
                                EventBus.getDefault().post(new MessageLogisLine(isLine,itemValuList));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // The spinner is the table's first child, so a card with a spinner never
                        // shows the empty text.
                        table.addView(inflate1);

                }
                for (int j = 0; j < listdata.size(); j++) {
                    final Map map = listdata.get(j);
                    // Entries flagged "1" in extendfield10 are hidden from the card.
                    if (CommonUtil.isDataNull(map,"extendfield10").equals("1")) {
                        continue;
                    }
                    // "color" wins over "keyColor"; a non-empty value that Color.parseColor cannot
                    // read throws IllegalArgumentException.
                    String colorStr = CommonUtil.getTrimString(map, "color");
                    if (TextUtils.isEmpty(colorStr)) {
                        colorStr = CommonUtil.getTrimString(map, "keyColor");
                    }
                    View inflate2 = getLayoutInflater().inflate(R.layout.item_approve, null);
                    TextView tv_title = (TextView) inflate2.findViewById(R.id.tv_title);
                    TextView tv_value = (TextView) inflate2.findViewById(R.id.tv_value);
                    // disTitle and value must both be present, because toString is called on them
                    // directly.
                    tv_title.setText(map.get("disTitle").toString());
                    tv_value.setText(map.get("value").toString());
                    tv_value.setTextIsSelectable(true);

                    if (colorStr.length()>0) {
                        tv_value.setTextColor(Color.parseColor(colorStr));
                    }
                    //设置控件内容样式
                    if (!CommonUtil.isDataNull(map,"fontStyle").equals("")) {
                        // fontStyle is a comma-separated list compared against the TextStyleEnum
                        // names. Paint flags are OR-ed, so several styles can combine, and
                        // unrecognised names are ignored.
                        String s = CommonUtil.isDataNull(map, "fontStyle");
                        List<String> list = Arrays.asList(s.split(","));
                        //循环遍历list
                        for (String s1 : list) {
                            if (s1.equals(TextStyleEnum.STRIKETHROUGH.getStyleName()) ) {//删除线
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else if (s1.equals(TextStyleEnum.UNDERLINE.getStyleName())) {//下划线
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            } else if (s1.equals(TextStyleEnum.BOLD.getStyleName())) {//粗体
                                tv_value.getPaint().setFlags(tv_value.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                            } else if (s1.equals(TextStyleEnum.ITALIC.getStyleName())) {//斜体
                                tv_value.setTypeface(null, Typeface.ITALIC);
                            }
                        }
                    }
                    table.addView(inflate2);
                }
                //没有数据显示暂无相关数据
                if (table.getChildCount()<=0) {
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);

                inflate.setLayoutParams(params);
                ll_parent.addView(inflate);
            }
        }else{
            //没有数据默认生成一条默认数据
            View inflate = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table = (TableLayout) inflate.findViewById(R.id.table);

            View inflate2 = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) inflate2.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) inflate2.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 默认形状
            table.addView(inflate2);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(5, 5, 5, 5);
            inflate.setLayoutParams(params);
            ll_parent.addView(inflate);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // 给listView设置适配器
        // 显示数据
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map map : fileList) {
                // 大图模式需要
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg")
                        || fileType.toLowerCase().contains(".jpeg")
                        || fileType.toLowerCase().contains(".png")) {
                    // BigDecimal normalises numeric ids, for example "1.23E+2" to "123", so URLs
                    // and SpUtils keys match those built in the click handler.
                    String fileId = map.get("id").toString();// HTTP接口中附件ID字段
                    BigDecimal b = new BigDecimal(fileId);
                    fileId = b.toPlainString();

                    String fileDownUrl = fileBaseUrl+ fileId;
                    imagelist.add(fileDownUrl);
                }
            }

            // 显示数据
            setListViewAdapaterAndEvent(lv_attachment, fileList);

        }
    }

    /**
     * 浏览大图或者网页的
     *
     * @param isimage
     * @param index
     */
    private void showBigImage(boolean isimage, int index) {
        // The browser receives every image URL plus the start index; the cast holds because
        // imagelist is created as an ArrayList.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        // Image mode sets "fromNet"; the other mode disables long-click instead.
        if (isimage) {
            bundle.putBoolean("fromNet", true);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @param listView
     * @param arrayList 列表集合
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> arrayList) {
        // filePrefix is handed to the adapter, which builds each row's view.
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), arrayList, filePrefix));

        // 1.点击条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map selectInfo = arrayList.get(position);
                // 显示大图模式
                String fileId = selectInfo.get("id").toString();// HTTP接口中附件ID字段
                BigDecimal b = new BigDecimal(fileId);
                fileId = b.toPlainString();

                String name = CommonUtil.isDataNull(selectInfo, "displayname");//文件名称

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("id", fileId);
                // openFileId feeds the SpUtils lookup below, and clickItem is read by downLoadFile
                // to update the right row's icon.
                openFileId = fileId;
                clickItem = position;

                String fileType = (String) selectInfo.get("filetype");
                if (fileType.toLowerCase().contains(".jpg")
                        || fileType.toLowerCase().contains(".jpeg")
                        || fileType.toLowerCase().contains(".png")) {
                    // 找出图片的绝对位置，找不到时使用点击位置
                    int p = position;
                    String fileDownUrl = fileBaseUrl+ fileId;

                    for (int i = 0; i < imagelist.size(); i++) {
                        if (imagelist.get(i).equals(fileDownUrl)) {
                            p = i;
                            break;
                        }
                    }
                    // 网络图片模式
                    showBigImage(true, p);
                } else {
                    // 文档类型

                    // 如果存在本地文件，则直接调用，否则下载文件
                    if (SpUtils.get(fileBaseUrl+openFileId, "") != null
                            && !"".equals(SpUtils.get(fileBaseUrl+openFileId, ""))) {
                        // 点击数据时，打开已经存在的
                        String path = SpUtils.get(fileBaseUrl+openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), path, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), path, false, true);
                        }
                    } else {
                        // 调用下载附件的方法 参数为要下载附件的id；
                        downLoadFile(fileId,name);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same id normalisation as the tap handler, so the SpUtils key matches the one
                // used when the file was saved.
                Map selectInfo = arrayList.get(position);
                String idStr = selectInfo.get("id").toString();// HTTP接口中附件ID字段
                BigDecimal b = new BigDecimal(idStr);
                final String fileId = b.toPlainString();

                final String name = CommonUtil.isDataNull(selectInfo, "displayname");//文件名称

                HashMap<String, String> map2 = new HashMap<>();
                map2.put("id", fileId);
                openFileId = fileId;
                clickItem = position;

                // The row's own icon is captured so a delete can reset it immediately.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);

                // Long press asks for a delete when a local path is saved, otherwise it asks for a
                // download.
                if (SpUtils.get(fileBaseUrl+openFileId, "") != null
                        && !"".equals(SpUtils.get(fileBaseUrl+openFileId, ""))) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its saved path mapping are removed here.
                                    // The icon is reset, so the next tap downloads again.
                                    new File(SpUtils.get(fileBaseUrl+openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                }else{
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileId,name);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 下载附件 fileid 附件的id
     *
     * @param fileid
     * @param name 文件名称
     */
    public void downLoadFile(String fileid,String name) {
        // url and the row index are captured now; a later tap cannot change which row or key this
        // download updates.
        final String url = fileBaseUrl+ fileid;
        final int item = clickItem;

        // A millisecond timestamp prefix keeps repeated downloads of the same name from sharing a
        // file name.
        final String newName = System.currentTimeMillis() + name;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), url, newName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // 修改为已下载图标
                View child = lv_attachment.getChildAt(item - lv_attachment.getFirstVisiblePosition());
                if (child != null) {
                    ImageView downIcon = (ImageView) child.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Saving url → path makes the next tap or long press treat the file as already
                // downloaded.
                SpUtils.save(url, path);
                // 点击数据时，打开已经存在的
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), path, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), path, false, true);
                }
            }
        });
    }
}

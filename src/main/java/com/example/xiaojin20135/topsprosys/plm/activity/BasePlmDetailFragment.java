/*
 * Shows one approval record's detail rows as a title/value table plus its attachment list, all
 * taken from the fragment arguments. onCreateView binds the views and reads lineDataList,
 * basePath, sourceType and files, then initView builds the table, collects image addresses into
 * imagelist and wires the attachment ListView. Tapping a server attachment that is an image opens
 * a browser at that image's index in imagelist. Any other server file is opened from a path cached
 * in SpUtils, or downloaded and then cached. Rows whose SaveTypeId is not positive are decoded
 * from their Base64 Content into external storage and opened. The click handler records clickItem
 * and openFileId, and downLoadFile captures them for its callback.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.files.OpenFiles;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.adapter.PlmToaAttachmentListAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePlmDetailFragment
    extends Fragment {
  @BindView(2131296316)
  public LinearLayout ll_approval_opinion;
  @BindView(2131297436)
  public TextView tv_approval_opinion;
  @BindView(R.id.ll_parent)
  public LinearLayout ll_parent;
  @BindView(R.id.base_rv_list)
  public RecyclerView bill_details_rv_list;
  @BindView(R.id.lv_attachment)
  public AttachmentListView lv_attachment;
  @BindView(R.id.ll_attachment)
  LinearLayout ll_attachment;
  public AttachmentAdapter attachmentAdapter;
  /**
   * Replaced in onCreateView by the "files" argument; initView calls toLowerCase on each map's
   * FileType, so every entry needs a String FileType.
   */
  public List<Map> fileList = new ArrayList<>();//附件记录表
  public Map lineFile = new HashMap<>();// 该明细记录对应的附件
  /**
   * Each row needs non-null disTitle and value entries, because both are converted with toString;
   * color or keyColor is optional, and a non-empty extendfield10 hides the row.
   */
  List<Map> lineDataList;
  Unbinder unbinder;
  private String filePrefix = "file";
  /**
   * List position of the last tapped server attachment; downLoadFile uses it to find the row icon
   * to mark as downloaded.
   */
  protected int clickItem = 0;
  private String basePath = "";
  private String isHeng = "0";
  private String sourceType = "";
  private String index = "";
  /**
   * Plain-string Id of the last tapped server file; it forms part of the SpUtils cache key
   * filePrefix + "FILE" + id.
   */
  protected String openFileId;
  //保存所有的图片
  private List<String> imagelist = new ArrayList<String>();

  public BasePlmDetailFragment () {
  }






  @Nullable @Override
  public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(getLayoutId(), container, false);
    // Binding has to happen before initView, which writes into ll_parent, ll_attachment and
    // lv_attachment.
    unbinder = ButterKnife.bind(this, view);
    //获取数据
    lineDataList = (List<Map>) getArguments().getSerializable("lineDataList");
    basePath = getArguments().getString("basePath");
    sourceType = getArguments().getString("sourceType");
    fileList = (List<Map>) getArguments().getSerializable("files");
    initView();
    return view;
  }

  public int getLayoutId () {
    return R.layout.base_approve_common_fragment;
  }


  //很多的内容是共性的，只需要继承BaseApproveFrament，设置一下不一样的地方，重写一下这几个地方就行了。
  public void initView ( ) {
    // Both are cleared so that calling initView again rebuilds the rows and the image list instead
    // of adding duplicates.
    ll_parent.removeAllViews();
    imagelist.clear();
    if (lineDataList != null && lineDataList.size() > 0) {//有关联字段数据
      View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
      TextView empty= (TextView)view.findViewById(R.id.empty);
      TableLayout table = (TableLayout)view.findViewById(R.id.table);
      for (int i = 0; i < lineDataList.size(); i++) {
        Map dataMap = lineDataList.get(i);
        // color takes precedence over keyColor: with color "" and keyColor "#FF0000", the value is
        // drawn red.
        String keyColor = CommonUtil.getTrimString(dataMap, "color");
        if (TextUtils.isEmpty(keyColor)) {
          //没有color时取keyColor
          keyColor = CommonUtil.getTrimString(dataMap, "keyColor");
        }
        // Any non-empty extendfield10 skips the row, whatever its content.
        if (!CommonUtil.isDataNull(dataMap, "extendfield10").equals("")) {//不显示的字段直接过滤掉
          continue;
        }
        View itemView = getLayoutInflater().inflate(R.layout.item_approve, null);
        TextView titleView = (TextView)itemView.findViewById(R.id.tv_title);
        TextView valueView = (TextView)itemView.findViewById(R.id.tv_value);
        titleView.setText(dataMap.get("disTitle").toString());
        valueView.setText(dataMap.get("value").toString());
        valueView.setTextIsSelectable(true);
        if (keyColor.length() > 0) {
          // Color.parseColor throws IllegalArgumentException for a string it does not recognize.
          valueView.setTextColor(Color.parseColor(keyColor));
        }
        table.addView(itemView);
      }
      // The empty label is shown only when every row was filtered out by extendfield10.
      if(table.getChildCount()<=0){
      empty.setVisibility(View.VISIBLE);
      }
      LinearLayout.LayoutParams cellParamText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      cellParamText.setMargins(5, 5, 5, 5);//set the margins
      view.setLayoutParams(cellParamText);
      ll_parent.addView(view);
    } else {//没有关联字段标题
      View view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
      TableLayout table = (TableLayout)view.findViewById(R.id.table);
      View itemView = getLayoutInflater().inflate(R.layout.item_approve, null);
      TextView titleView = (TextView)itemView.findViewById(R.id.tv_title);
      TextView valueView = (TextView)itemView.findViewById(R.id.tv_value);
      titleView.setVisibility(View.GONE);
      valueView.setText("暂无相关数据");
      valueView.setGravity(Gravity.CENTER);
      valueView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      table.addView(itemView);
      LinearLayout.LayoutParams cellParamText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      cellParamText.setMargins(5, 5, 5, 5);//set the margins
      view.setLayoutParams(cellParamText);
      ll_parent.addView(view);
      ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
    }
    // The attachment section stays in its layout state unless there is at least one file.
    if (fileList != null && fileList.size() > 0) {//存在附件表
      ll_attachment.setVisibility(View.VISIBLE);
      //分开显示文件和图片
      for (Map map : fileList) {
        String fileType = (String)map.get("FileType");
        // This is a case-insensitive substring test, so ".JPG" and "x.png.zip" are both treated as
        // images.
        if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType
            .toLowerCase().contains(".png")) {
          imagelist.add(imageUrl(map));
        }
      }
      setListViewAdapaterAndEvent(lv_attachment, fileList);
    }
  }

  /** The address an image row is shown under, built the same way for imagelist and for a tap. */
  private String imageUrl(Map map) {
    // Builds the address from the fragment's sourceType argument, while onItemClick's urlnew uses
    // the row's own SourceType; every value passes through encodeParam.
    return RetroUtil.toaUrl + "plm/plmMobileApproval_download.json?" +
        "SourceType=" + sourceType +
        "&SavePath=" + BasePlmContentFragment.encodeParam(CommonUtil.isDataNull(map, "SavePath")) +
        "&FileName=" + BasePlmContentFragment.encodeParam(CommonUtil.isDataNull(map, "FileName")) +
        "&DisplayName=" + BasePlmContentFragment.encodeParam(CommonUtil.isDataNull(map, "DisplayName")) +
        "&Pwd=" + BasePlmContentFragment.encodeParam(CommonUtil.isDataNull(map, "Pwd"));
  }

  //显示大图
  private void showBigImage (boolean isFromNet, int index) {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imageList", (ArrayList)imagelist);
    bundle.putInt("index", index);
    if (isFromNet) {//图片来源是网络的
      bundle.putBoolean("fromNet", isFromNet);
    } else {//图片来自相机或者相册
      //是否启动长按，长按保存图片&删除图片的提示
      bundle.putBoolean("enableLongClick", false);
    }
    Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
  }


  protected void setListViewAdapaterAndEvent (ListView fileLV, final List<Map> list) {
    fileLV.setAdapter(new PlmToaAttachmentListAdapter(getActivity(), list, filePrefix));
    //ListView的点击事件
    fileLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      private String urlnew;
      private String displayName;

      @Override public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        final Map item = list.get(position);
        // A SaveTypeId above zero marks a server-stored file; zero or a missing value takes the
        // local Base64 branch.
        int saveTypeId = CommonUtil.getIntValue(item, "SaveTypeId");
        if (saveTypeId>0){
        clickItem = position;
        // toPlainString removes exponent form, so an Id of "1.2345E4" becomes "12345" in the cache
        // key.
        String attachmentOid = new BigDecimal(item.get("Id").toString()).toPlainString();
        String path = CommonUtil.isDataNull(item, "SavePath");
        String fileName = CommonUtil.isDataNull(item, "FileName");
        String fileDisplayName = CommonUtil.isDataNull(item, "DisplayName");
        displayName = CommonUtil.isDataNull(item, "DisplayName");
        String SourceType = CommonUtil.isDataNull(item, "SourceType");
        String Pwd = CommonUtil.isDataNull(item, "Pwd");
        String url = basePath + "cbo/cboAttachment_download.action?attachmentId=" + attachmentOid;
        urlnew = RetroUtil.toaUrl + "plm/plmMobileApproval_download.json?" +
            "SourceType=" + SourceType +
            "&SavePath=" + BasePlmContentFragment.encodeParam(path) +
            "&FileName=" + BasePlmContentFragment.encodeParam(fileName) +
            "&DisplayName=" + BasePlmContentFragment.encodeParam(fileDisplayName) +
            "&Pwd=" + BasePlmContentFragment.encodeParam(Pwd);
        openFileId = attachmentOid;//要打开的文件的id
        //图片的直接显示,其他的类型得通过第三方app打开才行
        String fileType = (String)item.get("FileType");
        if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType
            .toLowerCase().contains(".png")) {
          String imageUrl = imageUrl(item);
          // Turns the list position into an image index: with files [a.doc, b.png, c.jpg], tapping
          // c.jpg (position 2) yields index 1; if nothing matches, the list position is kept.
          for (int pos = 0; pos < imagelist.size(); pos++) {
            if (imagelist.get(pos).equals(imageUrl)) {
              position = pos;
              break;
            }
          }
          showBigImage(true, position);
        } else {
          // A non-empty cached path means the file was downloaded before, so it is opened without
          // fetching it again.
          if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !""
              .equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {//表示被下载过，可直接打开
            String filePath = SpUtils.get(filePrefix + "FILE" + openFileId, "");
            if (isHeng != null && isHeng.equals("1")) {
              OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
            } else {
              OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
            }
            return;
          }
          downLoadFile(urlnew, displayName);
        }
        }else{//本地文件，直接打开
          String fileName = CommonUtil.isDataNull(item, "DisplayName");
          // Local files are written to external storage under /tops/ using the row's DisplayName
          // as the file name.
          String baseFolder = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tops/";
          String filePath = baseFolder+fileName;
          // A DisplayName such as "../x" resolves outside the folder and is rejected, and then
          // nothing is written or opened.
          if (!isInsideFolder(baseFolder, filePath)) {
            return;
          }
          try {
            // A decode failure is logged and the file is not opened.
            FileUtils.decoderBase64File(CommonUtil.isDataNull(item, "Content"),filePath);
          } catch ( Exception e ) {
            e.printStackTrace();
            return;
          }
          OpenFiles.openFile(getActivity(),filePath);
        }
      }
    });
  }

  /**
   * Canonical paths resolve ".." and links; the required separator stops "/sd/tops2/f" from
   * passing as inside "/sd/tops". An IOException yields false.
   */
  private static boolean isInsideFolder (String folder, String path) {
    try {
      String base = new File(folder).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      return target.startsWith(base + File.separator);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  public void downLoadFile (String urlnew, String displayName) {
    // The millisecond prefix keeps repeated downloads of the same DisplayName from sharing a name.
    String fileName = System.currentTimeMillis() + displayName;
    DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
    // Copied now because the callback runs later, when another tap may already have changed
    // clickItem and openFileId.
    final String fileId = openFileId;
    final int itemPos = clickItem;
    downLoadFileUtils.downloadFile(getActivity(), urlnew, fileName, new DownLoadCallBack() {
      @Override public void downLoadFinish (String savePath) {
        //下载完成后，让文件后面显示一个图片，方便区分是否下载过
        View inflate = lv_attachment.getChildAt(itemPos - lv_attachment.getFirstVisiblePosition());
        if (inflate != null) {
          ImageView iv = (ImageView)inflate.findViewById(R.id.downIcon);
          iv.setImageResource(R.mipmap.downloaded);
        }
        // Caching the saved path lets the next tap on this attachment open it directly.
        SpUtils.save(filePrefix + "FILE" + fileId, savePath);
        if (isHeng != null && isHeng.equals("1")) {
          OpenFileOAUtils.openFile(getActivity(), savePath, true, true);
        } else {
          OpenFileOAUtils.openFile(getActivity(), savePath, false, true);
        }
      }
    });
  }
}

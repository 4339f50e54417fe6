/*
 * Shows one file attachment. On creation it asks the server for the attachment list of the record
 * whose id came in the intent, and it also reports that record as viewed. If the first attachment
 * is an image, all listed attachments open in ImageBrowseActivity and this screen finishes.
 * Otherwise the file comes from a local path cached in SpUtils, or is downloaded, and is shown in
 * either the scale image view or SuperFileView2. init also applies a one-time forced landscape and
 * sets full screen by orientation, while the menu toggles orientation or hands the file to an
 * outside app.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.files.OpenFiles;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.toa.help.FileReadMessage;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.SuperFileView2;
import com.example.xiaojin20135.topsprosys.util.LogUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

public class FileStrongPagerDisplayActivity extends ToolBarActivity implements CancelAdapt{

  private String TAG = "FileDisplayActivity";

  @BindView(R.id.progress_back)
  RelativeLayout progressBack;
  /**
   * SuperFileView2 reads this back through getFilePath when it asks for the file, so it has to be
   * set before show().
   */
  String filePath;
  /**
   * Gates the forced landscape in init. It starts true and is read back as false after a
   * recreation.
   */
  private boolean isFirst = true;
  @BindView(R.id.myimg)
  SubsamplingScaleImageView myimg;
  /**
   * Local path of the shown file. The menu also passes it to OpenFiles, and it stays null until
   * init runs.
   */
  private String path;

  /**
   * Download URLs of the image attachments, handed to ImageBrowseActivity.
   */
  private List<String> imagelist = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {//強殺之後由系統自動保存數據，重建後由這裡來得到數據
      isFirst = savedInstanceState.getBoolean("isHeng");
    }
    setTitleText(getIntent().getStringExtra("title"));
    mSuperFileView = findViewById(R.id.mSuperFileView);
    // Both requests go out here. The replies arrive at AttachList and mobileview, the names passed
    // to tryToGetData.
    getAttachList();
    setRead();
  }
  SuperFileView2 mSuperFileView;

  private void getAttachList() {
    // Asks for page 1 with one row of FileManage attachments for the intent's id, sorted by
    // sortcode in descending order.
    Map<String, String> map = new HashMap<>();
    map.put("sidx", "sortcode");
    map.put("sourceType", "FileManage");
    map.put("sord", "desc");
    map.put("page", "1");
    map.put("rows", "1");
    map.put("sourceId", getIntent().getStringExtra("id"));
    tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.toaAttachment_showFiles, "AttachList", map);
  }

  /**
   * Each failure (null bean, unsuccessful result, empty list) shows a toast and hides the progress
   * overlay.
   */
  public void AttachList(ResponseBean bean){
    if (bean != null){
      ActionResult actionResult = bean.getActionResult();
      if (actionResult != null && actionResult.getSuccess()){
        List<Map> listDataMap = bean.getListDataMap();
        if (listDataMap != null && !listDataMap.isEmpty()){
          Map map = listDataMap.get(0);
          String filetype = CommonUtil.isDataNull(map, "filetype");
          // The image branch is chosen from the first entry's filetype alone, matched as a
          // lowercased substring, so ".JPG" also counts.
          if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg")
              || filetype.toLowerCase().contains(".png")){
            imagelist.clear();
            for (Map mapimge : listDataMap) {
              CommonUtil.isDataNull(mapimge, "filetype");
              if (mapimge != null && mapimge.get("id") != null && !"".equals(mapimge.get("id"))) {
                // The id goes through its string form into BigDecimal to drop exponent notation;
                // for example, a Double printed as 1.2345678E7 becomes "12345678".
                String i = new BigDecimal(mapimge.get("id").toString()).toPlainString();
                String  imagestr = RetroUtil.BASElOGINURL + "cbo/cboAttachment_download.action?attachmentId=" + i;
                imagelist.add(imagestr);
              }
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
            bundle.putInt("index", 0);
            Intent intent = new Intent(FileStrongPagerDisplayActivity.this, ImageBrowseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // finish removes this screen from the back stack, so Back from the image browser skips
            // it.
            finish();
          } else {
            if (map != null && map.get("id") != null && !"".equals(map.get("id"))) {
              // Here the id is cast to Double. The resulting string is used both for the cache key
              // and for the download.
              String i = BigDecimal.valueOf((Double) map.get("id")).toPlainString();
              String displayname = CommonUtil.isDataNull(map, "displayname");
              // A stored path under "READFILE" plus the id means the file was downloaded before,
              // so it is shown without downloading again.
              String path = SpUtils.get("READFILE" + i, "");
              if (!TextUtils.isEmpty(path)) {
                init(SpUtils.get("READFILE" + i, ""));
                progressBack.setVisibility(View.GONE);
              } else {
                downLoadFile(i, displayname);
              }
            } else {
              showToast(FileStrongPagerDisplayActivity.this, "操作失败");
            }
          }
        } else {
          showToast(FileStrongPagerDisplayActivity.this, "操作失败");
          progressBack.setVisibility(View.GONE);
        }
      } else {
        showToast(FileStrongPagerDisplayActivity.this, "操作失败");
        progressBack.setVisibility(View.GONE);
      }
    }else {
      showToast(FileStrongPagerDisplayActivity.this, "操作失败");
      progressBack.setVisibility(View.GONE);
    }
  }

  /**
   * The local name is the current time in milliseconds followed by the display name, so repeated
   * downloads of the same name get different files. On finish the path is cached under "READFILE"
   * plus the id before init shows it, so the next open uses that cache.
   */
  public void downLoadFile(String i, String name){
    String url = RetroUtil.BASElOGINURL + "cbo/cboAttachment_download.action?attachmentId=" + i;

    String pathname = System.currentTimeMillis() + name;
    DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
    downLoadFileUtils.downloadFile(FileStrongPagerDisplayActivity.this, url, pathname, new DownLoadCallBack() {
      @Override
      public void downLoadFinish(String path) {
        SpUtils.save("READFILE" + i, path);
        FileStrongPagerDisplayActivity.this.init(path);
        progressBack.setVisibility(View.GONE);
      }
    });

  }

  public void init(String path){//傳過來一個path

    // The listener must be registered before show(), which calls it to get the path through
    // getFilePathAndShowFile.
    mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
      @Override
      public void onGetFilePath(SuperFileView2 mSuperFileView2) {
        getFilePathAndShowFile(mSuperFileView2);
      }
    });
    Intent mIntent = getIntent();
    this.path = path;
    if (!TextUtils.isEmpty(this.path)){
      // Images are picked by their ending and drawn in the subsampling view; every other file goes
      // to SuperFileView2.
      if (this.path.toLowerCase().endsWith(".jpg") || this.path.toLowerCase().endsWith(".jpeg")
    || this.path.toLowerCase().endsWith(".png")){
        myimg.setVisibility(View.VISIBLE);
        myimg.setImage(ImageSource.uri(Uri.fromFile(new File(this.path))));
      } else {
        LogUtils.d(TAG,"文件path:"+this.path);
        //默认打开APP内部下载的文件
        setFilePath(this.path);
        mSuperFileView.setVisibility(View.VISIBLE);
        mSuperFileView.show();//这里必须调用show方法
      }
    }

    // Landscape is forced only when the launcher asked for it and this instance is not a recreated
    // one.
    if (mIntent.getExtras().getBoolean("isHeng") && isFirst){
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    // Full screen follows the requested orientation: on in landscape, off in portrait, and
    // untouched when neither is requested.
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
      full(true);
    }
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
      full(false);
    }
  }
  /**
   * Sets or clears FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
   * addFlags or clearFlags; the two flags always change together.
   */
  private void full(boolean enable) {
    if (enable) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(lp);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      WindowManager.LayoutParams attr = getWindow().getAttributes();
      attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attr);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);}}

  /**
   * Always saves false, so a recreated instance never applies the launch-time forced landscape in
   * init again.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("isHeng",false);       //标示还是竖屏或者横屏
    super.onSaveInstanceState(outState);
  }


  /**
   * Called back by SuperFileView2. filePath must already hold the path set in init, because new
   * File throws on a null path.
   */
  private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
    File mSuperFile = new File(getFilePath());
    mSuperFileView2.displayFile(mSuperFile);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtils.d("FileDisplayActivity-->onDestroy");
    // Stops SuperFileView2's display when the screen is destroyed; the null check covers a view
    // that was never found.
    if (mSuperFileView != null) {
      mSuperFileView.onStopDisplay();
    }
  }

  /**
   * Both launch helpers put the path as a Serializable extra under "path". The second one also
   * sets "isHeng", which init reads to force landscape.
   */
  public static void show(Context context,String path){
    Intent intent = new Intent(context, FileStrongPagerDisplayActivity.class);
    Bundle mBundle = new Bundle();
    mBundle.putSerializable("path",path);
    intent.putExtras(mBundle);
    context.startActivity(intent);
  }

  public static void show(Context context,String path,boolean isHengPing){
    Intent intent = new Intent(context, FileStrongPagerDisplayActivity.class);
    Bundle mBundle = new Bundle();
    mBundle.putSerializable("path",path);
    mBundle.putBoolean("isHeng",isHengPing);
    intent.putExtras(mBundle);
    context.startActivity(intent);
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  private String getFilePath() {
    return filePath;
  }

  private File getCacheDir(String filename) {
    return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
    +"/007/");
  }

  /**
   * Returns the text after the last dot, so "a.b.pdf" gives "pdf". Empty input or a name without a
   * dot gives "".
   */
  private String getFileType(String paramString) {
    String str = "";

    if (TextUtils.isEmpty(paramString)){
      LogUtils.d(TAG, "paramString---->null");
      return str;
    }

    LogUtils.d(TAG, "paramString:" + paramString);
    int i = paramString.lastIndexOf('.');
    if (i <= -1){
      LogUtils.d(TAG, "i <= -1");
      return str;
    }

    str = paramString.substring(i + 1);
    LogUtils.d(TAG, "paramString.substring(i + 1)------>" + str);
    return str;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Reuses a shared menu and needs at least two items: the first becomes the orientation toggle,
    // and the second, made visible, opens the file elsewhere.
    getMenuInflater().inflate(R.menu.common_menu_title, menu);
    menu.getItem(0).setIcon(R.mipmap.screen_orientation);
    menu.getItem(1).setIcon(R.mipmap.other_play);
    menu.getItem(1).setVisible(true);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_item_common_title:

        // Only switches between explicit landscape and portrait; when no orientation is requested,
        // the tap does nothing.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        break;
      default:
        // Any other item opens path in an outside app through OpenFiles.
        OpenFiles.openFile(this, path);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Reports the record id to fileManage_mobileView; the reply arrives at mobileview.
   */
  public void setRead(){
    Map<String, String> map = new HashMap<>();
    map.put("id", getIntent().getStringExtra("id"));
    tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_mobileView, "mobileview", map);
  }

  public void mobileview(ResponseBean bean){
    // When the server accepts the report and the intent's readstate is "0", a sticky
    // FileReadMessage "1" is posted, so subscribers that register later still receive it.
    if (bean.getActionResult().getSuccess()){
      if ("0".equals(getIntent().getStringExtra("readstate"))) {
        EventBus.getDefault().postSticky(FileReadMessage.getInstance("1"));

      }
    } else {
      showToast(FileStrongPagerDisplayActivity.this, bean.getActionResult().getMessage());
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_page_file_display;
  }

  /**
   * Views are set up in onCreate and init, so these base-class hooks stay empty.
   */
  @Override
  protected void initView() {

  }

  @Override
  protected void initEvents() {

  }

  @Override
  protected void loadData() {

  }
}

/*
 * Runs the signed-in user's profile page. onCreateView inflates fragment_mine, binds views through
 * ButterKnife, registers with EventBus and then fills the texts from MyCache; onDestroyView undoes
 * the binding and the registration. Taps arrive at onViewClicked through MineFragment_ViewBinding
 * and open other screens, clear caches or log out. A sticky HeadPojo event supplies the avatar id,
 * which SetImg loads and makes tappable. tryToLoginCas checks an MD5 signature over paraMap
 * entries before forwarding the cached credentials.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.AboutActivity;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.FeedBackActivity;
import com.example.xiaojin20135.topsprosys.activity.FindPwdActivity;
import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.SettingActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.hr.modle.HeadPojo;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.DeleteFileUtil;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.example.xiaojin20135.topsprosys.util.GlideCacheUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.qingmei2.rximagepicker.core.RxImagePicker;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 个人设置界面
 */
public class MineFragment extends BaseLazyNetFragment {

    /**
     * These profile text views are filled by initViewsAndEvents(); they are null before
     * ButterKnife.bind in onCreateView and again after unbind in onDestroyView.
     */
    TextView tv_version;
    TextView username;
    TextView usercode;
    TextView user_phone;
    TextView user_email;
    TextView personnel_dept;
    TextView work_dept;
    TextView stafflevel;
    TextView mineVersion;
    CardView homtop;
    /**
     * Avatar view: SetImg loads the head image into it and makes a tap show that image enlarged.
     */
    ImageView fragmentImg;
    Unbinder unbinder;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViewsAndEvents(View view) {

    }
/**
 * Source of the sessionId, timestamp, random, url and verify entries that tryToLoginCas reads
 * through CommonUtil.isDataNull.
 */
Map paraMap= new HashMap<>();
    ZhihuImagePicker zhihuImagePicker;


    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private Uri uritempFile;
    private List<File> list=new ArrayList<>();

    @Override
    protected void initEvents(View view) {
    }
    private Drawable drawable;

    /**
     * Writes into bound views, so it must run after ButterKnife.bind, which is why onCreateView
     * calls it last. Each line reads one MyCache key and prefixes a label; for example, the mobile
     * key shows "联系电话：" followed by the stored number.
     */
    protected void initViewsAndEvents() {
        username.setText(MyCache.getInstance().getString(TopConstantUtil.NAME));
        usercode.setText(MyCache.getInstance().getString(TopConstantUtil.CODE));
        user_phone.setText("联系电话：" + MyCache.getInstance().getString(TopConstantUtil.MOBILE));
        user_email.setText("员工邮箱：" + MyCache.getInstance().getString(TopConstantUtil.EMAIL));
        personnel_dept.setText("法人部门：" + MyCache.getInstance().getString(TopConstantUtil.DISPWORKDEPTID));
        work_dept.setText("运营部门：" + MyCache.getInstance().getString(TopConstantUtil.DISPDEPTID));
        stafflevel.setText("职级：" + MyCache.getInstance().getString(TopConstantUtil.STAFFLEVEL));

        try {
            // Version name of the app's own package; if the lookup throws NameNotFoundException,
            // the exception is logged and tv_version keeps its layout text.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tv_version.setText("版本号:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        // Tapping the profile card opens EhrWebViewActivity through canGo, with
        // HrMenuHelp.personInfo under the "url" key.
        homtop.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", HrMenuHelp.personInfo);
            canGo(EhrWebViewActivity.class,bundle);
        });
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    protected void onUserInvisible() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10 is the SettingActivity launch, so an OK result from
        // settings finishes the host activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                getActivity().finish();
            }
        }

    }



    /**
     * Recomputes the MD5 signature from paraMap and compares it with the verify entry. Both sides
     * are lowercased first, so a difference in hex case alone does not cause a mismatch. Only on a
     * match are the session values and the cached login name and password sent on.
     */
    private void tryToLoginCas(){
        Map<String,Object> datamap=new HashMap<>();
        String oldUser = MyCache.getInstance().getString("loginName").trim();
        String oldPwd = MyCache.getInstance().getString("password").trim();

        String sessionId = CommonUtil.isDataNull(paraMap, "sessionId");
        // toPlainString turns an exponent form back into plain digits, for example "1.5E9" becomes
        // "1500000000", so the signed text uses plain digits.
        String timestamp = new BigDecimal(
                CommonUtil.isDataNull(paraMap, "timestamp")).toPlainString();
        // Strips ".0" from numbers read as doubles, for example "42.0" becomes "42".
        String random = CommonUtil.isDataNull(paraMap,
                "random").replace(".0", "");
        String url = CommonUtil.isDataNull(paraMap, "url");
        String senVerify = CommonUtil.isDataNull(paraMap,
                "verify").toLowerCase();
        // The signature input is url, sessionId, timestamp and random joined in that order;
        // changing the order or the normalising above makes the comparison fail.
        String localVerify = StringUtil.hex_md5(
                url + sessionId + timestamp + random).toLowerCase();
        if (senVerify.equals(localVerify)) { // 跨平台验证成功
            datamap.put("sessionId", sessionId);
            datamap.put("timestamp", timestamp);
            datamap.put("random", random);
            datamap.put("loginName", oldUser);
            datamap.put("pwd", oldPwd);
            // The url loses its ".action" text before the call, and the name login_casNotice is
            // passed along with the data map.
            tryToGetData(url.replace(".action", ""),"login_casNotice",datamap);
        }else {
            this.showAlertDialog(getActivity(), "校验失败！");
        }
    }

    /**
     * Acts only when the action result reports success; the dataMap's isSuccess flag then chooses
     * between a success alert and the returned message text.
     */
    public void login_casNotice(ResponseBean responseBean){
        if (responseBean.getActionResult().getSuccess()) {
            Map result = responseBean.getDataMap();
            boolean isSuccess = (boolean) result.get("isSuccess");
            if (isSuccess) {
                this.showAlertDialog(getActivity(), "登录成功");
            } else {
                this.showAlertDialog(getActivity(), result.get("message").toString());
            }
        }
    }

    //清理缓存
    public void clearCatch() {
        // Nothing is cleared until the user confirms; the cancel button only closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage("您确定要清除缓存吗？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears, in this order: the WebView cache, the tops folder on external storage,
                // preferences through SpUtils.clearAllExcludeUserInfo, then two broadcasts, then
                // Glide's image caches.
                WebViewCacheInterceptorInst.getInstance().clearCache();
                DeleteFileUtil.deleteDirectory(Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/tops");
                SpUtils.clearAllExcludeUserInfo();
                // Two broadcasts on the updateData action each carry count 0, one for code
                // indexPlm and one for indexMessage. They go through LocalBroadcastManager, so
                // only receivers inside this app get them.
                Bundle bundle = new Bundle();
                bundle.putString("code", "indexPlm");
                bundle.putInt("count", 0);
                Intent intent = new Intent();
                intent.setAction("topscomm.topprosys.updateData");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                Bundle st = new Bundle();
                st.putString("code", "indexMessage");
                st.putInt("count", 0);
                Intent mess = new Intent();
                mess.setAction("topscomm.topprosys.updateData");
                mess.putExtras(st);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mess);
                GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                Toast.makeText(getActivity(), "清理完成", Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Handles taps for the six views wired in MineFragment_ViewBinding, and each of those ids has
     * a case here; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_about:
                // The ll_about tap opens AboutActivity with "about" as its fromPage extra.
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "about");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.click_change_pwd:
                // The password screen gets fromPage "mineFrag" plus the cached user code.
                Intent intent1 = new Intent(getActivity(), FindPwdActivity.class);
                intent1.putExtra("fromPage", "mineFrag");
                intent1.putExtra("usercode", MyCache.getInstance().getString(TopConstantUtil.CODE));
                startActivity(intent1);
                break;
            case R.id.click_clear_catch:
                clearCatch();
                break;
            case R.id.feed_back_click:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.click_about:
                // click_about opens SettingActivity, not AboutActivity, for a result under request
                // code 10.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 10);
                break;
            case R.id.click_quite:
                // Back presses and outside taps cannot dismiss this dialog. Confirming opens
                // LoginActivity with fromPage "setting" and finishes the host activity; cancel
                // only closes the dialog.
                new android.app.AlertDialog.Builder(getActivity())
                        .setMessage("确定要退出吗？")
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("fromPage", "setting");
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton(R.string.cancle, null)
                        .show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, container,false);
        unbinder=ButterKnife.bind(this,view);
        // Registered once the views are bound, as a sticky HeadPojo is delivered at once and
        // SetImg loads into fragmentImg. EventBus throws when the same subscriber is registered
        // twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initViewsAndEvents();
        return view;
    }

    @Override
    protected void DestoryViewAndThing() {

    }

    /**
     * Runs on the main thread, so it may update fragmentImg; priority 0 is EventBus's default
     * ordering.
     */
    @Subscribe(sticky = true, priority = 0, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(HeadPojo pojo) {
        SetImg(pojo.getHead());
    }

    public void SetImg(String head) {
        // head is an attachment id appended to the EHR base address; for example, head "123" makes
        // the url end in "attachmentId=123".
        final String url = RetroUtil.EHR + "cbo/attachment/download?attachmentId=" + head;
        // Glide shows R.mipmap.man until the download finishes, crops the result to a circle, and
        // ties the request to this fragment's lifecycle.
        GlideApp.with(this)
                .load(url)
                .placeholder(R.mipmap.man)
                .circleCrop()
                .into(fragmentImg);
        // url is final, so this listener enlarges the same image that was just loaded.
        fragmentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BitMapUtils.showBigImage(context, true, url);
            }
        });
    }
    /**
     * Reverses onCreateView: unbind nulls the bound views, and unregistering stops HeadPojo
     * deliveries to a fragment that no longer has views. A second unbind would throw, so each bind
     * must be matched by exactly one call here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}

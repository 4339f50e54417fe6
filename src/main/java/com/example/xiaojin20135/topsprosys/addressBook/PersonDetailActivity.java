/*
 * Shows one address-book user. loadData looks the user up in the local greenDAO database using the
 * intent's id. initView then fills in the name, masked mobile number, email and department, and
 * lays a faint watermark over the page. onCreate starts two requests, one to an HR leave endpoint
 * and one for the head image; loadSuccess marks the name in red when isLeave is 1, and ehrHeadBack
 * loads the picture. Tapping the mobile row asks for call permission and then offers to call or
 * copy the number, and tapping the email row opens a chooser of mail apps.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.addressBook.entity.CboUserEntity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.GlideApp;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.view.ScrollingBackgroundView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示条目详细信息
 */

public class PersonDetailActivity extends ToolBarActivity {
    @BindView(R.id.fragmentImg)
    ImageView fragmentImg;
    @BindView(R.id.rootRl)
    RelativeLayout rootRl;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.person_mobile)
    TextView personMobile;
    @BindView(R.id.person_email)
    TextView personEmail;
    @BindView(R.id.person_dept)
    TextView personDept;

    /**
     * The user row set in loadData. It is null when the lookup finds nothing, and initView and
     * onCreate check for that before using it.
     */
    private CboUserEntity treeNode;
    /**
     * Kept in a field so the call and copy listeners created in callPhone can dismiss the dialog
     * they belong to.
     */
    private AlertDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_detail;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {

        if(treeNode != null){
            // Shown as name[code]; loadSuccess later reads this text back and appends the leave
            // mark to it.
            personName.setText(treeNode.getName() + "[" + treeNode.getCode() + "]");
            personMobile.setText(getDesPhoneNumber(treeNode.getMobile()));
            personEmail.setText(treeNode.getEmail() == null ? "未填写" : treeNode.getEmail());
            personDept.setText(treeNode.getCboDeptEntity().getFullname());
        }

        //水印
        Bitmap watermarkBitmap= BitmapFactory.decodeResource(this.getResources(), R.mipmap.warter_print);
        ScrollingBackgroundView imageView=new ScrollingBackgroundView(this);
        LinearLayout.LayoutParams layoutPramas=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setImageScale(0.7f);
        // The watermark bitmap is drawn with the user code held in MyCache, scaled to 0.7 and
        // shown at 10 percent opacity.
        imageView.setDrawable(imageView.drawTextToBitmap(this, MyCache.getInstance().getString(TopConstantUtil.CODE),
                watermarkBitmap));
        imageView.setAlpha(0.1f);
        imageView.setLayoutParams(layoutPramas);


        // Added after the views from the layout, so RelativeLayout draws the watermark on top of
        // them.
        this.rootRl.addView(imageView);
    }

    private String getDesPhoneNumber(String number){
        if(TextUtils.isEmpty(number)) return "";
        number = number.replace(" ","");
        if(Valication.isMobileNumberNO(number)){
            // Spaces are removed first, so "138 1234 5678" becomes "13812345678". If Valication
            // accepts it, the first three and last four digits are kept and the middle is starred,
            // giving "138****5678"; rejected numbers are shown in full without their spaces.
            return number.replaceAll("(\\d{3})\\d*(\\d{4})","$1****$2");
        }else{
            return number;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("个人信息");
        initView();
        initEvents();

        // Without a user there is no code to send, so neither request is made.
        if (treeNode == null) {
            return;
        }

        Map map = new HashMap();
        //这里传进来的是个map，所以可以丢进去
        map.put("userCode", treeNode.getCode());

        // Asks the HR leave endpoint about this user code; loadSuccess reads an isLeave value from
        // the data map of a response.
        tryToGetData(RetroUtil.HRURL + RetroUtil.toaMobileLeavePage_userLeave, map);

        tryToEhrHead(treeNode.getCode());
    }

    private void tryToEhrHead(String code) {

        Map map = new HashMap();
        //这里传进来的是个map，所以可以丢进去
        map.put("userCode", code);

        // The callback is named by the string "ehrHeadBack", so that string and the public method
        // below must be renamed together.
        HttpGetData(RetroUtil.EHR + RetroUtil.EHRHead, "ehrHeadBack", map);
    }

    public void ehrHeadBack(ResponseBean bean){
        // The headImgAttachmentId value from the result becomes the attachment id in the image
        // URL.
        SetImg(CommonUtil.isDataNull(bean.getResult(), "headImgAttachmentId"));
    }


    public void SetImg(final String attachmentId){
        // The download URL is built and loaded for any id. Glide shows the default man picture as
        // a placeholder while it loads, and circleCrop makes the image round.
        final String url=RetroUtil.EHR + "cbo/attachment/download?attachmentId=" + attachmentId;
        GlideApp
                .with(this)
                .load(url)
                .placeholder(R.mipmap.man)
                .circleCrop()
                .into(fragmentImg);
        // An id of "0" still loads the URL but gets no click handler, so only other ids can be
        // opened full size.
        if (attachmentId.equals("0")){return;}
        fragmentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BitMapUtils.showBigImage(PersonDetailActivity.this, true, url);
            }
        });
    }

    @Override
    public void loadSuccess(Object data) {
        super.loadSuccess(data);
        // Only a value exactly equal to 1 counts as on leave; any other number leaves the name
        // unchanged.
        double isLeave = CommonUtil.str2Doubule(((ResponseBean) data).getDataMap(), "isLeave").doubleValue();
        if(isLeave == 1){
            SpannableString spannableString = new SpannableString(personName.getText().toString()+ "(" + "请假中" + ")");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            // The red span starts at the old text length, so only the suffix is coloured. For
            // "Name[12]" (8 characters) plus "(请假中)" (5 characters), the span covers 8 to 13.
            spannableString.setSpan(foregroundColorSpan,personName.getText().toString().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            personName.setText(spannableString);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Gives the first item of the shared menu the question_icon image; tapping it shows the
        // help text below.
        menu.getItem(0).setIcon(R.mipmap.question_icon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_item_common_title){
            new AlertDialog.Builder(this)
                    .setMessage("1、点击手机号进行拨号或者复制" + "\n" + "2、点击邮箱可向该邮箱地址发送邮件")
                    .setPositiveButton("知道了",null)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        // toPlainString turns an id given in exponent form into plain digits before Long.valueOf
        // parses it, so "4.6E+1" becomes "46".
        String userCode = new BigDecimal(getIntent().getStringExtra("id")).toPlainString();
        // The parsed number is halved to get the key, so an intent id of 46 loads the user with
        // key 23; load returns null when no row has that key.
        treeNode = MyApp.instance().getDaoSession().getCboUserEntityDao().load(Long.valueOf(userCode) / 2);
    }
    @Override
    public void requestError(ResponseBean bean){
        // Failures of the head-image request are dropped without a message, and all other failures
        // go to the base handler.
        if(bean.getRequestMineUrl().contains(RetroUtil.EHR + RetroUtil.EHRHead)) return;
        super.requestError(bean);
    }

    public void onViewClicked() {
    }

    /**
     * 申请权限，免授权会自动通过
     */
    private String [] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * callPhone runs only when every requested permission is granted. Each other outcome shows a
     * message and opens the app's permission settings.
     */
    public void requestPermission(){
        XXPermissions.with(this)
                .constantRequest() // 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                           callPhone();
                        } else {
                            Toast.makeText(PersonDetailActivity.this, "没有权限无法拨打电话", Toast.LENGTH_SHORT).show();
                            //直接跳转到应用权限界面，可随时授予权限
                            XXPermissions.gotoPermissionSettings(PersonDetailActivity.this);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            Toast.makeText(PersonDetailActivity.this, "被永久拒绝授权拨打电话，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //直接跳转到应用权限界面，可随时授予权限
                            XXPermissions.gotoPermissionSettings(PersonDetailActivity.this);
                        } else {
                            Toast.makeText(PersonDetailActivity.this, "获取权限失败,请手动授予权限", Toast.LENGTH_SHORT).show();
                            //直接跳转到应用权限界面，可随时授予权限
                            XXPermissions.gotoPermissionSettings(PersonDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * Despite its name, this only shows a dialog. The call starts from the dialog's call row, and
     * the copy row puts the number on the clipboard.
     */
    public void callPhone() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_person_detail, null);
        RelativeLayout dialog_call_click = inflate.findViewById(R.id.dialog_call_click);
        RelativeLayout dialog_copy = inflate.findViewById(R.id.dialog_copy);
        dialog_call_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_CALL);
                // Both rows use the full stored mobile number, not the masked text on screen.
                // ACTION_CALL dials directly, which is why CALL_PHONE is requested first.
                Uri data = Uri.parse("tel:" + treeNode.getMobile());
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", treeNode.getMobile()));
                Toast.makeText(PersonDetailActivity.this,"已复制",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // dialog is assigned before the dialog can be tapped, so the listeners above find it set
        // when they dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setView(inflate)
                .show();

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    @OnClick({R.id.person_mobile_click, R.id.person_email_ll})
    public void onViewClicked(View view) {
        // ButterKnife sends taps on the mobile row and the email row here; the mobile tap goes
        // through the permission request first.
        switch (view.getId()) {
            case R.id.person_mobile_click:
                requestPermission();
                break;
            case R.id.person_email_ll:
                openEmail();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a mailto address from the email text on screen and offers each app that can handle
     * it.
     */
    private void openEmail() {

        // 创建包含所有邮件应用程序的选择器
        Uri emailUri = Uri.parse("mailto:" + personEmail.getText().toString());
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(emailIntent, 0);

        // 使用 ArrayList 存储各应用程序的发邮件 Intent
        List<String> mPackageNames = new ArrayList<>();
        List<Intent> targetIntents = new ArrayList<>();


        // 遍历支持发送邮件的应用程序，并添加到列表中
        for (ResolveInfo info : resolveInfo) {
            String packageName = info.activityInfo.packageName;
            // queryIntentActivities can list several activities of one package; this keeps one
            // mail intent per app.
            if (!mPackageNames.contains(packageName)) {
                mPackageNames.add(packageName);
                // Each entry is a fresh mailto intent pinned to one package, so choosing it opens
                // that app directly.
                Intent targetIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
                targetIntent.setPackage(packageName);
                targetIntents.add(targetIntent);
            }


        }

        // 判断是否找到了支持发送邮件的应用程序
        if (!targetIntents.isEmpty()) {
            // 将其中一个应用程序启动为默认应用程序
            Intent chooser = Intent.createChooser(targetIntents.remove(0), "选择邮箱");


            // The first package's intent is removed from the list to become the chooser's main
            // target, and the remaining intents are supplied as initial intents, so each package
            // appears once. The isEmpty check above keeps remove(0) from running on an empty list.
            if (chooser != null) {
                // 将剩余的应用程序添加到选择器中


                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{}));

                // 启动选择器
                startActivity(chooser);
            } else {
                // 找不到支持发送邮件的应用程序，可以给用户提示
                Toast.makeText(this, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 找不到支持发送邮件的应用程序，可以给用户提示
            Toast.makeText(this, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
        }
    }
}

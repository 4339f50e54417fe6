/*
 * Bridges calls from a page in a WebView to native actions in its host BaseActivity: reading
 * stored tokens, closing or refreshing pages, opening attachments, flow charts, user pickers and
 * meeting screens, toggling full screen, dialing, emailing, scanning and posting menu badge
 * counts. Each @JavascriptInterface method takes the page's argument as msg, often a JSON string
 * parsed with fastjson or Gson, and most of them start an activity through mBaseActivity. Methods
 * that need an answer after another activity returns keep the page's CompletionHandler in the
 * shared handler field, which getHandler exposes. Attachment work is handed to a DownLoadJsUtils
 * built once in the constructor.
 */
package com.example.xiaojin20135.topsprosys.util.js;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.CdmcDownloadActivity;
import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.SearchWebview;
import com.example.xiaojin20135.topsprosys.activity.SelectUserListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsFlowChartActivity;
import com.example.xiaojin20135.topsprosys.mpm.MpmApproveActivity;
import com.example.xiaojin20135.topsprosys.record.MeetAddActivity;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.FlowChartActivity;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.Valication;
import com.example.xiaojin20135.topsprosys.util.dsbridge.CompletionHandler;
import com.example.xiaojin20135.topsprosys.util.eventPojo.MenuCountMessage;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;

public class BaseJs {


	/**
	 * Host activity; every screen launch, toast and window change goes through it.
	 */
	private BaseActivity mBaseActivity;
	/**
	 * Holds only the most recent handler saved by goUserSelect, goMeetCreate or jsGetScanResult,
	 * so a later call overwrites an earlier pending one.
	 */
	public CompletionHandler<String> handler;
	DownLoadJsUtils mDownLoadJsUtils;

	/**
	 * Checked by requestPermission before callPhone places a direct call.
	 */
	private String[] permissions = new String[]{
			Manifest.permission.CALL_PHONE};

	public BaseJs(BaseActivity mBaseActivity) {
		this.mBaseActivity = mBaseActivity;
		//初始化下载工具
		mDownLoadJsUtils = new DownLoadJsUtils(mBaseActivity);
	}

	/**
	 * Returns the part of the stored MEETAuthorization value after its first space, so "A B"
	 * yields "B"; with no space the index fails and the catch leaves an empty string.
	 */
	@JavascriptInterface
	public Object jsGetToken(Object msg) {
		String token = "";
		try {
			token = BookSpUtils.get("MEETAuthorization","").split(" ")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	// 获取OAToken
	@JavascriptInterface
	public Object jsGetOAToken(Object msg) {
		// Returns the stored Authorization value whole, with no splitting as in jsGetToken.
		String token = "";
		try {
			token = SpUtils.get("Authorization","");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	@JavascriptInterface
	public void getTokenAsyn(Object msg, CompletionHandler<String> handler) {
		// Replies to the page with the fixed text "asynapp" regardless of msg.
		handler.complete("asynapp");
	}

    @JavascriptInterface
	public void jsLeavePage(Object msg, CompletionHandler<String> handler) {
		mBaseActivity.finish();
	}

    // 从详情页到待审页并刷新
    @JavascriptInterface
    public void approvalLeavePageAndRefresh(Object msg, CompletionHandler<String> handler) {
        // RESULT_OK tells the activity that started this page that it should refresh before this
        // one closes.
        mBaseActivity.setResult(Activity.RESULT_OK);
        mBaseActivity.finish();
    }


	//附件信息
	@JavascriptInterface
	public void showAttachment(Object msg, CompletionHandler<String> handler) {
		// msg is expected to be a JSON string describing a FileJsPojo.
		String data = (String) msg;
		FileJsPojo fileJsPojo;
		try {
			fileJsPojo = JSON.parseObject(data, FileJsPojo.class);
		} catch (Exception e) {
			e.printStackTrace();
			BaseToast.showNOrmalToast(mBaseActivity, "附件信息解析错误");
			// Stops here so no download or screen is started from unparsed data.
			return;
		}

		//如果未传递fileId，则下载或查看网络文件
		if (TextUtils.isEmpty(fileJsPojo.getFileId())) {
			mDownLoadJsUtils.getFile(fileJsPojo);
		} else {
			//传递了fileId，则跳转专属页面处理
			Bundle bundle = new Bundle();
			// The raw JSON is passed on, so CdmcDownloadActivity parses it itself.
			bundle.putString("json", data);
			Intent search = new Intent(mBaseActivity, CdmcDownloadActivity.class);
			search.putExtras(bundle);
			mBaseActivity.startActivity(search);
		}
	}

	//h5页面
	@JavascriptInterface
	public void showHtml(Object msg, CompletionHandler<String> handler) {
		Bundle bundle = new Bundle();
		// String.valueOf turns a null msg into the text "null" instead of failing.
		bundle.putString("url", String.valueOf(msg));
		bundle.putBoolean("isSearch",true);
		Intent search = new Intent(mBaseActivity, SearchWebview.class);
		search.putExtras(bundle);
		mBaseActivity.startActivity(search);
	}

	//全屏控制
	@JavascriptInterface
	public void setFullScreen(Object msg, CompletionHandler<String> handler) {
		// Expects a JavaScript boolean; true sets full screen and no-limits layout, false clears
		// both flags.
		Boolean data = (Boolean) msg;
		WindowManager.LayoutParams attrs = mBaseActivity.getWindow().getAttributes();
		if (data) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			mBaseActivity.getWindow().setAttributes(attrs);
			mBaseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mBaseActivity.getWindow().setAttributes(attrs);
			mBaseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

    //查看流程图
    @JavascriptInterface
    public void jsToProgress(Object msg, CompletionHandler<String> handler) {
        // The system value picks the URL form: "srm" uses the toaUrl diagram action with lowercase
        // parameters, any other value uses the page's own base UI URL with camelCase parameters
        // and a token.
        ProgressModel progressModel = JSON.parseObject((String) msg, ProgressModel.class);
        String url;
        Intent intent;
        if ("srm".equals(progressModel.getSystem())) {
            // The t parameter is epoch seconds from integer division, e.g. 12345678 ms becomes
            // 12345.
            url = RetroUtil.toaUrl + RetroUtil.cboApprovalFlow_viewDiagram +
                    ".action?sourceid=" + progressModel.getSourceId()
                    + "&sourcetype=" + progressModel.getSourceType()
                    + "&t=" + String.valueOf(new Date().getTime()/1000);
            intent = new Intent(mBaseActivity, FlowChartActivity.class);
        } else {
            // The token is the part after the first space of the stored Authorization value.
            url = progressModel.getBaseUIURL() + "/approval/history/mobile" +
                    "?sourceId=" + progressModel.getSourceId()
                    + "&sourceType=" + progressModel.getSourceType()
                    + "&token=" + SpUtils.get("Authorization","").split(" ")[1]
                    + "&t=" + String.valueOf(new Date().getTime()/1000);
            intent = new Intent(mBaseActivity, MmsFlowChartActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);

    }


    //选择人员
    @JavascriptInterface
    public void goUserSelect(Object msg, CompletionHandler<String> handler) {
        // Maps the page's options onto the extras SelectUserListActivity reads, with
        // RetroUtil.MEET as its base URL.
        UserSelectModel userSelectModel = JSON.parseObject((String) msg, UserSelectModel.class);
        //跳转选人列表
        Intent intent = new Intent(mBaseActivity, SelectUserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", userSelectModel.isMultipleChoice());
        bundle.putBoolean("showGroup", userSelectModel.isShowGroup());
        bundle.putString("selectedUsercodes", userSelectModel.getSelectedCodes());
        bundle.putString("baseUrl", RetroUtil.MEET);
        intent.putExtras(bundle);
        // Saved before launching so the chosen users can be sent back to the page once request 601
        // returns.
        this.handler = handler;
        mBaseActivity.startActivityForResult(intent, 601, bundle);
    }


    //会议详情
    @JavascriptInterface
    public void goMeetDetail(Object msg) {
        // Wraps the id in a one-entry map because the detail screen reads a serializable
        // "dataMap".
        CommonModel commonModel = JSON.parseObject((String) msg, CommonModel.class);
        Bundle bundle = new Bundle();
        Map<String, String> meetObjectMap = new HashMap();
        meetObjectMap.put("id", commonModel.getId());
        bundle.putSerializable("dataMap", (Serializable) meetObjectMap);
        Intent intent = new Intent(mBaseActivity, MeetDetailAndAudioRecordActivity.class);
        intent.putExtras(bundle);
        mBaseActivity.startActivity(intent);
    }

    //新建会议
    @JavascriptInterface
    public void goMeetCreate(Object msg, CompletionHandler<String> handler) {
        Bundle bundle = new Bundle();
        // The "vue" type marks the request as coming from the web page; the handler is kept for
        // request 602.
        bundle.putString("type", "vue");
        //跳转新建会议
        Intent intent = new Intent(mBaseActivity, MeetAddActivity.class);
        intent.putExtras(bundle);
        this.handler = handler;
        mBaseActivity.startActivityForResult(intent, 602, bundle);
    }



   public CompletionHandler<String> getHandler() {
       return handler;
   }


	//重新登录
	@JavascriptInterface
	public void jsLoginAgain(Object msg, CompletionHandler<String> handler) {
		// Shows the timeout notice and then restarts the app through the host activity.
		BaseToast.showNOrmalToast(mBaseActivity, "登录超时，请重新登录");
		mBaseActivity.reStartApp();
	}

	//打电话
	@JavascriptInterface
	public void makeCall(Object msg){
		String data = (String) msg;
		// A null number is ignored; otherwise the permission check runs first and callPhone
		// follows only if it is granted.
		if (data != null) {
			requestPermission(data);
		}
	}

	//发邮件
	@JavascriptInterface
	public void sendEmail(Object msg,CompletionHandler<String> handler){
		String data = (String) msg;
		if (data != null) {
			openEmail(data);
		}
	}

	private void openEmail(String data) {
		// Builds a mailto URI so only apps that handle SENDTO for mail are found.
		Uri uri = Uri.parse("mailto:"+data);
		PackageManager pm = mBaseActivity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
		List<String> packageNames = new ArrayList<String>();// 存放当前手机上所有可以写邮件的包名
		List<Intent> targetIntents = new ArrayList<Intent>();// 存放根据包名得到的Intent
		// Keeps one intent per package, so two activities from the same app give one entry; with
		// three matches where two share a package, two targets remain.
		for (ResolveInfo info : resolveInfo) {// 遍历所有写邮件APP的信息
			String packageString = info.activityInfo.packageName;// 得到包名
			// 是否已把当前APP的包名存在packageNames中，怕重复！
			if (!packageNames.contains(packageString)) {
				packageNames.add(packageString);// 把包名加到packageNames中
				Intent target = new Intent(Intent.ACTION_SENDTO, uri).setPackage(packageString);// 这个包名的写邮件Intent
				targetIntents.add(target);// 把当前存入的Intent加到目标Intent中
			}
		}

		if (!targetIntents.isEmpty()) {
			// The first target becomes the chooser's main intent and the rest are added as initial
			// intents, so every found app is offered.
			Intent chooser = Intent.createChooser(targetIntents.remove(0), "选择邮箱");// 在目标Intent里抽取第一个用于跳转，其他用于做弹出选择菜单
			if(chooser!=null){
				chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{}));
				mBaseActivity.startActivity(chooser);
			}else{
				Toast.makeText(mBaseActivity, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(mBaseActivity, "没有找到可用的邮件客户端", Toast.LENGTH_SHORT).show();
		}
	}

	// 跳转项目审批详情
	@JavascriptInterface
	public void pushNativeMpmDetail(Object msg){
		// Fills the fixed keys MpmApproveActivity reads; only sourceid and projectcode come from
		// the page.
		CommonModel mpmDataModel = JSON.parseObject((String) msg, CommonModel.class);
		Bundle bundle = new Bundle();
		Map<String, String> map = new HashMap<>();
		map.put("sourceid", mpmDataModel.getId());
		map.put("sourcetype", "MpmProject");
		map.put("mobiledataaction", "mpm/project/loadMobileTotalPageInfo");
		map.put("state", "2");
		map.put("mobileform", "vue");
		map.put("projectcode", mpmDataModel.getProjectcode());
		bundle.putSerializable("map", (Serializable)map);
		Intent intent = new Intent(mBaseActivity, MpmApproveActivity.class);
		intent.putExtras(bundle);
		mBaseActivity.startActivity(intent, bundle);
	}

	@SuppressWarnings("unchecked")
    @JavascriptInterface
	public void notifyAppCount(Object msg,CompletionHandler<String> handler) {
		if (msg != null) {
			Gson gson = new Gson();
			// Expects JSON like {"codeAndroid":["a","b"],"count":3}; each code gets its own
			// MenuCountMessage holding a one-entry list with the same count, so this example posts
			// two events.
			Map<String, Object> map = gson.fromJson(msg.toString(), Map.class);
			List<String> codes = (List<String>) map.get("codeAndroid");
			int count = CommonUtil.getIntValue(map,"count");
			for (String code : codes) {
				List<Map<String, Object>> list = new ArrayList<>();
				Map<String, Object> map1 = new HashMap<>();
				map1.put("code", code);
				map1.put("count", count);
				list.add(map1);
				MenuCountMessage message = new MenuCountMessage(list);
				EventBus.getDefault().post(message);
			}
			Log.e("1", map.toString());
		}
	}

	// 是否禁用左上角返回的控制状态
	@JavascriptInterface
	public void interceptBackFlag(Object msg,CompletionHandler<String> handler) {
		// Casts the host to CdmcWebview, so this only works when that screen hosts the page;
		// parseBoolean gives false for anything but "true", ignoring case.
		if (msg != null) {
			((CdmcWebview)mBaseActivity).isGoBack = Boolean.parseBoolean(msg.toString());
		}
	}

	// 是否关闭小红点回退
	@JavascriptInterface
	public void interceptRedBackFlag(Object msg,CompletionHandler<String> handler) {
		if (msg != null) {
			((CdmcWebview)mBaseActivity).isGoRedBack = Boolean.parseBoolean(msg.toString());
		}
	}

    // Vue错误上报Bugly
    @JavascriptInterface
    public void vueReportToBugly(Object msg,CompletionHandler<String> handler) {
        if (msg != null) {
            // Wraps the page's error text in a Throwable so Bugly records it as a caught
            // exception.
            CrashReport.postCatchedException(new Throwable("错误信息提示：" + msg)); // bugly会将这个throwable上报
        }
    }


    /**
     *
     * 获取文档未读待办数量
     */
    public void CDMCapprovalTotalCount(ResponseBean params) {
        // Asks for the unread count only when the reported total is zero or less; the name
        // "CDMCtotalUnread" passed to HttpGetData matches the method below.
        String code= params.getErrorCode();
        if(code.equals("success")){
            int totalCount = CommonUtil.getIntValue(params.getResult(), "totalcount");
            if (totalCount <= 0) {
                //只有当OA没有待办数量时，才再次查询CDMC是否有待办
                Map<String,String> dataMap =new HashMap<>();
                dataMap.put("qry_readstate","1");
                dataMap.put("qry_filestate","1");
                dataMap.put("ismobile","1");
				mBaseActivity.HttpGetData(RetroUtil.CDMC + RetroUtil.CDMCtotalUnread,"CDMCtotalUnread", dataMap);
            }
        }
    }

    public void CDMCtotalUnread(ResponseBean params) {
        //  批阅待办数量
        String code= params.getErrorCode();
        if(code.equals("success")){
            int totalCount = CommonUtil.getIntValue(params.getResult(), "total");
        }

    }





	/**
	 * constantRequest keeps asking after a plain refusal; whether the answer is a partial grant or
	 * any denial, the user is sent to the app's permission settings.
	 */
	public void requestPermission(String data) {
		XXPermissions.with(mBaseActivity)
				.constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
				.permission(permissions)
				.request(new OnPermission() {
					@Override
					public void hasPermission(List<String> granted, boolean isAll) {
						if(isAll){
							callPhone(data);
						}else {
							Toast.makeText(mBaseActivity, "没有权限无法拨打电话", Toast.LENGTH_SHORT).show();
							XXPermissions.gotoPermissionSettings(mBaseActivity);
						}
					}

					@Override
					public void noPermission(List<String> denied, boolean quick) {
						if(quick) {
							Toast.makeText(mBaseActivity, "被永久拒绝授权拨打电话，请手动授予权限", Toast.LENGTH_SHORT).show();
							//如果是被永久拒绝就跳转到应用权限系统设置页面
							XXPermissions.gotoPermissionSettings(mBaseActivity);
						} else {
							Toast.makeText(mBaseActivity, "获取权限失败,请手动授予权限", Toast.LENGTH_SHORT).show();
							XXPermissions.gotoPermissionSettings(mBaseActivity);
						}
					}
				});

	}

	public void callPhone(String phoneNumber){
		// Asks before dialing because ACTION_CALL places the call at once; the dialog shows the
		// number as returned by Valication.getDesPhoneNumber, while the real number is dialed.
		new AlertDialog.Builder(this.mBaseActivity)
				.setMessage(Valication.getDesPhoneNumber(phoneNumber))
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent phoneIntent = new Intent("android.intent.action.CALL");
						phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
						mBaseActivity.startActivity(phoneIntent);
					}
				})
				.setNegativeButton("取消",null)
				.show();
	}

    /**
     * 隐藏键盘
     */
    @JavascriptInterface
    public void hideNativeKeyBoard(Object msg, CompletionHandler<String> handler) {
        if (mBaseActivity == null) return;
        InputMethodManager imm = (InputMethodManager) mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, since hideSoftInputFromWindow needs that token.
        if (imm.isActive() && mBaseActivity.getCurrentFocus() != null) {

            if (mBaseActivity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(mBaseActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * 扫码结果
     */
    @JavascriptInterface
    public void jsGetScanResult(Object msg, CompletionHandler<String> handler) {
        // Saves the handler before scanning so the result of request REQUEST_CODE_SCAN can be
        // returned to the page.
        this.handler = handler;
        scan();
    }

    private static final int REQUEST_CODE_SCAN = 300;

    private void scan() {

        // HiPermission shows its own dialog for the camera; the scanner starts in onFinish, and
        // the other callbacks do nothing.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头", R.drawable.permission_ic_camera));

        HiPermission.create(mBaseActivity)
                .permissions(permissions)
                .title("开启APP运行所需权限")
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        ScanUtil.startScan(mBaseActivity, REQUEST_CODE_SCAN,
                                new HmsScanAnalyzerOptions.Creator().setViewType(1).create());
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }
	@JavascriptInterface
	public void goContactInfo(Object msg, CompletionHandler<String> handler) {

	}

	@JavascriptInterface
	public void refreshCdmcBadge(Object msg, CompletionHandler<String> handler) {

	}
}

/*
 * Builds the logistics home-screen menu entries for the enum singleton LOGI_HELP. Each public make
 * method clears a shared list, lists candidate menu codes and passes them to moduleAuthentication,
 * which keeps only the codes found in the union of default and stored role modules. Each kept
 * entry is a map holding its code, an icon from getImage, a title from the cache or getTitle, and
 * a pending count. Both make methods fill and return the same datas list, so a list handed out by
 * one call is emptied and refilled by the next.
 */
package com.example.xiaojin20135.topsprosys.logistics.util;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum LogiHelp {
    LOGI_HELP;
    public static final int REQUEST_SCAN_CODE = 0x012c;
    /** 物流H5页面按模块编码命名：发货申请、物流日志 */
    public static final String indexModuleUrl = RetroUtil.H5app + "/logistics/";
    public static final String indexCreateGoodsUrl = indexModuleUrl + "indexLogisticsCreateGoods";
    public static final String logisticslogUrl = indexModuleUrl + "indexLogisticsLog";
    /**
     * Shared result list owned by the singleton; callers get this same instance back, not a fresh
     * list.
     */
    private List<Map<String,Object>> datas = new ArrayList<>();
    /**
     * 物流管理首页菜单
     *
     * @param count 待处理的数量
     */
    public List<Map<String,Object>> makeMenus(int count,Context context) {
        // Clearing first keeps entries from an earlier call from piling up; the order of codes in
        // the string below sets the menu order.
        datas.clear();
        Map<String,Integer> extendMap = new HashMap<>();
        // Only the approval code gets a badge count; every other code falls back to 0 in
        // moduleAuthentication.
        extendMap.put(CodeName.indexLiApproval,count);
        moduleAuthentication(CodeName.indexLiApproval + ","
                +CodeName.indexLiApprovalHistory+","+CodeName.indexDeliver+","
                +CodeName.indexReceipt+","
                +CodeName.indexReceivingManagement,datas,extendMap,context);
        return datas;
    }

    /**
     * 物流管理首页 通用功能
     */
    public List<Map<String,Object>>  makeFunctionMenus(int count,Context context){
        datas.clear();
        Map<String,Integer> extendMap = new HashMap<>();
        extendMap.put(CodeName.indexLiApproval,count);
        // the Function tab's listener also has a case for the logistics approvals: offered when granted
        moduleAuthentication(CodeName.indexDeliver+","
                +CodeName.indexReceipt+","
                +CodeName.indexReceivingManagement+",indexLogisticsApproval",datas,extendMap,context);
        return datas;
    }



    /**
     * codeName is a comma-separated list of codes, and a code is granted when the union string
     * contains it wrapped in '#'. For example, with roleModules "#indexDeliver#indexReceipt#",
     * indexDeliver and indexReceipt are added and indexReceiveGoods is skipped. Entries are
     * appended to dataList in the order the codes appear.
     */
    private void moduleAuthentication(String codeName,List<Map<String,Object>> dataList, Map<String,Integer> numberExtend, Context context) {
        String defaultModules = getDefaultModules();
        String unionModules =  defaultModules + SpUtils.get("roleModules","");
        String[] codes = codeName.split(",");
        if (codeName.length() > 0) {
            for (String code : codes) {
                // Matching the '#'-delimited form stops a code from matching inside a longer one:
                // "#indexLiApproval#" is not found in "#indexLiApprovalHistory#".
                if (unionModules.indexOf("#" + code + "#") > -1) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("code", code);
                    data.put("image", getImage(code));
                    String title =   MyCache.getInstance().getString(code);
                    // A cached title wins. When the cache gives an empty string, the resource
                    // title is used, and a code with no resource (getTitle returns 0, as for
                    // indexLiApproval) shows the raw code.
                    if ("".equals(title)){
                        int titleRes = getTitle(code);
                        data.put("title", titleRes == 0 ? code : context.getString(titleRes));
                    }else{
                        data.put("title", title);
                    }
                    // Count is 0 when no map is given or the map holds no value for this code.
                    data.put("count", numberExtend == null ? 0 : numberExtend.get(code) == null ? 0 : numberExtend.get(code));
                    dataList.add(data);
                }
            }
        }
        Log.e("datas", dataList.toString());
    }

    /**
     * Maps a menu code to its mipmap icon in two steps through a local flag; any code not listed
     * leaves the result at 0.
     */
    private int getImage(String code) {
        int opList = 0;
        int flag = -1;
        switch (code) {
            case CodeName.indexDeliver:
                flag = 0;
                break;
            case CodeName.indexReceipt:
                flag = 1;
                break;
            case CodeName.indexLiApproval:
                flag = 2;
                break;
            case CodeName.indexLiApprovalHistory:
                flag = 3;
                break;
            case CodeName.indexReceivingManagement:
                flag = 4;
                break;
        }
        switch (flag) {
            case 0:
                //发货管理
                opList = R.mipmap.deliveryindex;
                break;
            case 1:
                //回单维护
                opList = R.mipmap.receiptindex;
                break;
            case 2:
                //我的审批
                opList = R.mipmap.un_approve;
                break;
            case 3:
                //处理历史
                opList = R.mipmap.lishi;
                break;
                case 4:
                opList = R.mipmap.shouhuo_icon;
                break;
        }
        return opList;
    }

    /**
     * Same two-step lookup for string resources; its flag numbers are local and don't line up with
     * getImage's (indexReceivingManagement is 2 here, 4 there), and indexLiApproval has no case,
     * so it returns 0.
     */
    private int getTitle(String code) {
        int titleStr = 0;
        int flag = -1;
        switch (code) {
            case CodeName.indexDeliver:
                flag = 0;
                break;
            case CodeName.indexReceipt:
                flag = 1;
                break;
            case CodeName.indexLiApprovalHistory:
                flag = 3;
                break;
            case CodeName.indexReceivingManagement:
                flag = 2;
                break;
        }
        switch (flag) {
            case 0:
                //发货接口
                titleStr = R.string.indexDeliver;
                break;
            case 1:
                //回单维护
                titleStr = R.string.indexReceipt;
                break;
            case 2:
                //收货接口
                titleStr = R.string.indexReceivingManagement;

                break;
            case 3:
                //处理历史
                titleStr = R.string.deal_history;
                break;
        }
        return titleStr;
    }
    /**
     * Supplies the string prepended to the stored roleModules before the '#' search in
     * moduleAuthentication.
     */
    private String getDefaultModules(){
        String str = "";
        return str;
    }

        public static class Constant {
        public static final int RECEIPTSUCCESS = 0X65;
    }
    /**
     * 菜单对应的编码
     */
    public class CodeName {
        public static final String indexLiApproval = "indexLiApproval";
        public static final String indexLiApprovalHistory ="indexLiApprovalHistory";
        public static final String indexDeliver ="indexDeliver";
        public static final String indexReceipt ="indexReceipt";
        public static final String indexReceivingManagement ="indexReceiveGoods";
    }
}

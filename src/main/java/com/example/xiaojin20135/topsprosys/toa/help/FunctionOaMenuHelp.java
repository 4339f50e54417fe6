/*
 * Builds a list of menu entries, each a map with "code", "image", "title" and "count", keeping
 * only the codes the user's module permissions allow. makeMenus empties the shared datas list,
 * puts the pending count for the approval list into a map, and hands a fixed comma-separated code
 * list to moduleAuthentication. That method checks each code against a '#'-delimited permission
 * string made from getDefaultModules plus the stored "roleModules" preference, and takes icons and
 * titles from getImage, getTitle and the title cache. getSubImage and getSubTitle map the
 * second-level codes in subCodeName the same way. The single enum constant holds the list fields
 * as state shared by every caller.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

import android.content.Context;
import android.util.Log;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FunctionOaMenuHelp {

    MENU_HR_HELP;

    /**
     * Reused by every makeMenus call and returned itself rather than a copy, so a list a caller
     * kept is cleared and refilled by the next call; with one enum constant, all callers share
     * this instance.
     */
    List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();

    List<Map<String,Object>> subDatas = new ArrayList<Map<String, Object>>();

    /**
     * Returns the permitted first-level entries in the order of the code list below; size becomes
     * the "count" of the approval list entry and every other entry gets 0. Example: makeMenus(5,
     * context) with "roleModules" set to "#indexCar#" yields approval list (count 5), deal
     * history, indexCar and visiting process, the three defaults passing without any role entry.
     */
    public List<Map<String,Object>> makeMenus(int size, Context context){
        // moduleAuthentication only appends, so without this clear each call would add a second
        // copy of every entry.
        datas.clear();
        // Only keys present here give a nonzero count; moduleAuthentication falls back to 0 for
        // the rest.
        Map<String, Integer> map = new HashMap<String,Integer>();
        /*审批列表的待办数量*/
        map.put(CodeName.indexApprovalList, size);
        // The order here is the order of the returned entries. The strings must equal the CodeName
        // values, not the constant names: "indexPassengerTicket" is CodeName.indexTicketApply and
        // "indexMealInfo" is CodeName.indexMealCard. Each code listed here has a case in getTitle.
        moduleAuthentication("indexApprovalList,indexDealHistory,indexMealInfo,indexCarManage,indexFactoryAttendance,indexPassengerTicket,indexGoods,indexPresent,indexHotel,indexCar,indexDormitory,indexBoardroom,indexStaffDormitoryApply," +
                "indexVisitingProcessApply",datas,map, context);
        return datas;
    }
    /**
     * Maps a first-level code to a drawable resource id; a code without a case gives 0, which is
     * stored in the entry as is.
     */
    private  int getImage(String code) {
        int image = 0;
        switch (code) {
            case CodeName.indexCarmanage:
                image = R.mipmap.car;
                break;
            case CodeName.indexMealCard:
                image = R.mipmap.card;
                break;
            case CodeName.indexTicketApply:
                image = R.mipmap.plane;
                break;
            case CodeName.indexFactoryAttendance:
                image = R.mipmap.kaoqin;
                break;
            case CodeName.indexApprovalList:
                image = R.mipmap.index_approval_list;
                break;
            case CodeName.indexPresentApply:
                image = R.mipmap.gift;
                break;
            case CodeName.indexGoodsApply:
                image = R.mipmap.wupin;
                break;
            case CodeName.indexCarApply:
                image = R.mipmap.xingzhengcar;
                break;
            case CodeName.indexHotelApply:
                image = R.mipmap.jiudian;
                break;
            case CodeName.indexDormitoryApply:
                image = R.mipmap.zhaodaiss;
                break;
            case CodeName.indexBoardroom:
                image = R.mipmap.huiyishi_apply;
                break;
            case CodeName.indexStamp:
                image = R.mipmap.index_stamp;
                break;
            case CodeName.indexRenting:
                image = R.mipmap.rending;
                break;
            case CodeName.indexDealHistory:
                image = R.mipmap.lishi;
                break;
            case CodeName.indexStaffDormitoryApply:
            // Both codes share one icon.
            case CodeName.indexVisitingProcessApply:
                image = R.mipmap.susheshenqing;
                break;
            default:
                break;
        }
        return image;
    }

    /**
     * Maps a first-level code to a string resource id, or 0 for a code without a case.
     * moduleAuthentication passes the result to Context.getString when the cached title is empty,
     * so a code added to makeMenus needs a case here unless its title is always cached.
     */
    private  int getTitle(String code) {
        int title = 0;
        switch (code) {
            case CodeName.indexCarmanage:
                title = R.string.car_manage;
                break;
            case CodeName.indexMealCard:
                title = R.string.meal_card;
                break;
            case CodeName.indexTicketApply:
                title = R.string.ticket_apply;
                break;
            case CodeName.indexFactoryAttendance:
                title = R.string.factory_attendance;
                break;
            case CodeName.indexApprovalList:
                title = R.string.approval_list;
                break;
            case CodeName.indexPresentApply:
                title = R.string.indexPresentApply;
                break;
            case CodeName.indexGoodsApply:
                title = R.string.indexGoodsApply;
                break;
            case CodeName.indexHotelApply:
                title = R.string.indexHotel;
                break;
            case CodeName.indexCarApply:
                title = R.string.indexCar;
                break;
            case CodeName.indexDormitoryApply:
                title = R.string.indexDormitoryApply;
                break;
            case CodeName.indexBoardroom:
                title = R.string.indexBoardroom;
                break;
            case CodeName.indexStamp:
                title = R.string.indexStamp;
                break;
            case CodeName.indexRenting:
                title = R.string.indexRenting;
                break;
            case CodeName.indexDealHistory:
                title = R.string.deal_history;
                break;
            case CodeName.indexStaffDormitoryApply:
            // Both codes share one title resource.
            case CodeName.indexVisitingProcessApply:
                title = R.string.ygss;
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Appends to datas one entry per permitted code, in the order they appear in code; nothing is
     * removed, so the caller clears datas first. The datas parameter shadows the field of the same
     * name, and makeMenus passes that field.
     */
    private void moduleAuthentication(String code, List<Map<String, Object>> datas, Map<String, Integer> map, Context context) {
        // Defaults come first so the three fixed codes pass even when "roleModules" is empty; the
        // stored value has to wrap each code in '#' the way getDefaultModules does for its codes
        // to match.
        String moduled = getDefaultModules() + SpUtils.get("roleModules","");
        String[] array = code.split(",");
        // Guards the empty list: split would give one empty code, and "#"+""+"#" is "##", which
        // occurs between the default entries, so that code would pass the check and add an entry.
        // Only the whole string is checked here; an empty item inside the list, as in "a,,b",
        // still reaches the check.
        if(code.length()>0){
            for (String temp : array){
                // The '#' on both sides make this an exact code match: "#indexCar#" is found in a
                // string holding "#indexCar#" but not in "#indexCarManage#", where "indexCar" is
                // followed by 'M' rather than '#'.
                if(moduled.indexOf("#"+temp+"#")>-1){
                    /*indexOf有是否存在*/
                    Map<String,Object> tempMap = new HashMap<>();
                    tempMap.put("code",temp);
                    tempMap.put("image",getImage(temp));
                    /*优先使用缓存中的标题*/
                    String titles = MyCache.getInstance().getString(temp);
                    // Only an empty cached string falls back to the resource title; any other
                    // value from the cache is used as the title.
                    if ("".equals(titles)) {
                        tempMap.put("title", context.getString(getTitle(temp)));
                    } else {
                        tempMap.put("title", titles);
                    }
                    /*加入数据*/
                    tempMap.put("count", map != null && map.get(temp)!=null? map.get(temp) : 0);
                    datas.add(tempMap);
                }
            }
        }
        // Logs the whole accumulated list at error level on every call.
        Log.e("datas",datas.toString());
    }

    /**
     * Maps a second-level code from subCodeName to a drawable resource id; codes without a case,
     * such as indexCardSubsidyEat or indexTicketList, give 0.
     */
    private  int getSubImage(String code) {
        int image = 0;
        switch (code) {
            case subCodeName.indexCarSelfinfo:
                image = R.mipmap.index_car_num;
                break;
            case subCodeName.indexCarApply:
                image = R.mipmap.enter;
                break;
            case subCodeName.indexCardSelftinfo:
                image = R.mipmap.card_selfinfo;
                break;
            case subCodeName.indexCardSubsidy:
                image = R.mipmap.card_subsidy;
                break;
            case subCodeName.indexCardTrade:
                image = R.mipmap.card_trade;
                break;
            case subCodeName.indexFactoryTeam:
                image = R.mipmap.index_factory_team;
                break;
            case subCodeName.indexFactoryDispatch:
                image = R.mipmap.index_factory_dispatch;
                break;
            case subCodeName.indexFactoryTeamMember:
                image = R.mipmap.index_factory_team_member;
                break;
            case subCodeName.indexFactoryDispatchMember:
                image = R.mipmap.index_factory_dispatch_member;
                break;
            case subCodeName.indexFactoryOvertimeApply:
                image = R.mipmap.index_factory_overtime_apply;
                break;
            case subCodeName.indexFactoryLeaveApply:
                image = R.mipmap.index_factory_leave_apply;
                break;
            case subCodeName.indexFactoryAttendanceRecord:
                image = R.mipmap.index_factory_attendance_record;
                break;
            case subCodeName.indexFactoryChangeDeptApply:
                image = R.mipmap.change_dept;
                break;
            case subCodeName.indexFactoryNight:
                image = R.mipmap.index_factory_night;
                break;
            case subCodeName.indexFactoryAbsent:
                image = R.mipmap.index_factory_absent;
                break;
            case subCodeName.indexFactoryMessage:
                image = R.mipmap.index_factory_message;
                break;
            case subCodeName.indexPresentBuyApply:
                image = R.mipmap.presentbuyapply;
                break;
            case subCodeName.indexPresentTransferApply:
                image = R.mipmap.presenttransfer;
                break;
            case subCodeName.indexPresentBuyBack:
                image = R.mipmap.presentbuyback;
                break;
            case subCodeName.indexPresentBuyUse:
                image = R.mipmap.presentbuyuse;
                break;
            case subCodeName.indexGeneralApply:
                image = R.mipmap.generalapply;
                break;
            case subCodeName.indexConsumeApply:
                image = R.mipmap.indexconsume;
                break;
            case subCodeName.indexFixedApply:
            // indexFixedApply and indexStampApply share one icon.
            case subCodeName.indexStampApply:
                image = R.mipmap.indexfixedassets;
                break;
            case subCodeName.indexOfficeNormal:
            // indexOfficeNormal and indexStampOutApply share one icon.
            case subCodeName.indexStampOutApply:
                image = R.mipmap.indexgoods;
                break;
            case subCodeName.index0fficeToolsApply:
                image = R.mipmap.tool;
                break;
            case subCodeName.indexRentingApply:
                image = R.mipmap.index_renting_apply;
                break;
            case subCodeName.indexRentingGoodsApply:
                image = R.mipmap.index_renting_goods_apply;
                break;
            case subCodeName.indexAttendanceSupplyApply:
                image = R.mipmap.dakabulu;
                break;
            case subCodeName.indexAttendanceDetail:
                image = R.mipmap.gongchang_attendance;
                break;
            case subCodeName.indexBrochureApply:
                image = R.mipmap.brochure;
                break;
            default:
                break;
        }
        return image;
    }

    /**
     * Maps a second-level code to a string resource id, or 0 when there is no case;
     * indexAttendanceDetail has an icon in getSubImage but no case here, so its title id is 0.
     */
    private int getSubTitle(String code) {
        int title = 0;
        switch (code) {
            case subCodeName.indexCarSelfinfo:
                title = R.string.car_selfinfo;
                break;
            case subCodeName.indexCarApply:
                title = R.string.car_apply;
                break;
            case subCodeName.indexCardSelftinfo:
                title = R.string.card_selfinfo;
                break;
            case subCodeName.indexCardSubsidy:
                title = R.string.card_subsidy;
                break;
            case subCodeName.indexCardTrade:
                title = R.string.card_trade;
                break;
            case subCodeName.indexFactoryTeam:
                title = R.string.factory_group_management;
                break;
            case subCodeName.indexFactoryDispatch:
                title = R.string.factory_job_management;
                break;
            case subCodeName.indexFactoryTeamMember:
                title = R.string.factory_group_member_management;
                break;
            case subCodeName.indexFactoryDispatchMember:
                title = R.string.factory_job_member_management;
                break;
            case subCodeName.indexFactoryOvertimeApply:
                title = R.string.factory_overtime_apply;
                break;
            case subCodeName.indexFactoryLeaveApply:
                title = R.string.factory_leave_apply;
                break;
            case subCodeName.indexFactoryAttendanceRecord:
                title = R.string.factory_statistics;
                break;
            case subCodeName.indexFactoryChangeDeptApply:
                title = R.string.indexFactoryChangeDept;
                break;
            case subCodeName.indexFactoryNight:
                title = R.string.indexFactoryNight;
                break;
            case subCodeName.indexFactoryAbsent:
                title = R.string.indexFactoryAbsent;
                break;
            case subCodeName.indexFactoryMessage:
                title = R.string.indexFactoryMessage;
                break;
            case subCodeName.indexPresentBuyApply:
                title = R.string.indexPresentBuyApply;
                break;
            case subCodeName.indexPresentTransferApply:
                title = R.string.presentTransferApply;
                break;
            case subCodeName.indexPresentBuyBack:
                title = R.string.presentBuyBack;
                break;
            case subCodeName.indexPresentBuyUse:
                title = R.string.presentBuyUse;
                break;
            case subCodeName.indexGeneralApply:
                title = R.string.indexGeneralApply;
                break;
            case subCodeName.indexConsumeApply:
                title = R.string.indexConsumeApply;
                break;
            case subCodeName.indexFixedApply:
                title = R.string.indexFixedApply;
                break;
            case subCodeName.indexOfficeNormal:
                title = R.string.indexOfficeNormal;
                break;
            case subCodeName.index0fficeToolsApply:
                title = R.string.index0fficeToolsApply;
                break;
            case subCodeName.indexStampApply:
            // Both stamp codes share one title.
            case subCodeName.indexStampOutApply:
                title = R.string.indexStampApply;
                break;
            case subCodeName.indexRentingApply:
                title = R.string.indexRentingApply;
                break;
            case subCodeName.indexRentingGoodsApply:
                title = R.string.indexRentingGoodsApply;
                break;
            case subCodeName.indexAttendanceSupplyApply:
                title = R.string.indexAttendanceSupplyApply;
                break;
            case subCodeName.indexBrochureApply:
                title = R.string.indexBrochureApply;
                break;
            default:
                break;
        }
        return title;
    }

    /*默认加载的应用，固定不变的应用*/
    private String getDefaultModules() {
        // Each code is wrapped in '#' so it matches the "#code#" search in moduleAuthentication;
        // the result is "#indexApprovalList##indexDealHistory##indexVisitingProcessApply#", so
        // these three codes are always permitted.
        String moduled = "#"+ CodeName.indexApprovalList+"#"+"#"+CodeName.indexDealHistory+"#"+"#"+ CodeName.indexVisitingProcessApply+"#";
        return moduled;
    }

    /**
     * Code strings for first-level entries, the keys getImage and getTitle switch on and makeMenus
     * lists by value. They are compile-time constants, which Java requires for switch case labels.
     * Several names differ from their values, for example indexCarmanage holds "indexCarManage".
     */
    public class CodeName{
        public static final String indexCarmanage = "indexCarManage";                   /*车辆管理*/
        public static final String indexTicketApply = "indexPassengerTicket";           /*出差申请*/
        public static final String indexFactoryAttendance = "indexFactoryAttendance";   /*工厂考勤*/
        public static final String indexMealCard = "indexMealInfo";                     /*用餐申请*/
        public static final String indexGoodsApply = "indexGoods";                     /*申请商品*/
        public static final String indexPresentApply = "indexPresent";                  /*礼品申请*/
        public static final String indexCarApply = "indexCar";                          /*车辆申请*/
        public static final String indexHotelApply = "indexHotel";                      /*请求酒店*/
        public static final String indexDormitoryApply = "indexDormitory";              /*请求宿舍*/
        public static final String indexBoardroom = "indexBoardroom";                   /*会议室申请*/
        public static final String indexStamp = "indexStamp";                           /*用章申请*/
        public static final String indexRenting = "indexRenting";                       /*租赁申请*/
        public static final String indexDealHistory = "indexDealHistory";               /*审批历史*/
        public static final String indexApprovalList ="indexApprovalList";              /*审批列表*/
        public static final String indexStaffDormitoryApply ="indexStaffDormitoryApply";/*员工宿舍申请*/
        public static final String indexVisitingProcessApply ="indexVisitingProcessApply";/*来访流程申请*/
    }

    /**
     * Code strings for second-level entries, matched by getSubImage and getSubTitle. Some names
     * repeat ones in CodeName with different values: subCodeName.indexCarApply is "indexCarIn"
     * while CodeName.indexCarApply is "indexCar", so the class prefix decides which code is meant.
     */
    public class subCodeName{
        /*二级菜单*/
        /*车辆信息*/
        public static final String indexCarSelfinfo = "indexUserCar";
        public static final String indexCarApply = "indexCarIn";
        /*
      用餐申请*/
        public static final String indexCardSelftinfo = "indexCardSelftinfo";
        public static final String indexCardTrade = "indexCardFlowInfo";
        /**
         * No case in getSubImage or getSubTitle matches this code, so both return 0 for it.
         */
        public static final String indexCardSubsidyEat = "indexCardSubsidyEat";
        public static final String indexCardSubsidy = "indexCardSubsidy";
        /*工厂管理*/
        public static final String indexFactoryTeam = "indexTeamInfo";                  /*班组管理*/
        public static final String indexFactoryDispatch = "indexDelegateWork";          /*派工管理*/
        public static final String indexFactoryTeamMember = "indexFactoryTeamMember";   /*班组成员管理*/
        public static final String indexFactoryDispatchMember = "indexFactoryDispatchMember";/*派工成员管理*/
        public static final String indexFactoryOvertimeApply = "indexHrOvertime";        /*加班申请*/
        public static final String indexFactoryLeaveApply = "indexHrLeave";             /*请假申请*/
        public static final String indexFactoryAttendanceRecord = "indexAttendanceStatistics";/*考勤统计*/
        public static final String indexFactoryChangeDeptApply = "indexTeamChange";     /*调班申请*/
        public static final String indexFactoryNight = "indexFactoryNightWork";      /*夜班申请*/
        public static final String indexFactoryAbsent = "indexFactoryAbsenteeism";      /*旷工详情*/
        public static final String indexFactoryMessage = "indexFactoryMessage";         /*考勤信息*/
        /*礼品申请*/
        public static final String indexPresentBuyApply = "indexPresentBuy";            /*采购申请*/
        public static final String indexPresentTransferApply = "indexPresentTransfer";  /*调拨申请*/
        public static final String indexPresentBuyBack = "indexPresentBack";            /*采购退库*/
        public static final String indexPresentBuyUse = "indexPresentUse";              /*采购领用*/
        /*行政商品申请*/
        public static final String indexGeneralApply = "indexGeneral";  /*一般项目*/
        public static final String indexConsumeApply = "indexConsume";  /*耗材申请*/
        public static final String indexFixedApply = "indexFixedAssets";/*固定资产申请*/
        public static final String indexOfficeNormal = "indexNormal";   /*办公用品申请*/
        public static final String index0fficeToolsApply = "indexToolsApply";   /*工具申请*/
        /*车票*/
        public static final String indexTicketList = "indexTicketList";
        /**
         * Differs from CodeName.indexTicketApply, whose value is "indexPassengerTicket".
         */
        public static final String indexTicketApply = "indexTicketApply";
        public static final String indexTicketPassenger = "indexTicketPassenger";
        /*印章*/
        public static final String indexStampApply = "indexStampApply";
        public static final String indexStampOutApply = "indexStampOutApply";
        /*租赁申请*/
        public static final String indexRentingApply = "indexRentingApply";
        public static final String indexRentingGoodsApply = "indexRentingGoodsApply";
        /*退回原因*/
        public static final String refuseReput = "refuseReput";
        /*考勤补卡*/
        public static final String indexAttendanceSupplyApply = "indexAttendanceSupplyApply";
        /*工厂考勤*/
        public static final String indexAttendanceDetail = "indexAttendanceDetail";     /*考勤详情*/
        /*宣传品*/
        public static final String indexBrochureApply = "indexBrochureApply";/*宣传品*/

    }

}

/*
 * Builds the data behind the top-level menus and their sub menus as lists of maps holding code,
 * image, title and count. makeMenus, makeFunctionMenus and makeSubMenus each join candidate module
 * codes into a comma list and pass it to moduleAuthentication or subModuleAuthentication. Those
 * two keep only the codes found in a permission string made of two default modules plus the stored
 * roleModules value. For each kept code, the image and fallback title come from switch tables over
 * the CodeName or subCodeName values, and a title held in MyCache takes precedence. Results land
 * in list fields of the single enum constant, which each call clears and refills.
 */
package com.example.xiaojin20135.topsprosys.toa.help;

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

/**
 * A one-constant enum serves as the shared instance. Callers reach the menu builders through
 * MENU_HR_HELP, so the list fields below exist once and are reused across every call.
 */
public enum OaMenuHelp {
    MENU_HR_HELP;

    /**
     * Backs makeMenus. It is cleared at the start of each call and then returned itself, so a list
     * a caller kept from an earlier call changes when makeMenus runs again.
     */
    List<Map<String,Object>> datas = new ArrayList<>();
    /**
     * Follows the same reuse rule as datas, but is filled by makeFunctionMenus.
     */
    List<Map<String,Object>> functiondatas = new ArrayList<>();
    /**
     * Follows the same reuse rule and is filled by makeSubMenus whatever the parent code is, so
     * this list cannot hold sub menus for two parents at once.
     */
    List<Map<String,Object>> subDatas = new ArrayList<>();

    /**
     * Module codes for top-level entries. The string values, not the field names, are what get
     * matched against the permission string and switched on by getImage and getTitle. A value
     * changed here must therefore still match the codes stored under roleModules.
     */
    public class CodeName {
        public static final String indexCarmanage = "indexCarManage";
        public static final String indexMealCard = "indexMealInfo";
        public static final String indexTicketApply = "indexPassengerTicket";
        public static final String indexFactoryAttendance = "indexFactoryAttendance";
        public static final String indexApprovalList = "indexApprovalList";
        public static final String indexDealHistory = "indexDealHistory";
        public static final String indexPresentApply = "indexPresent";
        public static final String indexGoodsApply = "indexGoods";
        public static final String indexCarApply = "indexCar";
        public static final String indexHotelApply = "indexHotel";
        public static final String indexDormitoryApply = "indexDormitory";
        public static final String indexStaffDormitoryApply = "indexStaffDormitoryApply";
        public static final String indexBoardroom = "indexBoardroom";
        public static final String indexStamp = "indexStamp";
        public static final String indexYWCar = "indexYWCar";
        public static final String indexParkMaintenance = "indexParkMaintenance";
        public static final String indexExpressApply ="indexExpressApply";
        public static final String indexRecentCar = "indexRentCar";
        public static final String indexEnterPark = "indexEnterPark";
        /**
         * Holds the same string as subCodeName.indexStampApply. One #indexStampApply# entry in the
         * permission string therefore admits both the top-level entry and the stamp sub menu item.
         */
        public static final String indexStampApply = "indexStampApply";
        public static final String indexRenting = "indexRenting";
        public static final String indexPurchase = "indexPurchase";
        public static final String indexIPGuard = "indexIPGuard";
        public static final String indexSscCdmcDoc = "indexSscCdmcDoc";
    }

    /**
     * Codes for sub menu items, used in the makeSubMenus lists and keyed on by getSubImage and
     * getSubTitle. Several values differ from their field names; for example, indexFactoryTeam is
     * "indexTeamInfo". This matters because makeSubMenus spells some codes as literals.
     */
    public class subCodeName {
        public static final String indexCarSelfinfo = "indexUserCar";
        public static final String indexCarProduction = "indexCarProduction";
        /**
         * Holds "indexCarIn", which is distinct from CodeName.indexCarApply ("indexCar").
         * subModuleAuthentication gives this code a fixed title instead of a cached one.
         */
        public static final String indexCarApply = "indexCarIn";
        public static final String indexCardSelftinfo = "indexCardSelftinfo";
        public static final String indexCardSubsidyEat = "indexCardSubsidyEat";
        public static final String indexCardSubsidy = "indexCardSubsidy";
        public static final String indexCardTrade = "indexCardFlowInfo";
        public static final String indexFactoryTeam = "indexTeamInfo";
        public static final String indexFactoryDispatch = "indexDelegateWork";
        public static final String indexTicketList = "indexTicketList";
        public static final String indexTicketPassenger = "indexTicketPassenger";
        public static final String indexTicketApply = "indexTicketApply";
        public static final String indexFactoryAttendanceRecord = "indexAttendanceStatistics";
        public static final String indexFactoryOvertimeApply = "indexHrOvertime";
        public static final String indexFactoryLeaveApply = "indexHrLeave";
        public static final String indexFactoryChangeDeptApply = "indexTeamChange";
        public static final String refuseReput = "refuseReput";
        public static final String indexFactoryAbsent = "indexFactoryAbsenteeism";
        public static final String indexFactoryNight = "indexFactoryNightWork";
        public static final String indexFactoryMessage = "indexFactoryMessage";
        public static final String indexFactoryTeamMember = "indexFactoryTeamMember";
        public static final String indexFactoryDispatchMember = "indexFactoryDispatchMember";
        public static final String indexPresentBuyApply = "indexPresentBuy";
        public static final String indexPresentTransferApply = "indexPresentTransfer";
        public static final String indexPresentBuyUse = "indexPresentUse";
        public static final String indexPresentBuyBack = "indexPresentBack";
        public static final String indexGeneralApply = "indexGeneral";
        public static final String indexConsumeApply = "indexConsume";
        public static final String indexFixedApply = "indexFixedAssets";
        public static final String indexStampApply = "indexStampApply";
        public static final String indexStampOutApply = "indexStampOutApply";
        public static final String indexOfficeNormal = "indexNormal";
        public static final String index0fficeToolsApply = "indexToolsApply";
        public static final String indexRentingApply = "indexRentingApply";

        public static final String indexRentingGoodsApply = "indexRentingGoodsApply";

        public static final String fixedAssetsApply = "fixedAssetsApply";
        public static final String costServeApply = "costServeApply";
        public static final String softSystemApply = "softSystemApply";
        public static final String merchantMarketApply = "merchantMarketApply";
        public static final String mouldApply = "mouldApply";
        public static final String otherApply="otherApply";

        public static final String indexAttendanceSupplyApply="indexAttendanceSupplyApply";
        public static final String indexAttendanceDetail="indexAttendanceDetail";

        public static final String indexBrochureApply="indexBrochureApply";

        public static final String CAR_CASH_OIL_RECORDER="carCashOilRecorder";//车险加油记录

        public static final String carAccidentApplyList = "carAccidentApplyList";//车辆事故申请
        public static final String carTransferApplyList = "carTransferApplyList";//车辆过户申请
        public static final String carRepairApplyList = "carRepairApplyList";//车辆维修申请
        public static final String carMaintenanceApplyList = "carMaintenanceApplyList";//车辆维护申请

        public static final String CAR_CASH_OIL_SOURCE_TYPE = "ToaCarOilCostCashApply";

    }

    /**
     * Evaluated once when the enum initialises, by appending a fixed path to RetroUtil.H5app. A
     * later change to H5app does not alter it.
     */
    public static final String indexSscCdmcDocUrl = RetroUtil.H5app+"/cdmc/personResource/personCatalogList";



    /**
     * Builds the home grid: the approval list first, then the public menus in getPublicMenus
     * order, each kept only if permitted. wfCount becomes the count of the approval entry, and
     * every other entry gets 0. For example, makeMenus(3, ctx) with an empty roleModules yields
     * two maps: indexApprovalList with count 3 and indexDealHistory with count 0, since only the
     * defaults are permitted. The context resolves fallback titles.
     */
    public List<Map<String,Object>> makeMenus(int wfCount,Context context) {
        String codeList = CodeName.indexApprovalList + "," +
                getPublicMenus();

        // Clearing before filling stops repeated calls from appending duplicate entries to the
        // shared list.
        datas.clear();
        Map<String ,Integer> makeMenuMap = new HashMap<>();
        makeMenuMap.put(CodeName.indexApprovalList,wfCount);
        moduleAuthentication(codeList, datas, makeMenuMap,context);

        return datas;
    }

    /**
     * Works like makeMenus but without the leading approval entry. The result therefore starts
     * with indexDealHistory, which getDefaultModules always permits.
     */
    public List<Map<String,Object>> makeFunctionMenus(int wfCount,Context context){
        functiondatas.clear();
        Map<String ,Integer> makeFunMenuMap = new HashMap<>();
        makeFunMenuMap.put(CodeName.indexApprovalList,wfCount);
        moduleAuthentication(getPublicMenus(),functiondatas,makeFunMenuMap,context);
        return functiondatas;
    }

    /**
     * Maps a top-level code to its icon resource id. Codes with no case return 0.
     */
    private int getImage(String codeName) {
        int image = 0;
        switch (codeName) {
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
                image = R.mipmap.un_approve;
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
                image = R.mipmap.susheshenqing;
                break;
            case CodeName.indexStampApply:
                image = R.mipmap.index_stamp_apply;
                break;
            case CodeName.indexYWCar:
                image = R.mipmap.index_carmanage;
                break;
            case CodeName.indexParkMaintenance:
                image = R.mipmap.index_car_maintance;
                break;
            case CodeName.indexExpressApply:
                image = R.mipmap.icon_fahuo;
                break;
            case CodeName.indexRecentCar:
                image = R.mipmap.rent_car_icon;
                break;
            case CodeName.indexEnterPark:
                image = R.drawable.ic_enter_park;
                break;
            case CodeName.indexPurchase:
                image = R.mipmap.toa_procurement_apply;
                break;
            case CodeName.indexIPGuard:
                image = R.mipmap.ic_decry_apply;
                break;
            case CodeName.indexSscCdmcDoc:
                image = R.drawable.ic_ssc_doc;
                break;

        }

        return image;
    }
    /**
     * Maps a top-level code to the string resource used when MyCache gives an empty title. Codes
     * with no case return 0.
     */
    private int getTitle(String codeName) {
        int title = 0;
        switch (codeName) {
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
            case CodeName.indexStampApply:
                title = R.string.indexStampApply;
                break;
            case CodeName.indexRenting:
                title = R.string.indexRenting;
                break;
            case CodeName.indexDealHistory:
                title = R.string.deal_history;
                break;
            case CodeName.indexStaffDormitoryApply:
                title = R.string.ygss;
                break;
            case CodeName.indexYWCar:
                title = R.string.indexYWCar;
                break;
            case CodeName.indexExpressApply:
                title = R.string.indexExpressApply;
                break;
            case CodeName.indexParkMaintenance:
                title = R.string.indexParkMaintenance;
                break;
            case CodeName.indexRecentCar:
                title = R.string.indexRecentCar;
                break;
            case CodeName.indexEnterPark:
                title = R.string.indexEnterPark;
                break;
            case CodeName.indexIPGuard:
                title = R.string.indexIPGuard;
                break;
            case CodeName.indexSscCdmcDoc:
                title = R.string.indexSscCdmcDoc;
                break;
        }
        return title;
    }

    /**
     * Chooses the sub menu codes for parentCodeName and filters them through
     * subModuleAuthentication with no count map, so every item's count is 0. It returns the shared
     * subDatas list, with items in the order the codes appear in the matching branch. A parent
     * with no branch, such as indexTicketApply or any unknown code, leaves codeList empty and
     * yields an empty list. parentCodeName must not be null, because equals is called on it.
     */
    public List<Map<String,Object>> makeSubMenus(int count,String parentCodeName,Context context){
        subDatas.clear();
        // Extra permission entries that apply to this call only. It stays empty except for the
        // meal card parent.
        String markers = "";
        String codeList="";
        if (parentCodeName.equals(CodeName.indexCarmanage)) {
            codeList = subCodeName.indexCarSelfinfo
                    +","+subCodeName.indexCarApply
                    +","+subCodeName.indexCarProduction;
        } else if (parentCodeName.equals(CodeName.indexMealCard)) {
            // Appending these three codes to the permission string admits the meal card sub items
            // regardless of roleModules. For indexCardSubsidy, the check looks for
            // "#indexCardSubsidy#", which this text contains. The third marker is the value of
            // subCodeName.indexCardTrade, not its field name.
            markers = "#indexCardSelftinfo##indexCardSubsidy##indexCardFlowInfo#";
            codeList = subCodeName.indexCardSelftinfo
                    +","+subCodeName.indexCardSubsidy
                    +","+subCodeName.indexCardTrade;
        } else if (parentCodeName.equals(CodeName.indexTicketApply)) {
            // ticket applications have no sub menus
        } else if (parentCodeName.equals(CodeName.indexFactoryAttendance)) {
            // Written as literal codes rather than constants. Each literal equals a subCodeName
            // value: indexTeamInfo is indexFactoryTeam, indexDelegateWork is indexFactoryDispatch
            // and indexHrLeave is indexFactoryLeaveApply. Changing a constant's value therefore
            // does not update this list.
            codeList = "indexTeamInfo,indexFactoryTeamMember,indexDelegateWork,indexFactoryDispatchMember,indexHrLeave,indexHrOvertime,indexTeamChange,indexFactoryAbsenteeism,"+
            "indexFactoryNightWork,indexAttendanceStatistics,"+subCodeName.indexAttendanceSupplyApply+","+subCodeName.indexAttendanceDetail;
        } else if (parentCodeName.equals(CodeName.indexPresentApply)) {
            codeList = subCodeName.indexPresentBuyApply
                    +","+subCodeName.indexPresentTransferApply
                    +","+subCodeName.indexPresentBuyUse
                    +","+subCodeName.indexPresentBuyBack;
        } else if (parentCodeName.equals(CodeName.indexGoodsApply)) {
            codeList = subCodeName.indexFixedApply
                    +","+subCodeName.indexConsumeApply
                    +","+subCodeName.indexGeneralApply
                    +","+subCodeName.indexOfficeNormal
                    +","+subCodeName.index0fficeToolsApply
                    +","+subCodeName.indexBrochureApply;
        } else if (parentCodeName.equals(CodeName.indexStamp)) {
            codeList = subCodeName.indexStampApply
                  +","+subCodeName.indexStampOutApply;
        }else if(parentCodeName.equals(CodeName.indexRenting)) {
            codeList = subCodeName.indexRentingApply + "," + subCodeName.indexRentingGoodsApply;
        }else if (parentCodeName.equals(OaMenuHelp.CodeName.indexPurchase)) {
            // Qualifying with OaMenuHelp resolves to the same nested classes as the unqualified
            // names in the other branches.
            codeList = OaMenuHelp.subCodeName.fixedAssetsApply
                    + "," + OaMenuHelp.subCodeName.costServeApply
                    + "," + OaMenuHelp.subCodeName.softSystemApply
                    + "," + OaMenuHelp.subCodeName.merchantMarketApply
                    + "," + OaMenuHelp.subCodeName.mouldApply
                    + "," + OaMenuHelp.subCodeName.otherApply;
        }
        // countMap is null here, so subModuleAuthentication stores count 0 for every item.
        subModuleAuthentication(markers,codeList,subDatas,null,context);

        return subDatas;
    }

    /**
     * Filters codeList against the permission string and appends one map per admitted code to
     * dataList, in codeList order. The permission string is the two default modules, then the
     * roleModules value, then markers, each a run of #code# entries. The image comes from
     * getSubImage, the title from MyCache or getSubTitle, and the count from countMap or 0.
     * dataList is appended to, not cleared, so the caller must clear it first.
     */
    private void  subModuleAuthentication(String markers,String codeList,List<Map<String,Object>> dataList,Map<String ,Integer> countMap,Context context) {
        // Plain concatenation is enough because every entry carries its own leading and trailing
        // #. For example, the defaults plus "#indexCarIn#" plus an empty markers string give
        // "#indexApprovalList##indexDealHistory##indexCarIn#".
        String info = getDefaultModules() + SpUtils.get("roleModules", "") + markers;
        String[] codeItems = codeList.split(",");
        // An empty codeList still splits into one empty element, so this length check is what
        // turns an empty list into no items. Without it, the empty code would be tested as "##",
        // which every permission string built here contains between entries, and an item with code
        // "" would be added.
        if (codeList.length() > 0) {
            Map<String,Object> map;
            for (String codeName :
                    codeItems) {
                // The # on both sides makes this a whole-code match. "#indexCar#" is not found
                // inside "#indexCarIn#", because the character after indexCar there is I, not #.
                if (info.contains("#" + codeName + "#")) {
                    map = new HashMap<>();
                    map.put("code", codeName);
                    map.put("image", getSubImage(codeName));
                    //首先从内存中取title，没有就用默认title
                    String ELETitle = MyCache.getInstance().getString(codeName);
                    // The car entry code indexCarIn always takes the car_apply resource as its
                    // title, ignoring any MyCache value.
                    if(codeName.equals(subCodeName.indexCarApply)){
                        map.put("title", context.getString(R.string.car_apply));
                    }else {

                        // Only an empty cached title falls back to the getSubTitle resource. Any
                        // other value from MyCache is used as is.
                        if ("".equals(ELETitle)) {
                            map.put("title", context.getString(getSubTitle(codeName)));
                        } else {
                            map.put("title", ELETitle);
                        }

                    }

                    // Checking get(codeName) for null, rather than calling containsKey, also
                    // covers a key mapped to null. Both cases store 0, so the stored count is
                    // never null.
                    if(countMap != null && countMap.get(codeName) != null){
                        map.put("count",countMap.get(codeName));
                    }else {
                        map.put("count",0);
                    }
                    dataList.add(map);
                }
            }
        }
    }

    /**
     * Top-level counterpart of subModuleAuthentication. It uses the same #code# matching and map
     * layout, but has no markers, uses getImage and getTitle, and has no fixed-title exception. It
     * also appends to dataList without clearing it.
     */
    private void moduleAuthentication(String codeList, List<Map<String,Object>> dataList,Map<String ,Integer> countMap,Context context) {
        // Only the two defaults and roleModules can admit a top-level code, since this method
        // takes no per-call markers.
        String info = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] codeItems = codeList.split(",");
        if (codeList.length() > 0) {
            Map<String,Object> map;
            for (String codeName :
                    codeItems) {
                if (info.contains("#" + codeName + "#")) {
                    map = new HashMap<>();
                    map.put("code", codeName);
                    map.put("image", getImage(codeName));

                    //首先从内存中取title，没有就用默认title
                    String ELETitle = MyCache.getInstance().getString(codeName);
                    if ("".equals(ELETitle)) {
                        map.put("title", context.getString(getTitle(codeName)));
                    } else {
                        map.put("title", ELETitle);
                    }

                    // The map passed by makeMenus holds only indexApprovalList, so that code gets
                    // the caller's wfCount and every other code gets 0.
                    if(countMap != null && countMap.get(codeName) != null){
                        map.put("count",countMap.get(codeName));
                    }else {
                        map.put("count",0);
                    }
                    dataList.add(map);
                }
            }
        }
        // Logs the whole list at error level under the tag datas after each build, including when
        // the list is empty.
        Log.e("datas",dataList.toString());
    }

    /**
     * Returns the icon resource id for a sub menu code. A code with no case, or whose case assigns
     * nothing, returns 0.
     */
    private int getSubImage(String codeName) {
        int image = 0;
        switch (codeName) {
            case subCodeName.indexCardSelftinfo:
                image = R.mipmap.card_selfinfo;
                break;
            case subCodeName.indexCardSubsidyEat:
                break;
            case subCodeName.indexCardSubsidy:
                image = R.mipmap.card_subsidy;
                break;
            case subCodeName.indexCardTrade:
                image = R.mipmap.card_trade;
                break;
            case subCodeName.indexCarSelfinfo:
                image = R.mipmap.index_car_num;
                break;
            case subCodeName.indexCarApply:
                image = R.mipmap.enter;
                break;
            case subCodeName.indexCarProduction:
                image = R.drawable.ic_enter_production;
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
            case subCodeName.indexFactoryAttendanceRecord:
                image = R.mipmap.index_factory_attendance_record;
                break;
            case subCodeName.indexFactoryOvertimeApply:
                image = R.mipmap.index_factory_overtime_apply;
                break;
            case subCodeName.indexFactoryLeaveApply:
                image = R.mipmap.index_factory_leave_apply;
                break;
            case subCodeName.indexFactoryChangeDeptApply:
                image = R.mipmap.change_dept;
                break;
            case subCodeName.indexFactoryAbsent:
                image = R.mipmap.index_factory_absent;
                break;
            case subCodeName.indexFactoryNight:
                image = R.mipmap.index_factory_night;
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
                image = R.mipmap.indexfixedassets;
                break;
            case subCodeName.indexOfficeNormal:
                image = R.mipmap.indexgoods;
                break;
            case subCodeName.index0fficeToolsApply:
                image = R.mipmap.tool;
                break;
            case subCodeName.indexStampApply:
                image = R.mipmap.indexfixedassets;
                break;
            case subCodeName.indexStampOutApply:
                image = R.mipmap.indexgoods;
                break;
            case subCodeName.indexRentingApply:
                image = R.mipmap.index_renting_apply;
                break;
            case subCodeName.indexRentingGoodsApply:
                image = R.mipmap.index_renting_goods_apply;
                break;
            case subCodeName.fixedAssetsApply:
                image = R.mipmap.toa_fixedasset_apply;
                break;
            case subCodeName.softSystemApply:
                image = R.mipmap.toa_softsystem_apply;
                break;
            case subCodeName.costServeApply:
                image = R.mipmap.toa_feeserve_apply;
                break;
            case subCodeName.merchantMarketApply:
                image = R.mipmap.toa_marketpurchase_apply;
                break;
            case subCodeName.mouldApply:
                image = R.mipmap.toa_mold_apply;
                break;
            case subCodeName.otherApply:
                image = R.mipmap.toa_other_apply;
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
        }
        return image;
    }

    /**
     * Returns the fallback title resource for a sub menu code, used when MyCache gives an empty
     * title. Unlike getTitle, an unmatched code gets R.string.unkown rather than 0.
     */
    private int getSubTitle(String codeName) {
            // The default branch overwrites this starting value for every unmatched code. It
            // therefore survives only through a case that breaks without assigning.
            int title = R.string.indexStampApply;
        switch (codeName) {
            case subCodeName.indexCardSelftinfo:
                title = R.string.card_selfinfo;
                break;
            case subCodeName.indexCardSubsidy:
                title = R.string.card_subsidy;
                break;
            case subCodeName.indexCardTrade:
                title = R.string.card_trade;
                break;
            case subCodeName.indexCarSelfinfo:
                title = R.string.car_selfinfo;
                break;
            case subCodeName.indexCarApply:
                title = R.string.car_apply;
                break;
            case subCodeName.indexCarProduction:
                title = R.string.car_apply_production;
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
            case subCodeName.indexFactoryAttendanceRecord:
                title = R.string.factory_statistics;
                break;
            case subCodeName.indexFactoryOvertimeApply:
                title = R.string.factory_overtime_apply;
                break;
            case subCodeName.indexFactoryLeaveApply:
                title = R.string.factory_leave_apply;
                break;
           case subCodeName.indexFactoryChangeDeptApply:
                title = R.string.indexFactoryChangeDept;
                break;
            case subCodeName.indexFactoryAbsent:
                title = R.string.indexFactoryAbsent;
                break;
            case subCodeName.indexFactoryNight:
                title = R.string.indexFactoryNight;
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
                title =R.string.indexStampApply;
                break;
            case subCodeName.indexStampOutApply:
                break;
            case subCodeName.indexRentingApply:
                title = R.string.indexRentingApply;
                break;
            case subCodeName.indexRentingGoodsApply:
                title = R.string.indexRentingGoodsApply;
                break;
            case subCodeName.fixedAssetsApply:
                title = R.string.indexFixedAssetApply;
                break;
            case subCodeName.softSystemApply:
                title = R.string.indexSoftwareSystemApply;
                break;
            case subCodeName.costServeApply:
                title = R.string.indexFeesServiceApply;
                break;
            case subCodeName.merchantMarketApply:
                title = R.string.indexMarketPurchasesApply;
                break;
            case subCodeName.mouldApply:
                title = R.string.indexMoldApply;
                break;
            case subCodeName.otherApply:
                title = R.string.indexOtherApply;
                break;
            case subCodeName.indexAttendanceSupplyApply:
                title = R.string.indexAttendanceSupplyApply;
                break;
            case subCodeName.indexBrochureApply:
                title = R.string.indexBrochureApply;
                break;
            default:
                title = R.string.unkown;
        }
        return title;
    }

    /**
     * The approval list and deal history are admitted for every user. Because they open the
     * permission string, even an empty roleModules still admits these two entries.
     */
    private String getDefaultModules() {
        return "#" + CodeName.indexApprovalList + "##" + CodeName.indexDealHistory + "#";
    }

    /**
     * A comma list of top-level candidates in display order. It starts with indexDealHistory and
     * omits indexApprovalList, which makeMenus adds in front. A code listed here still appears
     * only if the permission string contains it, and indexStampApply here is the top-level entry,
     * not the stamp sub item.
     */
    public String getPublicMenus() {
        return CodeName.indexDealHistory
                + "," + CodeName.indexMealCard
                + "," + CodeName.indexCarmanage
                + "," + CodeName.indexFactoryAttendance
                + "," + CodeName.indexTicketApply
                + "," + CodeName.indexPurchase
                + "," + CodeName.indexGoodsApply
                + "," +  CodeName.indexPresentApply
                + "," + CodeName. indexHotelApply
                + "," + CodeName.indexCarApply
                + "," + CodeName.indexDormitoryApply
                + "," + CodeName.indexStaffDormitoryApply
                + "," + CodeName.indexBoardroom
                + "," + CodeName.indexStampApply
                + "," + CodeName.indexRenting
                + "," + CodeName.indexYWCar
                + "," + CodeName.indexParkMaintenance
                + "," + CodeName.indexExpressApply
                + "," + CodeName.indexRecentCar
                + "," + CodeName.indexEnterPark
                + "," +CodeName.indexSscCdmcDoc
                + "," +CodeName.indexIPGuard;
    }

}

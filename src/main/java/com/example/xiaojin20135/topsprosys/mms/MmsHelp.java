/*
 * Builds the permission-filtered menu lists for the marketing, customer, bid and IT-service
 * screens, and holds the H5 page addresses those menus lead to. Each public make*Menus method
 * joins a fixed set of permission codes with commas and passes them to a private checker. The
 * checker reads the role string stored under "roleModules" via SpUtils and keeps only the codes
 * found there, wrapped in '#'. Each kept code becomes a map with "code", "image" (from getImage),
 * "title" (cached text from MyCache, else a string resource from getTitle) and "count". makeMenus
 * and makeFuncMenus refill the datas field, makeSubMenus and makeBidSubMenus refill subDatas, and
 * the other builders return a new list on each call.
 */
package com.example.xiaojin20135.topsprosys.mms;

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
 * A single-constant enum, so MMS_HELP is the one instance and its datas and subDatas lists are the
 * same objects for every caller.
 */
public enum  MmsHelp {
    /**
     * The only constant; the menu builders and getMrcDetailInfoUrl are instance methods, so they
     * are reached through MMS_HELP.
     */
    MMS_HELP;
    /**
     * Each address is RetroUtil.H5app followed by a path, computed once when this enum is
     * initialised, so every constant below carries whatever H5app held at that moment.
     */
    public  static  final String leadCreadUrl = RetroUtil.H5app + "/mms/ltc/lead/leadCreationList";//线索新增
    public  static  final String leadTrackUrl = RetroUtil.H5app + "/mms/ltc/lead/leadTrackList";//线索跟进

    public  static  final String chanceCreadUrl = RetroUtil.H5app + "/mms/ltc/chance/chanceCreationList";//商机新增
    public  static  final String chanceTrackUrl = RetroUtil.H5app + "/mms/ltc/chance/chanceTrackList";//商机跟进
    /**
     * Ends with "chanceOrleadId=", so the main-record ID is appended directly, for example
     * chanceCreation + id, with no further separator.
     */
    public static final String chanceCreation = RetroUtil.H5app + "/mms/ltc/chance/chanceCreation?chanceOrleadId=";//主表ID
    /**
     * Same pattern as chanceCreation: the main-record ID is appended straight after the trailing
     * "=".
     */
    public static final String leadTrackEdit =RetroUtil.H5app + "/mms/ltc/lead/leadTrackEdit?chanceOrleadId=";//主表ID

    public static final String preLeadChanceUrl = RetroUtil.H5app + "/mms/ltc/approval/preChanceLeadApproval";
    public static final String bidSubHistory = RetroUtil.H5app + "/mms/bid/bidApply/editSearch";
    //企业客户list
    public static final String myCustomerList = RetroUtil.H5app + "/mcr/customer/enterpriseCustomer/myCustomer/myCustomerList";
    //企业客户搜索 list
    public static final String customerSearchList = RetroUtil.H5app + "/mcr/customer/enterpriseCustomer/customerSearch/customerSearchList";
    //所有企业客户list
    public static final String myCustomerOtherList = RetroUtil.H5app + "/mcr/customer/enterpriseCustomerOther/myCustomer/myCustomerList";
    //所有企业客户搜索 list
    public static final String customerOtherSearchList = RetroUtil.H5app + "/mcr/customer/enterpriseCustomerOther/customerSearch/customerSearchList";
    //个人客户 list
    public static final String personCustomerList = RetroUtil.H5app + "/mcr/customer/personalCustomer/myCustomer/myCustomerList";
    //个人客户搜索 list
    public static final String psersonCustomerSearchList = RetroUtil.H5app + "/mcr/customer/personalCustomer/customerSearch/customerSearchList";
    //省际转移
    public static final String interprovincialTransfer = RetroUtil.H5app + "/mcr/customer/personalCustomer/interprovincialTransfer/add";
  //新建推送目标
  public static final String pushTargetCreate = RetroUtil.H5app + "/mcr/customerRelationPush/pushTarget/list?type=create";
  //我的推送目标
  public static final String pushTargetMine = RetroUtil.H5app + "/mcr/customerRelationPush/pushTarget/list?type=my";
  //推送目标搜索
  public static final String pushTargetSearch = RetroUtil.H5app + "/mcr/customerRelationPush/pushTarget/list?type=search";

  //个人客户
  public static final String personalCustomerDetailInfo = RetroUtil.H5app + "/mcr/customer/personalCustomer/detailInfo/personalCustomerDetailInfo?customerID=";//个人客户详情
  //企业客户
  public static final String enterpriseCustomerDetailInfo = RetroUtil.H5app + "/mcr/customer/enterpriseCustomer/detailInfo/enterpriseCustomerDetailInfo?customerID=";
  //推送目标
  public static final String pushTargetDetailInfo = RetroUtil.H5app + "/mcr/customerRelationPush/pushTarget/edit?pushTargetID=";
  //推送计划
  public static final String pushPlanDetailInfo = RetroUtil.H5app + "/mcr/customerRelationPush/pushPlan/detail?pushPlanId=";

  //MCR指令待处理查询
  public static final String indexMcrInstructionUrl = RetroUtil.H5app + "/mcr/customerInstruction/list/list";

  /**
   * Maps a record type name to its detail-page address, which ends in "=" and expects the record
   * ID appended. For example, "CpCustomerCompany" gives enterpriseCustomerDetailInfo, and adding
   * the customer ID completes the query. A null tableType throws NullPointerException, because a
   * switch on a String dereferences it.
   */
  public String getMrcDetailInfoUrl(String tableType) {
    // Stays empty for any type name without a case, such as "Other". Appending an ID to it then
    // yields only the ID, not an address.
    String result = "";
    switch (tableType) {
      case "CpCustomerPerson":
        result = personalCustomerDetailInfo;
        break;
      case "CpCustomerCompany":
        result = enterpriseCustomerDetailInfo;
        break;
      case "McrCustomerRelationTarget":
        result = pushTargetDetailInfo;
        break;
      case "McrCustomerRelationPlan":
        result = pushPlanDetailInfo;
        break;
    }
    // Either one of the four detail addresses or the empty string; no other value is possible.
    return result;
  }

    /**
     * 线索待审批
     */
    public  static  final String indexLeadMLMOUrl = RetroUtil.H5app + "/ltc/approval/lead";//待审批
    public static final String indexLeadMLMODetail =  RetroUtil.H5app + "/ltc/lead/detailInfo/leadDetail";//待审批详情连接
  /*
商机待审批
 */
    public  static  final String indexChanceMLMOUrl = RetroUtil.H5app + "/ltc/approval/chance";//待审批
    public static final String indexChanceMLMODetail = RetroUtil.H5app +"/ltc/chance/detail";//待审批详情连接
    /**
     * Holds the same path as INDEX_CONTRACT_MANAGE_DETAIL below; the two are separate constants,
     * so editing one leaves the other unchanged.
     */
    public static final String indexContractMLMODetail =RetroUtil.H5app + "/ltc/mce/detail";//合同详情
    /*
    转派项目经营部审批
     */
    public  static  final String indexDeptResoureUrl = RetroUtil.H5app + "/ltc/approval/leadDeptResoure";//待审批
    public  static  final String indexMceTaklSignUrl = RetroUtil.H5app + "/ltc/mce/approval/talkSign";//团签  待审批
    public static final String indexChanceNotProjectApprovall =RetroUtil.H5app + "/ltc/notProjectApproval";
    public static final String indexChanceSupervision =RetroUtil.H5app + "/ltc/chanceSupervision";
    //模糊线索待审批
    public  static  final String indexVagueLeadMLMOUrl = RetroUtil.H5app + "/ltc/approval/vagueLead";//待审批
    public static final String indexVagueLeadMLMODetail =  RetroUtil.H5app + "/ltc/vagueLead/add/vagueLeadDetail";//待审批详情连接
    /**
     * Same path as indexContractMLMODetail above.
     */
    public static final String INDEX_CONTRACT_MANAGE_DETAIL =  RetroUtil.H5app + "/ltc/mce/detail";//合同详情
    /*
  IT服务申请
   */
    public static final String indexItrTechServiceUrl = RetroUtil.H5app +"/itr/service/list";//待审批
    /*
 问题处理申请
  */
    public static final String indexItrGenProblemUrl = RetroUtil.H5app +"/itr/problem/list";//待审批

  /*
 工作任务申请
  */
    public static final String indexItrMyTaskUrl = RetroUtil.H5app +"/itr/task/listmine";//待审批

  /*
 问题升级申请
  */
    public static final String indexItrProblemUpgradeUrl = RetroUtil.H5app +"/itr/problemUpgrade/list";//待审批

    /*
  IT服务审批
   */
    public static final String indexItrApprovalUrl = RetroUtil.H5app +"/itr/approval/form";//待审批

    /*
 详情页
  */
    public static final String indexItrTechnicalServiceDetail = RetroUtil.H5app +"/itr/service/detail";
    public static final String indexItrGeneralProblemDetail = RetroUtil.H5app +"/itr/problem/detail";
    public static final String indexItrTaskDetail = RetroUtil.H5app +"/itr/task/detail";

  /*
非技术服务申请
 */
    public static final String indexItrUnTechServiceUrl = RetroUtil.H5app +"/itr/serviceUntechical/list";//待审批

  /**
   * 投标
   */
    public static final String indexMpmProjectBidScoreFeedBackTender =RetroUtil.H5app +"/mpm/approval/projectBidScorePage";//待审批
  /**
   * 专家企访
   * indexMpmExpertVisit
   */
  public static final String indexMpmExpertVisit =RetroUtil.H5app +"/mpm/approval/expertVisit";//待审批

    /**
     * Permission codes for first-level menu entries. Each value equals its field name, and that
     * exact text must appear between '#' marks in the stored role string for the entry to be
     * shown. Because they are compile-time String constants, they can be used as case labels in
     * getImage and getTitle.
     */
    public class CodeName {
        /**
         * 我的审批
         */
        public static final String indexMmsApproval = "indexMmsApproval";

        /***
         * 历史记录
         */
        public static final String indexMmsApprovalHistory= "indexMmsApprovalHistory";

        /**
         * LTC
         * */
        public static final String indexMmsLtc = "indexMmsLtc";

        /**
         * 投标管理
         */
        public static final String indexMmsBid = "indexMmsBid";
        /**
         * 客户管理
         */
        public static final String indexMcrCustomerManage =  "indexMcrCustomerManage";//客户管理
        /**
         * 客户推送
         */
        public static final String indexMcrRelationPush ="indexMcrRelationPush";
        /**
         * 客户指令
         */
        public static final String indexMcrInstruction ="indexMcrInstruction";

        /**
         * 排行看板
         */
        public static final String indexMmsLtcRankingBoard = "indexMmsLtcRankingBoard";

        /**
         * 任务看板
         */
        public static final String indexMmsLtcTaskCard = "indexMmsLtcTaskCard";

        /**
         * 地图看板
         */
        public static final String indexMmsLtcMapBoard = "indexMmsLtcMapBoard";

        /**
         * 销售看板
         */
        public static final String indexMmsLtcSellRooter = "indexMmsLtcSellRooter";

        /**
         * 商机管理
         */
        public static final String indexMmsLtcChanceManager = "indexMmsLtcChanceManager";

        /**
         * 线索管理
         */
        public static final String indexMmsLtcThreadManager = "indexMmsLtcThreadManager";

        /**
         * 联络与接触
         */
        public static final String indexMmsLtcContactAndConnect = "indexMmsLtcContactAndConnect";

        /**
         * 联络与接触管理
         */
        public static final String indexMmsLtcContactManager = "indexMmsLtcContactManager";

        /**
         * 联络与接触审批
         */
        public static final String indexMmsLtcContactApproval = "indexMmsLtcContactApproval";

        /**
         * 项目管理
         */
        public static final String indexMmsLtcMpmManager = "indexMmsLtcMpmManager";

        /**
         * IT服务
         */
        public static final String indexMmsItr = "indexMmsItr";

        /**
         * IT技术服务
         */
        public static final String indexMmsItrTechService = "indexMmsItrTechService";

        /**
         * 问题处理
         */
        public static final String indexMmsItrGenProblem = "indexMmsItrGenProblem";

        /**
         * 工作任务
         */
        public static final String indexMmsItrMyTask = "indexMmsItrMyTask";

        /**
         * 问题升级
         */
        public static final String indexMmsItrProblemUpgrade = "indexMmsItrProblemUpgrade";

        /**
         * IT非技术服务
         */
        public static final String indexMmsItrUnTechService = "indexMmsItrUnTechService";

        /**
         * 项目总监管理
         */
        public static final String indexMmsLtcSdManager = "indexMmsLtcSdManager";

        /**
         * 模糊线索
         */
        public static final String indexMmsLtcVagueLeadManger = "indexMmsLtcVagueLeadManger";

    }


    /**
     *  二级目录子Code
     */
    public class subCodeName{
        /**
         * 新增线索
         */
        public static final String indexMmsLeadCreate =  "indexMmsLeadCreate";
        /***
         * 线索跟进
         */
        public static final String indexMmsLeadFollow= "indexMmsLeadFollow";

        /**
         * 新增商机
         * */
        public static final String indexMmsChanceCreate = "indexMmsChanceCreate";

        /**
         * 商机跟进
         */
        public static final String indexMmsChanceFollow = "indexMmsChanceFollow";
        /**
         * LTC申请历史
         */
        public static final String indexMmsLtcApplyHistory = "indexMmsLtcApplyHistory";

        /**
         * 前期LTC申请历史
         */
        public static final String indexPreMmsLtcApplyHistory = "indexPreMmsLtcApplyHistory";
        /**
         * 企业客户
         */
        public static final String indexMcrCorporateCustomer =  "indexMcrCorporateCustomer";
        /**
         * 企业客户查询
         */
        public static final String IndexMcrCorporateCustomerQuery =  "IndexMcrCorporateCustomerQuery";
        /**
         * 所有企业客户
         */
        public static final String indexMcrCorporateCustomerOther =  "indexMcrCorporateCustomerOther";
        /**
         * 所有企业客户查询
         */
        public static final String IndexMcrCorporateCustomerOtherQuery =  "IndexMcrCorporateCustomerOtherQuery";
        /**
         * 个人客户
         */
        public static final String indexMcrPersonalCustomer =  "indexMcrPersonalCustomer";
        /**
         * 个人客户查询
         */
        public static final String indexMcrPersonalCustomerQuery =  "indexMcrPersonalCustomerQuery";
        /**
         * 跨省转移
         */
        public static final String indexMcrInterProvincialTransfer =  "indexMcrInterProvincialTransfer";
        /**
         * 新建推送目标
         */
        public static final String indexMcrCreateTarget =  "indexMcrCreateTarget";
        /**
         * 我的推送目标
         */
        public static final String indexMcrMineTarget =  "indexMcrMineTarget";
        /**
         * 推送目标查询
         */
        public static final String indexMcrTargetQuery =  "indexMcrTargetQuery";

        /**
         * 投标申请历史记录
         */
        public static final String indexMmsBidApplyHistory = "indexMmsBidApplyHistory";
    }
    /**
     * Backing list for makeMenus and makeFuncMenus. Each of them clears it, refills it and returns
     * this same object, so a list obtained earlier changes whenever either method runs again.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();

    /**
     *  二级目录数据
     */
    List<Map<String, Object>> subDatas = new ArrayList<>();


    /**
     * 功能
     * @param messageCount 待审批数量
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeMenus(int messageCount, Context activity) {
        // Entries are only ever appended by the checker. Without this clear, repeated calls would
        // stack duplicate items into the shared list.
        datas.clear();
        // Only the approval code gets a real count; the checker gives 0 to any code missing from
        // this map.
        Map<String, Integer> maps = new HashMap<>();
        maps.put(CodeName.indexMmsApproval, messageCount);
        // The codes go in as one comma-joined string. The checker walks them in this order, so the
        // menu follows this order, minus codes the user does not hold.
        moduleAuthentication(CodeName.indexMmsApproval + ","
                + CodeName.indexMmsApprovalHistory + ","
                + CodeName.indexMmsLtc + ","
                + CodeName.indexMmsBid + ","
                + CodeName.indexMcrCustomerManage + ","
                + CodeName.indexMcrRelationPush + ","
                + CodeName.indexMcrInstruction, datas, maps, activity);

        // Returns the shared datas object itself, not a copy.
        return datas;
    }

    /**
     * 权限菜单一级目录
     *
     * @param messageCount 待审批数量
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeFuncMenus(int messageCount, Context activity) {
        // Empties the same list that makeMenus returned, so that earlier result is wiped as well.
        datas.clear();
        // Counts are looked up by code. A code absent from this map, which here is every code but
        // indexMmsApproval, gets 0.
        Map<String, Integer> maps = new HashMap<>();
        maps.put(CodeName.indexMmsApproval, messageCount);
        // Mixes top-level codes with board, LTC-management and ITR codes that other builders list
        // separately, so one flat menu can show them all.
        moduleFuncAuthentication(CodeName.indexMmsApprovalHistory + ","
                + CodeName.indexMmsLtc + ","
                + CodeName.indexMmsLtcRankingBoard + ","
                + CodeName.indexMmsLtcTaskCard + ","
                + CodeName.indexMmsLtcSellRooter + ","
                + CodeName.indexMmsLtcMapBoard + ","
                + CodeName.indexMmsLtcThreadManager + ","
                + CodeName.indexMmsLtcChanceManager + ","
                + CodeName.indexMmsLtcMpmManager + ","
                + CodeName.indexMmsBid + ","
                + CodeName.indexMmsLtcContactManager + ","
                + CodeName.indexMmsLtcVagueLeadManger + ","
                + CodeName.indexMcrCustomerManage + ","
                + CodeName.indexMcrRelationPush + ","
                + CodeName.indexMcrInstruction + ","
                + CodeName.indexMmsItrTechService + ","
                + CodeName.indexMmsItrGenProblem + ","
                + CodeName.indexMmsItrMyTask + ","
                + CodeName.indexMmsItrProblemUpgrade + ","
                + CodeName.indexMmsItrUnTechService + ","
                + CodeName.indexMmsLtcSdManager, datas, maps, activity);

        return datas;
    }

    /**
     * For each comma-separated code, adds an item when the role string holds "#code#". Example:
     * with roleModules "#indexMmsBid##indexMmsLtc#", only indexMmsLtc and indexMmsBid survive, and
     * Ltc comes first because funcs lists it first. The '#' on both sides stops prefix matches:
     * "#indexMmsLtc#" is not inside "#indexMmsLtcRankingBoard#", because 'R' follows the code
     * there instead of '#'.
     */
    private void moduleFuncAuthentication(String funcs, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // getDefaultModules adds nothing, so the string is exactly the stored role value, or ""
        // when none is stored. With "" no code matches and no items are added.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");//拿到所有的菜单权限
        //有项目审批权限时补上审批历史记录
        if (allModule.contains("#indexMpmApproval#") && !allModule.contains("#indexMpmApprovalHistory#") ) {

            // Only this local string is extended; the value kept in SpUtils is not written back,
            // so other checkers do not see the added code.
            allModule += "#indexMpmApprovalHistory#";

        }

        // "".split(",") returns one empty element, not an empty array.
        String[] funs = funcs.split(",");
        // This guard keeps the empty code out of the loop. Otherwise the test would look for "##",
        // which matches wherever two codes sit side by side, as in "#a##b#", and would add a blank
        // item.
        if (funcs.length() > 0) {
            for (String code : funs) {
                if (allModule.contains("#" + code + "#") ){
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    // A cached, server-side title takes precedence. Only the exact empty string
                    // triggers the resource fallback; any other value, null included, is stored as
                    // the title.
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        // getTitle returns a string resource id, which the Context resolves to
                        // text in the current locale.
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    // Both checks are needed: the map may be null (subModuleAuthentication
                    // receives null) or may lack this code.
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    // Appends into the list passed in, which for makeFuncMenus is the shared datas
                    // field.
                    datas.add(map);
                }
            }
        }
        // Dumps the whole list at error level under tag "datas" on every call.
        Log.e("datas", datas.toString());
    }


    /**
     * 默认都有的菜单
     */
    private String getDefaultModules() {
        // Prefixed to the role string in every checker. It is empty, so users see only codes from
        // their stored roles; a code added here as "#code#" would appear for everyone.
        return "";
    }

    /**
     * 判断是否已授权
     */
    private void moduleAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // Same code-by-code '#code#' test as moduleFuncAuthentication, but without the
        // approval-history addition, so only stored roles decide.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        // Same empty-string guard: without it the lone empty code would test for "##" and could
        // add a blank entry.
        if (mainModules.length() > 0) {
            for (String code : modules) {
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
        // Logs the resulting list at error level, as the func variant does.
        Log.e("datas", datas.toString());
    }

    /**
     * 找到权限对应的图片
     *
     * @param code 权限码
     * @return 权限对应的图片
     */
    private int getImage(String code) {
        // This starting value never survives, because every path through the switch, including
        // default, assigns result.
        int result = R.drawable.ic_contract_manager;
        // The checkers pass codes from String.split, which never produces null elements, so this
        // switch cannot hit the null-String exception.
        switch (code) {
            case CodeName.indexMmsApproval:
                result = R.mipmap.un_approve;
                break;
            case CodeName.indexMmsApprovalHistory:
                result = R.mipmap.lishi;
                break;
            case CodeName.indexMmsLtc:
                result = R.mipmap.mms_ltc_icon;
                break;
            case CodeName.indexMmsBid:
                result = R.drawable.mms_bid_icon;
                break;
            // Three history codes fall through to share one icon.
            case subCodeName.indexMmsLtcApplyHistory:
            case subCodeName.indexPreMmsLtcApplyHistory:
            case subCodeName.indexMmsBidApplyHistory:
                result = R.mipmap.ltc_history_icon;
                break;
            case subCodeName.indexMmsLeadCreate:
                result = R.mipmap.lead_creat_icon;
                break;
            case subCodeName.indexMmsLeadFollow:
                result = R.mipmap.lead_follow_icon;
                break;
            case subCodeName.indexMmsChanceCreate:
                result = R.mipmap.chance_creat_icon;
                break;
            case subCodeName.indexMmsChanceFollow:
                result = R.mipmap.chance_follow_icon;
                break;
            // The own and all-enterprise customer entries share an icon; their query variants
            // below share another.
            case subCodeName.indexMcrCorporateCustomer:
            case subCodeName.indexMcrCorporateCustomerOther:
                result = R.drawable.ic_mcr_qy_cus;
                break;
            case subCodeName.IndexMcrCorporateCustomerQuery:
            case subCodeName.IndexMcrCorporateCustomerOtherQuery:
                result = R.drawable.ic_mcr_qy_cus_search;
                break;
            case subCodeName.indexMcrPersonalCustomer:
                result = R.drawable.ic_mcr_person_cus;
                break;
            case subCodeName.indexMcrPersonalCustomerQuery:
                result = R.drawable.ic_mcr_person_cus_search;
                break;
            case subCodeName.indexMcrCreateTarget:
                result = R.drawable.ic_mcr_add_push_tagget;
                break;
            case subCodeName.indexMcrMineTarget:
                result = R.drawable.ic_mcr_push_target;
                break;
            case subCodeName.indexMcrTargetQuery:
                result = R.drawable.ic_mcr_push_tagget_search;
                break;
            case subCodeName.indexMcrInterProvincialTransfer:
                result = R.drawable.ic_mcr_transfer;
                break;
            case CodeName.indexMcrCustomerManage:
                result = R.mipmap.mcr_cus_manage;
                break;
            case CodeName.indexMcrRelationPush:
                result = R.mipmap.mcr_cus_push;
                break;
            case CodeName.indexMcrInstruction:
                result = R.drawable.mcr_instruction;
                break;
            case CodeName.indexMmsLtcRankingBoard:
                result = R.drawable.ic_ranking_board;
                break;
            case CodeName.indexMmsLtcTaskCard:
                result = R.drawable.ic_task_card;
                break;
            case CodeName.indexMmsLtcSellRooter:
                result = R.drawable.ic_sell_rooter;
                break;
            case CodeName.indexMmsLtcMapBoard:
                result = R.drawable.ic_map_board;
                break;
            case CodeName.indexMmsLtcThreadManager:
                result = R.drawable.ic_lead_manage;
                break;
            case CodeName.indexMmsLtcChanceManager:
                result = R.drawable.ic_chance_manage;
                break;
            case CodeName.indexMmsLtcContactAndConnect:
                result = R.drawable.ic_contact_manager;
                break;
            case CodeName.indexMmsLtcContactManager:
            // Contact approval falls through to the contact-manager icon, which matches the
            // initial value of result.
            case CodeName.indexMmsLtcContactApproval:
                result = R.drawable.ic_contract_manager;
                break;
            case CodeName.indexMmsLtcMpmManager:
                result = R.drawable.ic_mpm_manager;
                break;
            case CodeName.indexMmsItrTechService:
                result = R.mipmap.ic_itr_techservice;
                break;
            case CodeName.indexMmsItrGenProblem:
                result = R.mipmap.ic_itr_genproblem;
                break;
            case CodeName.indexMmsItrMyTask:
                result = R.mipmap.ic_itr_mytask;
                break;
            case CodeName.indexMmsItrProblemUpgrade:
                result = R.mipmap.ic_itr_problem_upgrade;
                break;
            case CodeName.indexMmsItrUnTechService:
                result = R.mipmap.ic_itr_un_techservice;
                break;

            case CodeName.indexMmsLtcSdManager:
                result = R.drawable.ic_sd_manager;
                break;

            case CodeName.indexMmsLtcVagueLeadManger:
                result = R.drawable.ic_vaguelead;
                break;
            // Any code without a case, for example indexMpmApprovalHistory, gets the launcher
            // icon. Results mix mipmap and drawable ids; both are plain int resource ids.
            default:
                result = R.mipmap.ic_launcher;
                break;
        }
        return result;
    }

    /**
     * 找到权限对应的文字
     *
     * @param code 权限码
     * @return 权限对应的标题
     */
    private int getTitle(String code) {
        // Resolves a code to a string resource id. It is used only when MyCache has no title for
        // that code.
        int result = R.string.local_name;
        // No case exists for indexMcrCustomerManage, indexMcrRelationPush, indexMcrInstruction or
        // any indexMcr sub-code, so those resolve to R.string.local_name and show a distinct label
        // only through the cached title.
        switch (code) {
            case CodeName.indexMmsApproval:
                result = R.string.my_to_deal;
                break;
            case CodeName.indexMmsApprovalHistory:
                result = R.string.deal_history;
                break;
            case CodeName.indexMmsLtc:
                result = R.string.indexMmsLtc;
                break;
            case CodeName.indexMmsBid:
                result = R.string.indexMmsBid;
                break;
            case subCodeName.indexMmsLtcApplyHistory:
                result = R.string.indexMmsLtcApplyHistory;
                break;
            case subCodeName.indexPreMmsLtcApplyHistory:
                result = R.string.indexPreMmsLtcApplyHistory;
                break;
            case subCodeName.indexMmsBidApplyHistory:
                result = R.string.indexMmsBidApplyHistory;
                break;
            case subCodeName.indexMmsLeadCreate:
                result = R.string.indexMmsLeadCreate;
                break;
            case subCodeName.indexMmsLeadFollow:
                result = R.string.indexMmsLeadFollow;
                break;
            case subCodeName.indexMmsChanceCreate:
                result = R.string.indexMmsChanceCreate;
                break;
            case subCodeName.indexMmsChanceFollow:
                result = R.string.indexMmsChanceFollow;
                break;
            case CodeName.indexMmsLtcRankingBoard:
                result = R.string.indexMmsLtcRankingBoard;
                break;
            case CodeName.indexMmsLtcTaskCard:
                result = R.string.indexMmsLtcTaskCard;
                break;
            case CodeName.indexMmsLtcSellRooter:
                result = R.string.indexMmsLtcSellRooter;
                break;
            case CodeName.indexMmsLtcMapBoard:
                result = R.string.indexMmsLtcMapBoard;
                break;
            case CodeName.indexMmsLtcThreadManager:
                result = R.string.indexMmsLtcThreadManager;
                break;
            case CodeName.indexMmsLtcChanceManager:
                result = R.string.indexMmsLtcChanceManager;
                break;
            case CodeName.indexMmsLtcContactAndConnect:
                result = R.string.indexMmsLtcContactAndConnect;
                break;
            case CodeName.indexMmsLtcContactManager:
                result = R.string.indexMmsLtcContactManager;
                break;
            case CodeName.indexMmsLtcContactApproval:
                result = R.string.indexMmsLtcContactApproval;
                break;
            case CodeName.indexMmsLtcMpmManager:
                result = R.string.indexMmsLtcMpmManager;
                break;
            case CodeName.indexMmsItrTechService:
                result = R.string.indexMmsItrTechService;
                break;
            case CodeName.indexMmsItrGenProblem:
                result = R.string.indexMmsItrGenProblem;
                break;
            case CodeName.indexMmsItrMyTask:
                result = R.string.indexMmsItrMyTask;
                break;
            case CodeName.indexMmsItrProblemUpgrade:
                result = R.string.indexMmsItrProblemUpgrade;
                break;
            case CodeName.indexMmsItrUnTechService:
                result = R.string.indexMmsItrUnTechService;
                break;
            case CodeName.indexMmsLtcSdManager:
                result = R.string.indexMmsLtcSdManager;
                break;
            case CodeName.indexMmsLtcVagueLeadManger:
                result = R.string.indexMmsLtcVagueLeadManger;
                break;
            // The same fallback as the initial value, so unknown codes never yield 0 or an invalid
            // id.
            default:
                result = R.string.local_name;
                break;
        }
        return result;
    }

    /**
     * 二级功能菜单
     *
     * @param messageCount 未使用
     * @param parentCode   父级的Code值
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeSubMenus(int messageCount, String parentCode, Context activity) {
        // subDatas, shared with makeBidSubMenus and returned as the same object, is cleared here,
        // so a sub-menu list obtained earlier is emptied too.
        subDatas.clear();
        // Stays empty when parentCode matches none of the branches below. Through the checker's
        // length guard, that yields an empty list.
        String str = "";
        // Throws NullPointerException on a null parentCode. The three branches test distinct
        // constants, so at most one assigns str.
        if (parentCode.equals(CodeName.indexMmsLtc)){
            str = subCodeName.indexMmsLeadCreate + ","
                    + subCodeName.indexMmsLeadFollow + ","
                    + subCodeName.indexMmsChanceCreate + ","
                    + subCodeName.indexMmsChanceFollow + ","
                    + subCodeName.indexMmsLtcApplyHistory
                    + "," + subCodeName.indexPreMmsLtcApplyHistory;
        }
        if (parentCode.equals(CodeName.indexMcrCustomerManage)){
            str = subCodeName.indexMcrCorporateCustomer + ","
                    + subCodeName.IndexMcrCorporateCustomerQuery + ","
                    + subCodeName.indexMcrCorporateCustomerOther + ","
                    + subCodeName.IndexMcrCorporateCustomerOtherQuery + ","
                    + subCodeName.indexMcrPersonalCustomer + ","
                    + subCodeName.indexMcrPersonalCustomerQuery + ","
                    + subCodeName.indexMcrInterProvincialTransfer;
        }
        if (parentCode.equals(CodeName.indexMcrRelationPush)){
            str = subCodeName.indexMcrCreateTarget + ","
                    + subCodeName.indexMcrMineTarget + ","
                    + subCodeName.indexMcrTargetQuery;
        }

        // Passes no extra modules and a null count map, so every sub-item gets count 0 and
        // messageCount has no effect.
        subModuleAuthentication("", str, subDatas, null, activity);

        // Same shared object as subDatas.
        return subDatas;
    }

    /**
     * 二级功能菜单
     * @param messageCount 未使用
     * @param parentCode   父级的Code值
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeBidSubMenus(int messageCount, String parentCode, Context activity) {
        // Shares subDatas with makeSubMenus, so each call wipes the other's earlier result.
        subDatas.clear();
        String str = "";
        // Only the bid parent has a sub-entry: the one-code string "indexMmsBidApplyHistory", kept
        // when the role string holds "#indexMmsBidApplyHistory#".
        if (parentCode.equals(CodeName.indexMmsBid)) {
            str = subCodeName.indexMmsBidApplyHistory;
        }
        subModuleAuthentication("", str, subDatas, null, activity);

        return subDatas;
    }

    /**
     * 二级目录的权限判断方法
     *
     * @param extraModules 追加到已有权限后的权限串
     * @param subModules   逗号分隔的权限码
     */
    private void subModuleAuthentication(String extraModules, String subModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // extraModules is appended after the stored roles and grants codes only if written as
        // "#code#". Both callers pass "", so it changes nothing there. Unlike most checkers, this
        // one does not log the list.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "") + extraModules;
        String[] modules = subModules.split(",");

        if (subModules.length() > 0) {
            for (String code : modules) {
                // Same whole-code match as the first-level checkers.
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    // messageCounts is null from both callers, so this branch always falls to 0
                    // for them.
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
    }

    /**
     * 我要审批主页菜单
     * @param messageCount 待审批数量
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeApprovalMenus(int messageCount, Context activity) {
        // A new list per call, unlike makeMenus, so results from separate calls do not affect each
        // other.
        List<Map<String, Object>> codeList = new ArrayList<>();
        codeList.clear();
        Map<String, Integer> maps = new HashMap<>();
        maps.put(CodeName.indexMmsApproval, messageCount);
        // Only the approval entry and its history are offered; the approval entry carries
        // messageCount as its count.
        moduleApprovalAuthentication(CodeName.indexMmsApproval + ","
                + CodeName.indexMmsApprovalHistory, codeList, maps, activity);

        return codeList;

    }
    /**
     * 主节点的权限判断方法
     *
     * @param mainModules 逗号分隔的权限码
     */
    private void moduleApprovalAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // Same '#code#' membership test as the other checkers, filling the caller's fresh list and
        // then logging it.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        if (mainModules.length() > 0) {
            for (String code : modules) {
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
        Log.e("datas", datas.toString());
    }

    /**
     * 看板协同主页菜单
     * @param messageCount 未使用
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeBoardMenus(int messageCount, Context activity) {
        // A fresh list per call, independent of datas and subDatas.
        List<Map<String, Object>> codeList = new ArrayList<>();
        codeList.clear();
        // Left empty, so every board entry gets count 0 and messageCount is not used.
        Map<String, Integer> maps = new HashMap<>();
        // Four board codes, kept in this order when granted; getImage and getTitle both have cases
        // for all of them.
        moduleBoardAuthentication(CodeName.indexMmsLtcRankingBoard + ","
                + CodeName.indexMmsLtcTaskCard + ","
                + CodeName.indexMmsLtcSellRooter + ","
                + CodeName.indexMmsLtcMapBoard, codeList, maps, activity);

        return codeList;

    }
    /**
     * 主节点的权限判断方法
     *
     * @param mainModules 逗号分隔的权限码
     */
    private void moduleBoardAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // Same per-code check as the others; this one does not log.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        if (mainModules.length() > 0) {
            for (String code : modules) {
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
    }

    /**
     * 线索管理主页菜单,有一个合同管理
     *
     * @param count 未使用
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeLeadMenus(int count, Context activity) {
        // Fresh list per call; the count argument is not used.
        List<Map<String, Object>> codeList = new ArrayList<>();
        codeList.clear();
        // Also lists the bid, contact-approval and SD-manager codes, so this screen can show them
        // beside lead and chance management. The empty map gives each item count 0.
        moduleLeadAuthentication(CodeName.indexMmsLtcThreadManager + ","
                + CodeName.indexMmsLtcChanceManager + ","
                + CodeName.indexMmsLtcMpmManager + ","
                + CodeName.indexMmsBid + ","
                + CodeName.indexMmsLtcContactManager + ","
                + CodeName.indexMmsLtcContactApproval + ","
                + CodeName.indexMmsLtcSdManager, codeList, new HashMap<>(), activity);

        return codeList;

    }
    /**
     * Same '#code#' test and item layout as the other checkers, with the list logged at the end.
     */
    private void moduleLeadAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        if (mainModules.length() > 0) {
            for (String code : modules) {
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
        // Logs at error level under tag "datas", like moduleAuthentication.
        Log.e("datas", datas.toString());
    }

    /**
     * 模糊线索主页
     * @param count 未使用
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeVagueLeadMenus(int count, Context activity) {
        // Fresh list per call; count is not used.
        List<Map<String, Object>> codeList = new ArrayList<>();
        codeList.clear();
        // A single code with no comma: split returns a one-element array, so the list holds at
        // most one item.
        moduleVagueLeadAuthentication(CodeName.indexMmsLtcVagueLeadManger, codeList, new HashMap<>(), activity);
        return codeList;
    }
    /**
     * Same per-code check; for this caller it decides whether the vague-lead entry appears at all.
     */
    private void moduleVagueLeadAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        if (mainModules.length() > 0) {
            for (String code : modules) {
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
    }

    /**
     * 客户关系管理主页菜单
     * @param count 未使用
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeCustomerMenus(int count, Context activity) {
        // Fresh list per call; count is not used.
        List<Map<String, Object>> codeList = new ArrayList<>();
        codeList.clear();
        // indexMmsLtcContactAndConnect is listed here beside the two MCR codes; getImage gives it
        // ic_contact_manager and getTitle its own string.
        moduleCustomerAuthentication(CodeName.indexMcrCustomerManage + ","
                + CodeName.indexMcrRelationPush + ","
                + CodeName.indexMmsLtcContactAndConnect, codeList, new HashMap<>(), activity);

        return codeList;

    }

    /**
     * 主节点的权限判断方法
     *
     * @param mainModules 逗号分隔的权限码
     */
    private void moduleCustomerAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // Same '#code#' membership test as the other checkers, without logging.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        if (mainModules.length() > 0) {
            for (String code : modules) {
                // The two MCR codes have no getTitle case, so without a cached title they show the
                // R.string.local_name label.
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
    }

    /**
     * IT服务协同主页菜单
     * @param messageCount 未使用
     * @param activity     activity
     * @return 权限菜单
     */
    public List<Map<String, Object>> makeItrMenus(int messageCount, Context activity) {
        // Fresh list per call; messageCount is not used.
        List<Map<String, Object>> codeList = new ArrayList<>();
        codeList.clear();
        // The five ITR codes, which makeFuncMenus also includes among its own codes; the empty map
        // gives each count 0.
        moduleItrAuthentication(CodeName.indexMmsItrTechService + ","
                + CodeName.indexMmsItrGenProblem + ","
                + CodeName.indexMmsItrMyTask + ","
                + CodeName.indexMmsItrProblemUpgrade + ","
                + CodeName.indexMmsItrUnTechService, codeList, new HashMap<>(), activity);

        return codeList;

    }

    /**
     * 主节点的权限判断方法
     *
     * @param mainModules 逗号分隔的权限码
     */
    private void moduleItrAuthentication(String mainModules, List<Map<String, Object>> datas, Map<String, Integer> messageCounts, Context activity) {
        // Last of the same checkers. Each kept code appears in the given order with its icon, its
        // title and count 0.
        String allModule = getDefaultModules() + SpUtils.get("roleModules", "");
        String[] modules = mainModules.split(",");

        if (mainModules.length() > 0) {
            for (String code : modules) {
                if (allModule.contains("#" + code + "#")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    map.put("image", getImage(code));
                    String title = MyCache.getInstance().getString(code);
                    if ("".equals(title)) {
                        map.put("title", activity.getString(getTitle(code)));
                    } else {
                        map.put("title", title);
                    }
                    if (messageCounts != null && messageCounts.get(code) != null) {
                        map.put("count", messageCounts.get(code));//将待办以及已办的代办事项数量
                    } else {
                        map.put("count", 0);
                    }
                    datas.add(map);
                }
            }
        }
    }
}

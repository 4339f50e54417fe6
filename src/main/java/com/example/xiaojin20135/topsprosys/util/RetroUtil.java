/*
 * Holds the endpoint strings the app uses to reach its backend systems: base URLs for each system,
 * relative paths that carry no scheme or host, a few complete absolute URLs, header and key names,
 * and broadcast action strings. Almost every field is public static and most are not final, so any
 * code can read or reassign them, and what a reader sees depends on assignments made earlier at
 * runtime. Fields built by concatenation, such as BID, MPM or MOBILE_PARAM, are computed once
 * during class initialization from the values declared above them, so later reassigning a base
 * field does not update them. getSystemMqp maps a fixed set of base URL fields to display names.
 * getConnectErrorMessage and getErrorMessage search a throwable's message for those base strings
 * and use the matching name to label the error text they return.
 */
package com.example.xiaojin20135.topsprosys.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 存放项目中retrofit访问url
 */

public class RetroUtil {

    /**
     * Base URL that ends in an api/ segment and a trailing slash; under standard
     * relative-reference resolution, a path with no leading slash is placed after api/. EHR is
     * also a key in getSystemMqp, and URL_WORK_DAILY_COUNT copies its value during class
     * initialization, so reassigning EHR later leaves that URL pointing at the earlier value.
     */
    public static String EHR = "https://ehr.company.example/api/";

    /**
     * Same host as EHR but without the api/ segment. This exact string is not a getSystemMqp key,
     * and it does not contain the longer EHR key, so an error message that names only this address
     * gets the generic text.
     */
    public static String EHRWEB="https://ehr.company.example/";

    /**
     * Final and initialized with a string literal, so it is a compile-time constant that the
     * compiler copies into every class that reads it; changing the text means recompiling those
     * readers as well. The same holds for the other final fields assigned plain literals further
     * down.
     */
    public static final String TOKENEXPIRESTIME = "TokenExpireTime";


    /**
     * Relative path in the module/controller_action form that most toa entries use. It has no
     * leading slash, so when it is resolved against a base ending in '/', it is appended after the
     * base's existing path.
     */
    public static String AttendanceDetailSupplyApply_list = "toa/toaMobileAttendanceDetailSupplyApply_list";


    /**
     * The load and apply paths for the supply-apply controller differ only in the action word
     * after the underscore. The module prefix and the controller name have to stay identical for
     * both to reach the same server-side controller.
     */
    public static String toaMobileAttendanceDetailSupplyApply_loadJson = "toa/toaMobileAttendanceDetailSupplyApply_loadJson";

    public static String toaMobileAttendanceDetailSupplyApply_apply = "toa/toaMobileAttendanceDetailSupplyApply_apply";

    //考勤明细
    public static String toaMobileAttendanceDetail_mylist = "toa/toaMobileAttendanceDetail_mylist";


    /**
     * Base for the finance system. As a getSystemMqp key, it only labels an error when the message
     * contains this whole string, scheme and trailing slash included.
     */
    public static String ErUrl = "https://fms.company.example/";

    //文件管理的接口
    public static String queryCategoryAndFileListNoToken="file/fileManage_queryNoticeFileListNotoken.json";//获取根节点和根节点下的文件


    /**
     * The NoToken counterpart below is a separate action name, not a flag added to this path, so a
     * caller picks the token or no-token form by choosing the field.
     */
    public static String fileManage_list="file/fileManage_queryCategoryAndFileList";//获取我的文件的根节点和根节点下的文件
    //获取无token的我的文件
    public static String fileManage_list_notoken="file/fileManage_queryCategoryAndFileListNoToken";//获取无token的我的文件的根节点和根节点下的文件


    //获取文件的历史版本列表
    public static String fileManage_queryHistoryVersionList="file/fileManage_queryHistoryVersionList";

    //查询文章评论
    public static String fileCommentRecord_list="file/fileCommentRecord_list";

    //文章评论列表查询(tabName=review)
    public static String fileCommentRecord_queryCommentAndReplyList="file/fileCommentRecord_queryCommentAndReplyList";

    /**
     * Uses the toa/ prefix although it sits among the file/ entries; the first path segment, not
     * the entry's position in this class, decides which module the request targets.
     */
    public static String toaAttachment_showFiles = "toa/toaAttachment_showFiles";

    //保存文件评论信息
    public static String fileManage_commentInsert="file/fileManage_commentInsert";

    //保存评论回复信息
    public static String fileReplyRecord_replyInsert="file/fileReplyRecord_replyInsert";


    //员工宿舍申请列表查询
    public static String toaMobileStaffDormitoryApply_list = "/toa/toaMobileStaffDormitoryApply_list";


    //员工宿舍申请查询
    public static String toaMobileStaffDormitoryApply_loadMobilePageInfo = "toa/toaMobileStaffDormitoryApply_loadMobilePageInfo";

    //员工宿舍申请加载
    public static String toaMobileStaffDormitoryApply_loadJson = "toa/toaMobileStaffDormitoryApply_loadJson";

    //员工宿舍申请提交
    public static String toaMobileStaffDormitoryApply_apply = "toa/toaMobileStaffDormitoryApply_apply";

    //员工宿舍申请更新
    public static String toaMobileStaffDormitoryApply_update = "toa/toaMobileStaffDormitoryApply_update";

    //会议室组织接口
    public static String toaMobileBoardroomApply_verifyTime = "toa/toaMobileBoardroomApply_verifyTime";

    //会议室组织接口
    public static String toaBoardroomSource_list = "toa/toaBoardroomSource_list";


    //手机查看文件
    public static String fileManage_mobileView = "file/fileManage_mobileView";

    //手机目录浏览列表
    public static String directoryManage_list = "file/fileDirectoryManage_list";

    //手机目录浏览列表
    public static String fileDirectoryManage_mobileView = "file/fileDirectoryManage_mobileView";

    //文件信息状态数量查询
    public static String fileManage_queryStateCount = "file/fileManage_queryStateCount";

    //手机浏览的文件历史版本查询
    public static String queryHistoryVersionList = "file/fileDirectoryManage_queryHistoryVersionList";

    //文件信息状态数量查询
    public static String queryTypesStateCount = "file/fileManage_queryTypesStateCount";

    //文件信息状态数量查询
    public static String mainQueryTypesStateCount = "file/fileManage_queryTypesStateCountNoToken";

    //我的任务状态改变接口
    public static String userBatchRecord_updateRecord = "file/fileUserBatchRecord_updateRecord";

    //收藏夹
    public static String fileManage_queryCollectFileList = "file/fileManage_queryCollectFileList";

    //收藏文件
    public static String fileOperateRecord_collectDocument = "file/fileOperateRecord_collectDocument";
    //取消收藏文件
    public static String fileOperateRecord_cancelCollect = "file/fileOperateRecord_cancelCollect";

    //点赞和踩 和不推荐
    public static String review_mobileOrtReview="ort/review_mobileOrtReview";

    //公共的接口获取所有传阅部门和传阅部门的名称
    public static String cboItemDetails_refList="cbo/cboItemDetails_refList";

    //产品分类参考列表
    public static String plmProductType_refList="plm/plmProductType_refList";

    //问题库加载
    public static String smsMobileProblemDb_loadJson="sms/smsMobileProblemDb_loadJson";

    //产品参考列表
    public static String plmProduct_refList="plm/plmProduct_refList";

    //crmCustomer_refList客户接口
    public static String crmCustomer_refList="crm/crmCustomer_refList";

    //问题库提交
    public static String smsMobileProblemDb_apply="sms/smsMobileProblemDb_apply";

    //问题库列表查询
    public static String smsMobileProblemDb_list="sms/smsMobileProblemDb_list";

    //问题库明细加载
    public static String smsMobileProblemDb_loadMobilePageInfo="sms/smsMobileProblemDb_loadMobilePageInfo";

    //问题带跟踪列表查询
    public static String smsMobileProblemHistory_problemHistroy="sms/smsMobileProblemHistory_problemHistroy";

    //问题待跟踪加载对应的id信息
    public static String smsMobileProblemHistory_loadMobilePageInfo="sms/smsMobileProblemHistory_loadMobilePageInfo";


//-------------------------------------------工作日志的相关部分-----------------------------------


    //工作日志的工作任务转办.
    public static String smsMobileWorkTasksClose_mobileDoTransfer="sms/smsMobileWorkTasksClose_mobileDoTransfer";

    //工作日志的工作任务延期.
    public static String smsMobileWorkTasksClose_mobileDelayApply="sms/smsMobileWorkTasksClose_mobileDelayApply";


    //工作日志的修改功能.
    public static String smsMobileWorkTasksClose_moblieUpdate="sms/smsMobileWorkTasksClose_moblieUpdate";

    //手机加载的初始化方法.
    public static String smsMobileWorkTasksClose_mobileOpenJson="sms/smsMobileWorkTasksClose_mobileOpenJson";

    //手机端拿工作安排的排程计划.
    public static String smsMobileWorkTasksCloseLine_mobileGetSchedule="sms/smsMobileWorkTasksCloseLine_mobileGetSchedule";

    //手机端添加工作安排
    public static String smsMobileWorkTasksCloseLine_mobileAddSchedule="sms/smsMobileWorkTasksCloseLine_mobileAddSchedule";

    //手机端修改工作安排
    public static String smsMobileWorkTasksCloseLine_mobileUpdateSchedule="sms/smsMobileWorkTasksCloseLine_mobileUpdateSchedule";

    //手机端删除工作安排
    public static String smsMobileWorkTasksCloseLine_mobileDeleteSchedule="sms/smsMobileWorkTasksCloseLine_mobileDeleteSchedule";

    //手机端工作日志关闭
    public static String smsMobileWorkTasksClose_moblieUpdateCloseDate="sms/smsMobileWorkTasksClose_moblieUpdateCloseDate";

    //手机端消息删除
    public static String toaMobileMessageApp_delete="toa/toaMobileMessageApp_delete";

    //发货申请
    public static String transferIn_list="crm/transferIn_list";
    //提货申请
    public static String saleOrder_list="crm/saleOrder_list";

    //审批流程列表查询
    public static String cboApprovalFlow_viewDiagram="cbo/cboApprovalFlow_viewDiagram";

    /**
     * Uses the appToa/ prefix rather than toa/, so it addresses a different path segment from the
     * toa/ leave entries such as toaMobileHrLeave_list.
     */
    public static String toaMobileLeavePage_deptLeafsRecord="appToa/toaMobileLeavePage_deptLeafsRecord";


    /**
     * This query and the NoToken form on the next field differ only in the NoToken suffix of the
     * action name inside the value.
     */
    public static String fileManage_queryFileOperateList = "file/fileManage_queryFileOperateList";

    public static String fileManage_queryFileOperateListNoToken = "file/fileManage_queryFileOperateListNoToken";


    /**
     * The field name refers to fileOperateRecord, but the value names the fileManage_operateInsert
     * action. Requests carry the value, so trace server behavior by the path text.
     */
    public static String fileOperateRecord_mobileInsert = "file/fileManage_operateInsert";


    //发票列表
    public static String erInvoice_list = "er/erInvoice_list";


    //发票加载
    public static String erInvoice_loadJson = "er/erInvoice_loadJson";

    //调取模块
    public static String erInvoice_templateById = "er/erInvoice_templateById";

    //结果提交
    public static String erInvoice_commitInvoice = "er/erInvoice_commitInvoice";

    //删除发票
    public static String erInvoice_deleteInvoceById = "er/erInvoice_deleteInvoceById";


    //费用类别数据字典
    public static String erReimburseItem_refList = "er/erReimburseItem_refList";

    //费票加载
    public static String biMobileBillReceipt_list = "bi/biMobileBillReceipt_list";

    //获取某天的食堂
    public static String toaRestaurant_restaurantList = "toa/toaRestaurant_restaurantList";

    //获取食堂的菜品
    public static String toaRestaurantFood_foodList = "toa/toaRestaurantFood_foodList";

    //获取对应的菜品的加载信息
    public static String toaRestaurantFood_loadJson = "toa/toaRestaurantFood_loadJson";

    //添加或更新菜品信息
    public static String toaRestaurantFood_insertAndUpdate = "toa/toaRestaurantFood_insertAndUpdate";

    //删除菜品
    public static String toaRestaurantFood_deleteFoodById = "toa/toaRestaurantFood_deleteFoodById";

    //查询食堂某天的菜单以及所有的食堂的菜单
    public static String toaRestaurantMeun_meunByDate = "toa/toaRestaurantMeun_meunByDate";

    //获取对应的菜单的加载信息
    public static String toaRestaurantMeun_loadJson = "toa/toaRestaurantMeun_loadJson";

    //根据菜品id生成菜单
    public static String toaRestaurantMeun_insertByFoodIds = "toa/toaRestaurantMeun_insertByFoodIds";

    //根据菜单删除
    public static String toaRestaurantMeun_delete = "toa/toaRestaurantMeun_delete";

    //根据餐厅获取推荐菜品
    public static String toaRestaurantMeun_recommendFood = "toa/toaRestaurantMeun_recommendFood";

    //菜品评价菜品
    public static String toaRestaurantFoodComment_commentFood = "toa/toaRestaurantFoodComment_commentFood";

    //菜单设置推荐
    public static String toaRestaurantMeun_markRecommend = "toa/toaRestaurantMeun_markRecommend";

    // -------------------------工作日历-------------------------//
    public static String toaWorkingCalendar_addOrChangeRemind = "toa/toaWorkingCalendar_addOrChangeRemind";
    /**
     * Unlike the toa calendar entries around it, this one uses a slash-separated
     * resource/operation path under work/. The two path styles sit side by side in this block.
     */
    public static String meetWorkingCalendar_addWork = "work/schedule/saveCalendar";
    public static String toaWorkingCalendar_mobileList = "toa/toaWorkingCalendar_mobileList";
    public static String meetWorkingCalendar_mobileList = "work/schedule/queryScheduleListMap";
    public static String meetWorkingCalendar_info = "work/schedule/load";
    /**
     * The reminder-config list lives under base/ rather than work/, although it is grouped with
     * the meet calendar entries.
     */
    public static String meetWorkingCalendar_remindinfo = "base/remindConfig/list";
    public static String toaWorkingCalendar_remindDate = "toa/toaWorkingCalendar_remindDate";
    public static String toaWorkingCalendar_delete = "toa/toaWorkingCalendar_delete";
    public static String toaWorkingCalendar_changeRemind = "toa/toaWorkingCalendar_changeRemind";
    public static String toaWorkingCalendar_remindRecords = "toa/toaWorkingCalendar_remindRecords";

    // -------------------------PLM审批-------------------------//
    public static String plmMobileApproval_approvalList = "plm/plmMobileApproval_approvalList";
    /**
     * The PLM approval list, action, detail, history and count paths share the
     * plm/plmMobileApproval_ prefix and differ only in the action word.
     */
    public static String plmMobileApproval_doApproval = "plm/plmMobileApproval_doApproval";
    public static String plmMobileApproval_approvalDetail = "plm/plmMobileApproval_approvalDetail";
    public static String plmMobileApproval_approvalHistroy = "plm/plmMobileApproval_approvalHistroy";
    public static String plmMobileApproval_approvalCount = "plm/plmMobileApproval_approvalCount";
    /**
     * Count path that ends in NoToken. Many fields whose names start with main point at NoToken
     * paths like this one, but some, such as mainPmMyApprovalList, point at myMobileApprovalCount
     * instead, so the prefix alone does not tell which kind of path a field holds.
     */
    public static String mainPlmMobileApproval_approvalCount = "plm/plmMobileApproval_approvalCountNoToken";
    /**
     * A cbo/ path placed in the PLM block; its module comes from the value, not from the block it
     * sits in.
     */
    public static String cboSysParam_list = "cbo/cboSysParam_list";

    // --------------通用模块-----------------//
    public static String toaCommon_loadFile = "toa/toaCommon_loadFile";
    /**
     * The parking entries mix toaParkCarUserCar_, toaMobileParkCarReception_ and plain
     * toaParkCar... controller names, so a path cannot be derived from a neighbouring field by
     * swapping only the action word.
     */
    public static String toaParkCarUserCar_loadJson = "toa/toaParkCarUserCar_loadJson";
    public static String toaParkCarUserCar_update = "toa/toaParkCarUserCar_update";
    public static String toaMobileParkCarReception_apply = "toa/toaMobileParkCarReception_apply";
    public static String toaMobileParkCarReception_loadJson = "toa/toaMobileParkCarReception_loadJson";
    public static String toaMobileParkCarReception_list = "toa/toaMobileParkCarReception_list";
    public static String toaParkCarLivingReception_list = "toa/toaParkCarLivingReception_list";
    public static String toaParkCarProductionReception_list = "toa/toaParkCarProductionReception_list";
    public static String toaCardStaffInfo_list = "toa/toaCardStaffInfo_list";
    /**
     * The card entries use the toaMobileCard_ controller for allowance and flow queries, while
     * toaCardStaffInfo_list and toaCardFlowInfo_list use separate non-Mobile controllers.
     */
    public static String toaMobileCard_allowNum = "toa/toaMobileCard_allowNum";
    public static String toaMobileCard_ListInfo = "toa/toaMobileCard_ListInfo";
    public static String toaMobileCard_eatAllowFlow = "toa/toaMobileCard_eatAllowFlow";
    public static String toaCardFlowInfo_list = "toa/toaCardFlowInfo_list";
    public static String toaMobilePassengerTicket_loadJson = "toa/toaMobilePassengerTicket_loadJson";
    public static String toaMobilePassengerTicket_loadInfo = "toa/toaMobilePassengerTicket_loadInfo";
    public static String toaMobilePassengerTicket_list = "toa/toaMobilePassengerTicket_list";
    public static String toaMobilePassengerTicket_apply = "toa/toaMobilePassengerTicket_apply";
    public static String toaMobilePassengerTicket_loadFile = "toa/toaMobilePassengerTicket_loadFile";
    /**
     * Approval list and history paths for the toa office list. The er, bi, li, epi and term blocks
     * below repeat the same myOffApprovalList and listHistoryRecord action names under their own
     * prefixes.
     */
    public static String toaMobileOfficeList_myOffApprovalList = "toa/toaMobileOfficeList_myOffApprovalList";
    public static String toaMobileOfficeList_listHistoryRecord = "toa/toaMobileOfficeList_listHistoryRecord";
    // 人员选择列表
    public static String cboUser_refList = "cbo/cboUser_refList";
    /**
     * Like cboUser_refList, a refList action, but under the mis/ module.
     */
    public static String misEmployee_refList = "mis/misEmployee_refList";
    public static String toaWorkLine_mobileRefList = "toa/toaWorkLine_mobileRefList";
    public static String toaMobileTeamInformation_list = "toa/toaMobileTeamInformation_list";
    public static String toaMobileTeamInformation_loadJson = "toa/toaMobileTeamInformation_loadJson";
    public static String toaMobileTeamInformation_insert = "toa/toaMobileTeamInformation_insert";
    public static String toaMobileTeamInformation_update = "toa/toaMobileTeamInformation_update";
    public static String toaMobileDelegateWork_list = "toa/toaMobileDelegateWork_list";
    public static String toaMobileDelegateWork_loadJson = "toa/toaMobileDelegateWork_loadJson";
    public static String toaMobileDelegateWork_insert = "toa/toaMobileDelegateWork_insert";
    public static String toaMobileDelegateWork_update = "toa/toaMobileDelegateWork_update";
    public static String toaMobileTeamMemberInformation_list = "toa/toaMobileTeamMemberInformation_list";
    public static String toaMobileTeamMemberInformation_loadJson = "toa/toaMobileTeamMemberInformation_loadJson";
    public static String toaMobileTeamMemberInformation_insert = "toa/toaMobileTeamMemberInformation_insert";
    public static String toaMobileTeamMemberInformation_delete = "toa/toaMobileTeamMemberInformation_delete";
    public static String toaMobileDelegateWorkLine_list = "toa/toaMobileDelegateWorkLine_list";
    public static String toaMobileDelegateWorkLine_loadJson = "toa/toaMobileDelegateWorkLine_loadJson";
    public static String toaMobileDelegateWorkLine_insert = "toa/toaMobileDelegateWorkLine_insert";
    public static String toaMobileDelegateWorkLine_delete = "toa/toaMobileDelegateWorkLine_delete";
    public static String toaMobileHrOvertime_list = "toa/toaMobileHrOvertime_list";
    public static String toaMobileHrOvertime_loadJson = "toa/toaMobileHrOvertime_loadJson";
    public static String toaMobileHrOvertime_apply = "toa/toaMobileHrOvertime_apply";
    public static String toaMobileHrLeave_list = "toa/toaMobileHrLeave_list";
    public static String toaMobileHrLeave_loadJson = "toa/toaMobileHrLeave_loadJson";
    /**
     * The field name points to a Mobile loadRestJson action, but the value names
     * toaHrLeave_checkLeaveDays on the non-Mobile controller. The path text is what reaches the
     * server.
     */
    public static String toaMobileHrLeave_loadRestJson = "toa/toaHrLeave_checkLeaveDays";
    public static String toaMobileHrLeave_apply = "toa/toaMobileHrLeave_apply";
    public static String toaMobileHrLeave_update = "toa/toaMobileHrLeave_update";
    public static String toaAttendanceStatistics_list = "toa/toaAttendanceStatistics_list";
    /**
     * Uses the resource/operation form under ehr/. The list and listNoToken pair differ only in
     * the last segment.
     */
    public static String ehrperformanceNewFeedBack_list = "ehr/performanceInterview/list";
    public static String mainEhrperformanceNewFeedBack_list = "ehr/performanceInterview/listNoToken";
    public static String toaMobileHrDeptChange_apply = "toa/toaMobileHrDeptChange_apply";
    public static String toaMobileHrDeptChange_loadJson = "toa/toaMobileHrDeptChange_loadJson";
    public static String toaMobileHrDeptChange_list = "toa/toaMobileHrDeptChange_list";
    public static String toaMobileHrAbsenteeism_apply = "toa/toaMobileHrAbsenteeism_apply";
    public static String toaMobileHrAbsenteeism_loadJson = "toa/toaMobileHrAbsenteeism_loadJson";
    public static String toaMobileHrAbsenteeism_list = "toa/toaMobileHrAbsenteeism_list";
    public static String toaMobileHrNightWork_list = "toa/toaMobileHrNightWork_list";
    public static String toaMobileHrNightWork_loadJson = "toa/toaMobileHrNightWork_loadJson";
    public static String toaMobileHrNightWork_apply = "toa/toaMobileHrNightWork_apply";
    public static String toaMobileHotelApply_list = "toa/toaMobileHotelApply_list";
    public static String toaMobileHotelApply_loadJson = "toa/toaMobileHotelApply_loadJson";
    public static String toaMobileHotelApply_apply = "toa/toaMobileHotelApply_apply";
    public static String toaMobileHotelApply_update = "toa/toaMobileHotelApply_update";
    public static String toaMobileCarApply_list = "toa/toaMobileCarApply_list";
    public static String toaMobileCarApply_loadJson = "toa/toaMobileCarApply_loadJson";
    public static String toaMobileCarApply_apply = "toa/toaMobileCarApply_apply";
    public static String toaMobileDormitoryApply_list = "toa/toaMobileDormitoryApply_list";
    public static String toaMobileDormitoryApply_loadJson = "toa/toaMobileDormitoryApply_loadJson";
    public static String toaMobileDormitoryApply_apply = "toa/toaMobileDormitoryApply_apply";
    /**
     * toaMobileMessageApp_messageNum shares its action word with the NoToken path held by
     * mainQUERYMYOAMESSAGECOUNT. QUERYMYOAMESSAGECOUNT uses getMessageNum instead.
     */
    public static String toaMobileMessageApp_messageNum = "toa/toaMobileMessageApp_messageNum";

    // --------------礼品及办公用品-----------------//
    public static String toaMobilePresentBuy_list = "toa/toaMobilePresentBuy_list";
    public static String toaMobilePresentBuy_loadJson = "toa/toaMobilePresentBuy_loadJson";
    public static String toaPresentWh_list = "toa/toaPresentWh_list";
    /**
     * The field name ends in _list, but the value is the toaPresent_refList action.
     */
    public static String toaPresent_list = "toa/toaPresent_refList";
    public static String toaMobilePresentBuy_apply = "toa/toaMobilePresentBuy_apply";
    public static String toaMobilePresentTransfer_list = "toa/toaMobilePresentTransfer_list";
    public static String toaMobilePresentTransfer_loadJson = "toa/toaMobilePresentTransfer_loadJson";
    public static String toaPresentSelectStatus_queryPresentStatusList = "toa/toaPresentSelectStatus_queryPresentStatusList";
    public static String toaMobilePresentTransfer_apply = "toa/toaMobilePresentTransfer_apply";
    /**
     * The toaCommon name sits on a cbo/ path, the department refList; cboDept_mobileList on the
     * next line is a different action of the same controller.
     */
    public static String toaCommon_cboDeptList = "cbo/cboDept_refList";
    public static String cboDept_mobileList = "cbo/cboDept_mobileList";
    public static String cboOrg_refList = "cbo/cboOrg_refList";
    public static String toaMobilePresentBack_list = "toa/toaMobilePresentBack_list";
    public static String toaMobilePresentBack_loadJson = "toa/toaMobilePresentBack_loadJson";
    public static String toaMobilePresentBack_apply = "toa/toaMobilePresentBack_apply";
    public static String toaMobilePresentUse_list = "toa/toaMobilePresentUse_list";
    public static String toaMobilePresentUse_apply = "toa/toaMobilePresentUse_apply";
    public static String toaMobilePresentUse_loadJson = "toa/toaMobilePresentUse_loadJson";
    public static String toaMobilePresentUse_update = "toa/toaMobilePresentUse_update";
    /**
     * The short field name holds a toaMobileDormitoryApply_ action, so it belongs with the
     * dormitory entries rather than the present entries around it.
     */
    public static String updateDormitoryInfo = "toa/toaMobileDormitoryApply_updateDormitoryInfo";
    public static String toaItemsFile_list = "toa/toaItemsFile_refList";
    public static String toaMobileOfficeGeneral_list = "toa/toaMobileOfficeGeneral_list";
    public static String toaMobileOfficeGeneral_loadJson = "toa/toaMobileOfficeGeneral_loadJson";
    public static String toaMobileOfficeGeneral_apply = "toa/toaMobileOfficeGeneral_apply";
    public static String toaMobileOfficeFixedAssets_list = "toa/toaMobileOfficeFixedAssets_list";
    public static String toaMobileBrochureApply_list = "toa/toaMobileBrochureApply_list";
    public static String toaMobileOfficeFixedAssets_loadJson = "toa/toaMobileOfficeFixedAssets_loadJson";
    public static String toaMobileBrochureApply_loadMobilePageInfo = "toa/toaMobileBrochureApply_loadMobilePageInfo";
    public static String toaMobileOfficeFixedAssets_apply = "toa/toaMobileOfficeFixedAssets_apply";
    public static String toaMobileBrochureApply_apply = "toa/toaMobileBrochureApply_apply";
    public static String toaMobileOfficeConsume_list = "toa/toaMobileOfficeConsume_list";
    public static String toaMobileOfficeConsume_loadJson = "toa/toaMobileOfficeConsume_loadJson";
    public static String toaMobileOfficeConsume_apply = "toa/toaMobileOfficeConsume_apply";
    public static String toaMobileOfficeNormal_list = "toa/toaMobileOfficeNormal_list";
    public static String toaMobileOfficeNormal_loadJson = "toa/toaMobileOfficeNormal_loadJson";
    public static String toaMobileOfficeNormal_apply = "toa/toaMobileOfficeNormal_apply";
    /**
     * The field name mentions OfficeTools, but the value targets the toaMobileToolsApply_
     * controller, the same one used by toaMobileToolsApply_loadJson and toaMobileToolsApply_list.
     */
    public static String toaMobileOfficeTools_apply = "toa/toaMobileToolsApply_apply";
    public static String toaMobileToolsApply_loadJson = "toa/toaMobileToolsApply_loadJson";
    public static String toaMobileBrochureApply_loadJson = "toa/toaMobileBrochureApply_loadJson";
    public static String toaMobileToolsApply_list = "toa/toaMobileToolsApply_list";
    public static String toaMobileAssetChange_moblieUpdate = "toa/toaMobileAssetChange_moblieUpdate";
    /**
     * Has no module prefix. Resolved against a base ending in '/', it lands directly under the
     * base's path rather than inside a module directory.
     */
    public static String userAction_checkLoginForMobile = "userAction_checkLoginForMobile";
    public static String toaMobileStampApply_list = "toa/toaMobileStampApply_list";
    public static String toaStampApplyFile_list = "toa/toaStampApplyFile_refList";
    public static String toaMobileStampApply_loadJson = "toa/toaMobileStampApply_loadJson";
    public static String toaMobileStampApply_apply = "toa/toaMobileStampApply_apply";
    /**
     * The field ends in _update, but the action in the value is mobileUpdate.
     */
    public static String toaMobileStampApply_update = "toa/toaMobileStampApply_mobileUpdate";
    public static String toaBoardroomItem_list = "toa/toaBoardroomItem_refList";
    public static String toaBoardroomApply_list = "toa/toaBoardroomApply_refList";
    /**
     * Although the field names start with toa, these two values are meet/ resource-style paths,
     * while the boardroom loadJson and apply entries below stay on toa/ controller paths.
     */
    public static String toaMobileBoardroomApply_list = "meet/roomApply/list";
    public static String toaBoardroomItem_queryBoardroomWithApply = "meet/roomManage/queryMeetRoomWithAvailableList";
    public static String toaMobileBoardroomApply_loadJson = "toa/toaMobileBoardroomApply_loadJson";
    public static String toaMobileBoardroomApply_apply = "toa/toaMobileBoardroomApply_apply";
    /**
     * Submit and dataCodeList for room applications are under meet/roomApply/; the peroidTask
     * dataCodeList three lines down follows the same pattern under meet/peroidTask/.
     */
    public static String toaMobileMeetroomApply = "meet/roomApply/mobileSubmit";
    public static String toaMobileMeetroomApplyDataCodeList = "meet/roomApply/dataCodeList";
    public static String toaMobileBoardroomApply_delApproval = "toa/toaMobileBoardroomApply_delApproval";
    public static String toaMobileMeetPeroidTaskApplyDataCodeList = "meet/peroidTask/dataCodeList";
    /**
     * peopleList and mmscbouserlist hold the same cbo/user/list text. They are separate fields, so
     * reassigning one leaves the other unchanged.
     */
    public static String peopleList = "cbo/user/list";
    public static String groupList = "cbo/userGroup/list";
    public static String generategroup = "cbo/userGroup/insert";
    public static String toaRentingApply_list = "toa//toaRentingApply_refList";
    public static String toaMobileRentingGoodsApply_list = "toa/toaMobileRentingGoodsApply_list";
    public static String toaMobileRentingGoodsApply_loadJson = "toa/toaMobileRentingGoodsApply_loadJson";
    public static String toaMobileRentingGoodsApply_apply = "toa/toaMobileRentingGoodsApply_apply";
    public static String toaMobileRentingApply_list = "toa/toaMobileRentingApply_list";
    public static String toaMobileRentingApply_loadJson = "toa/toaMobileRentingApply_loadJson";
    public static String toaMobileRentingApply_apply = "toa/toaMobileRentingApply_apply";
    /**
     * The message list, update and loadJson paths share the toaMobileMessageApp_ controller with
     * the delete and messageNum entries declared earlier.
     */
    public static String toaMobileMessageApp_list = "toa/toaMobileMessageApp_list";
    public static String toaMobileMessageApp_update = "toa/toaMobileMessageApp_update";
    public static String toaMobileMessageApp_loadJson = "toa/toaMobileMessageApp_loadJson";
    public static String toaMobileParkMaintenance_mobileOpenJson = "toa/toaMobileParkMaintenance_mobileOpenJson";
    public static String toaParkMaintenanceType_refList = "toa/toaParkMaintenanceType_refList";
    public static String toaParkMaintenanceMapping_refList = "toa/toaParkMaintenanceMapping_refList";
    public static String toaMobileParkMaintenance_mobileApply = "toa/toaMobileParkMaintenance_mobileApply";
    public static String toaMobileParkMaintenance_mobileList = "toa/toaMobileParkMaintenance_mobileList";
    public static String toaMobileParkMaintenance_mobileLoadJson = "toa/toaMobileParkMaintenance_mobileLoadJson";
    public static String toaEnterParkApply_list = "toa/toaEnterParkApply_list";
    public static String toaMobileEnterParkApply_mobileUpdate = "toa/toaMobileEnterParkApply_mobileUpdate";
    public static String toaEnterParkApply_cancelVisit = "toa/toaEnterParkApply_cancelVisit";
    /**
     * The field names start with bi_, but both values are rqs/ paths.
     */
    public static String bi_rqsQuery_list = "rqs/rqsQuery_list";
    public static String bi_listPriceTrend = "rqs/rqsQuery_listPriceTrend";
    public static String erMobileLoanApply_loadJson = "er/erMobileLoanApply_loadJson";
    public static String erMobileLoanApply_apply = "er/erMobileLoanApply_apply";
    public static String erMobileLoanApply_list = "er/erMobileLoanApply_list";
    public static String erMobileList_myOffApprovalList = "er/erMobileList_myOffApprovalList";
    /**
     * erMobileTravelAction_list targets erMobileTravel_list, and erMobileCommon_apply targets
     * erMobileTravel_apply, so the Common and Action parts of the field names do not appear in the
     * paths.
     */
    public static String erMobileTravelAction_list = "er/erMobileTravel_list";
    public static String erMobileCommon_uploadFile = "er/erMobileCommon_uploadFile";
    public static String erMobileCommon_apply = "er/erMobileTravel_apply";
    public static String erMobileTravel_loadJson = "er/erMobileTravel_loadJson";
    public static String erApplyInjury_mobileUpdate = "er/erApplyInjury_mobileUpdate";
    public static String erMobileCost_list = "er/erMobileCost_list";
    public static String erMobileCost_loadJson = "er/erMobileCost_loadJson";
    public static String erMobileCost_apply = "er/erMobileCost_apply";
    /**
     * Field name differs from toaItemsFile_list above; the two values name different controllers,
     * toaMobileItemsFile and toaItemsFile, with the same refList action.
     */
    public static String toaItemsFile_refList = "toa/toaMobileItemsFile_refList";
    /**
     * The feedback submit, my-list, detail and mobile-server paths all use the toaAppAdvice_
     * controller; only the action word changes.
     */
    public static String feedSubmit = "toa/toaAppAdvice_submitAddvice";
    public static String feedSubmitback = "toa/toaAppAdvice_mylist";
    public static String feedSubmitbackdetail = "toa/toaAppAdvice_loadInfo";
    public static String feedbackmobile = "toa/toaAppAdvice_loadServerMobile";
    /**
     * Generic field name for a bi/ path; erMobileList_myOffApprovalList and similar fields name
     * the same action under other modules.
     */
    public static String myOffApprovalList = "bi/biMobileList_myOffApprovalList";
    public static String myproductQueryList = "rqs/rqsMobileQuotation_list";
    public static String BIMobileOfficeList_listHistoryRecord = "bi/biMobileList_listHistoryRecord";
    public static String toaPresentBuy_loadInfo = "toa/toaPresentBuy_loadInfo";
    public static String toaPresentUse_loadInfo = "toa/toaPresentUse_loadInfo";
    public static String toaPresentTransfer_loadInfo = "toa/toaPresentTransfer_loadInfo";

    // --------------市场部模块-----------------//
    // 工作任务－－－－任务签收
    public static String taskDetail = "sms/smsMobileWorkTasksClose_mobileLoadPageInfo";

    // -------------------------会议-------------------------//
    public static String isAttendMeet = "meet/meetManage/queryAttendMeetFlag";
    /**
     * The permission check is a base/ path, while the agenda and file lists are meet/ paths, so
     * one screen may draw on two modules of the same system.
     */
    public static String agendaListPermissionManage = "base/permissionManage/judgeIsAttendUser";
    public static String agendaList = "meet/agenda/list";
    public static String meetAttachement = "cbo/attachment/list";
    public static String meetFileList = "meet/fileManage/list";
    public static String meetPersonList = "meet/personRecord/list";
    /**
     * A second attendee query, served by meetManage rather than personRecord; the two fields
     * target different controllers.
     */
    public static String meetPersonListnew = "meet/meetManage/queryAttendUserByMeetId";

    /**
     * meetLoadSupplement and meetRecordLoad both hold meet/record/load, while meetLoad targets
     * meet/meetManage/load.
     */
    public static String meetLoad = "meet/meetManage/load";
    public static String meetLoadSupplement = "meet/record/load";
    public static String meetRecordLoad = "meet/record/load";
    /**
     * The same app/appapproval/myApprovalList text appears in many fields, such as
     * mmsMyApprovalList, OMS_APPROVAL_LIST, iscMyApprovalList, bspMyApprovalList,
     * pmMyApprovalList, EHRapprovalList and mpmMyApprovalList. Which system answers depends only
     * on the base the path is combined with.
     */
    public static String meetMyApprovalList = "app/appapproval/myApprovalList";// 审批列表
    /**
     * Although the name says ApprovalList, the value is the myMobileApprovalCount action, the same
     * text that mainOmsMyApprovalList, mainIscMyApprovalList, mainPmMyApprovalList,
     * mainEHRapprovalList and mainMpmMyApprovalList hold.
     */
    public static String mainMeetMyApprovalList = "app/appapproval/myMobileApprovalCount";//未登录审批数量
    public static String transferRecordAuthority = "meet/meetManage/transferRecordAuthority";// 移交记录权限
    public static String setNotRemindUploadRecord = "meet/record/setNotRemindUploadRecord";// 不在提示上传记录
    public static String queryAttachmentList = "cbo/attachment/queryAttachmentList";
    public static String download = "cbo/attachment/download";

    // -------------------------营销-------------------------//
    public static String BASEZSKURL = "http://ywxt.intranet.example:5002/zsk/";
    /**
     * BASEZSKURL, BASBIEURL and BASEYWXTURL are plain-HTTP bases with explicit ports, and each is
     * a getSystemMqp key. An error message has to contain the whole string, port and trailing path
     * included, to be labelled with that system's name.
     */
    public static String BASBIEURL = "http://bi.intranet.example:8930/";
    public static String BASEYWXTURL = "http://ywxt.intranet.example:5000/ywxt/";

    /**
     * BIDBase has no trailing slash, and the two derived fields below are built from it once,
     * during class initialization.
     */
    public static String BIDBase = "https://mms.company.example";
    /**
     * For a base b, this is b + "/server/". Assigning a new BIDBase later does not change BID.
     */
    public static String BID = BIDBase + "/server/";
    /**
     * Equals BIDBase at initialization with no trailing slash, unlike BID, so a caller appending a
     * path has to supply the separator.
     */
    public static String BIDWEB = BIDBase;

    /**
     * The same app/appLogin text is held by mmsLogin, OMS_LOGIN, ISCLogin, BSPLogin, projectLogin,
     * meetLogin, EHRLogin, MPMLogin, CDMCLogin and SDLogin. Only the base used with it tells the
     * logins apart.
     */
    public static final String mmsLogin = "app/appLogin";
    public static String checkYwCount = "zhyy/flowNodeInstance_countFlowNode";//延误数量获取

    /**
     * mmsMyApprovalList and mainMmsMyApprovalList differ only in the NoToken suffix;
     * mainBspMyApprovalList holds the same NoToken text.
     */
    public static final String mmsMyApprovalList = "app/appapproval/myApprovalList";//获取流程审批列表
    public static final String mainMmsMyApprovalList = "app/appapproval/myApprovalListNoToken";//获取流程审批列表
    public static final String mmsLtcHistroyList = "ltc/mlmowform/list";//营销战役历史列表
    public static final String mmsBidDataCodeList = "ltc/bidApply/dataCodeList";//招投标申请创建配置数据
    public static final String mmsBidHistroyList = "ltc/bidApply/list";//招投标历史列表
    /**
     * The marketing data, visit calendar and single-day visit queries sit under msp/ and mcr/, not
     * ltc/, even though they are grouped with the marketing entries.
     */
    public static final String queryMmsDataInfo1Mobile = "msp/dataRelation/queryMmsDataInfo1Mobile";//数据库关联表查询接口
    public static final String queryVisitCalendar = "mcr/visitingApply/queryVisitCalendar";//到访日历查询接口
    public static final String queryVisitCalendarInOneDay = "mcr/visitingApply/queryVisitCalendarInOneDay";//到访窗口查询接口

    /**
     * The approval history is an app/appapproval/ path, while the per-node history is an
     * approval/history/ path, so the two queries target different controllers.
     */
    public static final String mmslistHistoryRecord = "app/appapproval/listHistoryRecord";//获取流程审批历史接口
    public static final String mmshistoryMobile = "approval/history/mobile";//获取节点审批信息
    public static final String mmsLtcPreHistroyList = "ltc/preMlmoWfForm/list";//营销战役前期评审表历史列表
    public static final String mmscbouserlist = "cbo/user/list";//意见反馈－－－－选中人员
    public static final String chancebackboneUpdate = "ltc/chancebackbone/doApprovalSave";//机会评审保存
    public static final String leadbackboneUpdate = "ltc/leadbackbone/doApprovalSave";//线索保存
    /**
     * The idm list queries use queryXxxAPPList action names rather than the list or dataCodeList
     * forms used by the other marketing entries.
     */
    public static final String queryIdmHistroyList = "idm/idmApplyBill/queryIdmApplyAPPList";
    public static final String queryChargeHistroyList = "idm/chargeoffbill/queryChargeOffAPPList";

    /**
     * Count paths under appBid/ and appOrt/. QUERYORTAPPROVALLISTCOUNTBYCODE adds both ByCode and
     * NoToken to the action name.
     */
    public static String QUERYBIDAPPROVALLISTCOUNT = "appBid/crmMobileBidListAction_myBidApprovalListByCode";//获取招投标审批列表数量
    public static String QUERYORTAPPROVALLISTCOUNT = "appOrt/crmMobileOrtListAction_myOffApprovalListCount";//OrtCenter


    public static String QUERYORTAPPROVALLISTCOUNTBYCODE = "appOrt/crmMobileOrtListAction_myOffApprovalListCountByCodeNoToken";//OrtCenter

    ////////////////////////////////////流程管理///////////////////////////////////////////
    public static String flowReceptionApply_list = "flow/flowReceptionApply_list";//接待申请列表
    /**
     * The reception apply actions list, approval, ajaxLoadInfo and update share the
     * flowReceptionApply_ controller. The activity entries use flowReceptionActivity_ and
     * flowReceptionActivityLine_.
     */
    public static String flowReceptionApply_approval = "flow/flowReceptionApply_approval";//接待申请确认接待
    public static String flowReceptionActivity_receptionList = "flow/flowReceptionActivity_receptionList";
    public static String flowReceptionActivity_mobileReceptionList = "flow/flowReceptionActivity_mobileReceptionList";
    public static String flowReceptionActivity_queryDayOfReception = "flow/flowReceptionActivity_queryDayOfReception";
    public static String flowReceptionActivity_queryActivityList = "flow/flowReceptionActivity_queryActivityList";
    public static String flowReceptionApply_ajaxLoadInfo = "flow/flowReceptionApply_ajaxLoadInfo";//接待申请页面赋值
    public static String flowReceptionApply_update = "flow/flowReceptionApply_update";//接待申请更新


    /**
     * Activity, activity-line and activity-config are separate controllers, so an update to an
     * activity and an update to one of its lines go to different paths.
     */
    public static String flowReceptionActivity_update = "flow/flowReceptionActivity_update";//接待活动更新
    public static String flowReceptionActivityLine_update = "flow/flowReceptionActivityLine_update";
    public static String flowReceptionActivityConfig_userList = "flow/flowReceptionActivityConfig_userList";//接待参与人员列表
    /**
     * cbo/cboAttachment_ list and download, in the controller_action form, are separate from the
     * resource-style cbo/attachment/list and cbo/attachment/download used in the meeting block.
     */
    public static String cboAttachment_list = "cbo/cboAttachment_list";//附件文件列表
    public static String cboAttachment_download = "cbo/cboAttachment_download";//附件文件下载

    /**
     * The dynamic-form entries list, listSearch, insert, update and saveUpdateBatchData share one
     * controller; the batch save is its own action, not a variant of update.
     */
    public static String flowDynamicFormValue_list = "flow/flowDynamicFormValue_list";//流程表单自定义查询
    public static String flowDynamicFormValue_listSearch = "flow/flowDynamicFormValue_listSearch";//流程表单自定义查询
    public static String flowDynamicFormValue_insert = "flow/flowDynamicFormValue_insert";//流程表单自定义添加
    public static String flowDynamicFormValue_update = "flow/flowDynamicFormValue_update";//流程表单自定义编辑
    public static String flowDynamicFormValue_saveUpdateBatchData = "flow/flowDynamicFormValue_saveUpdateBatchData";//流程表单自定义编辑批量保存

    public static String flowReceptionReadyLine_list = "flow/flowReceptionReadyLine_list";//列表查询人员备件参考列表
    /**
     * Only the field name starts with a capital letter; the path inside uses the lower-case
     * controller name, like the addActivityOthers entry after it.
     */
    public static String FlowReceptionActivityLine_shiftActivityOthers = "flow/flowReceptionActivityLine_shiftActivityOthers";//日程安排移屏
    public static String flowReceptionActivityLine_addActivityOthers = "flow/flowReceptionActivityLine_addActivityOthers";//日程安排添加屏

    public static String flowReceptionReadyLine_listSearch = "flow/flowReceptionReadyLine_listSearch";//出行安排信息
    public static String flowReceptionReadyLine_saveUpdateBatchData = "flow/flowReceptionReadyLine_saveUpdateBatchData";//出行安排信息更新


    //审批进度查询
    public static String ProcessMyApprovalList = "flow/flowMobileOfficeList_myOffApprovalList.json";
    /**
     * The .json suffix is part of the stored text; nothing in this class adds or strips suffixes,
     * so callers receive it exactly as written.
     */
    public static String ProcessMyApprovalProgress = "flow/flowMobileOfficeList_listHistoryRecord.json";
    /**
     * NoToken count for activities. flowReceptionActivity_queryActivityingCount, declared further
     * down, holds the token form but under toa/ instead of flow/.
     */
    public static String mainFlowReceptionActivity_queryActivityingCount = "flow/flowReceptionActivity_queryActivityingCountNoToken";


    ////////////////////////////////////行政管理程////////////////////////////////////////////
    //车辆
    public static String toaCar_refList = "toa/toa/toaCar_refList";//车辆参考列表
    /**
     * Car list and transfer entries mix toaMobileCar..., toaMobileCarTransferApply_ and the
     * non-Mobile toaCarTransferApply_list, so list and detail for one feature can sit on different
     * controllers.
     */
    public static String toaMobileCar_list = "toa/toaMobileCar_list";//车辆管理查询
    public static String toaMobileCarTransferApply_loadJson = "toa/toaMobileCarTransferApply_loadJson";//车辆过户加载
    public static String toaMobileCarTransferApply_apply = "toa/toaMobileCarTransferApply_apply";//车辆过户申请
    public static String toaCarTransferApply_list = "toa/toaCarTransferApply_list";//车辆过户查询
    public static String toaMobileCarTransferApply_loadMobilePageInfo = "toa/toaMobileCarTransferApply_loadMobilePageInfo";//车辆过户明细

    /**
     * Maintenance load, apply and detail are on the Mobile controller; the list is on the
     * non-Mobile toaCarMaintenanceApply_ controller.
     */
    public static String toaMobileCarMaintenanceApply_loadJson = "toa/toaMobileCarMaintenanceApply_loadJson";//车辆保养加载接口
    public static String toaMobileCarMaintenanceApply_apply = "toa/toaMobileCarMaintenanceApply_apply";//车辆保养申请
    public static String toaCarMaintenanceApply_list = "toa/toaCarMaintenanceApply_list";//车辆保养查询
    public static String toaMobileCarMaintenanceApply_loadMobilePageInfo = "toa/toaMobileCarMaintenanceApply_loadMobilePageInfo";//车辆保养明细

    /**
     * Accident list and the department operator refList use non-Mobile controllers, while load,
     * apply, detail and update use toaMobileCarAccidentRecord_.
     */
    public static String toaCarAccidentRecord_list = "toa/toaCarAccidentRecord_list";//事故查询
    public static String toaMobileCarAccidentRecord_loadJson = "toa/toaMobileCarAccidentRecord_loadJson";//事故记录加载
    public static String toaMobileCarAccidentRecord_apply = "toa/toaMobileCarAccidentRecord_apply";//事故记录提交
    public static String toaMobileCarAccidentRecord_loadMobilePageInfo = "toa/toaMobileCarAccidentRecord_loadMobilePageInfo";//事故明细
    public static String toaCarCboDeptOper_refList = "toa/toaCarCboDeptOper_refList";//事故处理明细
    public static String toaMobileCarAccidentRecord_update = "toa/toaMobileCarAccidentRecord_update";//事故明细更新


    /**
     * The detail-update paths for transfer, maintenance, repair, card charging and annual review
     * all end in the same _update action on their own Mobile controllers.
     */
    public static String toaMobileCarTransferApply_update = "toa/toaMobileCarTransferApply_update";//车辆过户明细更新
    public static String toaMobileCarMaintenanceApply_update = "toa/toaMobileCarMaintenanceApply_update";//车辆保养明细更新
    public static String toaMobileCarRepairmentApply_update = "toa/toaMobileCarRepairmentApply_update";//车辆维修明细更新
    public static String toaMobileCarCardChargingApply_update = "toa/toaMobileCarCardChargingApply_update";//车辆油卡维修明细更新
    public static String toaMobileCarAnnualReviewApply_update = "toa/toaMobileCarAnnualReviewApply_update";//车辆年审明细更新


    /**
     * Uses moblieUpdate, spelled as written, which differs from the mobileUpdate and mobileApply
     * actions of the neighbouring park-maintenance entries.
     */
    public static String toaMobileParkMaintenance_moblieUpdate = "toa/toaMobileParkMaintenance_moblieUpdate";
    /**
     * The field name starts with toa and the value lives under toa/, but the controller name in
     * the path begins with aprm, and the action is mobileUpdate.
     */
    public static String toaAprmMobileBorrowApply_update = "toa/aprmMobileBorrowApply_mobileUpdate";


    public static String toaMobileCarRepairmentApply_list = "toa/toaMobileCarRepairmentApply_list";//车辆维修查询
    public static String toaMobileCarRepairmentApply_loadJson = "toa/toaMobileCarRepairmentApply_loadJson";//车辆维修加载接口
    public static String toaMobileCarRepairmentApply_apply = "toa/toaMobileCarRepairmentApply_apply";//车辆维修申请
    public static String toaMobileCarRepairmentApply_loadMobilePageInfo = "toa/toaMobileCarRepairmentApply_loadMobilePageInfo";//车辆维修明细


    /**
     * Exit-record load, car info, oil balance and card-charging load are separate controllers, so
     * one form may need several of these calls.
     */
    public static String toaMobileCarExitRecord_loadJson = "toa/toaMobileCarExitRecord_loadJson";//车辆出档加载接口
    public static String toaMobileCar_loadCarInfo = "toa/toaMobileCar_loadCarInfo";//加载车辆信息
    /**
     * Queries the remaining oil with a date, served by the exit-record controller rather than the
     * card-charging controller.
     */
    public static String toaMobileCarExitRecord_oilbalanceWithDate = "toa/toaMobileCarExitRecord_oilbalanceWithDate";//查询车辆剩余油
    public static String toaMobileCarCardChargingApply_loadJson = "toa/toaMobileCarCardChargingApply_loadJson";//车辆充油加载接口


    public static String toaMobileCarExitRecord_list = "toa/toaMobileCarExitRecord_list";//车辆出档查询
    public static String toaMobileCarCardChargingApply_list = "toa/toaMobileCarCardChargingApply_list";//充油卡查询
    /**
     * The generic field name toaMobileCar_apply holds the exit-record apply action, not an action
     * of toaMobileCar_.
     */
    public static String toaMobileCar_apply = "toa/toaMobileCarExitRecord_apply";//车辆出档申请
    public static String toaMobileCarCardChargingApply_apply = "toa/toaMobileCarCardChargingApply_apply";//车辆充油申请

    /**
     * These five final constants cover the exit-record refList and the oil-cost cash apply
     * controller: detail, list, apply and loadJson.
     */
    public static final String TOA_MOBILE_CAR_EXIT_RECORD = "toa/toaCarExitRecord_refList";
    public static final String TOA_MOBILE_CASH_APPLY_DETAIL = "toa/toaMobileCarOilCostCashApply_loadMobilePageInfo";
    public static final String TOA_MOBILE_CASH_APPLY_RECORDER = "toa/toaMobileCarOilCostCashApply_list";
    public static final String TOA_MOBILE_CASH_APPLY_SUBMIT = "toa/toaMobileCarOilCostCashApply_apply";
    /**
     * The field name says FLOW_ID, but the value is the loadJson action of the cash apply
     * controller.
     */
    public static final String TOA_MOBILE_CASH_FLOW_ID = "toa/toaMobileCarOilCostCashApply_loadJson";


    /**
     * Phone-number change through a cbo-named controller, reached under the toa/ module prefix.
     */
    public static String cboMobileUser_update = "toa/cboMobileUser_update";//手机号修改


    /**
     * The duplicate-check and QR-code receipt actions share the biMobileBillReceipt_ controller
     * with biMobileBillReceipt_list.
     */
    public static String biMobileBillReceipt_judgeCodeRecipt = "bi/biMobileBillReceipt_judgeCodeRecipt";//纸质发票验证重复
    public static String biMobileBillReceipt_qrCodeReceipt = "bi/biMobileBillReceipt_qrCodeReceipt";//加载二维码添加结果

    public static String toaMobileLeavePage_userLeave = "appToa/toaMobileLeavePage_userLeave";

    // -------------------------YWXT 运维系统添加-- ---------------------------//
    public static String YWXTLOGINURL = "main/loginForMobile";// ywxt_登录地址
    /**
     * Carries a .json suffix like toaMobileLogin_updateClientid; both are complete paths as
     * stored.
     */
    public static String UPDATECLIENTID = "main/updateClientId.json";// 更新clientId
    public static String ywxt_listUnApproved = "zhyy/flowNodeInstance_listFlowNode";
    /**
     * The attachment download action for the ywxt module, under zhyy/ like ywxt_listUnApproved and
     * checkYwCount.
     */
    public static String ywxt_downloadFile = "zhyy/fileHandle_downloadFileForMobile";// 附件下载
    public static String planFileSystem_queryList = "main/webAPP_loadData";
    /********************************** OMS 获取 token **********************************/

    public static final String OMS_LOGIN = "app/appLogin";// 登陆
    /**
     * OMS_LOGIN, OMS_APPROVAL_LIST and mainOmsMyApprovalList are final literal constants, so
     * callers compile their text in.
     */
    public static final String OMS_APPROVAL_LIST = "app/appapproval/myApprovalList";// 流程任务列表
    public static final String mainOmsMyApprovalList = "app/appapproval/myMobileApprovalCount";

    /**
     * The ISC login and approval constants repeat the OMS values exactly. Separate fields let the
     * two systems' calls be edited independently.
     */
    public static final String ISCLogin = "app/appLogin";
    public static final String iscMyApprovalList = "app/appapproval/myApprovalList";
    public static final String mainIscMyApprovalList = "app/appapproval/myMobileApprovalCount";

    /**
     * The BSP triple matches ISC except for mainBspMyApprovalList, which is the
     * myApprovalListNoToken path rather than the count path.
     */
    public static final String BSPLogin = "app/appLogin";
    public static final String bspMyApprovalList = "app/appapproval/myApprovalList";
    public static final String mainBspMyApprovalList = "app/appapproval/myApprovalListNoToken";

    /**
     * Ends with a query parameter name and '=', so appending an attachment id completes the query
     * string. The id is appended as is, so characters with special meaning in a query would have
     * to be encoded by the caller.
     */
    public static final String attachmentDownload = "cbo/attachment/download?attachmentId=";
    public static final String toaDecryptionApply_list = "toa/toaDecryptionApply_list";
    /**
     * The value is the standard HTTP Authorization header name; MEETTOKEN and SRM_TOKEN are
     * separate names with different text.
     */
    public static final String TOKEN = "Authorization";

    /** *********************************IPGuard服务接口*******************************************************************************/

    public static final String IPG_OAPPRBK_GET_API_CODE = "oapprbk/A/get_api_code";
    /**
     * The IPG paths share the oapprbk/A/ prefix and differ only in the last segment: get_api_code,
     * download_backup_file and viewFile.
     */
    public static final String IPG_OAPPRBK_DOWNLOAD_FILE = "oapprbk/A/download_backup_file";
    public static final String IPG_OAPPRBK_VIEWFILE = "oapprbk/A/viewFile";

    /**
     * Shared mutable flag that starts false. Nothing in this class assigns it, so its value is
     * whatever other code last stored.
     */
    public static boolean IPG_SERVICE_START = false;// 用于存放ip卫士服务是否运行中的标识

    /**
     * Plain-HTTP OA base with an explicit port. SMSURL, MOBILE_PARAM and CboSysUrlParam copy it
     * during class initialization, and it is a getSystemMqp key labelled OA办公系统平台.
     */
    public static String toaUrl = "http://oa.intranet.example:8932/";// 登陆地址(oa)

    /**
     * LIURL, SCRMF, QUICKWINURL and HRURL are each getSystemMqp keys, so the port and trailing
     * slash have to appear in an error message for the name lookup to hit.
     */
    public static String LIURL = "http://scm.intranet.example:8946/";// 供应链管理系统

    public static String SCRMF = "http://scmf.intranet.example:9946/";// 消防物流

    public static String QUICKWINURL = "http://win.intranet.example:8945/";

    /**
     * HRURL and EHR are different keys with different display names, so errors from the two bases
     * are labelled separately.
     */
    public static String HRURL = "http://hr.intranet.example:8953/";

    /**
     * The sms/ actions live on the OA system (toaUrl + sms/... elsewhere). It is not a getSystemMqp key, so
     * connection errors for it are never named there.
     */
    public static String SMSURL = toaUrl;

    /**
     * Final boolean initialized with a literal, so it is a compile-time constant. Code that
     * branches on it can be folded by the compiler, and changing it requires recompiling those
     * classes.
     */
    public static final boolean isRelease = true;

    /**
     * Meeting base ending in api/; it is the MEET key in getSystemMqp, while MEETWEB on the host
     * root is not a key.
     */
    public static String MEET = "https://meet.company.example/api/";

    /**
     * Host root without the api/ segment. Errors containing only this string do not contain the
     * MEET key and fall back to the generic text.
     */
    public static String MEETWEB = "https://meet.company.example/";
    /**
     * 会议请求token
     */
    public static final String MEETTOKEN = "MEETAuthorization";
    // ---------------------------------------------------------------------------------------//

    // -------------------------供应链-------------------------//
    public static String li_login_loginMobile = "main/login_loginMobile";// 登陆接口
    /**
     * Delivery plan list is served by the liDeliveryPlanMobile_ controller, although the field
     * name says liMobileDeliveryPlan.
     */
    public static String liMobileDeliveryPlan_list = "li/liDeliveryPlanMobile_mobileList";// 获取配送计划列表
    public static String liReceiptMobile_mobileList = "li/liReceiptMobile_mobileList";// 获取发货列表
    /**
     * The two changeOrderState fields map to the NoCheck and Check variants of the delivery state
     * change; the trailing 2 in the second field name is the only hint in the names.
     */
    public static String liMobileApiOrder_changeOrderState = "li/liDeliveryPlanMobile_mobileDeliveryNoCheckChange";
    public static String liMobileApiOrder_changeOrderState2 = "li/liDeliveryPlanMobile_mobileDeliveryCheckChange";
    public static String liReceiptMobile_uploadReceipt = "li/liReceiptMobile_uploadReceipt";// 上传配送回执
    /**
     * The one supply-chain path under liapi/ rather than li/.
     */
    public static String liMobileApiOrder_list = "liapi/liMobileApiOrder_list";// 返回GetOrderAPIDTO列表
    public static String liReceiptMobile_beforeUploadReceipt = "li/liReceiptMobile_beforeUploadReceipt";// 手机端配送回执上传前验证
    public static String liMobileDeliveryPlan_approvalList = "li/liMobileDeliveryPlan_approvalList";// 待审核+审核记录列表
    public static String liMobileList_myOffApprovalList = "li/liMobileList_myOffApprovalList";// 获取待审核列表
    /**
     * Batch approval uses the liDeliveryPlanMobile_ controller, while the approval list and count
     * use liMobileDeliveryPlan_.
     */
    public static String liDeliveryPlan_batchApproval = "li/liDeliveryPlanMobile_batchApproval";// 批量审批加载
    public static String liMobileDeliveryPlan_approvalCount = "li/liMobileDeliveryPlan_approvalCount";// 获取待办数量
    public static String liReceiptsMobile_mobileOpenJson = "li/liReceiptsMobile_mobileOpenJson";// 加载内部发运申请表
    public static String liReceiptsMobile_querySourceBill = "li/liReceiptsMobile_querySourceBill";// 查询源头单据
    public static String liReceiptsMobile_mobileInsert = "li/liReceiptsMobile_mobileInsert";// 新增内部发运申请单
    public static String liReceiptsMobile_mobileApply = "li/liReceiptsMobile_mobileApply";// 新增并提交内部发运申请单
    public static String liMobileList_listHistoryRecord = "li/liMobileList_listHistoryRecord";// 获取审批历史记录
    public static String liReceiptsMobile_mobileList = "li/liReceiptsMobile_mobileList";// 列表查询
    public static String liReceiptsMobile_mobileLoadJson = "li/liReceiptsMobile_mobileLoadJson";// 根据ID加载信息
    public static String liReceiptMobile_mobileLoadJson = "li/liReceiptMobile_mobileLoadJson";// 加载发运单回执表信息
    public static String liReceiptsMobile_mobileUpdate = "li/liReceiptsMobile_mobileUpdate";// 更新内部发运申请单
    public static String liDeliveryPlanStopMobile_mobileUpdateLine = "li/liDeliveryPlanStopMobile_mobileUpdateLine";// 运输路线批量保存
    public static String saleOrder_queryRouteList = "crm/saleOrder_queryRouteList";// 获取已保存运单管理运输路线
    public static String transferIn_queryRouteList = "crm/transferIn_queryRouteList";// 运输路线参考

    // -------------------------健康登记-------------------------//
    public static String epiMobileHealthReg_loadJson = "epi/epiMobileHealthFeedback_loadJson";// 每日健康登记加载
    /**
     * The health-registration fields say HealthReg, but their values name the
     * epiMobileHealthFeedback_ controller. The list and history entries use epiMobileList_.
     */
    public static String epiMobileList_myOffApprovalList = "epi/epiMobileList_myOffApprovalList";// 每日健康待审批列表
    public static String epiMobileHealthReg_apply = "epi/epiMobileHealthFeedback_apply";// 每日健康登记提交
    public static String epiMobileList_listHistoryRecord = "epi/epiMobileList_listHistoryRecord";// 获取审批历史记录
    public static String epiMobileHealthReg_list = "epi/epiMobileHealthFeedback_list";// 每日健康登记查询
    public static String epiMobileHealthReg_loadMobilePageInfo = "epi/epiMobileHealthFeedback_loadMobilePageInfo";// 每日健康登记明细
    public static String epiMobileTravelReport_apply = "epi/epiMobileTravelReport_apply";// 外出备案提交
    public static String epiMobileTravelReport_loadJson = "epi/epiMobileTravelReport_loadJson";// 外出备案加载
    public static String epiMobileTravelReport_list = "epi/epiMobileTravelReport_list";// 外出备案查询
    public static String epiMobileTravelDetailLine_list = "epi/epiMobileTravelDetailLine_list";// 外出明细查询
    public static String epiMobileTravelDetailLine_insert = "epi/epiMobileTravelDetailLine_insert";// 外出明细新增
    public static String epiMobileTravelDetailLine_delete = "epi/epiMobileTravelDetailLine_delete";// 外出明细删除
    public static String epiMobileTravelDetailLine_loadJson = "epi/epiMobileTravelDetailLine_loadJson";// 外出明细加载

    public static String epiMobileTravelReport_update = "epi/epiMobileTravelReport_update";// 外出备案编辑
    public static String epiMobileTravelReport_loadMobilePageInfo = "epi/epiMobileTravelReport_loadMobilePageInfo";// 外出备案明细
    /**
     * The travel-report upload, attachment load and image delete actions share the
     * epiMobileTravelReport_ controller with apply, update and detail.
     */
    public static String epiMobileTravelReport_uploadFile = "epi/epiMobileTravelReport_uploadFile";// 外出行程上传
    public static String epiMobileTravelReport_loadAttachment = "epi/epiMobileTravelReport_loadAttachment";// 上传备案加载
    public static String epiMobileTravelReport_deleteImage = "epi/epiMobileTravelReport_deleteImage";// 外出备案图片删除

    /**
     * Same main/login_loginMobile text as li_login_loginMobile, login_loginMobile and
     * LOGINBIACTION; these are separate fields, so each can be reassigned without affecting the
     * others.
     */
    public static String quickWinlogin = "main/login_loginMobile";

    // -------------------------术语-------------------------//
    public static String termMobileEntry_list = "term/termMobileEntry_list";
    /**
     * The term entries mix termEntryWfForm_ and termMobileEntryWfForm_ controllers; loadJson, list
     * and batchApproval are on the non-Mobile one.
     */
    public static String termEntryWfForm_loadJson = "term/termEntryWfForm_loadJson";
    public static String termMobileEntryWfForm_feedbackCommit = "term/termMobileEntryWfForm_feedbackCommit";
    public static String termEntryWfForm_list = "term/termEntryWfForm_list";
    public static String termMobileEntryWfForm_loadOrignalEntry = "term/termMobileEntryWfForm_loadOrignalEntry";
    public static String termMobileList_listHistoryRecord = "term/termMobileList_listHistoryRecord";
    public static String termMobileList_myOffApprovalList = "term/termMobileList_myOffApprovalList";
    public static String termMobileEntryWfForm_saveData = "term/termMobileEntryWfForm_saveData";
    public static String termEntryWfForm_batchApproval = "term/termEntryWfForm_batchApproval";

    // -------------------------工程项目管理-------------------------//
    public static String projectLogin = "app/appLogin";
    /**
     * The project-management approval pair uses the shared app/appapproval/ texts;
     * mainPmMyApprovalList is the myMobileApprovalCount path.
     */
    public static String pmMyApprovalList = "app/appapproval/myApprovalList";
    public static String mainPmMyApprovalList = "app/appapproval/myMobileApprovalCount";
    public static String purchasePaymentUpdate = "pm/purchasePayment/update";
    public static String communicationManageUpdate = "pm/communicationManage/update";
    public static String taskUpdate = "pm/task/update";
    public static String cancelTask = "pm/task/cancelTask";
    public static String contractUpdate = "pm/contract/update";
    public static String purchaseContractUpdate = "pm/purchaseContract/update";
    public static String purchaseinvoiceApplyUpdate = "pm/invoiceApply/update";
    public static String stakeholderEngagementUpdate = "pm/stakeholderEngagement/update";
    public static String taskLogUpdate = "pm/taskLog/update";
    public static String problemsUpdate = "pm/problems/update";
    public static String receiptApplyUpdate = "pm/receiptApply/update";
    public static String riskIdentifyUpdate = "pm/riskIdentify/update";
    public static String changeApplyUpdate = "pm/changeApply/update";
    /**
     * The dataCodeList paths for contract, risk and task-log follow the pm/<resource>/dataCodeList
     * pattern.
     */
    public static String contractDatacodelist = "pm/contract/dataCodeList";
    public static String riskIdentifyDatacodelist = "pm/riskIdentify/dataCodeList";
    public static String logTypeDatacodelist = "pm/taskLog/dataCodeList";
    public static String overallProjectInfo = "pm/project/overallProjectInfo";
    /**
     * Plain and search project lists differ in the last segment: projectListForMobile versus
     * projectListForMobileForSearch.
     */
    public static String projectListForMobile = "pm/project/projectListForMobile";
    public static String projectQueryListForMobile = "pm/project/projectListForMobileForSearch";
    public static String projectdataCodeList = "pm/project/dataCodeList";
    public static String projectteamList = "pm/team/refList";

    // -------------------------订单管理-------------------------//
    public static String contractupdate = "crm/contract_mobileUpdate";
    public static String erpItemCategory_selectItemCategory = "erp/erpItemCategory_selectItemCategory";
    /**
     * Ends in .action, so the suffix is part of the text sent; saleOrder_queryMobilApprovalData
     * below does the same.
     */
    public static String transferIn_queryMobilApprovalData = "crm/transferIn_queryMobilApprovalData.action";
    public static String saleOrder_queryMobilApprovalData = "crm/saleOrder_queryMobilApprovalData.action";
    public static String invRework_mobileUpdate = "crm/invRework_mobileUpdate";
    public static String invRework_mobileUpdateLine = "crm/invRework_mobileUpdateLine";
    /**
     * A base/ path for user selection inside the order block, where the other entries use crm/ or
     * erp/.
     */
    public static String user_selectUser = "base/user_selectUser";
    public static String invRework_mobileLoad = "crm/invRework_mobileLoad";
    public static String invRework_mobileSubmit = "crm/invRework_mobileSubmit";
    public static String invRework_mobileList = "crm/invRework_mobileList";
    public static String transferOut_mobileUpdate = "crm/transferOut_mobileUpdate";
    public static String transferOut_mobileUpdateLine = "crm/transferOut_mobileUpdateLine";

    // -------------------------快递申请-------------------------//
    public static String toaMobileExpressApply_mobileOpenJson = "toa/toaMobileExpressApply_mobileOpenJson";
    /**
     * Express history and its refList are separate actions; the ref form ends with Ref after
     * history.
     */
    public static String toaMobileExpressApply_expressHistory = "toa/toaMobileExpressApply_expressHistory";
    public static String toaMobileExpressApply_expressHistoryRef = "toa/toaMobileExpressApply_expressHistoryRef";
    public static String toaMobileExpressApply_mobileApply = "toa/toaMobileExpressApply_mobileApply";
    public static String toaMobileExpressApply_mobileList = "toa/toaMobileExpressApply_mobileList";
    public static String toaMobileExpressApply_loadMobilePageInfo = "toa/toaMobileExpressApply_loadMobilePageInfo";
    /**
     * QR-code loading for an express application, on the same toaMobileExpressApply_ controller as
     * the form actions.
     */
    public static String toaMobileExpressApply_mobileLoadQRcode = "toa/toaMobileExpressApply_mobileLoadQRcode";
    public static String toaMobileExpressApply_mobileApply_update = "toa/toaMobileExpressApply_update";

    // -------------------------租车-------------------------//
    public static String toaMobileRentCar_mobileOpenJson = "toa/toaMobileAdmRentCar_mobileOpenJson";
    /**
     * The rent-car fields say RentCar, but the values name the toaMobileAdmRentCar_ controller,
     * also used by toaAdmRentCar_mobileLoadPageInfo further down.
     */
    public static String toaMobileRentCar_mobileApply = "toa/toaMobileAdmRentCar_mobileApply";
    public static String toaMobileRentCar_mobileList = "toa/toaMobileAdmRentCar_mobileList";

    // -------------------------会议管理-------------------------//
    public static String meetLogin = "app/appLogin";
    /**
     * meetList and meetManageList hold identical text, meet/meetManage/list.
     */
    public static String meetList = "meet/meetManage/list";
    public static String meetTotalCount = "meet/meetManage/getTotalCount";
    /**
     * NoToken twin of meetTotalCount; the two differ only in the suffix.
     */
    public static String mainMeetTotalCount = "meet/meetManage/getTotalCountNoToken";
    public static String meetRecordList = "meet/record/list";
    public static String meettaskManage = "meet/taskManage/list";
    /**
     * The upload of file blocks and their merge are separate actions on meet/fileManage/.
     */
    public static String mergeFileBlocks = "meet/fileManage/mergeFileBlocks";
    public static String uploadFileBlock = "meet/fileManage/uploadFileBlock";
    public static String meetManageList = "meet/meetManage/list";
    public static String meetJoin = "meet/personRecord/join";
    public static String meetInvite = "meet/personRecord/invite";
    public static String meetAssign = "meet/personRecord/assign";
    public static String meetSign = "meet/personRecord/sign";
    /**
     * No module prefix other than play/, so it resolves directly under the base's path like other
     * top-level entries.
     */
    public static String getBlobSrc = "play/getBlobSrc";
    public static String teamInfoList = "base/teamInfo/list";
    public static String meetTypeList = "meet/typeManage/querySpliceList";
    public static String fileLoad = "meet/fileManage/load";
    public static String meetRoomBeforeApply = "meet/roomApply/beforeApply";
    public static String meetManageInsert = "meet/meetManage/publish";
    public static String meetRecordOperate = "base/operateRecord/operateState";
    /**
     * The field name begins with meetchedule, written as is, and holds work/schedule/delete
     * alongside the other work/schedule/ calendar paths.
     */
    public static String meetcheduleDelete = "work/schedule/delete";
    public static String meetqueryScheduleCount = "work/schedule/queryScheduleCount";
    /**
     * The NoToken schedule count adds ForAndroid to the action name, unlike the other NoToken
     * paths.
     */
    public static String mainMeetqueryScheduleCount = "work/schedule/queryScheduleCountNoTokenForAndroid";
    public static String taskSupervise = "meet/taskManage/taskSupervise";
    public static String task_dataCodeList = "meet/taskManage/dataCodeList";

    // -------------------------人力资源-------------------------//
    public static String EHRLogin = "app/appLogin";
    /**
     * EHR approval entries reuse the shared app/appapproval/ texts; mainEHRapprovalList holds the
     * myMobileApprovalCount path.
     */
    public static String EHRapprovalList = "app/appapproval/myApprovalList";
    public static String mainEHRapprovalList = "app/appapproval/myMobileApprovalCount";
    /**
     * The head-image lookup returns an attachment id according to its action name; what callers do
     * with it is outside this class.
     */
    public static String EHRHead = "ehr/employee/getHeadImgAttachmentId";
    /**
     * A toa/ logistics refList placed in the HR block; its module comes from the value.
     */
    public static String carInfoList = "toa/toaLogisticsCarFiles_refList";

    // -------------------------销售项目管理-------------------------//
    public static String MPMLogin = "app/appLogin";
    /**
     * The mpm approval pair reuses the shared app/appapproval/ texts; the remaining mpm entries
     * are resource/operation paths under mpm/.
     */
    public static String mpmMyApprovalList = "app/appapproval/myApprovalList";
    public static String mainMpmMyApprovalList = "app/appapproval/myMobileApprovalCount";
    public static String mpmDataCodeList = "mpm/project/dataCodeList";
    public static String mpmProjectTaskListForMobile = "mpm/projectTask/list";
    public static String mpmMobilePieDataInfo = "mpm/mobile/pieDataInfo";
    public static String mpmProjectListForMobile = "mpm/mobile/projectListForMobile";
    public static String mpmProjectTaskStart = "mpm/projectTask/start";
    public static String mpmProjectTaskFeedbackMobileSubmit = "mpm/projectTaskFeedback/mobileSubmit";
    public static String mpmProjectTaskFeedbackRefList = "mpm/projectTaskFeedback/refList";
    public static String mpmProjectTaskDataCodeList = "mpm/projectTask/dataCodeList";
    public static String mpmProjectTaskFeedbackDataCodeList = "mpm/projectTaskFeedback/dataCodeList";
    public static String mpmProjectTaskFeedbackUpdate = "mpm/projectTaskFeedback/update";
    public static String mpmProjectPolymerizationDataCodeList = "mpm/projectpolymerization/dataCodeList";
    public static String mpmProjectPolymerizationUpdate = "mpm/projectpolymerization/update";
    public static String mpmProjectChangeUpdate = "mpm/projectChange/update";
    public static String mpmProjectPolymerizationUpdateLevelHistory = "mpm/projectpolymerization/updateLevelHistory";
    public static String mpmChangeUpdateLevelHistory = "mpm/projectChange/updateLevelHistory";
    public static String mpmProjectCirculatedMemberSaveMemberData = "mpm/projectCirculatedMember/saveMemberData";
    public static String mpmProjectCirculatedMemberQueryConfirmMemberList = "mpm/projectCirculatedMember/queryConfirmMemberList";
    /**
     * The action name saveReturnedcirculatedCode is case-sensitive text; the sd/ counterpart below
     * repeats it character for character.
     */
    public static String mpmProjectCirculatedSaveReturnedcirculatedCode = "mpm/projectCirculated/saveReturnedcirculatedCode";
    public static String mpmProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId = "mpm/projectCirculatedMember/loadCirculatedMemberInfoBySourceId";
    public static String mpmProjectResourcePoolRefList = "mpm/projectResourcePool/refList";
    public static String mpmProjectStakeholderRefList = "mpm/projectStakeholder/refList";
    public static String mpmProjectUpdateInvitedUser = "mpm/project/updateInvitedUser";
    public static String mpmProjectChangeUpdateInvitedUser = "mpm/projectChange/updateInvitedUser";
    public static String mpmProjectChangeLoad = "mpm/projectChange/load";
    public static String mpmProjectCirculatedGetManangerOpinion = "mpm/projectCirculated/getManangerOpinion";
    public static String mpmProjectSuperviseUpdate = "mpm/projectSupervise/update";
    public static String mpmProjectProblemUpdate = "mpm/projectProblem/update";
    public static String mpmProjectDemandUpdate = "mpm/projectDemand/update";
    public static String mpmProjectUniversalChangeSaveApprovalUserAndOpinion = "mpm/projectUniversalChange/saveApprovalUserAndOpinion";
    public static String mpmProjectRiskUpdate = "mpm/projectRisk/update";
    public static String mpmProjectRiskDataCodeList = "mpm/projectRisk/dataCodeList";
    public static String mpmProjectStakeholderGroupList = "mpm/projectStakeholder/groupList";
    public static String mpmprojectTaskFeedbackList = "mpm/projectTaskFeedback/list";
    public static String mpmprojectVisitExpertUpdate = "mpm/projectVisitExpert/update";


    // -------------------------- CRM系统 -----------------------------//
    public static String mobileLoadFileAction_loadTechFile = "appCrm/mobileLoadFileAction_loadTechFile";
    /**
     * The CRM mobile entries use appOffice/, appOrt/ and appCrm/ prefixes, so one system's calls
     * are spread across several path roots.
     */
    public static String crmMobileOfficeListAction_myOffApprovalList = "appOffice/crmMobileOfficeListAction_myOffApprovalList";
    public static String crmMobileOrtAction_load = "appOrt/crmMobileOrtAction_load";
    public static String crmMobileOrtListAction_myOffApprovalList = "appOrt/crmMobileOrtListAction_myOffApprovalList";
    public static String crmMobileOrtListAction_myOffApprovalListByCode = "appOrt/crmMobileOrtListAction_myOffApprovalListByCode";
    /**
     * Same main/login_loginMobile text as several other login fields.
     */
    public static String login_loginMobile = "main/login_loginMobile";
    /**
     * detailAction, MobileMsgAction_NewMsgList and MobileMsgAction_videoList have no module prefix
     * and resolve directly under the base's path.
     */
    public static String detailAction = "detailAction";
    public static String MobileMsgAction_NewMsgList = "MobileMsgAction_NewMsgList";
    public static String MobileMsgAction_videoList = "MobileMsgAction_videoList";
    /**
     * The userGrade queries differ by plural (queryUsersGradeDetail) versus singular
     * (queryUserGradeDetail) and by the ByCode suffix; each is its own server action.
     */
    public static String userGrade_queryUsersGradeDetail = "crm/userGrade_queryUsersGradeDetail";
    public static String userGrade_queryUserGradeDetail = "crm/userGrade_queryUserGradeDetail";
    public static String userGrade_queryUserGradeDetailByCode = "crm/userGrade_queryUserGradeDetailByCode";
    public static String userGrade_loadUserGradeDetail = "crm/userGrade_loadUserGradeDetail";

    /**
     * The list action of the same userGrade controller as the detail queries above.
     */
    public static String userGrade_queryList = "crm/userGrade_queryList";


    // -------------------------消息通知-------------------------//

    // 消息中心查询
    public static String messageMobile_queryMyList = "appMessage/messageMobile_queryMyList";
    // 消息中心加载
    public static String messageMobile_loadJson = "appMessage/messageMobile_loadJson";

    // -------------------------上传表图片附件-------------------------//
    public static String fileSave_downAttachFile = "base/fileSave_downAttachFile";

    // 获得经验库附件
    public static String crmMobileBidDocAction_loadTechFile = "appBid/crmMobileBidDocAction_loadTechFile";

    // -------------------------招标详情信息-------------------------//
    public static String crmMobileBidDocAction_loadInfo = "appBid/crmMobileBidDocAction_loadInfo";

    // -------------------------招标历史流程-------------------------//
    public static String crmMobileBidListAction_listHistoryRecord = "appBid/crmMobileBidListAction_listHistoryRecord";

    // -------------------------招标项目流程-------------------------//
    public static String crmMobileBidProjectListAction = "appBid/crmMobileBidListAction_listProcessRecord";

    // -------------------------招标审批-------------------------//
    public static String bidFlow_update = "crm/bidFlow_update";

    // -------------------------招标审批列表-------------------------//
    public static String crmMobileBidListActionByCode = "appBid/appBid/crmMobileBidListAction_myBidApprovalListByCode";
    public static String crmMobileBidListAction = "appBid/appBid/crmMobileBidListAction_myBidApprovalList";
    /**
     * NoToken form of the ByCode action held by QUERYBIDAPPROVALLISTCOUNT, under a single appBid/
     * prefix.
     */
    public static String mainQueryBidApprovalListByCode = "appBid/crmMobileBidListAction_myBidApprovalListByCodeNoToken";//未登录审批列表

    /**
     * Message count under appMessage/, the same controller as messageMobile_queryMyList and
     * messageMobile_loadJson.
     */
    public static String QUERYMYMESSAGECOUNT = "appMessage/messageMobile_queryCount";
    public static String QUERYCRMAPPROVALLISTCOUNT = "appCrm/mainPageAction_listUnApprovedCount";
    public static String QUERYCRMAPPROVALLISTCOUNTBYCODE = "appCrm/mainPageAction_listUnApprovedCountByCodeNoToken";

    /**
     * Holds the same text as QUERYCRMAPPROVALLISTCOUNT; it is kept as a separate field.
     */
    public static String QUERYCRMREIMAPPROVALLISTCOUNT = "appCrm/mainPageAction_listUnApprovedCount";
    /**
     * No module prefix, like detailAction.
     */
    public static String QUERYMSGCOUNT = "msgNumAction";

    //审批流程
    // -------------------------活动申请-------------------------//
    public static String flowReceptionActivity_queryActivityingCount = "toa/flowReceptionActivity_queryActivityingCount";
    // -------------------------请假-------------------------//
    public static String toaMobileOvertimePage_batchApproval = "appToa/toaMobileOvertimePage_batchApproval";
    /**
     * Overtime batch approval and the leave actions share the appToa/ prefix but use different
     * controllers.
     */
    public static String toaMobileLeavePage_initLeave = "appToa/toaMobileLeavePage_initLeave";
    public static String toaMobileLeavePage_insert = "appToa/toaMobileLeavePage_insert";
    public static String toaMobileLeavePage_list = "appToa/toaMobileLeavePage_list";
    public static String toaMobileLeavePage_update = "appToa/toaMobileLeavePage_update";

    // -------------------------离职-------------------------//
    public static String toaMobileResignPage_initResgin = "appToa/toaMobileResignPage_initResgin";
    public static String toaMobileResignPage_insert = "appToa/toaMobileResignPage_insert";
    public static String toaMobileResignPage_list = "appToa/toaMobileResignPage_list";
    public static String toaMobileResignPage_ugetResignNotice = "appToa/toaMobileResignPage_ugetResignNotice";
    public static String toaMobileResignPage_update = "appToa/toaMobileResignPage_update";

    /**
     * Ends in .action, unlike the other resign-page entries.
     */
    public static String toaMobileResignPageDownloadQRCode = "appToa/toaMobileResignPage_downloadQRCode.action";
    // -------------------------调动-------------------------//
    public static String toaMobileAdjustDeptPage_initAdjustDept = "appToa/toaMobileAdjustDeptPage_initAdjustDept";
    /**
     * The adjust-department entries init, achieveStation, selectUser, selectOrg, insert, list,
     * update and loadInfo share one controller.
     */
    public static String toaMobileAdjustDeptPage_achieveStation = "appToa/toaMobileAdjustDeptPage_achieveStation";
    public static String toaMobileAdjustDeptPage_selectUser = "appToa/toaMobileAdjustDeptPage_selectUser";
    public static String toaMobileAdjustDeptPage_selectOrg = "appToa/toaMobileAdjustDeptPage_selectOrg";
    public static String toaMobileAdjustDeptPage_insert = "appToa/toaMobileAdjustDeptPage_insert";
    public static String toaMobileAdjustDeptPage_list = "appToa/toaMobileAdjustDeptPage_list";
    public static String toaMobileAdjustDeptPage_update = "appToa/toaMobileAdjustDeptPage_update";
    public static String toaMobileAdjustDeptPage_loadInfo = "appToa/toaMobileAdjustDeptPage_loadInfo";
    // 实习报告修改
    public static String hrInternship_update = "toa/hrInternship_update";


    // -------------------------通用------------------//

    // 推送消息读取数目
    public static String QUERYMYOAMESSAGECOUNT = "toa/toaMobileMessageApp_getMessageNum";

    /**
     * NoToken form of the messageNum action held by toaMobileMessageApp_messageNum, not of the
     * getMessageNum action held by QUERYMYOAMESSAGECOUNT.
     */
    public static String mainQUERYMYOAMESSAGECOUNT = "toa/toaMobileMessageApp_messageNumNoToken";
    // 获取HR新审批列表条数
    public static String QUERYHRAPPROVALLISTCOUNT = "appToa/toaMobileHrListAction_myHrApprovalListCount";// 审批列表

    /**
     * ByCode and NoToken form of the HR approval count above.
     */
    public static String QUERYHRAPPROVALLISTCOUNTBYCODE = "appToa/toaMobileHrListAction_myHrApprovalListCountByCodeNoToken";// 审批列表
    /**
     * Absolute URL built from toaUrl during class initialization. Assigning toaUrl later leaves
     * this value unchanged.
     */
    public static String MOBILE_PARAM = toaUrl + "toa/toaMobileGetCboSysParam_getMobileParam.json";

    /**
     * The HR approval list and its ByCode variant share the toaMobileHrListAction_ controller with
     * toaMobileHrListAction_listHistoryRecord.
     */
    public static String toaMobileHrListAction_myHrApprovalList = "appToa/toaMobileHrListAction_myHrApprovalList";

    // 主页面审批列表 参数 type workType;
    public static String toaMobileHrListAction_myHrApprovalListByCode = "appToa/toaMobileHrListAction_myHrApprovalListByCode";

    /**
     * A complete absolute URL, not a base for relative paths here, and not a getSystemMqp key.
     */
    public static String X5DEBUG_url = "http://debugtbs.qq.com/";

    /**
     * ISC includes the isc-service/ path and is the getSystemMqp key; ISCBase and ISCWEB are the
     * host root and are not keys.
     */
    public static String ISC = "https://isc.company.example/isc-service/";
    public static String ISCBase = "https://isc.company.example/";
    /**
     * Copies ISCBase once during class initialization; the two are independent fields afterwards.
     */
    public static String ISCWEB = ISCBase;

    /**
     * CDMCBase has no port or trailing slash; CDMC appends the port and slash.
     */
    public static String CDMCBase = "http://filecenter.intranet.example";
    /**
     * For a base b, this is b + ":8017/". It is the getSystemMqp key, so errors have to contain
     * the port for the name lookup to match.
     */
    public static String CDMC = CDMCBase + ":8017/";
    /**
     * Independent literal with its own scheme and host, not derived from CDMCBase.
     */
    public static String CDMCWEB = "https://cdmc.company.example/";
    /**
     * No trailing slash, so the two H5 URLs below add their own leading slash.
     */
    public static String H5app= "http://app.intranet.example:8956";

    // H5 日报页面
    public static final String INDEX_WORK_DAILY_URL=H5app+"/ehr/workDaily/list";

    /**
     * Final but not a compile-time constant because H5app is not final. Its value is fixed once,
     * during class initialization.
     */
    public static final String INDEX_WORK_DAILY_REPORT_URL=H5app+"/ehr/workDaily/edit";

    /**
     * MMS, not MMSBase or MMSWEB, is the getSystemMqp key, so error messages have to contain the
     * /server/ path to match.
     */
    public static String MMSBase = "https://ltc.company.example";
    public static String MMS = MMSBase + "/server/";
    public static String MMSWEB = MMSBase;

    //电子文档中心的登陆用的
    public static String CDMCLogin = "app/appLogin";// 电子文档中心登录地址
    //电子文档中心的审批数量
    public static String CDMCapprovalTotalCount="cdmc/fileApply/approvalTotalCount";

    /**
     * NoToken form of CDMCapprovalTotalCount; mainCDMCtotalUnread is the NoToken form of
     * CDMCtotalUnread.
     */
    public static String mainCDMCapprovalTotalCount="cdmc/fileApply/approvalTotalCountNoToken";//电子文档中心的审批数量--未登录

    //电子文档中心的未读数量
    public static String CDMCtotalUnread="cdmc/fileInfoManage/totalUnread";
    public static String mainCDMCtotalUnread="cdmc/fileInfoManage/totalUnreadNoToken";//电子文档中心的未读数量--未登录



    /**
     * Complete base with server/, not a getSystemMqp key.
     */
    public static String MCR = "https://mcr.company.example/server/";

    public static String MPMBase = "https://mpm.company.example/";
    /**
     * MPMBase already ends in a slash, so this appends server/ without a leading slash. MPM is the
     * getSystemMqp key.
     */
    public static String MPM = MPMBase +"server/";
    public static String MPMWEB = MPMBase ;

    //登出
    public static String LOGINOUT = "gw-admin/common/logout";

    //通讯录修改记录
    public static String cboMobileUser_modifyDeptRecords = "ehr/mobileuser/modifyMisDeptFieldRecords";
    /**
     * Department and user modification records are separate actions under ehr/mobileuser/.
     */
    public static String cboMobileUser_modifyUserRecords = "ehr/mobileuser/modifyUserFieldRecords";
    //首页通知用的消息的
    public static String misMobileApprovalCount = "mis/appApproval_myMobileApprovalCount";

    /**
     * BSP, BPA and MMS follow the Base, /server/, WEB pattern, and each /server/ form is a
     * getSystemMqp key. MSP and SD follow the same pattern but are not keys.
     */
    public static String BSPBase = "https://bsp.company.example";
    public static String BSP = BSPBase + "/server/";
    public static String BSPWEB = BSPBase;

    /**
     * MSP has no entry in getSystemMqp, so its connection errors get the generic text.
     */
    public static String MSPBase = "https://msp.company.example";
    public static String MSP = MSPBase + "/server/";
    public static String MSPWEB = MSPBase;

    /**
     * SD, like MSP, is not a getSystemMqp key.
     */
    public static String SDBase = "https://sd.company.example";
    public static String SD = SDBase + "/server/";
    public static String SDWEB = SDBase;

    /**
     * The gateway is a getSystemMqp key labelled 认证中心; gateway_Login, gateway_permission and
     * getRefreshToken are relative paths meant for it.
     */
    public static String GATEWAY = "https://gateway.company.example/";
    /**
     * Plain-HTTP base with an explicit port. It is not a getSystemMqp key, so its errors get the
     * generic text.
     */
    public static String CHECKTOKEN = "http://oauth2.company.example:8979/";//oauth/check_token的接口

    /**
     * SRM_INDEX and SRM_COUNT are complete absolute URLs rather than a base plus relative paths.
     */
    public static String SRM_INDEX = "https://srmapp.company.example/todo";//SRM_INDEX
    public static String SRM_COUNT = "https://srmapp.company.example/api/srm-base/appProcess/todoCount";//SRM_COUNT

    /**
     * Key name with the same text as the field name; its use is outside this class.
     */
    public static final String SRM_TOKEN = "SRM_TOKEN";//SRM_TOKEN


    /**
     * The OMS base includes oms-service/ and is a getSystemMqp key that also maps to 订单管理系统, the
     * same display name as BASEURL.
     */
    public static String OMS = "https://oms.company.example/oms-service/";
    public static String PMBase = "http://cpm.intranet.example";
    /**
     * PMBase plus ":8955/" is the getSystemMqp key. PROJECTMANAGEWEB, on port 8949, is not a key.
     */
    public static String PROJECTMANAGE = PMBase + ":8955/";
    /**
     * Same host as PROJECTMANAGE but a different port, so errors naming it do not match the
     * PROJECTMANAGE key.
     */
    public static String PROJECTMANAGEWEB = PMBase + ":8949/";


    //流程文档管理系统
    public static String BPABase = "https://bpa.company.example";
    /**
     * For a base b, this is b + "/server/", fixed during class initialization; it is the
     * getSystemMqp key labelled 流程文档管理系统.
     */
    public static String BPA = BPABase + "/server/";
    public static String BPAWEB = BPABase;

    //网关的登录接口
    public static String gateway_Login = "gw-admin/common/login";// 网关登录地址
    /**
     * A permissions query under mpc/app/, grouped with the gateway login paths.
     */
    public static String gateway_permission = "mpc/app/user/permissions";// 用户权限列表
    /**
     * Refresh path on the same gw-admin/common/ controller as login and logout.
     */
    public static String getRefreshToken = "gw-admin/common/refresh-token";// 刷新token

    //（收售）订单查询
    public static String SDLogin = "app/appLogin";// （收售）订单登录
    /**
     * The order-query list is sd/project/myApprovalList rather than the shared app/appapproval/
     * path; only the login uses app/appLogin.
     */
    public static String sdMyApprovalList = "sd/project/myApprovalList";// （收售）订单查询
    /**
     * The only final field in the sd/ block.
     */
    public static final String sdlistHistoryRecord = "sd/project/listHistoryRecord";// （收售）审批历史
    public static String sdUpdateProjectPartFields= "sd/project/updateProjectPartFields";// （收售）订单修改
    /**
     * Holds the same text as sdProjectChangeUpdateInvitedUser,
     * sd/projectHistory/updateProjectPartFields.
     */
    public static String sdUpdateProjectHistoryPartFields= "sd/projectHistory/updateProjectPartFields";// （收售）订单修改记录
    /**
     * The same text as sdProjectPolymerizationDataCodeList further down, sd/project/dataCodeList.
     */
    public static String sdDataCodeList = "sd/project/dataCodeList";// （收售）订单dataCodeList

    //（收售）任务进度查询的接口
    public static String sdProjectTaskListForMobile = "sd/projectTask/list";// （收售）订单任务进度查询
    /**
     * The sd/ task entries mirror mpmProjectTaskStart and its neighbours path for path, differing
     * only in the first segment.
     */
    public static String sdProjectTaskStart = "sd/projectTask/start";// （收售）任务进度查询项目启动
    public static String sdProjectTaskFeedbackMobileSubmit = "sd/projectTaskFeedback/mobileSubmit";// （收售）任务进度查询任务反馈列表提交
    public static String sdProjectTaskFeedbackRefList = "sd/projectTaskFeedback/refList";// （收售）任务进度查询任务反馈列表
    public static String sdProjectTaskDataCodeList = "sd/projectTask/dataCodeList";// （收售）任务进度查询任务反馈datacodelist
    public static String sdProjectTaskFeedbackUpdate = "sd/projectTaskFeedback/update";// （收售）任务进度查询任务反馈保存

    /**
     * BOM and history BOM queries are on separate controllers: productInfo and productInfoHistory.
     */
    public static final String sdQueryProductInfo = "sd/productInfo/queryProductInfo";// （收售）任务进度查询 BOM清单 加载
    public static final String sdQueryProductHistoryInfo = "sd/productInfoHistory/queryProductHistoryInfo";// （收售）任务进度查询 BOM清单 历史版本加载
    public static final String sdQueryTaskInfo = "sd/projectTask/queryTaskInfo";// （收售） 任务信息 任务列表
    /**
     * The field says TaskFeedBackInfo, but the value is the plain list action of
     * projectTaskFeedback.
     */
    public static final String sdQueryTaskFeedBackInfo = "sd/projectTaskFeedback/list";// （收售） 任务信息 反馈列表






    //回馈
    public static String sdProjectPolymerizationDataCodeList = "sd/project/dataCodeList";// (收售)配置列表回馈取key
    /**
     * Updates the whole project through sd/project/update, while the partial-field update above
     * uses updateProjectPartFields on the same controller.
     */
    public static String sdProjectUpdate = "sd/project/update";// (收售)修改项目回馈
    //变更
    public static String sdProjectChangeUpdate = "sd/projectChange/update";// (收售)项目变更修改
    /**
     * The sd level history is under projectHistory/, while the mpm counterpart
     * mpmChangeUpdateLevelHistory is under projectChange/.
     */
    public static String sdChangeUpdateLevelHistory = "sd/projectHistory/updateLevelHistory";
    //权限内被确认人
    public static String sdProjectCirculatedMemberSaveMemberData = "sd/projectCirculatedMember/saveMemberData";// (收售)权限管理 确认
    public static String sdProjectCirculatedMemberQueryConfirmMemberList = "sd/projectCirculatedMember/queryConfirmMemberList";// (收售)权限管理  权限内被确认人列表
    public static String sdProjectCirculatedSaveReturnedcirculatedCode = "sd/projectCirculated/saveReturnedcirculatedCode";// (收售)权限管理  传阅单提交
    public static String sdProjectCirculatedMemberLoadCirculatedMemberInfoBySourceId = "sd/projectCirculatedMember/loadCirculatedMemberInfoBySourceId";// (收售)权限管理  加载传阅单信息

    //权限管理
    public static String sdProjectCirculatedGetManangerOpinion = "sd/projectCirculated/getManangerOpinion";// (收售）权限管理  获取审批任务意见
    //管理员转办--项目变更审批
    public static String sdProjectChangeUpdateInvitedUser = "sd/projectHistory/updateProjectPartFields";// (收售）项目变更审批列表的更改接受人 sd
    //项目监管
    public static String sdProjectSuperviseUpdate= "sd/projectSupervise/update";// (收售）项目监管
    //项目问题
    public static String sdProjectProblemUpdate= "sd/projectProblem/update";// (收售）项目问题
    //客户诉求
    public static String sdProjectDemandUpdate= "sd/projectDemand/update";// (收售）客户诉求
    //里面审批
    public static String sdProjectUniversalChangeSaveApprovalUserAndOpinion= "sd/projectUniversalChange/saveApprovalUserAndOpinion";// (收售）里面审批回馈的意见
    //项目风险
    public static String sdProjectRiskUpdate= "sd/projectRisk/update";// (收售）项目风险更改
    /**
     * Risk update and dataCodeList share sd/projectRisk/, mirroring mpm/projectRisk/.
     */
    public static String sdProjectRiskDataCodeList= "sd/projectRisk/dataCodeList";// (收售）风险datacodelist
    //干系人
    //元素提供
    public static String sdProjectResourcePoolRefList = "sd/projectResourcePool/refList";// (收售）专用资源池 ，共用资源池
    /**
     * The stakeholder refList and groupList are two actions of sd/projectStakeholder/.
     */
    public static String sdProjectStakeholderRefList = "sd/projectStakeholder/refList";// (收售）项目干系人get
    public static String sdProjectStakeholderGroupList = "sd/projectStakeholder/groupList";// (收售）项目干系人group

    //状态  工作项跟踪
    public static String sdProjectListForMobile = "sd/mobile/projectListForMobile";// (收售）项目列表
    /**
     * The pie-data path mirrors mpmMobilePieDataInfo under sd/mobile/.
     */
    public static String sdMobilePieDataInfo = "sd/mobile/pieDataInfo";// (收售）项目列表

    /**
     * Device check on the toaMobileLogin_ controller, the same one used by login, UUID update,
     * activation and password actions.
     */
    public static String checkUUID = "toa/toaMobileLogin_checkUUID";// 校验设备是否为已知设备

    /**
     * Upload of update statistics on a dedicated toaMobileAppUpdateAnalyse_ controller.
     */
    public static String AppAnalyseApply = "toa/toaMobileAppUpdateAnalyse_apply";//上传APP更新统计信息

    //租车
    public static String toaAdmRentCar_mobileLoadPageInfo = "toa/toaMobileAdmRentCar_mobileLoadPageInfo.json";

    //信息安全
    public static String check_Token = "oauth/check_token";//检查token   也是检查单点登陆的接口

    /**
     * Absolute URL built from toaUrl during class initialization, like MOBILE_PARAM, and equally
     * unaffected by later changes to toaUrl.
     */
    public static String CboSysUrlParam = toaUrl + "toa/toaMobileGetCboSysParam_getParamSysUrl";
    /**
     * Same main/login_loginMobile text as several other login fields.
     */
    public static String LOGINBIACTION = "main/login_loginMobile";
    /**
     * CRM login under appCrm/ with the userAction_ controller, not the main/ login used elsewhere.
     */
    public static String LOGINCRMACTION = "appCrm/userAction_checkLoginMobile";
    /**
     * Captcha sending and password reset are separate actions on toaMobileLogin_.
     */
    public static String SENDRESETCAPTCHA = "toa/toaMobileLogin_sendResetCaptcha";
    public static String RESETPASSWORD = "toa/toaMobileLogin_resetPwd";
    /**
     * Complete absolute URL of a JSON file, used as is rather than joined to a base.
     */
    public static String UPDATE_URL = "http://appdl.intranet.example:5101/app_download/package/proSys/androidUpdate.json";

    /**
     * HELP_URL and UPDATEHISTORY_URL are absolute HTML page URLs on the same plain-HTTP host as
     * UPDATE_URL.
     */
    public static String HELP_URL = "http://appdl.intranet.example:5101/app_download/package/proSys/AndroidHelp/index.html";

    //修改记录地址
    public static String UPDATEHISTORY_URL = "http://appdl.intranet.example:5101/app_download/package/proSys/androidUpdateHistory/index.html";

    //加载用户的接口
    public static String LOADUSERBYUSERINFO = "base/user_loadUserByUserbean";

    // -------------------------广播-------------------------//
    public static final String REGISTERTOKEN = "topscomm.topprosys.registertoken";
    // 新订单
    public static final String UPDATEINTENTFILTERACTION = "topscomm.topprosys.updateData";
    //plm数据更新
    public static final String UPDATEPLMACTION = "topscomm.topprosys.updatePLMData";
    /**
     * This and the calendar variant on the next line carry the same Chinese comment but are
     * different action strings; as action names they are compared as exact text.
     */
    public static final String UPDATEREFRESHCOUNTDATA = "topscomm.topprosys.updateRefreshCountData";//更新主页列表数量
    /**
     * Differs from UPDATEREFRESHCOUNTDATA by the Calendar part in the text, so a receiver
     * registered for one does not get the other.
     */
    public static final String UPDATEREFRESHCOUNTCALENDARDATA = "topscomm.topprosys.updateRefreshCalendarCountData";//更新主页列表数量

    /**
     * Different text from UPDATEPLMACTION, so the two PLM actions are separate broadcasts.
     */
    public static final String UPDATEPLMINTENTFILTERACTION = "topscomm.topprosys.updatePlm";


    // PLM附件更新
    public static final String UPDATEPLMFILEINTENTFILTERACTION = "topscomm.topprosys.updatePlmFile";
    // 用户登陆
    public static String userAction_checkLogin = "toa/toaMobileLogin_login";

    // 更新clientId
    public static String toaMobileLogin_updateClientid = "toa/toaMobileLogin_updateClientid.json";

    // 更新UUID
    public static String userAction_updateTheUUID = "toa/toaMobileLogin_updateTheUUID";
    // 激活并更新uuid
    public static String userAction_activeWithCaptcha = "toa/toaMobileLogin_activeWithCaptcha";
    // 修改密码
    public static String userAction_changeThePsw = "toa/toaMobileLogin_changeThePsw";

    // --------------------------查询地址--------------------------//

    // 我的关注-判断产品是否有更新
    public static String productPlanAction_checkNewModifiedProductList = "appPlm/productPlanAction_checkNewModifiedProductList";

    //我的关注-判断产品是否有更新  主页面使用，无token
    public static String mainProductPlanAction_checkNewModifiedProductList = "appPlm/productPlanAction_checkNewModifiedProductListNoToken";
    // PLM登录地址 mobileProductPlanPage
    public static String plmUserAction_checkLogin = "appPlm/userAction_checkLogin";

    // 查询列表
    public static String productPlanAction_listProductLine = "appPlm/productPlanAction_listProductLine";
    // 查询列表
    public static String productPlanAction_listProductPlan = "appPlm/productPlanAction_listProductPlan";
    //根据产品分类id搜索产品
    public static String listProductPlanByProductSortId = "appPlm/productPlanAction_listProductPlanByProductSortId";
    // 查询搜索
    public static String productPlanAction_searchByKey = "appPlm/productPlanAction_searchByKey";
    // 产品简介
    public static String productPlanAction_listProductIntro = "appPlm/productPlanAction_listProductIntro";
    //产品文件简述
    public static String productPlanAction_listProductSummary = "appPlm/productPlanAction_listProductSummary";
    /**
     * Each PLM section pairs a list action with a load action on appPlm/productPlanAction_, such
     * as listProductSummary with loadSummaryFile.
     */
    public static String productPlanAction_loadSummaryFile = "appPlm/productPlanAction_loadSummaryFile";
    // 项目时间计划相关
    public static String productPlanAction_listProductTimeSchedule = "appPlm/productPlanAction_listProductTimeSchedule";
    public static String productPlanAction_saveTimeSchedule = "appPlm/productPlanAction_saveTimeSchedule";
    // 技术文档
    public static String productPlanAction_listTechFile = "appPlm/productPlanAction_listTechFile";
    /**
     * The same action name, loadTechFile, also appears under appCrm/mobileLoadFileAction_ and
     * appBid/crmMobileBidDocAction_, but these are different controllers.
     */
    public static String productPlanAction_loadTechFile = "appPlm/productPlanAction_loadTechFile";
    // 市场反馈
    public static String productPlanAction_listMarketSurvey = "appPlm/productPlanAction_listMarketSurvey";
    public static String productPlanAction_loadMarketSurvey = "appPlm/productPlanAction_loadMarketSurvey";
    // 软硬件相关
    public static String productPlanAction_listSoftHard = "appPlm/productPlanAction_listSoftHard";
    // 产品优势和典型客户
    public static String productPlanAction_listProductAdvantage = "appPlm/productPlanAction_listProductAdvantage";
    // 加载附件
    public static String productPlanAction_loadFile = "appPlm/productPlanAction_loadFile";

    // 聊天
    public static String userAction_listMessages = "appPlm/userAction_listMessages";
    /**
     * Chat list and insert are actions of appPlm/userAction_, the same controller as the PLM
     * login.
     */
    public static String userAction_insertMessage = "appPlm/userAction_insertMessage";

    // 查找产品经理电话
    public static String userAction_ugetProductManagerTel = "appPlm/userAction_ugetProductManagerTel";

    // CRM系统 审批列表 主页面使用 type + workType + orginaOrgId + userId
    public static String mainPageAction_listUnApproved = "appCrm/mainPageAction_listUnApproved";

    // CRM系统，数据类别 参数 type + bigClass + userId + orginaOrgId
    public static String mainPageAction_listUnApprovedByCode = "appCrm/mainPageAction_listUnApprovedByCode";

    // TOA工作调动 审批记录 加载 type 1：调动，2：转正，3：离职，4：请假，5：实习
    public static String toaMobileHrListAction_listHistoryRecord = "appToa/toaMobileHrListAction_listHistoryRecord";

    /**
     * BASEURL is the getSystemMqp key labelled 订单管理系统. BASEMOBILEURL repeats its text plus mobile/
     * as a literal, so changing BASEURL does not move it.
     */
    public static String BASEURL = "http://crm.intranet.example:8918/";// 订单管理系统
    /**
     * Contains the BASEURL key as a prefix, so an error message naming this URL also contains
     * BASEURL and gets its label.
     */
    public static String BASEMOBILEURL = "http://crm.intranet.example:8918/mobile/";
    /**
     * A separate literal with the same text as toaUrl. While the two stay equal, errors containing
     * it match the toaUrl key, but reassigning either field does not change the other.
     */
    public static String BASElOGINURL = "http://oa.intranet.example:8932/";

    // -----------------------------ip卫士地址-----------------------------//
    public static String IPGUARD = "https://tefs8.company.example:20443/";
    /**
     * Host name only, with no scheme, port or path.
     */
    public static String IPGUARD_SERVER = "tefs.company.example";
    // WORK_DAILY_COUNT

    public static String URL_WORK_DAILY_COUNT = EHR+
            "ehr/reportInfo/getNotReadNumNoToken";//日报信息

    /**
     * Builds a fresh HashMap on every call from the current values of twenty-one base fields, each
     * mapped to a display name. Nothing is cached, so a base field reassigned at runtime is seen
     * on the next call. If two fields held identical text, they would collapse into one entry and
     * the later put would win.
     */
    public static Map<String, String> getSystemMqp() {
        // The returned map belongs to the caller. Changing it affects only that caller's copy,
        // never the next call.
        Map<String, String> systemMap = new HashMap<String, String>();
        // Keys have to be non-null. Both error helpers pass each key to String.contains, which
        // throws NullPointerException for a null argument, so a base field set to null would make
        // them throw.
        systemMap.put(BASEURL, "订单管理系统");
        systemMap.put(toaUrl, "OA办公系统平台");
        systemMap.put(BASEYWXTURL, "运维系统");
        systemMap.put(BASEZSKURL, "知识库");

        systemMap.put(BASBIEURL, "统计分析系统");
        // ErUrl is the only key taken from a field named Url in this form; its text must include
        // the trailing slash to match.
        systemMap.put(ErUrl, "财经服务管理系统");
        systemMap.put(LIURL, "供应链管理系统");
        systemMap.put(SCRMF, "消防物流");
        // MMS, MPM, BSP and BPA are the /server/ or server/ forms, not the Base fields, so a
        // message containing only a bare host with some other path does not match these keys.
        systemMap.put(MMS, "营销管理服务系统");
        // PROJECTMANAGE carries port 8955; a message naming the 8949 web port does not match it.
        systemMap.put(PROJECTMANAGE, "工程项目管理系统");
        // The key includes the api/ segment, so an error that names the host without api/ falls
        // back to the generic text.
        systemMap.put(EHR, "人力资源管理系统");
        systemMap.put(HRURL, "人力服务系统");

        systemMap.put(MEET, "会议管理系统");
        // The ISC key includes its isc-service/ path segment.
        systemMap.put(ISC, "内部订单管理系统");
        systemMap.put(QUICKWINURL, "综合管理系统");
        systemMap.put(MPM, "销售项目管理系统");
        systemMap.put(CDMC, "资料中心管理系统");
        // The gateway key is the host with a trailing slash, so any message containing that prefix
        // and slash matches it.
        systemMap.put(GATEWAY, "认证中心");

        systemMap.put(BSP, "意见反馈系统");
        // OMS maps to 订单管理系统, the same display name as BASEURL, so errors from the two bases read
        // the same.
        systemMap.put(OMS, "订单管理系统");
        systemMap.put(BPA, "流程文档管理系统");
        // The map has twenty-one entries as long as all keys stay distinct.
        return systemMap;
    }

    /**
     * Turns a failure into a short connection message. If the throwable's message contains one of
     * getSystemMqp's keys, the result is that system's name followed by 连接失败; otherwise it is just
     * 连接失败. The throwable has to be non-null because getMessage is called on it directly.
     */
    public static String getConnectErrorMessage(Throwable throwable) {
        // getMessage may return null; the null check in the loop then skips every key, and the
        // generic text is returned.
        String errorMessage = throwable.getMessage();
        Map<String, String> systemMap = RetroUtil.getSystemMqp();
        boolean isContains = false;
        Set<String> keys = systemMap.keySet();
        // HashMap iteration order is unspecified. The first match replaces errorMessage with
        // display text that contains no base URL, so later keys no longer match, and in effect the
        // first matching key in that order decides the result.
        for (String key : keys) {
            // A key matches only if its whole text, scheme, port and trailing slash included,
            // appears in the message. For example, a message containing the MEET base string
            // becomes 会议管理系统连接失败.
            if (errorMessage != null && errorMessage.contains(key)) {
                errorMessage = systemMap.get(key) + "连接失败";
                isContains = true;
            }
        }
        // In both branches the raw exception text is replaced, so callers never get it back from
        // this method.
        if (!isContains) {
            errorMessage = "连接失败";
        }
        // Prints to standard output on every call, whether or not a system was matched.
        System.out.println("message ===" + errorMessage);

        return errorMessage;
    }

    /**
     * Runs the same lookup as getConnectErrorMessage but keeps the caller's text. On a match it
     * returns the system name, a full-width colon and defaultMessage; otherwise it returns
     * defaultMessage unchanged. For example, defaultMessage 保存失败 with a message containing the EHR
     * base gives 人力资源管理系统：保存失败.
     */
    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        // A null message skips every key because of the null check in the loop, so defaultMessage
        // is returned.
        String errorMessage = throwable.getMessage();
        Map<String, String> systemMap = RetroUtil.getSystemMqp();
        String errorTile = "";
        Set<String> keys = systemMap.keySet();
        // errorMessage is not overwritten here, so every key is tested against the same text, and
        // the last match in the map's unspecified iteration order decides errorTile.
        for (String key : keys) {
            if (errorMessage != null && errorMessage.contains(key)) {
                // If defaultMessage is null, string concatenation writes the word null after the
                // colon.
                errorTile = systemMap.get(key) + "：" + defaultMessage;
            }
        }
        // errorTile stays empty only when no key matched, because every display name is non-empty.
        // With no match, a null defaultMessage is returned as null.
        if (!"".equals(errorTile)) {
            return errorTile;
        } else {
            return defaultMessage;
        }
    }

}

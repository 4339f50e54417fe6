/*
 * Holds the HR module's string keys for pages and modules. The enum has one constant, HR_CONSTANT,
 * but every value is static, so callers read the values through HrConstant directly.
 */
package com.example.xiaojin20135.topsprosys.hr.help;

/*
 *HR模块所使用的一些常量
 */
public enum HrConstant {

    HR_CONSTANT;

    public static final String hrApproveHistoryListActivity = "HrApproveHistoryListActivity";

    public static final String hrUnApproveListActivity = "HrUnApproveListActivity";

    /**
     * Field names and values do not always match: leavePage holds resignPage while restPage holds
     * leavePage, so compare against the value, not the name.
     */
    public static final String leavePage = "resignPage";
    public static final String leavePageLeader = "resignPageLeader";
    public static final String leaveHrPage = "resignHrPage";
    public static final String leaveLeaderPage = "resignLeaderPage";
    public static final String resignLeaderCheckDatePage = "resignLeaderCheckDatePage";
    public static final String transferPage = "adjustDeptPage";
    public static final String transferHrPage = "adjustDeptHrPage";
    public static final String adjustDeptDirectLeaderPage="adjustDeptDirectLeaderPage";
    public static final String transferInLeaderPage = "adjustDeptInLeaderPage";
    public static final String restPage = "leavePage";
    public static final String restBackPage = "leaveBackPage";
    public static final String internshipPage = "internshipPage";
    /**
     * Fields ending in New hold keys separate from their counterparts without the suffix, such as
     * internshipLeaderPage and internshipLeaderPageNew.
     */
    public static final String internshipAdminPageNew="internshipAdminPageNew";
    public static final String internshipLeaderPage = "internshipLeaderPage";
    public static final String internshipLeaderPageNew="internshipLeaderPageNew";
    public static final String internshipOtherPage = "internshipOtherPage";
    public static final String internshipGeneralManagerPage = "internshipGeneralManagerPage";
    public static final String internshipGeneralManagerPageNew="internshipGeneralManagerPageNew";
    public static final String internshipHrPageNew="internshipHrPageNew";
    public static final String internshipTeacherPageNew="internshipTeacherPageNew";


    // ======================================细分模块大类逻辑key值 ==========================================
    public static final String hrLeave = "ToaHrResign";
    /**
     * As with hrLeave above, these values differ from the field names: hrTransfer holds
     * ToaHrAdjustDept and hrRest holds ToaHrLeave.
     */
    public static final String hrTransfer = "ToaHrAdjustDept";
    public static final String hrRest = "ToaHrLeave";
    public static final String hrOvertime = "ToaHrOvertime";
    public static final String hrInternship = "ToaHrInternship";

}

/*
 * Holds the mobile form codes of project workflows as string constants, each with its workflow
 * name in the comment above it. A row's "mobileform" value is compared against them; in
 * MpmApproveListActivity a match on mpmProjectTaskFeedbackReturn opens MpmApproveActivity with
 * type "task" and 2 instead of 1. Several values differ from their field names, for example
 * mpmHeaderInvitationChange holds "headerInvitation-change", so comparisons must use the constant
 * and not a string built from its name.
 */
package com.example.xiaojin20135.topsprosys.mpm;

/**
 * Only static final String fields with no methods or state, so the class is used only through its
 * static names; since the list compares with String.equals, each value must match the form code in
 * the row data exactly, case and hyphens included.
 */
public class MpmConstant {

    /**
     * 集团他所会议邀请
     */
    public static final String mpmHeaderInvitation = "headerInvitation";
    /**
     * 集团总公司项目专用变更审批流程
     */
    public static final String mpmHeaderInvitationChange = "headerInvitation-change";
    /**
     * 直接上级特殊审批节点小程序专用
     */
    public static final String mpmProvincialApproveChange = "ProvincialApprove-change";
    /**
     * 需求制定代表选择
     */
    public static final String mpmProjectDemandChoosePeo = "projectDemandChoosePeo";

    /**
     * 项目传阅
     */
    public static final String mpmProjectCirculated = "projectCirculated";

    /**
     * 专家访谈
     */
    public static final String mpmProjectVisitExpert = "mpmProjectVisitExpert";

    /**
     * 任务开工
     */
    public static final String mpmProjectTaskStart = "mpmProjectTaskStart";
    /**
     * 独立-通用变更选人流程
     */
    public static final String mpmProjectUniversalChangeSelPerson = "mpmProjectUniversalChangeSelPerson"; //mpmProjectUniversalChangeSelPerson 通用任务变更选人
    /**
     * 独立-通用变更指派相关人员流程
     */
    public static final String mpmProjectUniversalChangeSelPersonConfirm = "mpmProjectUniversalChangeSelPersonConfirm";
    /**
     * 传阅的变更流程后台代写
     */
    public static final String mpmProjectCirculatedChosePeople = "projectCirculatedChosePeople";

    /**
     * 变更传阅后前的选人流程
     */
    public static final String mpmProjectCirculatedChangePeople = "projectCirculatedChangePeople";

    /**
     * 项目任务反馈
     */
    public static final String mpmProjectTaskFeedback = "mpmProjectTaskFeedback";
    /**
     * 项目任务反馈退回
     */
    public static final String mpmProjectTaskFeedbackReturn = "mpmProjectTaskFeedbackReturn";

    /**
     * 项目--项目风险反馈
     */
    public static final String mpmProjectRiskPersonFeedback = "projectRiskPersonFeedback";

    /**
     * 项目--项目风险管理--审核
     */
    public static final String mpmProjectRiskManagerStartVerify = "projectRiskManagerStartVerify";

    /**
     * 项目--项目问题反馈
     */
    public static final String mpmProjectProblemPersonFeedback = "projectProblemPersonFeedback";

    /**
     * 项目--项目问题管理--审核
     */
    public static final String mpmProjectProblemManagerStartVerify = "projectProblemManagerStartVerify";

    /**
     * 项目经理任务管理/项目监督员任务管理(项目协理任务管理)
     */
    public static final String mpmProjectTaskManager = "mpmProjectTaskManager";

    /**
     * 投标评分反馈
     */
    public static final String mpmProjectBidScoreFeedBackTender = "projectBidScoreFeedBackTender";

    /**
     *项目监督员反馈
     */
    public static final String mpmSupervisePersonFeedback = "mpmSupervisePersonFeedback";
}

/*
 * Groups the string codes of SD approval flow steps as constants, so step values can be compared
 * against named fields instead of literals. Several values drop the sd prefix of their field name
 * or add a suffix, so matching must use the value, not the field name. sdProjectTaskFeedbackReturn
 * holds the same text that SDApproveListActivity compares mobileform against.
 */
package com.example.xiaojin20135.topsprosys.sd;

/**
 * 售前模块中与审批流程相关的常量配置类
 */
public class SDConstant {
    /**
     * 项目立项申请审批
     */
    public static final String sdProjectCirculated = "projectCirculated";
    /**
     * 项目立项发起人修改负责人
     */
    public static final String sdProjectCirculatedChangePeople = "projectCirculatedChangePeople";
    /**
     * 项目立项抄送人选人
     */
    public static final String sdProjectCirculatedChosePeople = "projectCirculatedChosePeople";
    /**
     * 需求开发部负责人选人
     */
    public static final String sdProjectDemandChoosePeo = "projectDemandChoosePeo";
    /**
     * 方案工程师-人员反馈
     */
    public static final String sdSupervisePersonFeedback = "sdSupervisePersonFeedback";
    /**
     * 方案工程师/方案工程总监-退回反馈
     */
    public static final String sdProjectTaskFeedbackReturn = "sdProjectTaskFeedbackReturn";
    /**
     * 方案工程师-任务反馈
     */
    public static final String sdProjectTaskFeedback = "sdProjectTaskFeedback";
    /**
     * 售前流程总派工
     */
    public static final String sdProjectTaskStart = "sdProjectTaskStart";
    /**
     * 售前项目基础问题修改选人
     */
    public static final String sdProjectUniversalChangeSelPerson = "sdProjectUniversalChangeSelPerson";
    /**
     * 售前项目基础问题修改选人问题负责人确认
     */
    public static final String sdProjectUniversalChangeSelPersonConfirm = "sdProjectUniversalChangeSelPersonConfirm";
    /**
     * 售前项目问题人员反馈
     */
    public static final String sdProjectProblemPersonFeedback = "projectProblemPersonFeedback";
    /**
     * 售前项目问题经理验证
     */
    public static final String sdProjectProblemManagerStartVerify = "projectProblemManagerStartVerify";
    /**
     * 售前项目调研变更:省内答复
     */
    public static final String sdProvincialApproveChange = "ProvincialApprove-change";
    /**
     * 售前项目调研变更:题头邀请函邀请 / 题头邀请函变更
     */
    public static final String sdHeaderInvitation = "headerInvitation";
    /**
     * The change step uses the sdHeaderInvitation code with "-change" appended, so the two codes
     * never equal each other.
     */
    public static final String sdHeaderInvitationChange = "headerInvitation-change";
    /**
     * 售前项目风险人员反馈
     */
    public static final String sdProjectRiskPersonFeedback = "projectRiskPersonFeedback";
    /**
     * 售前项目风险经理验证
     */
    public static final String sdProjectRiskManagerStartVerify = "projectRiskManagerStartVerify";

}

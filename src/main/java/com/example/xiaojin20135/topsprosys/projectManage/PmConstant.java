/*
 * Defines string keys for project-management approval pages. They cover project changes, closing
 * and solving problems, task progress, stakeholder and communication plans, supply chain, billing,
 * receipts, payments, risk analysis, contracts, project manager appraisal, task start and end, and
 * work logs.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

/**
 * The values are exact camelCase page identifiers, including the hyphen in taskTo-doPage, so any
 * lookup must match them character for character.
 */
public class PmConstant {
    //项目变更
    public static final String PMCHANGECONFIRM = "projectChangeConfirmPage";
    /**
     * The confirmation, designation and execution steps of a project change each have their own
     * page key.
     */
    public static final String PMCHANGEZXRPAGE = "executiveDesignationPage";
    public static final String PMCHANGEZXSTATUS = "projectChangeExecutePage";
    //关闭循环
    public static final String PMPROBLEMRECLOSEPAGE = "closedLoopPage";
    //解决方案
    public static final String PMPROBLEMRESOLVEPAGE = "solvePage";
    //执行进度
    public static final String PMPROGRESS = "taskTo-doPage";
    //干系人信息确认
    public static final String PmInterestedpartiesConfirm = "stakeholderConfirmPage";
    //干系人信息执行
    public static final String PmInterestedpartiesRun = "stakeholderExecutePage";
    //供应链
    public static final String PMGYLPAGE = "purchaseSupplyChainPage";
    //开票
    public static final String PMKAIPIAOPAGE = "billPage";
    //收款
    public static final String PMSHOUJUPAGE = "receiptPage";
    //付款
    public static final String PMPAYPAGE = "paymentPage";
    //风险
    public static final String PMRIST = "analysisPage";
    //项目合同
    public static final String Projectcontract = "supplyChainPage";
    //沟通管理计划确认
    public static final String CommunicationmanagementConfirm = "communicationConfirmPage";
    //沟通管理计划执行
    public static final String CommunicationmanagementRun = "communicationExecutePage";
    //项目经理绩效考评填写
    public static final String TASKPROJECTMANAGERMAKEUP = "taskProjectManagerMakeUp";
    //项目经理绩效评分
    public static final String TASKPROJECTMANAGERRATE = "taskProjectManagerRate";
    //项目开始结束
    public static final String taskStartEnd = "taskStartEnd";
    //项目工作报告
    public static final String PMWORKLOGPAGE = "workLogPage";


}

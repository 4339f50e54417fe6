package com.example.xiaojin20135.topsprosys.orderReview.help;

/**
 *
 * 定单审核常量类
 *
 */
public enum orderReviewConstant {
    // 定单审核
    ORDER_REVIEW_CONSTANT;
    /** 定单审核 */
    public static final String OrtReview = "OrtReview";
    /** 定单审核修改 */
    public static final String OrtReviewChange = "OrtReviewChange";
    /** 页面*/
    public static final String ortPage = "ortPage";
    /** 页面修改*/
    public static final String ortPageChange = "ortPageChange";

}

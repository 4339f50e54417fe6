/*
 * Runs the disagree button's click through the same one-click-at-a-time check as the agree button,
 * and then asks the activity to reject with type "2". A static block creates the shared join-point
 * description for onClick once, when the class loads. Each click builds a join point from that
 * description, this listener and the View. onClickAdvice reads @SingleClick from the resolved
 * onClick method and consults ButtonUtils.isFastDoubleClick before it calls onClickBody.
 * onClickBody reads the activity's opinion field and either shows a toast or calls
 * VisitMenuActivity.approve("2").
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.text.TextUtils;
import android.view.View;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.util.ButtonUtils;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SingleClickAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UnApproveClickListener implements View.OnClickListener {
    /**
     * Gives the static onClickBody access to the opinion field and to approve.
     */
    final VisitMenuActivity activity;
    /**
     * Set once by the static block and reused for every click on every instance of this listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        //初始化切点
        initJoinPoints();
    }

    private static void initJoinPoints() {
        //1. 创建工厂
        Factory factory = new Factory("VisitMenuActivity.java", UnApproveClickListener.class);

        //2. 填充切点:
        //makeSJP（切点类型，切点签名，行号）
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.example.xiaojin20135.topsprosys.process.visit.activity.UnApproveClickListener",
                "android.view.View", "v", "", "void"), 250);
    }

    @Override
    @SingleClick //防止快速连续点击
    public void onClick(final View v) {

        //拿到切入点
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,this,this,v);
        // The join point carries this as this and target, with v as its single argument.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }
    private static final void onClickAdvice(UnApproveClickListener unApproveClickListener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {

        //获取当前上下文View
        Object[] args = proceedingJoinPoint.getArgs();
        View view = null;
        // Uses the first View argument; here that is v, so the null branch is taken only when v is
        // null.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }


        // With no View there is no id to pass, so only the annotation value goes to
        // ButtonUtils.isFastDoubleClick.
        if (view == null) { //说明是 非绑定View的注解
            MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = signature.getMethod();//拿到当前方法onClick
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;  //基本不会
            }
            //拿到注解
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            if (!ButtonUtils.isFastDoubleClick(singleClick.value())) {
                onClickBody(unApproveClickListener,v,proceedingJoinPoint);
            }
        } else { //绑定View的注解
            //检测是否有注解
            MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = signature.getMethod();//拿到当前方法onClick
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;    //基本不会
            }

            //拿到注解
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            // With a View, its id is passed along with the annotation value.
            if (!ButtonUtils.isFastDoubleClick(view.getId(), singleClick.value())) {
                //如果不是快速双击的话  ，执行方法体即可
                onClickBody(unApproveClickListener,v,proceedingJoinPoint);
            }

            //如果时快速双击，什么也不做
        }
    }
    UnApproveClickListener(VisitMenuActivity activity) {
        this.activity = activity;
    }

    private static final void onClickBody(UnApproveClickListener unApproveClickListener, View v, JoinPoint joinPoint) {
        // A rejection needs an opinion: empty text shows the toast "审批意见不能为空" (the approval
        // opinion must not be empty) and sends nothing; otherwise approve("2") posts the
        // rejection.
        if (TextUtils.isEmpty(unApproveClickListener.activity.approveOpitionET.getText())){
            BaseActivity.showToast(unApproveClickListener.activity,"审批意见不能为空");
        }else {
            unApproveClickListener.activity.approve("2");
        }
    }
}

/*
 * Click listener whose onClick does not act directly: it packs the call into an AspectJ join point
 * and passes it to onClickAdvice together with the SingleClickAspect instance. onClickAdvice looks
 * up the @SingleClick value on the resolved method and asks ButtonUtils.isFastDoubleClick whether
 * to drop the tap. Only a tap that is not dropped reaches onClickBody, which calls back into the
 * MainActivity it holds.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;

import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.ButtonUtils;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SingleClickAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

 /**
  * Meeting button listener. onClick runs through SingleClickAspect, so quick repeat taps are
  * dropped before joining or signing in.
  */
 class MeetClickListener implements View.OnClickListener {

    /**
     * Describes the execution of onClick; every click wraps it into a fresh join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

	/**
	 * The click's action is decided by this activity's attended flag and meetMap.
	 */
	final MainActivity mainActivity;

    MeetClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
		// The view argument decides how onClickAdvice keys the debounce.
		JoinPoint joinPoint = Factory.makeJP(MeetClickListener.joinPointStaticPart, this, this, view);
		// The listener is both this and target of the join point, and SingleClickAspect.aspectOf()
		// supplies the aspect instance.
		MeetClickListener.onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static void initJoinPoints() {
        final Factory factory = new Factory("MainActivity.java", MeetClickListener.class);
        // This is built once from the static block, before any click can use it.
        MeetClickListener.joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.example.xiaojin20135.topsprosys.activity.MeetClickListener", "android.view.View", "v", "", "void"), 3019);
    }

    /**
     * Searches the join point arguments for the first View. A null view fails the instanceof test,
     * so the search ends empty and the branch keyed only on the annotation value runs.
     */
    private static final void onClickAdvice(MeetClickListener meetClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        int i = 0;
        View clickedView;
        while (true) {
            clickedView = null;
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                clickedView = (View)arg;
                break;
            }
            ++i;
		}
        if (clickedView == null) {
            // Without a View, isFastDoubleClick gets only the annotation value, and the body runs
            // only when it returns false.
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            if (method.isAnnotationPresent(SingleClick.class)) {
                if (!ButtonUtils.isFastDoubleClick(method.getAnnotation(SingleClick.class).value())) {
                    MeetClickListener.onClickBody(meetClickListener, view, proceedingJoinPoint);
                }
                return;
            }
        } else {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // With a View, its id is passed together with the value. If the resolved method lacks
            // @SingleClick, neither branch runs the body.
            if (method.isAnnotationPresent(SingleClick.class)) {
                SingleClick singleClick = method.getAnnotation(SingleClick.class);
                if (!ButtonUtils.isFastDoubleClick(clickedView.getId(), singleClick.value())) {
                    MeetClickListener.onClickBody(meetClickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void onClickBody(MeetClickListener meetClickListener, View view, JoinPoint joinPoint) {
        // When not yet attended, the tap joins the meeting; otherwise it signs in to it. Both use
        // the meeting id from meetMap.
        if (!meetClickListener.mainActivity.attended) {
            meetClickListener.mainActivity.joinMeet(CommonUtil.isBigDecimalNull(meetClickListener.mainActivity.meetMap, "id"));
        } else {
            meetClickListener.mainActivity.meetSign(CommonUtil.isBigDecimalNull(meetClickListener.mainActivity.meetMap, "id"));
        }
    }

    static {
        initJoinPoints();
    }
}

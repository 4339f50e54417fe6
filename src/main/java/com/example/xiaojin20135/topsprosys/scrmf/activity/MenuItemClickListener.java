/*
 * Handles taps on the logistics menu grid with a guard against rapid repeat taps. itemClick packs
 * the call into an AspectJ join point and passes it to itemClickAdvice. itemClickAdvice reads the
 * @SingleClick interval from the method and lets the tap through only when ButtonUtils reports no
 * fast double click. itemClickBody then reads the tapped entry's code and title from the
 * activity's datas and puts them in a bundle. It opens the delivery or receipt screen for the two
 * codes it knows, and any other code does nothing.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.os.Bundle;
import android.view.View;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.util.ButtonUtils;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SingleClickAspect;

import java.lang.reflect.Method;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MenuItemClickListener implements IMemuItemClick {

    /**
     * Gives the click body access to the activity's menu list and its canGo navigation.
     */
    final FireFightLogisMenuActivity activity;

    MenuItemClickListener(FireFightLogisMenuActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart itemClickJoinPoint = null;

    static {
        initJoinPoints();
    }
    // static join point describing the execution of itemClick, used by the single-click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("FireFightLogisMenuActivity.java", MenuItemClickListener.class);
        itemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "itemClick",
                        "com.example.xiaojin20135.topsprosys.scrmf.activity.MenuItemClickListener", "int", "i", "",
                        "void"), 87);
    }
    //防双击
    @SingleClick
    @Override
    public void itemClick(int i) {
        JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, Conversions.intObject(i));
         // The body runs only through itemClickAdvice, so without this call a tap would do
         // nothing.
         itemClickAdvice(this, i,joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }



    private static final void itemClickAdvice(MenuItemClickListener menuItemClickListener, int i,
                                              JoinPoint joinPoint,
                                              SingleClickAspect singleClickAspect,
                                              ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        // Looks for a View among the call arguments. itemClick's only argument is an int, so
        // clickedView stays null here and the interval-only check is used.
        for (Object o : args) {
            if (o instanceof View) {
                clickedView = (View) o;
                break;
            }
        }

        if (clickedView == null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // The advice returns without running the body when the method lacks @SingleClick, so
            // the annotation on itemClick must stay for the menu to work.
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;
            }
            SingleClick annotation = method.getAnnotation(SingleClick.class);
            if (!ButtonUtils.isFastDoubleClick(annotation.value())) {
                itemClickBody(menuItemClickListener, i, proceedingJoinPoint);
            }
        } else {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;
            }
            SingleClick annotation = method.getAnnotation(SingleClick.class);
            // When a view is found, the repeat check is keyed by its id as well as by the
            // interval.
            if (!ButtonUtils.isFastDoubleClick(clickedView.getId(), annotation.value())) {
                itemClickBody(menuItemClickListener, i, proceedingJoinPoint);
            }
        }
    }


    private static final void itemClickBody(MenuItemClickListener menuItemClickListener, int i, JoinPoint joinPoint) {
        // i is the grid position and must be a valid index into datas.
        Map map = menuItemClickListener.activity.datas.get(i);
        Bundle bundle = new Bundle();

        String code = "";
        String title = "";
        if (map.containsKey("code")) {
            code = map.get("code").toString();
        }
        if (map.containsKey("title")) {
            title = map.get("title").toString();
        }
        bundle.putString("codeName", code);
        bundle.putString("title", title);

        // Target screens receive the same code and title under both key pairs.
        bundle.putString("subCodeName", code);
        bundle.putString("subTitle", title);
        // Only "indexScrmfDeliver" and "indexScrmfReceipt" lead anywhere, and canGo gets the
        // target class together with the bundle.
        switch (code) {
            case "indexScrmfDeliver":
                menuItemClickListener.activity.canGo(ScrmfLogisticsActivity.class, bundle);
                break;
            case "indexScrmfReceipt":
                menuItemClickListener.activity.canGo(ScrmfReceiptActvity.class, bundle);
                break;
        }
    }
}

package com.example.xiaojin20135.topsprosys.util;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * Around-advice for @SingleClick methods: the method body runs only when ButtonUtils reports no fast repeat
 * (per clicked view when the method has a View argument). The woven classes get the instance from aspectOf().
 */
@Aspect
public class SingleClickAspect {
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Pointcut("execution(@com.example.xiaojin20135.topsprosys.util.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        boolean fast = view == null ? ButtonUtils.isFastDoubleClick(singleClick.value())
                : ButtonUtils.isFastDoubleClick(view.getId(), singleClick.value());
        if (!fast) {
            joinPoint.proceed();
        }
    }
}

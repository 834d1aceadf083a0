package com.drabero.component.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * The advice behind {@link SingleClick}: the woven click handlers hand their join point to
 * {@link #aroundJoinPoint}, which runs the handler unless the same view was clicked within the
 * annotation's interval.
 */
@Aspect
public class SingleClickAspect {
    static final long DEFAULT_INTERVAL = 1000L;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private int mLastViewId = View.NO_ID;
    private long mLastClickTime;

    /** The one instance, as woven code asks for it. */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Pointcut("execution(@com.drabero.component.aop.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = null;
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }
        }
        // Handlers without a view argument are never held back.
        if (view == null) {
            joinPoint.proceed();
            return;
        }
        long interval = singleClick == null ? DEFAULT_INTERVAL : singleClick.value();
        if (!isFastDoubleClick(view, interval)) {
            joinPoint.proceed();
        }
    }

    private synchronized boolean isFastDoubleClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        int id = view.getId() == View.NO_ID ? System.identityHashCode(view) : view.getId();
        if (id == mLastViewId && now - mLastClickTime < interval) {
            return true;
        }
        mLastViewId = id;
        mLastClickTime = now;
        return false;
    }
}

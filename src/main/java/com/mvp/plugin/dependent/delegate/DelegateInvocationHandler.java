package com.mvp.plugin.dependent.delegate;

import android.os.Handler;
import android.os.Looper;

import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.thread.ThreadMode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands each interface call to the target's public method of the same name and parameter types,
 * on the thread that its @ExecuteOn asks for.
 */
class DelegateInvocationHandler implements InvocationHandler {
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Object target;

    DelegateInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(target, args);
        }
        Method real = find(target.getClass(), method);
        if (real == null || gone()) {
            // a call that the target does not carry, or that reaches a target gone, is dropped: the default value of its return type
            Class<?> type = method.getReturnType();
            return type.isPrimitive() && type != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) : null;
        }
        ExecuteOn executeOn = real.getAnnotation(ExecuteOn.class);
        if (executeOn == null || (executeOn.thread() == ThreadMode.MAIN && Looper.myLooper() == Looper.getMainLooper())) {
            try {
                return real.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        Runnable call = () -> {
            if (gone()) {
                return;
            }
            try {
                real.invoke(target, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            }
        };
        if (executeOn.thread() == ThreadMode.MAIN) {
            MAIN.post(call);
        } else {
            ASYNC.execute(call);
        }
        return null;
    }

    /** Whether the target can no longer take calls. */
    boolean gone() {
        return false;
    }

    /** The target's method for an interface method, public or not, looked up through its superclasses; null if none. */
    private static Method find(Class<?> type, Method method) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}

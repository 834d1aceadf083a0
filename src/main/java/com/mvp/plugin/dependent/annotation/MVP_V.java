package com.mvp.plugin.dependent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view of the MVP runtime: key and packaged name its XxxMvpManager, presenters the
 * presenters that the manager wraps.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MVP_V {
    String key();

    String packaged();

    Class<?>[] presenters();
}

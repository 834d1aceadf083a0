package com.drabero.component.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click handler that {@link SingleClickAspect} lets through only once within
 * {@link #value()} milliseconds for the same view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** The window, in milliseconds, in which a second click on the same view is dropped. */
    long value() default SingleClickAspect.DEFAULT_INTERVAL;
}

package com.pelridor.erban.libcommon.coremanager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of an object registered for annotated notifications as a receiver
 * of coreClientClass's notifications, which call it by method name.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CoreEvent {
    Class<?> coreClientClass();
}

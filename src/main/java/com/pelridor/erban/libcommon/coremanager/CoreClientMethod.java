/*
 * Marks a public method as a handler for events of the given interface; CoreEventBus.register
 * finds it by reflection, and the method's name must match the event name.
 */
package com.pelridor.erban.libcommon.coremanager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CoreClientMethod {
    Class<?> coreClientClass();
}

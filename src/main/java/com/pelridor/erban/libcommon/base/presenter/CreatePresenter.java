/*
 * Runtime-visible class annotation naming the presenter class to instantiate; @Inherited lets
 * subclasses of an annotated view use it too.
 */
package com.pelridor.erban.libcommon.base.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BasePresenter> value();

}

/*
 * RUNTIME retention lets getAnnotation see it, and @Inherited makes subclasses of an annotated
 * view use the same presenter.
 */
package mvp.binding;

import com.pelridor.erban.libcommon.base.BasePresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 声明视图要创建的 Presenter 类型，由 PresenterFactory 在运行时读取
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BasePresenter> value();
}

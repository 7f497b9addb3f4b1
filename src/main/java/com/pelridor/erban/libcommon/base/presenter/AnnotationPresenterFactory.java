/*
 * Builds presenters from the class named in a @CreatePresenter annotation on a view class:
 * fromAnnotation reads the annotation once and wraps the class it names, and createPresenter
 * creates a new presenter by reflection on each call.
 */
package com.pelridor.erban.libcommon.base.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public class AnnotationPresenterFactory<V extends MvpView, P extends BasePresenter<V>>
        implements PresenterFactory<V, P> {

    private final Class<P> presenterClass;

    private AnnotationPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    public static <V extends MvpView, P extends BasePresenter<V>> AnnotationPresenterFactory<V, P> fromAnnotation(
            Class<?> cls) {
        Class<P> presenterClass = null;

        // Because CreatePresenter is @Inherited, an annotation on a superclass of cls is also
        // found.
        CreatePresenter createPresenter = cls.getAnnotation(CreatePresenter.class);
        if (createPresenter != null) {
            //noinspection unchecked
            presenterClass = (Class<P>) createPresenter.value();
        }

        return presenterClass != null ? new AnnotationPresenterFactory<>(presenterClass) : null;
    }

    @Override
    public P createPresenter() {
        try {
            // Needs an accessible no-argument constructor; any failure is printed and rethrown
            // unchecked.
            return presenterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Presenter 创建失败，检查是否声明了@CreatePresenter(xxx.class)注解！！！----", e);
        }
    }
}

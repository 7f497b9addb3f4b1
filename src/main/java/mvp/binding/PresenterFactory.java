/*
 * Builds presenters from the @CreatePresenter annotation on a view class. create returns null if
 * neither the class nor, through @Inherited, a superclass has the annotation, so callers must
 * check for null. Each createPresenter call makes a new instance through the class's no-argument
 * constructor.
 */
package mvp.binding;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public class PresenterFactory<V extends MvpView, P extends BasePresenter<V>> implements PresenterProvider<V, P> {

    private final Class<P> presenterClass;

    private PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    public static <V extends MvpView, P extends BasePresenter<V>> PresenterFactory<V, P> create(Class<?> view) {
        CreatePresenter annotation = view.getAnnotation(CreatePresenter.class);
        @SuppressWarnings("unchecked")
        Class<P> presenterClass = annotation != null ? (Class<P>) annotation.value() : null;
        return presenterClass != null ? new PresenterFactory<V, P>(presenterClass) : null;
    }

    @Override
    public P createPresenter() {
        // Any instantiation failure is rethrown unchecked, with the cause attached.
        try {
            return presenterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Presenter 创建失败，检查是否声明了@CreatePresenter(xxx.class)注解！！！----", e);
        }
    }
}

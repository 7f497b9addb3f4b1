package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's layouts, and through the app's mapper those of the
 * libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixrovio.tmxq.DataBinderMapperImpl());
    }
}

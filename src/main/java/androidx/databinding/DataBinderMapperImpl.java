package androidx.databinding;

/**
 * The mapper the data-binding build step would generate for this app, written by hand: it merges the
 * app's own mapper (and, through it, the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obvano.mememaker.app.DataBinderMapper());
    }
}

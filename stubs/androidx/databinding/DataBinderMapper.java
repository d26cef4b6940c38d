// Stand-in for DataBinderMapper of the AndroidX data-binding runtime (androidx.databinding:databinding-runtime),
// which is not served here: builds the binding of a layout id.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The mappers of the libraries whose layouts this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    // Nothing here calls this one; it stays because the app's mapper overrides it.
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
}

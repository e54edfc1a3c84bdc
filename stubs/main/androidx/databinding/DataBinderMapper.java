/*
 * DataBindingUtil asks each mapper in turn for a binding.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Replacement for the data binding runtime's DataBinderMapper (not served): layout id to binding. */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

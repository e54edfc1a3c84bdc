/*
 * Abstract binding base for a layout whose only exposed view is a RecyclerView. It declares no
 * variables, so subclasses have nothing to bind beyond the list.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the RecyclerView passed in by the subclass, exposed as a final field.
 */
public abstract class InterlocutorListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public InterlocutorListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}

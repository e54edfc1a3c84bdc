/*
 * Declares the binding for the activity toolbar layout; of the views handed to the constructor
 * only the Toolbar is kept as a field, and it has no bound variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public ActivityToolbarBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout toolbarLayout, ImageView connectStatus, Toolbar toolbar, TextView subtitle, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}

/*
 * Abstract binding for a layout whose bound view is a RecyclerView, kept in recyclerView;
 * RecyclerBindingImpl supplies the rest.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public RecyclerBinding(Object bindingComponent, View element, int localFieldCount, RecyclerView recyclerView) {
    super(bindingComponent, element, localFieldCount);
    this.recyclerView = recyclerView;
  }
}

/*
 * Binds a layout whose ConstraintLayout root directly includes toolbar_connection_status and also
 * holds a view with id textView2. With no variables of its own, it keeps one dirty flag and passes
 * invalidation, pending checks and execution on to the included ActivityToolbarBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

public class ToolbarBindingImpl extends TextBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
  public static final SparseIntArray sViewsWithIds;
  public long dirtyFlags = -1L;
  public final ActivityToolbarBinding toolbarBinding;
  public final ConstraintLayout constraintLayout;

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  static {
    // The include sits in the root at index 0 and its binding lands at index 1; textView2 is
    // mapped to index 2.
    sIncludes.setIncludes(0, new String[]{"toolbar_connection_status"}, new int[]{1}, new int[]{R.layout.toolbar_connection_status});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView2, 2);
  }

  // Marks every binding dirty, including the included toolbar, and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is this binding's only flag and means a full rebind; executeBindings clears it to 0.
      this.dirtyFlags = 2L;
    }

    // Invalidating the included binding as well makes the next pass rebind it too, not only this
    // layer.
    this.toolbarBinding.invalidateAll();
    requestRebind();
  }

  // Reports whether this binding or the included toolbar has changes waiting.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    return this.toolbarBinding.hasPendingBindings();
  }

  // Applies the pending changes, delegating to the included toolbar.
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }

    executeBindingsOn(this.toolbarBinding);
  }

  public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2]);
    this.toolbarBinding = (ActivityToolbarBinding) bindings[1];
    ViewDataBinding includedBinding = this.toolbarBinding;
    if (includedBinding != null) {
      // Links the included binding to this one, so its rebind requests go through this binding.
      includedBinding.setContainingBinding(this);
    }

    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
    root.setTag(R.id.dataBinding, this);
    this.invalidateAll();
  }
}

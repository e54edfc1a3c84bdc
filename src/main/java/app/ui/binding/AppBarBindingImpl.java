/*
 * Binds a layout made of a ConstraintLayout root, an AppBarLayout and an included
 * toolbar_connection_status layout. It declares no variables of its own, so each method only
 * tracks one dirty flag and forwards the work to the included ActivityToolbarBinding.
 * Invalidation, the pending check and execution each cover both this binding and the included one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.norvaria.lookoutmessenger.R;

public class AppBarBindingImpl extends AppBarBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
  public static final SparseIntArray sViewsWithIds;
  public long dirtyFlags = -1L;
  public final ConstraintLayout constraintLayout;
  public final ActivityToolbarBinding toolbarBinding;

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  static {
    // The include sits inside the view at binding index 1, the app bar, and its binding is stored
    // at index 2.
    sIncludes.setIncludes(1, new String[]{"toolbar_connection_status"}, new int[]{2}, new int[]{R.layout.toolbar_connection_status});
    sViewsWithIds = null;
  }

  // Marks every binding dirty, including the included toolbar, and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag and stands for a full rebind; executeBindings resets it to 0.
      this.dirtyFlags = 1L;
    }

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

  public AppBarBindingImpl(DataBindingComponent bindingComponent, View vp) {
    this(bindingComponent, vp, mapBindings(bindingComponent, vp, 3, sIncludes, sViewsWithIds));
  }

  private AppBarBindingImpl(DataBindingComponent bindingComponent, View vp, Object[] bindings) {
    super(bindingComponent, vp, 0, (AppBarLayout) bindings[1]);
    this.appBar.setTag(null);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.toolbarBinding = (ActivityToolbarBinding) bindings[2];
    ViewDataBinding includedBinding = this.toolbarBinding;
    if (includedBinding != null) {
      // Links the included binding to this one, so its rebind requests go through this binding.
      includedBinding.setContainingBinding(this);
    }

    // Lets DataBindingUtil.getBinding find this binding from the root view.
    vp.setTag(R.id.dataBinding, this);
    this.invalidateAll();
  }
}

/*
 * Binding for a layout whose root is itself the RecyclerView; it has no variables, so it only
 * keeps a single dirty flag for full rebinds.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;

public class RecyclerBindingImpl extends RecyclerBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  public long dirtyFlags = -1L;

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Marks every binding dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag and stands for a full rebind.
      this.dirtyFlags = 1L;
    }

    requestRebind();
  }

  // Reports whether changes are waiting to be bound.
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    return false;
  }

  // Nothing is bound here beyond clearing the dirty flags.
  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }

  }

  public RecyclerBindingImpl(DataBindingComponent bindingComponent, View vp) {
    // mapBindings with one binding returns just the root at index 0, so the root view must be a
    // RecyclerView or the cast fails.
    super(bindingComponent, vp, 0, (RecyclerView) mapBindings(bindingComponent, vp, 1, sIncludes, sViewsWithIds)[0]);
    this.recyclerView.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
    vp.setTag(R.id.dataBinding, this);
    this.invalidateAll();
  }
}

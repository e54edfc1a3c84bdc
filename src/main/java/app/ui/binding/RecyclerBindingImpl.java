package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBindingImpl extends RecyclerBinding {

  public static final ViewDataBinding.f_2 sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  public long dirtyFlags = -1L;

  @Override
  public boolean a(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Marks every binding dirty and schedules a rebind.
  @Override
  public void e() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }

    f();
  }

  // Reports whether changes are waiting to be bound.
  @Override
  public boolean d() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    return false;
  }

  // Nothing is bound here beyond clearing the dirty flags.
  @Override
  public void a() {
    // No fields are bound, so executing only clears the flags.
    synchronized (this) {
      this.dirtyFlags = 0L;
    }

  }

  public RecyclerBindingImpl(e.k.e_2 bindingComponent, View vp) {
    // Only one view is collected, so the RecyclerView at index 0 is the root view itself.
    super(bindingComponent, vp, 0, (RecyclerView) ViewDataBinding.a(bindingComponent, vp, 1, sIncludes, sViewsWithIds)[0]);
    this.recyclerView.setTag(null);
    vp.setTag(e.k.l.a.dataBinding, this);
    this.e();
  }
}

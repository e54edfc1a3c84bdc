/*
 * Binds the header row. setTitle and setLoading each store a value, set a dirty bit and request a
 * rebind, and executeBindings later copies only the changed values into the title text and the
 * progress bar's visibility. Bit 1 marks the title, bit 2 loading and bit 4 a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

import util.android.ext.common.UiUtils;

public class ListItemHeaderBindingImpl extends ListItemHeaderBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  /**
   * Replaced with 4 by invalidateAll at the end of construction.
   */
  public long dirtyFlags = -1L;

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Marks every binding dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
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

  @Override
  public void setLoading(Boolean loading) {
    this.loading = loading;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }

    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }

    notifyPropertyChanged(10);
    super.requestRebind();
  }

  // Applies the pending changes to the views.
  @Override
  public void executeBindings() {
    long flags;
    // The flags are read and cleared under the lock, so a setter that runs during this pass keeps
    // its bit for the next pass.
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String title = this.title;
    Boolean loading = this.loading;
    // Example: after only setLoading the flags are 2, so 6 & 2 binds the progress bar while 5 & 2
    // is 0 and the title is skipped; a full invalidation (4) matches both masks.
    long titleDirty = 5L & flags;
    if ((6L & flags) != 0L) {
      UiUtils.bindVisible(this.progressBar, loading);
    }

    if (titleDirty != 0L) {
      UiUtils.bindText(this.titleView, title);
    }

  }

  public ListItemHeaderBindingImpl(DataBindingComponent bindingComponent, View vp) {
    this(bindingComponent, vp, mapBindings(bindingComponent, vp, 3, sIncludes, sViewsWithIds));
  }

  private ListItemHeaderBindingImpl(DataBindingComponent bindingComponent, View vp, Object[] bindings) {
    // Index 0 is the root LinearLayout, 1 the title text and 2 the progress bar.
    super(bindingComponent, vp, 0, (LinearLayout) bindings[0], (ProgressBar) bindings[2], (TextView) bindings[1]);
    this.headerLayout.setTag(null);
    this.progressBar.setTag(null);
    this.titleView.setTag(null);
    vp.setTag(R.id.dataBinding, this);
    this.invalidateAll();
  }
}

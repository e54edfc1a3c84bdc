/*
 * Binds the create-new row so that a tap on the root ConstraintLayout calls the interlocutor
 * handler's clickListener with the current entity. The constructor builds a ClickListener with
 * this binding as its ClickHandler and source id 1, and the first full bind attaches it to the
 * root. The setters only store values and mark dirty bits, because the click path reads the fields
 * at tap time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.core.databinding.callback.ClickListener;
import app.quanoza.list.InterlocutorClickHandler;
import app.storage.model.Interlocutor;

import com.norvaria.lookoutmessenger.R;

public class ListItemInterlocutorCreateNewBindingImpl extends ListItemInterlocutorCreateNewBinding implements ClickListener.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the icon and title view ids to binding indexes 1 and 2; the root is index 0.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final ConstraintLayout constraintLayout;
  public final View.OnClickListener clickListener;

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Marks every binding dirty and schedules a rebind.
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 marks the interlocutor, bit 2 the entity and bit 4 a full invalidation.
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

  static {
    sViewsWithIds.put(R.id.new_interlocutor_icon, 1);
    sViewsWithIds.put(R.id.new_interlocutor_title, 2);
  }

  // Attaches the click listener on the first binding pass.
  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    // Only bit 4 matters here: after setEntity alone the flags are 2, 4 & 2 is 0, and the view is
    // left untouched, since the listener already reads the new entity.
    if ((4L & flags) != 0L) {
      this.constraintLayout.setOnClickListener(this.clickListener);
    }

  }

  @Override
  public void setEntity(Interlocutor entity) {
    this.entity = entity;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }

    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setInterlocutor(InterlocutorClickHandler interlocutor) {
    this.interlocutor = interlocutor;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }

    notifyPropertyChanged(18);
    super.requestRebind();
  }

  public ListItemInterlocutorCreateNewBindingImpl(DataBindingComponent bindingComponent, View vp) {
    this(bindingComponent, vp, mapBindings(bindingComponent, vp, 3, sIncludes, sViewsWithIds));
  }

  private ListItemInterlocutorCreateNewBindingImpl(DataBindingComponent bindingComponent, View vp, Object[] bindings) {
    super(bindingComponent, vp, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    vp.setTag(R.id.dataBinding, this);
    // Created before invalidateAll(), because the first full bind attaches it.
    this.clickListener = new ClickListener(this, 1);
    this.invalidateAll();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // Both fields are read at click time, so the newest setter values apply; with no handler the
    // tap is ignored, while a null entity is passed on as is.
    InterlocutorClickHandler handler = this.interlocutor;
    Interlocutor entity = this.entity;
    if (handler != null) {
      handler.clickListener.invoke(entity);
    }

  }
}

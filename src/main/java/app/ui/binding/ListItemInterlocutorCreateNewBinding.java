/*
 * Abstract binding for the list_item_interlocutor_create_new row, an icon and a title, that
 * carries a click handler and an Interlocutor entity as variables;
 * ListItemInterlocutorCreateNewBindingImpl supplies the setters and the click wiring.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.quanoza.list.InterlocutorClickHandler;
import app.storage.model.Interlocutor;

import com.norvaria.lookoutmessenger.R;

public abstract class ListItemInterlocutorCreateNewBinding extends ViewDataBinding {

  /**
   * Both start null and are set through the abstract setters; the implementation reads them when
   * the row is clicked.
   */
  public InterlocutorClickHandler interlocutor;
  public Interlocutor entity;

  public ListItemInterlocutorCreateNewBinding(Object bindingComponent, View element, int localFieldCount, ImageView newInterlocutorIcon, TextView newInterlocutorTitle) {
    super(bindingComponent, element, localFieldCount);
  }

  public abstract void setInterlocutor(InterlocutorClickHandler interlocutor);

  public abstract void setEntity(Interlocutor entity);

  public static ListItemInterlocutorCreateNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (ListItemInterlocutorCreateNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_interlocutor_create_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Abstract binding for the list_item_interlocutor row. It exposes the avatar, name, title and
 * subtitle views and two view groups, and takes three variables: a click handler for the item, one
 * for the last item, and the Interlocutor entity shown. The setters are abstract, and inflate
 * builds the row through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.quanoza.list.InterlocutorClickHandler;
import app.storage.model.Interlocutor;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.norvaria.lookoutmessenger.R;

public abstract class ListItemInterlocutorBinding extends ViewDataBinding {

  /**
   * These hold the values last given to the setters and start as null.
   */
  public InterlocutorClickHandler interlocutor;
  public InterlocutorClickHandler lastInterlocutor;
  public Interlocutor entity;
  public final Group groupOne;
  public final Group groupTwo;
  public final TextView titleView;
  public final TextView subtitleView;
  public final CircularImageView avatarView;
  public final TextView nameView;

  public ListItemInterlocutorBinding(
      Object bindingComponent,
      View element,
      int localFieldCount,
      Group group01,
      ImageView materialButton,
      Group actionGroup,
      TextView title,
      TextView subtitle,
      CircularImageView avatarImage,
      TextView name) {
    super(bindingComponent, element, localFieldCount);
    this.groupOne = group01;
    this.groupTwo = actionGroup;
    this.titleView = title;
    this.subtitleView = subtitle;
    this.avatarView = avatarImage;
    this.nameView = name;
  }

  public abstract void setInterlocutor(InterlocutorClickHandler interlocutor);

  public abstract void setLastInterlocutor(InterlocutorClickHandler lastItemOnListClickHandler);

  public abstract void setEntity(Interlocutor entity);

  public static ListItemInterlocutorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root at once.
    return (ListItemInterlocutorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_interlocutor, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

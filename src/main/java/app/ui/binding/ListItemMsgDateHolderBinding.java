/*
 * Abstract binding for the list_item_msg_date_holder row, a title text inside a ConstraintLayout.
 * It takes a title and an Integer count as variables, whose setters a subclass supplies.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

public abstract class ListItemMsgDateHolderBinding extends ViewDataBinding {

  /**
   * The last values given to the setters; they are null until set.
   */
  public String title;
  public Integer count;
  public final TextView titleView;
  public final ConstraintLayout dateContainer;

  public ListItemMsgDateHolderBinding(Object bindingComponent, View element, int localFieldCount, TextView titleView, ConstraintLayout dateContainer) {
    super(bindingComponent, element, localFieldCount);
    this.titleView = titleView;
    this.dateContainer = dateContainer;
  }

  public abstract void setTitle(String title);

  public abstract void setCount(Integer count);

  public static ListItemMsgDateHolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; attachToRoot decides whether the row joins root
    // immediately.
    return (ListItemMsgDateHolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_msg_date_holder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

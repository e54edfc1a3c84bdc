/*
 * Abstract binding for the list_item_header layout, a header row with a title text and a progress
 * bar. It is driven by the title and loading variables, whose setters ListItemHeaderBindingImpl
 * supplies.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

public abstract class ListItemHeaderBinding extends ViewDataBinding {

  /**
   * The last values handed to the setters; they are read when the bindings execute.
   */
  public String title;
  public Boolean loading;
  public final LinearLayout headerLayout;
  public final ProgressBar progressBar;
  public final TextView titleView;

  public ListItemHeaderBinding(
      Object bindingComponent,
      View element,
      int localFieldCount,
      LinearLayout headerLayout,
      ProgressBar progressBar,
      TextView titleView) {
    super(bindingComponent, element, localFieldCount);
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.titleView = titleView;
  }

  public abstract void setTitle(String title);

  public abstract void setLoading(Boolean loading);

  /**
   * Inflates list_item_header with the default binding component; attachToRoot decides whether the
   * row is added to root straight away.
   */
  public static ListItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (ListItemHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

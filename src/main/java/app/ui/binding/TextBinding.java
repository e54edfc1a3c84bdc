/*
 * Abstract data-binding base extended by ToolbarBindingImpl; it stores no views and hands
 * construction straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

  public TextBinding(Object bindingComponent, View element, int localFieldCount, TextView bond) {
    super(bindingComponent, element, localFieldCount);
  }
}

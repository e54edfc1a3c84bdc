/*
 * Abstract data-binding base for the app bar layout, holding its AppBarLayout; AppBarBindingImpl
 * supplies the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public AppBarBinding(Object bindingComponent, View element, int localFieldCount, AppBarLayout appBar) {
    super(bindingComponent, element, localFieldCount);
    this.appBar = appBar;
  }
}

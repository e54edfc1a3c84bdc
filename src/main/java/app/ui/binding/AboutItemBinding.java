/*
 * Declares the data binding for the about list item: it exposes the title and value text views and
 * holds an AboutRow and an AboutClickListenerHolder for the layout's expressions. Their setters
 * are left to the concrete binding generated for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvaria.lookoutmessenger.R;

import app.list.AboutRow;
import app.ui.about.AboutClickListenerHolder;

public abstract class AboutItemBinding extends ViewDataBinding {

    public AboutRow mAboutRow;
    public AboutClickListenerHolder mClickListener;
    public final TextView title;
    public final TextView value;

    public AboutItemBinding(Object bindingComponent, View root, int localFieldCount, TextView title, TextView value, Barrier barrier) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.value = value;
    }

    /**
     * Inflates list_item_about_full through the default binding component. The cast holds because
     * inflateInternal returns the binding generated for that layout.
     */
    public static AboutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (AboutItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_about_full, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setAvatar(AboutRow aboutRow);

    public abstract void setClickListener(AboutClickListenerHolder clickListener);
}

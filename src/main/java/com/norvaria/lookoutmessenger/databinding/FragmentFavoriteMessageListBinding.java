/*
 * Abstract binding for the favourites screen that holds only the RecyclerView the layout maps. It
 * declares no variables, so nothing is bound through setters and the list is reached only through
 * favoriteMessagesList.
 */
package com.norvaria.lookoutmessenger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Favourites screen (fragment_favorite_message_list): the list of starred messages. */
public abstract class FragmentFavoriteMessageListBinding extends ViewDataBinding {
    public final RecyclerView favoriteMessagesList;

    public FragmentFavoriteMessageListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView favoriteMessagesList) {
        super(bindingComponent, root, localFieldCount);
        this.favoriteMessagesList = favoriteMessagesList;
    }
}

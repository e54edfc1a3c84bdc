/*
 * Creates the FavoriteMessageViewModel for the lifecycle library from the chat repository and
 * application given at construction. A null for either of these, or a null model class, fails
 * through Intrinsics.checkNotNullParameter.
 */
package app.ui.favorites;

import android.app.Application;

import app.repository.ChatRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteViewModelFactory implements ViewModelProvider.Factory {
    public final ChatRepository dataSource;
    public final Application application;

    public FavoriteViewModelFactory(ChatRepository dataSource, Application application) {
        if (dataSource == null) {
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            throw null;
        }
        if (application != null) {
            this.dataSource = dataSource;
            this.application = application;
        } else {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // Any class that FavoriteMessageViewModel is assignable to, including ViewModel itself,
        // gets a fresh instance on each call. Every other request throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(FavoriteMessageViewModel.class)) {
            return (T) new FavoriteMessageViewModel(dataSource, application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}

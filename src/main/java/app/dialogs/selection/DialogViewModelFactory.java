/*
 * Builds the DialogViewModel for the lifecycle library and hands it the repository and application
 * captured when the factory was built. Both must be non-null, or construction fails through
 * Intrinsics.checkNotNullParameter.
 */
package app.dialogs.selection;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import app.repository.DialogRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class DialogViewModelFactory implements ViewModelProvider.Factory {
    public final DialogRepository dataSource;
    public final Application application;

    public DialogViewModelFactory(DialogRepository dataSource, Application application) {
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
        // isAssignableFrom accepts DialogViewModel or any supertype of it, so asking for
        // ViewModel.class also yields a new DialogViewModel. Any other class, including an
        // unrelated ViewModel subclass, gets IllegalArgumentException.
        if (modelClass.isAssignableFrom(DialogViewModel.class)) {
            return (T) new DialogViewModel(dataSource, application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}

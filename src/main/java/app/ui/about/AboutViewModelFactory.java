/*
 * Builds AboutViewModel instances for a ViewModelProvider from the data source and application
 * given at construction. Both are required, and each create call returns a new view model over the
 * same data source.
 */
package app.ui.about;

import android.app.Application;


import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AboutViewModelFactory implements ViewModelProvider.Factory {

    public AboutViewModelFactory(app.repository.AboutViewModel dataSource, Application application) {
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
        if (modelClass != null) {
            // Supertypes of AboutViewModel also pass this check, so a request for ViewModel itself
            // still yields an AboutViewModel; any other class raises IllegalArgumentException.
            if (modelClass.isAssignableFrom(AboutViewModel.class)) {
                return (T) new AboutViewModel(this.dataSource, this.application);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        throw null;
    }

    public final Application application;
    public final app.repository.AboutViewModel dataSource;
}

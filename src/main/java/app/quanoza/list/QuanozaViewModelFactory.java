package app.quanoza.list;

import android.app.Application;

import app.repository.InterlocutorRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds only QuanozaListingViewModel, using the repository and application passed here; any
 * other class throws IllegalArgumentException.
 */
public final class QuanozaViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final InterlocutorRepository dataSource;

    public QuanozaViewModelFactory(InterlocutorRepository dataSource, Application application) {
        if (dataSource == null) {
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            throw null;
        }
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        this.dataSource = dataSource;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        if (cls == null) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            throw null;
        }
        // isAssignableFrom also accepts a supertype of QuanozaListingViewModel, and that
        // request gets this same concrete class.
        if (cls.isAssignableFrom(QuanozaListingViewModel.class)) {
            return (T) new QuanozaListingViewModel(this.dataSource, this.application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}

package app.quanoza.list;

import android.app.Application;

import app.repository.InterlocutorRepository;

import androidx.lifecycle.ViewModel;
import livedata.coroutines.j0;

import f.p.c.j;

/**
 * Builds only QuanozaListingViewModel, using the repository and application passed here; any
 * other class throws IllegalArgumentException.
 */
public final class QuanozaViewModelFactory implements j0.b_2 {
    public final Application application;
    public final InterlocutorRepository dataSource;

    public QuanozaViewModelFactory(InterlocutorRepository dataSource, Application application) {
        if (dataSource == null) {
            j.a("dataSource");
            throw null;
        }
        if (application == null) {
            j.a("application");
            throw null;
        }
        this.dataSource = dataSource;
        this.application = application;
    }

    @Override // e.o.j0.b_2
    public <T extends ViewModel> T a(Class<T> cls) {
        if (cls == null) {
            j.a("modelClass");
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

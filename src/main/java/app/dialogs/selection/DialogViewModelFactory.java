package app.dialogs.selection;

import android.app.Application;

import app.repository.DialogRepository;

import androidx.lifecycle.ViewModel;
import livedata.coroutines.j0;

public final class DialogViewModelFactory implements j0.b_2 {
    public final DialogRepository dataSource;
    public final Application application;

    public DialogViewModelFactory(DialogRepository dataSource, Application application) {
        if (dataSource == null) {
            f.p.c.j.a("dataSource");
            throw null;
        }
        if (application != null) {
            this.dataSource = dataSource;
            this.application = application;
        } else {
            f.p.c.j.a("application");
            throw null;
        }
    }

    @Override
    public <T extends ViewModel> T a(Class<T> modelClass) {
        if (modelClass == null) {
            f.p.c.j.a("modelClass");
            throw null;
        }
        // This is true for DialogViewModel and for any supertype of it, so a request for a base
        // class also gets a new DialogViewModel.
        if (modelClass.isAssignableFrom(DialogViewModel.class)) {
            return (T) new DialogViewModel(dataSource, application);
        }
        // Any other class is refused rather than answered with null.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}

package app.ui.about;

import android.app.Application;


import androidx.lifecycle.ViewModel;
import livedata.coroutines.j0;

import f.p.c.j;

public final class AboutViewModelFactory implements j0.b_2 {

    /**
     * Both arguments are required, and a null one ends construction with an exception.
     */
    public AboutViewModelFactory(app.repository.AboutViewModel dataSource, Application application) {
        if (dataSource == null) {
            j.a("dataSource");
            throw null;
        }
        if (application != null) {
            this.dataSource = dataSource;
            this.application = application;
        } else {
            j.a("application");
            throw null;
        }
    }

    @Override
    public <T extends ViewModel> T a(Class<T> modelClass) {
        if (modelClass != null) {
            // This passes for AboutViewModel or any supertype of it. Every other class gets
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(AboutViewModel.class)) {
                return (T) new AboutViewModel(this.dataSource, this.application);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        j.a("modelClass");
        throw null;
    }

    public final Application application;
    public final app.repository.AboutViewModel dataSource;
}

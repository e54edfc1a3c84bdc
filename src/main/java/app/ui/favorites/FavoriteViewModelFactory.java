package app.ui.favorites;

import android.app.Application;

import app.repository.ChatRepository;

import androidx.lifecycle.ViewModel;
import livedata.coroutines.j0;

import f.p.c.j;

public final class FavoriteViewModelFactory implements j0.b_2 {
    public final ChatRepository dataSource;
    public final Application application;

    public FavoriteViewModelFactory(ChatRepository dataSource, Application application) {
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
        if (modelClass == null) {
            j.a("modelClass");
            throw null;
        }
        // This is true for FavoriteMessageViewModel and for any supertype of it, so a request for
        // a base class also gets a new FavoriteMessageViewModel.
        if (modelClass.isAssignableFrom(FavoriteMessageViewModel.class)) {
            return (T) new FavoriteMessageViewModel(dataSource, application);
        }
        // Any other class is refused rather than answered with null.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}

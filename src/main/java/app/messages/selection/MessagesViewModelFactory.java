package app.messages.selection;

import android.app.Application;

import app.repository.ScanRepository;

import androidx.lifecycle.ViewModel;
import livedata.coroutines.j0;

import f.p.c.j;

/**
 * Builds MessagesViewModel for the single interlocutor fixed at construction; a different
 * interlocutor needs a new factory.
 */
public final class MessagesViewModelFactory implements j0.b_2 {
    public final Application application;
    public final long interlocutorId;
    public final ScanRepository dataSource;

    public MessagesViewModelFactory(ScanRepository repository, long interlocutorId, Application application) {
        if (repository == null) {
            j.a("dataSource");
            throw null;
        } else if (application != null) {
            this.dataSource = repository;
            this.interlocutorId = interlocutorId;
            this.application = application;
        } else {
            j.a("application");
            throw null;
        }
    }

    @Override // e.o.j0.b_2
    public <T extends ViewModel> T a(Class<T> cls) {
        if (cls != null) {
            // isAssignableFrom also accepts supertypes of MessagesViewModel, which then get this
            // same concrete class.
            if (cls.isAssignableFrom(MessagesViewModel.class)) {
                return (T) new MessagesViewModel(this.dataSource, this.interlocutorId, this.application);
            }
            // Any other requested class throws IllegalArgumentException.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        j.a("modelClass");
        throw null;
    }
}

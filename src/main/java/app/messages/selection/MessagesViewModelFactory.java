/*
 * Creates the messages ViewModel for one interlocutor, handing each instance the repository,
 * interlocutor id and application given to the constructor.
 */
package app.messages.selection;

import android.app.Application;

import app.repository.ScanRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class MessagesViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final long interlocutorId;
    public final ScanRepository dataSource;

    /**
     * repository and application must be non-null or checkNotNullParameter throws. interlocutorId
     * is stored without a check, so any long is accepted.
     */
    public MessagesViewModelFactory(ScanRepository repository, long interlocutorId, Application application) {
        if (repository == null) {
            Intrinsics.checkNotNullParameter(repository, "dataSource");
            throw null;
        } else if (application != null) {
            this.dataSource = repository;
            this.interlocutorId = interlocutorId;
            this.application = application;
        } else {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        if (cls != null) {
            // isAssignableFrom also lets a supertype of MessagesViewModel through, and that
            // request still receives a MessagesViewModel.
            if (cls.isAssignableFrom(MessagesViewModel.class)) {
                return (T) new MessagesViewModel(this.dataSource, this.interlocutorId, this.application);
            }
            // Any unrelated class is refused.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        throw null;
    }
}

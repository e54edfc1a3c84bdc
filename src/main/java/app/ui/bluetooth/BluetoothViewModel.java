/*
 * Add and edit view model for an interlocutor that starts empty: after the parent constructor
 * runs, the interlocutor data is replaced with a new MutableLiveData that holds no value until one
 * is set.
 */
package app.ui.bluetooth;

import android.app.Application;
import android.content.Context;

import app.repository.InterlocutorRepository;
import app.storage.model.Interlocutor;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothViewModel extends AddEditViewModel {

    public BluetoothViewModel(InterlocutorRepository repository, Context context, Application application) {
        super(repository, context, application);

        // These null checks can only run after the parent constructor has already received the
        // arguments.
        if (repository == null) {
            Intrinsics.checkNotNullParameter(repository, "repository");
            throw null;
        }
        if (application != null) {
            setInterlocutorData(new MutableLiveData<Interlocutor>());
        } else {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }

}

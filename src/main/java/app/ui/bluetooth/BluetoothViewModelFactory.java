/*
 * Creates the interlocutor add and edit view models from one shared set of inputs: repository,
 * context, chat id and application. Only EditInterlocutorViewModel receives the chat id, and the
 * context is stored without a null check.
 */
package app.ui.bluetooth;

import android.app.Application;
import android.content.Context;

import app.repository.InterlocutorRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothViewModelFactory implements ViewModelProvider.Factory {

    public BluetoothViewModelFactory(InterlocutorRepository dataSource, Context context, long chatId, Application application) {
        if (dataSource == null) {
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            throw null;
        }
        if (application != null) {
            this.dataSource = dataSource;
            this.context = context;
            this.chatId = chatId;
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
        // The add model is tested first, so a request for a type that both models can be assigned
        // to, such as ViewModel itself, yields a BluetoothViewModel.
        if (modelClass.isAssignableFrom(BluetoothViewModel.class)) {
            return (T) new BluetoothViewModel(this.dataSource, this.context, this.application);
        }

        if (modelClass.isAssignableFrom(EditInterlocutorViewModel.class)) {
            return (T) new EditInterlocutorViewModel(this.dataSource, this.context, this.chatId, this.application);
        }

        // Reached for any class that neither model can be assigned to.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    public final Application application;
    public final long chatId;
    public final Context context;
    public final InterlocutorRepository dataSource;
}

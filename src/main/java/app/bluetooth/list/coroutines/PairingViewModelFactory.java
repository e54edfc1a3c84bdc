/*
 * Supplies a ViewModelProvider with BluetoothParingViewModel instances built from the repository,
 * control panel and application given to the constructor. Each create call constructs a new view
 * model that shares those same three objects. Whether an existing instance is reused is left to
 * the provider.
 */
package app.bluetooth.list.coroutines;

import android.app.Application;

import app.bluetooth.BluetoothLeControlPanel;
import app.repository.BluetoothDeviceRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PairingViewModelFactory implements ViewModelProvider.Factory {

    /**
     * All three arguments are required. The null-check label for the control panel is
     * "bluetoothLEControlPanel".
     */
    public PairingViewModelFactory(BluetoothDeviceRepository dataSource, BluetoothLeControlPanel controlPanel, Application application) {
        if (dataSource == null) {
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            throw null;
        }
        if (controlPanel == null) {
            Intrinsics.checkNotNullParameter(controlPanel, "bluetoothLEControlPanel");
            throw null;
        }
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        this.dataSource = dataSource;
        this.controlPanel = controlPanel;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // isAssignableFrom accepts BluetoothParingViewModel and any of its supertypes, so a
        // request for ViewModel itself also yields a pairing view model. Any unrelated class falls
        // through to the exception.
        if (modelClass.isAssignableFrom(BluetoothParingViewModel.class)) {
            return (T) new BluetoothParingViewModel(this.dataSource, this.controlPanel, this.application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    public final Application application;
    public final BluetoothLeControlPanel controlPanel;
    public final BluetoothDeviceRepository dataSource;
}

/*
 * Exposes a paged list of dialogs from the repository's dialog DAO to the UI. On creation it loads
 * the stored Bluetooth device, adds a service dialog when the dialog table is empty, and only then
 * sets the connection state to Connected. Selection queries read the mute and pin flags for the
 * selected ids, which are passed to the DAO as strings. Changes run in viewModelScope, so callers
 * return before the database work finishes.
 */
package app.dialogs.selection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.recyclerview.selection.Selection
import app.bluetooth.state.ConnectionState
import app.chat.messages.DialogRepresentation
import app.repository.DialogRepository
import app.storage.model.BluetoothDevice2
import kotlinx.coroutines.launch

private const val DIALOG_PAGE_SIZE = 30
private const val DIALOG_INITIAL_LOAD_SIZE = 20
private const val DIALOG_MAX_SIZE = 300

class DialogViewModel(
    val repository: DialogRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Loads pages of 30 rows, with a first-load hint of 20, and keeps at most 300 items in memory.
     * Placeholders let the list report its full size before every page is loaded.
     */
    var dialogPages: LiveData<PagedList<DialogRepresentation>> = repository.dialogDao.getDialogListItems().toLiveData(
        Config(
            pageSize = DIALOG_PAGE_SIZE,
            enablePlaceholders = true,
            initialLoadSizeHint = DIALOG_INITIAL_LOAD_SIZE,
            maxSize = DIALOG_MAX_SIZE
        )
    )

    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData()
    var dialogInfo: MutableLiveData<BluetoothDevice2> = MutableLiveData()

    init {
        viewModelScope.launch {
            dialogInfo.value = repository.bluetoothDeviceDao.getBluetoothDevice()
            // The service dialog is added only when the count is exactly zero, and this runs after
            // dialogInfo is set. Observers that see Connected can rely on this step having
            // finished.
            if (repository.dialogDao.countDialogs() == 0L) {
                repository.insertNewServiceDialog2()
            }

            connectionState.value = ConnectionState.Connected
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    suspend fun getServicDialogId() = repository.dialogDao.findOnLastBeacon()?.id

    suspend fun loadDialogFlags(selection: Selection<Long>?): BooleanArray {
        if (selection == null) {
            return BooleanArray(0)
        }
        return repository.dialogDao.getIsMutedByIds(selection.toList().map { it.toString() }.toTypedArray())
    }

    suspend fun loadDialogStates(selection: Selection<Long>?): BooleanArray {
        if (selection == null) {
            return BooleanArray(0)
        }
        return repository.dialogDao.getIsPinnedByIds(selection.toList().map { it.toString() }.toTypedArray())
    }

    fun deleteDialogAndDialogHistory(ids: Array<Long>?) {
        viewModelScope.launch {
            if (ids.isNullOrEmpty()) {
                return@launch
            }

            // Selecting two or more ids deletes nothing and leaves every row unchanged.
            if (ids.size != 1) {
                return@launch
            }

            // in case if dialog ID is beacon dialog ID, then we will clean up dialog history
            // else we will remove dialog from table
            val id = ids[0]
            val beaconId = getServicDialogId()
            // If no beacon dialog exists, beaconId is null, so any id takes the deleteById path.
            if (id == beaconId) {
                repository.messageDao.deleteMessages(id)
            } else {
                repository.dialogDao.deleteById(id)
            }
        }
    }

    fun updateDialogMuteState(ids: Array<Long>?, muted: Boolean) {
        viewModelScope.launch {
            // A null or empty array skips the DAO call entirely.
            if (!ids.isNullOrEmpty()) {
                repository.dialogDao.setMutedForIds(ids.map { it.toString() }.toTypedArray(), muted)
            }
        }
    }

    fun updateDialogPinState(ids: Array<Long>?, pinned: Boolean) {
        viewModelScope.launch {
            if (!ids.isNullOrEmpty()) {
                repository.dialogDao.updatePinnedById(ids.map { it.toString() }.toTypedArray(), pinned)
            }
        }
    }
}

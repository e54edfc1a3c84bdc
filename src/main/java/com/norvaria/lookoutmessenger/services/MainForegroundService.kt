/*
 * Runs as a foreground service that polls a stored Bluetooth LE beacon every 30 seconds to
 * exchange chat messages with it. Each tick connects to the beacon and confirms the batch sent on
 * the previous tick. It then packs and sends waiting outgoing messages, and reads incoming
 * packages into dialogs, creating an interlocutor and dialog for an unknown beacon imei.
 * pendingMessages carries a sent batch from one tick to the next, and the tick sets
 * bluetoothDevice before the send and read steps use it. A shared LiveData running flag decides
 * whether the receiver for the ordered broadcast sent per stored incoming message is registered.
 */
package com.norvaria.lookoutmessenger.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.text.format.DateFormat
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.message.MessageContent
import app.bluetooth.message.MessageHeader
import app.bluetooth.message.PathPackage
import app.bluetooth.service.BoxPacker
import app.bluetooth.state.BeaconType
import app.bluetooth.state.ConnectionState
import app.repository.MainServiceRepository
import app.storage.model.BluetoothDevice2
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import app.chat.messages.MessageForPackage
import chat.model.MessageStatus
import app.notification.NotificationChannels
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import timber.log.Timber

class MainForegroundService(): Service() {

    companion object {

        /**
         * Every instance observes this flag from its init block. True unregisters the app-open
         * receiver and false registers it, so the value decides whether that receiver gets the
         * incoming-message broadcasts.
         */
        private val runningState = MutableLiveData<Boolean>()

        /**
         * Set in onCreate and cleared in onDestroy; unlike runningState, it is a plain field that
         * is read and written directly.
         */
        @JvmField
        var isRunning: Boolean = false

        fun isRunning() = isRunning

        /**
         * postValue hands the value to the main thread later, so when several posts arrive before
         * it runs, observers see only the last one.
         */
        fun notifyStarted() {
            runningState.postValue(true)
        }

        fun notifyStopped() {
            runningState.postValue(false)
        }

        /**
         * A single receiver shared by every instance, so its register and unregister calls must
         * pair up around it.
         */
        private val appNotOpenReceiver = AppNotOpenReceiver()

        fun registerAppOpenReceiver(context: Context) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.norvaria.lookoutmessenger.IS_APP_OPEN")
            // Priority 1000 places this receiver early in an ordered broadcast, such as the one
            // saveNewMessageAndInformUser sends.
            intentFilter.priority = 1000
            context.registerReceiver(
                appNotOpenReceiver,
                intentFilter
            )
        }

        fun unregisterAppOpenReceiver(context: Context) {
            // Exceptions are swallowed, so calling this when the receiver is not registered, for
            // example from onDestroy after the observer already unregistered it, does nothing.
            try {
                context.unregisterReceiver(appNotOpenReceiver)
            } catch (e: Exception) {}
        }

    }

    private var beaconInfo: BluetoothDevice2? = null

    private var bluetoothDevice: BluetoothDevice? = null

    /**
     * Messages and paths handed to the beacon on one tick, kept so the next tick can check
     * delivery and mark them Success; the check always clears it, whatever the outcome.
     */
    private var pendingMessages: Pair<List<MessageForPackage>, List<PathPackage>>? = null

    private val bleConnector = BluetoothLeControlPanel.getInstance()

    /**
     * Bound to the looper of the thread that constructs the service, so the runnable runs there
     * while routine itself runs on the IO dispatcher.
     */
    private val handler = Handler()

    /**
     * Raised at the start of every tick and reset to zero once a connection is reached or while
     * searching.
     */
    var failedAttempts = 0

    private val routineRunnable: Runnable = object : Runnable {
        override fun run() {

            Timber.d("Service started checking BLE")

            // The coroutine is not tied to the service lifecycle, so a tick already launched keeps
            // running after onDestroy removes the callbacks.
            GlobalScope.launch(Dispatchers.IO) {

                routine()
            }

            // The next check is scheduled without waiting for the current one to finish.
            handler.postDelayed(this, 1000 * 30)

        }
    }

    lateinit var dataSource: MainServiceRepository

    /**
     * One polling tick. The delivery check of the previous batch runs before a new batch can
     * replace pendingMessages, and sending runs before reading. It returns early when no device is
     * stored or the connection check fails, leaving pendingMessages for a later tick.
     */
    private suspend fun routine() {

        failedAttempts++

        // While the beacon is being searched, only the connection state is reset.
        if (bleConnector.connectionState.value == ConnectionState.Searching) {
            // The counter was raised just above, so this condition holds on every tick that finds
            // Searching.
            if (failedAttempts >= 1) {
                failedAttempts = 0
                bleConnector.connectionState.postValue(ConnectionState.Disconnected)
            }

            return
        }

        beaconInfo = dataSource.getBeaconInfo()

        bleConnector.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Null when no beacon is stored or it has no MAC address; getRemoteDevice throws for a
        // string that is not a valid Bluetooth address.
        bluetoothDevice = beaconInfo?.macAddress?.let { bleConnector.bluetoothAdapter?.getRemoteDevice(it) }

        Timber.d("DEVICE IS ${bluetoothDevice}")

        val device = bluetoothDevice
        if (device == null) {
            Timber.d("Service Device == null")

            return
        }

        val connection = bleConnector.checkConnection(device, this@MainForegroundService)
        if (!connection) {
            Timber.d("Service GATT connected failed")
            return
        }

        Timber.d("routine() - Connection reached")

        failedAttempts = 0

        val lastSentMessage = pendingMessages

        if (lastSentMessage != null) {
            val result = bleConnector.checkMessageSent(device, lastSentMessage.second)
            if (!result) {
                Timber.d("Last sending message NOT sent")
            } else {
                Timber.d("routine() - Last sending messages sent")

                dataSource.updateMessagesStatus(
                    lastSentMessage.first,
                    MessageStatus.Success,
                    Calendar.getInstance(),
                    saveLastSentBeaconResponseDate = false
                )
            }
            // Cleared even when delivery was not confirmed, so those messages keep the Sending
            // status set when they were sent.
            pendingMessages = null
        }

        // Sending runs first, so a batch sent here becomes pendingMessages and is checked on the
        // next tick.
        sendNewMessageIfExistAndCan()
        checkIfNewMessageAndLoadIt()
    }


    /**
     * The binder carries no methods, so binding only keeps a connection to the service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Posting false makes the observer register the app-open receiver once the task is removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        runningState.postValue(false)
    }


    private val binder = LocalBinder()

    inner class LocalBinder : Binder()

    override fun onCreate() {
        isRunning = true

        val notifyIntent = Intent(this, MainActivity::class.java)

        // The back stack built from MainActivity's declared parents opens the main screen when the
        // notification is tapped.
        val pendingIntent = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(notifyIntent)

            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notificationChannel = NotificationChannels(this)
        val title = resources.getString(R.string.app_name)
        val content = getString(R.string.foreground_service_content)
        // From Android O the builder needs a channel id, here "default"; older versions take the
        // NotificationChannels object as the Context argument.
        val notification = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            Notification.Builder(
                notificationChannel.applicationContext,
                "default").setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(notificationChannel.chatIcon)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        else
            Notification.Builder(notificationChannel)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(notificationChannel.chatIcon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            ).build()

        // Keeps the service in the foreground with this notification until onDestroy calls
        // stopForeground(true), which also removes it.
        startForeground(8196, notification)

        val application = application
        // The repository is built before the first tick is posted, because routine reads the
        // lateinit dataSource, which throws if it is still unset.
        val dataSource = MainServiceRepository.create(
            AppDatabase.getDatabase(application).settingsDao(),
            AppDatabase.getDatabase(application).dialogDao(),
            AppDatabase.getDatabase(application).attachmentDao(),
            AppDatabase.getDatabase(application).messageDao(),
            AppDatabase.getDatabase(application).userDao(),
        )

        this.dataSource = dataSource

        // post runs the first check as soon as the looper is free; later checks come from the
        // runnable rescheduling itself.
        handler.post(routineRunnable)

        super.onCreate()
    }


    override fun onDestroy() {
        Timber.d("Service destroyed")
        stopForeground(true)

        isRunning = false

        // Stops future ticks only; a coroutine already launched is not cancelled.
        handler.removeCallbacks(routineRunnable)

        // Removing the observer keeps the companion's LiveData from holding on to this destroyed
        // instance.
        runningState.removeObserver(runningObserver)
        unregisterAppOpenReceiver(this)
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Timber.d("Service started")

        // START_STICKY asks the system to recreate the service after killing it, with a null
        // intent, which this method ignores anyway.
        return START_STICKY
    }

    /**
     * Reads the beacon's waiting packages and stores each message in a dialog chosen by the
     * package's path types. It casts bluetoothDevice, so it must only run after routine has set
     * it.
     */
    private suspend fun checkIfNewMessageAndLoadIt() {

        Timber.d("checkIfNewMessageAndLoadIt() - 158 - Try to get new message from beacon")

        val resultOfMessages =
            bleConnector.readMessages(bluetoothDevice as BluetoothDevice)

        if (resultOfMessages == null) {
            Timber.d("checkIfNewMessageAndLoadIt() - 118 - There are not the new messages")

            return
        }

        Timber.d("checkIfNewMessageAndLoadIt() - 105 - Found new messages.")

        for (pathPackage in resultOfMessages) {
            var line =
                "checkIfNewMessageAndLoadIt() - Path=" + pathPackage.messageHeader.pathTypes.joinToString(
                    ",",
                    postfix = ";"
                ) + if (pathPackage.messageHeader.path != null) {
                    "-${pathPackage.messageHeader.path}"
                } else ""

            Timber.d(line)

            line =
                "checkIfNewMessageAndLoadIt() - Message " + (if (pathPackage.messageHeader.isCompressed) "is Compressed." else "is NOT Compressed.") + " Messages Sum Length=${pathPackage.messageHeader.messageContentLength}"

            Timber.d(line)

            line =
                "checkIfNewMessageAndLoadIt() - Opened Messages=" + pathPackage.messageContent.messages.joinToString(
                    "|",
                    postfix = ";"
                )

            Timber.d(line)

            // Service-path messages go to the dialog the repository reports as current, read once
            // per package.
            val dialogId =
                dataSource.getCurrentDialogId()

            // break leaves this loop for the whole package, so with a non-null path a Service
            // entry listed before AnotherBeacon keeps the later entry from being handled; continue
            // only moves on to the next type.
            for (pathType in pathPackage.messageHeader.pathTypes) {

                when (pathType) {
                    BeaconType.Service -> {
                        // A service path carries no beacon address; otherwise the package is left.
                        if (pathPackage.messageHeader.path != null) break

                        for (message in pathPackage.messageContent.messages) {
                            saveNewMessageAndInformUser(dialogId, message)
                        }
                    }
                    BeaconType.AnotherBeacon -> {
                        // A missing path ends handling of this package's remaining types.
                        val resultId = pathPackage.messageHeader.path ?: break


                        val specifiedDialogId = getDialogIdForBeacon(resultId)
                        // Without a dialog the messages are not inserted.
                        if (specifiedDialogId == null) continue

                        for (message in pathPackage.messageContent.messages) {
                            saveNewMessageAndInformUser(specifiedDialogId, message)
                        }
                    }
                    else -> {}
                }

            }

        }

    }

    /**
     * Returns the dialog of an existing interlocutor with this imei, otherwise creates one; null
     * comes only when creation finds no stored beacon.
     */
    private suspend fun getDialogIdForBeacon(imei: String): Long? {
        Timber.d("getDialogIdForBeacon() - trying find proper Beacon with imei = $imei")

        return when (val dialogId = dataSource.findDialogIdByImei(imei)) {
            null -> {
                createNewNoNameInterlocutorWithDialog(imei)
            }
            else -> {
                dialogId
            }
        }
    }

    /**
     * Stores one incoming message, makes it the dialog's last message and announces it by
     * broadcast; a null dialog id drops the message without saving it.
     */
    private suspend fun saveNewMessageAndInformUser(dialogId: Long?, messageContent: String) {

        if (dialogId == null) return
        Timber.d("checkIfNewMessageAndLoadIt() - 219 - Insert message into dialog with id = ${dialogId} - Message is ${messageContent}")
        val message = Message(
            incoming = true,
            dialogId = dialogId,
            content = messageContent,
            state = MessageStatus.Received
        )
        val insertedId = dataSource.insertMessage(message)

        Timber.d("checkIfNewMessageAndLoadIt() - 219 - Inserted message has id = ${insertedId}")
        dataSource.updateLastMessageOfDialog(dialogId, insertedId)

        val messageTitle =
            dataSource.getInterlocutorWithMessageUserName(dialogId)

        // setPackage limits delivery to receivers inside this app.
        val intent = Intent("com.norvaria.lookoutmessenger.IS_APP_OPEN").apply {
            putExtra(
                "MAIN_FOREGROUND_EXTRA_DIALOG_ID",
                dialogId
            )
            putExtra(
                "MAIN_FOREGROUND_EXTRA_MESSAGE_ID",
                insertedId
            )

            putExtra(
                "MAIN_FOREGROUND_EXTRA_MESSAGE_TITLE",
                messageTitle
            )

            putExtra(
                "MAIN_FOREGROUND_EXTRA_MESSAGE_CONTENT",
                messageContent
            )
            setPackage(packageName)
        }

        // Muting only suppresses the broadcast; the message is already saved and set as the
        // dialog's last message.
        val isMuted =
            dataSource.isMuted(dialogId)

        // Ordered delivery passes the intent to receivers one at a time by priority, so the
        // priority-1000 receiver sees it before lower ones and can stop it there.
        if (!isMuted) applicationContext.sendOrderedBroadcast(
            intent,
            null
        )


    }

    /**
     * The interlocutor is inserted before the beacon lookup, so when no beacon is stored it stays
     * in the database without a dialog and null is returned.
     */
    private suspend fun createNewNoNameInterlocutorWithDialog(imei: String): Long? {
        // The new interlocutor is named after the beacon imei.
        val interlocutor = Interlocutor(
            imei = imei,
            name = imei,
            isServiceChat = false
        )

        val interlocutorId = dataSource.insertInterlocutor(interlocutor)
        interlocutor.id = interlocutorId

        val beaconInfo = dataSource.getBeaconInfo()

        return if (beaconInfo == null) {
            null
        } else {
            val dialog = Dialog(
                beaconId = beaconInfo.id,
                interlocutorId = interlocutor.id
            )
            val dialogId = dataSource.insertDialog(dialog)
            dialog.id = dialogId
            dialogId
        }

    }

    /**
     * Sends one packed batch only when both lists are non-empty. On success the messages become
     * Sending with the beacon response date saved, and the pair is kept for the next tick's
     * delivery check; a failed send changes nothing.
     */
    private suspend fun sendNewMessageIfExistAndCan() {
        val pair = collectMessagePackage()

        if (pair.first.isEmpty() || pair.second.isEmpty()) return

        Timber.d("sendNewMessageIfExistAndCan() - 102 - Try to send last created not sent messages.")

        var line = "sendNewMessageIfExistAndCan() - ListOfMessages is ${
            pair.first.joinToString(
                transform = MessageDescriber
            )
        }"
        Timber.d(line)

        line = "sendNewMessageIfExistAndCan() - Paths is ${
            pair.second.joinToString(
                transform = PathDescriber
            )
        }"
        Timber.d(line)


        // Non-null here because routine returns before this call when no device was found.
        val result = bleConnector.sendMessages(bluetoothDevice as BluetoothDevice, pair.second)

        if (result) {
            Timber.d("sendNewMessageIfExistAndCan() - Messages sent into beacon. Change message status to Sending. And update sending dateTime.")

            dataSource.updateMessagesStatus(
                pair.first,
                MessageStatus.Sending,
                Calendar.getInstance(),
                saveLastSentBeaconResponseDate = true
            )

            pendingMessages = pair
        }

    }

    // Groups the waiting messages by beacon and packs the paths that still fit.
    private suspend fun collectMessagePackage(): Pair<List<MessageForPackage>, List<PathPackage>> {
        val messages =
            dataSource.findLimitedMessagesToPackow()

        // Sorting before groupBy makes each group oldest first and orders the groups by their
        // oldest message, because groupBy keeps first-seen order; earlier groups therefore get
        // room in the package first.
        val messagesByImei = messages.sortedWith(
            MessageDateComparator()
        ).groupBy {
            it.imei
        }

        val listOfPaths = mutableListOf<PathPackage>()

        val listOfMessages = mutableListOf<MessageForPackage>()

        for ((key, value) in messagesByImei) {
            if (value.isEmpty()) continue
            // The first, oldest message decides the type for the whole group, so mixed flags
            // within one imei follow that message.
            val isService = value.first().isService
            val beaconTypes = listOf(
                if (isService) BeaconType.Service
                else BeaconType.AnotherBeacon
            )

            val path = if (isService) null
            else key


            val packagePath = PathPackage(
                MessageHeader(
                    isCompressed = false,
                    pathTypes = beaconTypes,
                    path = path,
                    messageContentLength = value.sumBy { it.content.length } + (value.size - 1)
                ),
                MessageContent(
                    value.map {
                        it.content
                    }
                )
            )

            // A group that does not fit is skipped whole, but later groups are still tried, so a
            // smaller one can use the remaining room; fits receives a copy of the list.
            if (BoxPacker.fits(listOfPaths.toList(), packagePath)) {
                listOfMessages.addAll(value)
                listOfPaths.add(packagePath)
            }

        }
        return Pair(
            listOfMessages,
            listOfPaths
        )
    }

    /**
     * Casts both arguments to MessageForPackage, so it works only on lists of that type;
     * compareValues orders a null createdDt before any date.
     */
    private class MessageDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as MessageForPackage).createdDt,
                (o2 as MessageForPackage).createdDt
            )
        }
    }

    /**
     * Used as the joinToString transform to log each outgoing message with its id, creation time
     * and content.
     */
    private object MessageDescriber :
        (MessageForPackage) -> String {
        override fun invoke(p1: MessageForPackage): String {
            return "Id=${p1.messageId};DateTimeOfCreation=${
                DateFormat.format(
                    "dd.MM.yyyy HH:mm:ss",
                    p1.createdDt
                )
            };Content=${p1.content}"
        }
    }

    /**
     * Yields, for example, "PathTypes=Service;NO_Path", or "PathTypes=AnotherBeacon;Path="
     * followed by the imei.
     */
    private object PathDescriber : (PathPackage) -> String {
        override fun invoke(p1: PathPackage): String {
            return "PathTypes=${
                p1.messageHeader.pathTypes.joinToString(
                    ",",
                    postfix = ";"
                )
            }${
                if (p1.messageHeader.path != null) {
                    "Path=${p1.messageHeader.path}"
                } else "NO_Path"
            }"
        }
    }

    /**
     * Runs on the main thread for each runningState value delivered.
     */
    private val runningObserver = Observer<Boolean> {
        if (it) unregisterAppOpenReceiver(this@MainForegroundService)
        else registerAppOpenReceiver(this@MainForegroundService)
    }

    /**
     * observeForever must be called on the main thread and has no lifecycle owner, so the observer
     * stays attached until onDestroy removes it.
     */
    init {
        runningState.observeForever(runningObserver)
    }

}

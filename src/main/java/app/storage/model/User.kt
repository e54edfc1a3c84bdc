package app.storage.model

/** The phone's user: the one row of user, naming the last connected beacon. */
data class User(
    @JvmField var id: Long = 0,
    @JvmField var lastConnectedBeaconId: Long? = null
)

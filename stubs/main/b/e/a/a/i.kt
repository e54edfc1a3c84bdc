package b.e.a.a

/** Stands for the coroutine BLE wrapper's Gatt (JuulLabs' Able, not served): a GATT link that can be closed. */
interface i {
    fun close()
}

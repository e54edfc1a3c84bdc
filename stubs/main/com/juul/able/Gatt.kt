/*
 * Declares only close, where the library's Gatt also declares the GATT requests.
 */
package com.juul.able

/** The coroutine BLE wrapper's Gatt (JuulLabs' Able, not served): a GATT link that can be closed. */
interface Gatt {
    fun close()
}

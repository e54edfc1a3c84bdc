package com.juul.able

import kotlinx.coroutines.CancellationException

/** The BLE wrapper's ConnectGattResult: Success (the connected gatt), Canceled or Failure (the cause). */
sealed class ConnectGattResult {
    class Success(val gatt: CoroutinesGatt) : ConnectGattResult()
    class Canceled(val cause: CancellationException) : ConnectGattResult()
    class Failure(val cause: Exception) : ConnectGattResult()
}

package b.e.a.a

import kotlinx.coroutines.CancellationException

/** Stands for the BLE wrapper's ConnectGattResult: c_2 = Success (a = the connected gatt), a = Canceled, b_2 = Failure (a = the cause). */
sealed class d_2 {
    class c_2(val a: g_2) : d_2()
    class a(val a: CancellationException) : d_2()
    class b_2(val a: Exception) : d_2()
}

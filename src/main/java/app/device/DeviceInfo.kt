/*
 * Reads the device's first listed CPU ABI once, when the object is first touched, and exposes it
 * read-only as abi. It also fills a small map with handler instances keyed 1 to 4.
 */
package app.device

import android.os.Build
import app.device.handlers.ReservedTypeA
import app.device.handlers.ReservedTypeB
import app.device.handlers.ReservedTypeC
import app.device.handlers.ReservedTypeD
import java.util.HashMap

/**
 * Holds CPU ABI information.
 */
object DeviceInfo {
    var abi: String? = ""
        private set
    private val abiHandlers: MutableMap<Int, Any?> = HashMap(4, 1.0f)

    init {
        abiHandlers[1] = ReservedTypeB()
        abiHandlers[2] = ReservedTypeC()
        abiHandlers[3] = ReservedTypeA()
        abiHandlers[4] = ReservedTypeD()

        val abiPlatformInfo = Build.SUPPORTED_ABIS[0]
        abi = abiPlatformInfo
    }
}

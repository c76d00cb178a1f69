package aigc.base

import com.cydelor.ai.aigc.customize.CustomizeParam
import lib.ai.core.callback.TaskCallback

/**
 * State shared by the AIGC tasks: the job and user it runs for, its progress, the parameters it
 * sends and the callback that hears about it. state runs 1 compress, 2 upload, 3 create, 4 accepted,
 * 5 download, 6 done, 7 cancelled, 8 ended.
 */
open class AigcBaseTask {
    var state = 0
    var jobId: String? = null
    var userId: String? = null
    var signKey: String? = null
    var callback: TaskCallback? = null
    var progress = 0f
    var customizeParam: CustomizeParam? = null
    val fileKeys = mutableListOf<String>()
    var clientKey: String? = null
    var id: String? = null
}

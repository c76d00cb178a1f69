package app.ui.listener2

import alledor.generator.aigc.bean.ControlNetModel
import alledor.generator.aigc.bean.CreateModel
import alledor.generator.aigc.bean.SamplingMethodModel

/** 应用状态管理 */
object AppState {
    /**
     * Starts null, and CfgSeekBarListener does nothing until it is set. Both lists below start
     * empty.
     */
    var samplerState: CfgScale? = null
    var paramDefaults: ParamDefaults? = null
    var samplingMethod: SamplingMethodModel? = null
    var controlNet: ControlNetModel? = null
    var selectedPosition: Int = -1
    var prompt: String? = null
    var secondaryPrompt: String? = null
    var isDefault: Boolean = true
    var flag: Boolean = false
    var createModel: CreateModel? = null
    val samplingMethods: MutableList<SamplingMethodModel> = ArrayList()
    val controlNets: MutableList<ControlNetModel> = ArrayList()
}

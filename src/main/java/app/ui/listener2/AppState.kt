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
    var selectedSampler: SamplingMethodModel? = null
    var selectedControlNet: ControlNetModel? = null
    var selectedSeed: Int = -1
    /** The quality prompt, sent as the request's qualityPrompt while [enabled]. */
    var prompt: String? = null
    /** The negative prompt, sent as the request's negPrompt. */
    var negativePrompt: String? = null
    /** The quality switch. */
    var enabled: Boolean = true
    var flag: Boolean = false
    var createModel: CreateModel? = null
    val samplingMethods: MutableList<SamplingMethodModel> = ArrayList()
    val controlNetModels: MutableList<ControlNetModel> = ArrayList()
}

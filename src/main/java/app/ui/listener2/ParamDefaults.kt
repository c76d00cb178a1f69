/*
 * Default generation parameters: 30 steps and a clip skip of 12.
 */
package app.ui.listener2

/** 参数默认值封装 */
class ParamDefaults {
    var steps: Int = 30
    var clipSkip: Int = 12
}

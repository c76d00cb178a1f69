/*
 * Holds a CFG setting as a value on the 4.0 to 20.0 scale together with its seek bar percent, and
 * lazily builds the list of allowed values.
 */
package app.ui.listener2

class CfgScale {
        var percent: Int = 0
        var value: Float = 4.0f

        companion object {
            @JvmStatic
            fun fromValue(value: Float): CfgScale = CfgScale().apply {
                // Maps the value linearly onto 0 to 100 and truncates, e.g. 12.0 gives 8 / 16 *
                // 100 = 50.
                percent = ((value - 4.0f) / 16 * 100).toInt()
                this.value = value
            }

            /**
             * Holds 33 values, 4.0 through 20.0 in steps of 0.5.
             */
            val cfgValues by lazy {
                val values = mutableListOf<Float>()
                var current = 4.0f
                while (current <= 20.0f) {
                    values.add(current)
                    current += 0.5f
                }
                values
            }
        }
    }

/*
 * Parses designer/config.json with Gson into the shared designers field, which stays null until
 * load succeeds.
 */
package alledor.generator.aigc.bean

import android.text.TextUtils

import com.google.gson.Gson

import app.util2.AppContextHolder
import util.AppUtils

object Designer {

  var designers: DesignerBean? = null

  fun load() {
    val designerStr: String? = AppUtils.readText(AppContextHolder.appContext(), "designer/config.json", false)
    // Empty text keeps the previous value, but a parse error below resets it to null.
    if (TextUtils.isEmpty(designerStr)) return
    val g = Gson()
    val r = try {
      g.fromJson<DesignerBean>(designerStr, DesignerBean::class.java)
    } catch (e: Exception) {
      null
    }
    designers = r
  }
}

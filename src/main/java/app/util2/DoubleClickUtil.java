/*
 * Debounces clicks and long presses with two static timestamps shared by every caller in the
 * process, so the gate is global rather than per view. A click is accepted when at least 500 ms
 * have passed, and a long press when 1500 ms have passed.
 */
package app.util2;

import app.util.Logger;

public class DoubleClickUtil {

    public static long lastClickTime;
    public static long lastLongClickTime;

    /**
     * 是否允许点击事件，处理双击操作
     */
    public static boolean allowClick() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger.logError("DoubleClickUtil",(currentTimeMillis - lastClickTime < 500)+"");

        //500ms内只能点击一次事件
        if (currentTimeMillis - lastClickTime < 500) {
            return false;
        }

        // The timestamp moves only when a click is accepted, so the window is measured from the
        // last accepted click: clicks at 1000, 1400 and 1500 ms pass, fail and pass.
        lastClickTime = currentTimeMillis;
        return true;
    }

    /**
     * 是否允许长按事件
     */
    public static boolean allowLongClick() {
        long currentTimeMillis = System.currentTimeMillis();

        //1.5s内只能长按一次
        if (currentTimeMillis - lastLongClickTime < 1500) {
            return false;
        }

        lastLongClickTime = currentTimeMillis;
        return true;
    }

}

/*
 * Final utility class offering a static registerListener entry point for player callbacks.
 */
package e.sdk.video.player;

public final class PlayerHelper {

    public static void registerListener(PlayerCallback listener) {
    }
}

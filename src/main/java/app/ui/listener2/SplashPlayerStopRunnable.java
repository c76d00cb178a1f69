/*
 * Stops the splash video and opens the next page when run, unless the activity is finishing or
 * destroyed.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.SplashActivity;
import e.sdk.video.player.NetworkPlayer;

import android.util.Log;

import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class SplashPlayerStopRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashPlayerStopRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // If it runs after the activity is finishing or destroyed, it returns, so openPage is
        // never called on such an activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        NetworkPlayer networkPlayer = activity.player;
        if (networkPlayer != null) {
            Intrinsics.checkNotNull(networkPlayer);
            Log.d("NetworkPlayer", "stop");
            SimpleExoPlayer simpleExoPlayer = networkPlayer.player;
            if (simpleExoPlayer != null) {
                // Passing true to stop also resets the player, clearing its media and position.
                simpleExoPlayer.stop(true);
            }
        }
        // openPage runs even when there is no player, so the flow moves on without a video.
        activity.openPage(true);
    }
}

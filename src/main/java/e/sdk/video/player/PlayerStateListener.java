/*
 * Turns ExoPlayer timeline and playback-state events into a single onPrepared call per loaded
 * source. The owner's pendingPrepare flag is the shared state: a source update sets it, and the
 * next READY state clears it and notifies the owner's listener.
 */
package e.sdk.video.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/**
 * 处理播放器状态加载回调
 *
 */
public class PlayerStateListener implements Player.EventListener {

    public final NetworkPlayer owner;

    public PlayerStateListener(NetworkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // 1 = TIMELINE_CHANGE_REASON_SOURCE_UPDATE
        if (reason == 1) {
            owner.pendingPrepare = true;
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if ((state != Player.STATE_READY) || (!owner.pendingPrepare)) {
            return;
        }

        // Cleared before notifying, so later READY states, such as after rebuffering, do not
        // repeat onPrepared until the timeline reports a new source update.
        owner.pendingPrepare = false;
        if (owner.listener != null) {
            owner.listener.onPrepared();
        }
    }
}

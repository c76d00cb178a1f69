/*
 * Callback contract joining ExoPlayer player and video events with an onPrepared notice.
 */
package e.sdk.video.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * 视频播放器数据回调
 *
 */
public interface PlayerCallback extends Player.EventListener, VideoListener {

    void onPrepared();
}

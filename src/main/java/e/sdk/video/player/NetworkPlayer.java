package e.sdk.video.player;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络视频播放器
 *
 */
public class NetworkPlayer {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final Context context;
    // ExoPlayer实例
    public SimpleExoPlayer player;

    // 视频数据源
    public String sourceUrl;
    public PlayerCallback listener;

    // 数据源更新后置为true，就绪时通知onPrepared
    public boolean pendingPrepare = false;

    // 判断当前播放器的初始化状态
    public boolean initialized = false;
    // 防竞态条件
    public final Object lock = new Object();
    // 播放流工厂
    public ProgressiveMediaSource.Factory mediaSourceFactory;

    public boolean paused = false;

    /**
     * Cons.
     */
    public NetworkPlayer(Context context) {
        // Buffer: at least 1 s, at most 5 s, and 1 s needed to start or to resume after
        // rebuffering, keeping memory low for streams.
        this.context = context;
        // step 1: create ExoPlayer
        Log.d("NetworkPlayer", "init");

        // set buffer
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(1000, 5000, 1000, 1000)
                .build();

        // create video player
        player = new SimpleExoPlayer.Builder(context).setLoadControl(loadControl).build();
        if (null != player) {
            // if get new video player succeed
            initialized = true;
            // set play automatically when player ready.
            player.setPlayWhenReady(true);
        }
        // Drives pendingPrepare and the onPrepared callback for every source loaded later.
        player.addListener(new PlayerStateListener(this));
    }

    /**
     * Release player res.
     */
    public void release() {
        synchronized (lock) {
            Log.d("NetworkPlayer", "release");
            // Repeat calls skip this block because player is nulled below. Only the factory is
            // cleared again.
            if (null != player) {
                // stop area(video & audio) load at step 1
                player.stop(true);
                // step 2 clear old listener
                if (null != listener) {
                    // The callback implements both event and video listener interfaces, so it is
                    // removed from both lists.
                    player.removeListener(listener);
                    player.removeVideoListener(listener);
                }
                // release
                player.release();
                // loadSource checks this and does nothing after release.
                player = null;
            }
            // step 3: clear old input factory
            mediaSourceFactory = null;
        }
    }

    /**
     * Load video source.
     */
    public final void loadSource(String sourcePath) {
        Log.d("NetworkPlayer", "raw_path :" + sourcePath);
        if (null == player) {
            // player already released
            return;
        }

        // Created lazily and reused for every source until release clears it.
        if (null == mediaSourceFactory) {
            // create progressive factory
            mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context));
        }
        ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(sourcePath));
        // Replaces any current source. Because playWhenReady is set in the constructor, playback
        // starts once the player is ready.
        player.setMediaSource(mediaSource);
        // do prepare!
        player.prepare();
    }

    /**
     * Video output goes to the given surface.
     */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (null != player) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    /**
     * Loads a source and remembers it in sourceUrl. cache: the player has no cached data source,
     * so the path is always read directly (the splash passes false).
     */
    public void load(String path, boolean cache) {
        sourceUrl = path;
        loadSource(path);
    }

    /**
     * false: the source is prepared but waits for resume() to play.
     */
    public void prepare(boolean playWhenReady) {
        paused = !playWhenReady;
        if (null != player) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void resume() {
        paused = false;
        if (null != player) {
            player.play();
        }
    }

    public void setLooping(boolean looping) {
        if (null != player) {
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * The callback gets the player's events and video events (release removes it from both) and
     * onPrepared once per loaded source.
     */
    public void registerListener(PlayerCallback callback) {
        listener = callback;
        if (null != player) {
            player.addListener(callback);
            player.addVideoListener(callback);
        }
    }
}

/*
 * Listener for the FFmpeg decoder's queue. Every message that reaches it, whatever its what, is
 * logged as a decode exit and answered by posting a RunnableTask for the codec to the codec's main
 * handler.
 */
package e.n.b.b.decode;

import android.os.Message;

import app.util.Logger;
import codec.base.RunnableTask;
import codec.base.RenderBase;
import e.n.b.a.e.pool.HandlerQueue;

import java.util.Objects;

public class DecodeMessageHandler implements HandlerQueue.MessageListener {
    public final FFmpegVideoDecoder codec;

    public DecodeMessageHandler(FFmpegVideoDecoder codec) {
        this.codec = codec;
    }

    @Override
    public void onMessage(Message msg) {
        RenderBase owner = this.codec;
        Objects.requireNonNull(owner);
        Logger.logError("VideoDecoderFF2", "handleDecodeMessage flagDecodeExit true decode exit!!!");
        // Posted through mainHandler, so the RunnableTask runs on that handler's thread, not the
        // decode thread.
        owner.mainHandler.post(new RunnableTask(owner, "VideoDecoderFF2", 1, 0));
    }
}

/*
 * Marker type that, when built, initializes NativeDemuxer with the application context taken from
 * the given context, which therefore must not be null.
 */
package e.n.b.b.demux;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.nativecodec.NativeDemuxer;

import codec.base.Marker;

import java.util.Objects;

public class FFmpegDemuxer implements Marker {
    public final DemuxerHolder demuxerHolder = new DemuxerHolder();

    public FFmpegDemuxer(Context context) {
        Objects.requireNonNull(this.demuxerHolder);
        NativeDemuxer.init(context.getApplicationContext());
        new Packet();
    }
}

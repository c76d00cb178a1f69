/*
 * TrackInfoBase encoder that also acts as a PacketReceiver upload callback, receiving each
 * uploaded Packet through onUpload.
 */
package e.n.b.b.encode;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.ffmpeg.encode.PacketReceiver;

import codec.base.TrackInfoBase;

public final class FFmpegEncoder extends TrackInfoBase implements PacketReceiver.UploadCallback {
    public FFmpegEncoder(Context context) {
        super(context);
    }

    @Override
    public void onUpload(Packet buffer) {
    }
}

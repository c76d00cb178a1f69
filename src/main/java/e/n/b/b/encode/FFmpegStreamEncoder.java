/*
 * SecondTrackBase encoder that also acts as a PacketReceiver upload callback, receiving each
 * uploaded Packet through onUpload.
 */
package e.n.b.b.encode;

import android.content.Context;

import com.cydelor.codecsdk.base.bean.Packet;
import com.cydelor.codecsdk.ffmpeg.encode.PacketReceiver;

import codec.base.SecondTrackBase;

public final class FFmpegStreamEncoder extends SecondTrackBase implements PacketReceiver.UploadCallback {
    public FFmpegStreamEncoder(Context context) {
        super(context);
    }

    @Override
    public void onUpload(Packet buffer) {
    }
}

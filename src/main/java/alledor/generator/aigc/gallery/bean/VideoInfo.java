/*
 * Extends the image record with duration, byte size, mime type and rotation, and parcels them
 * after the inherited fields. The parent's write and read steps must run first and stay in step
 * with each other.
 */
package alledor.generator.aigc.gallery.bean;

import android.os.Parcel;

/**
 * @description 视频对象
 */
public class VideoInfo extends PhotoInfo{

    public long duration;

    public long size;

    public String mimeType;

    public int rotation;

    /**
     * Runs PhotoInfo's no-arg constructor implicitly, so sign is still set.
     */
    public VideoInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.mimeType);
        dest.writeInt(this.rotation);
    }

    public VideoInfo(Parcel in) {
        // super(in) consumes every PhotoInfo field first, leaving the parcel positioned at
        // duration.
        super(in);
        this.duration = in.readLong();
        this.size = in.readLong();
        this.mimeType = in.readString();
        this.rotation = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its own CREATOR is needed so unparcelling builds a VideoInfo instead of going through the
     * inherited PhotoInfo creator.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

}

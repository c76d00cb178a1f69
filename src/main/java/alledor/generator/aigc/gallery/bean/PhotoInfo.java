/*
 * Describes one media-store image: path, media and folder ids, uri string, name, size and time
 * added. compareTo sorts newest first. equals matches on filePath and mediaId, which is what
 * BucketInfo.addPhoto uses to skip duplicates. The object round-trips through a Parcel, and
 * VideoInfo extends both the fields and that parcel layout.
 */
package alledor.generator.aigc.gallery.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @description 图片对象
 */
public class PhotoInfo implements Parcelable, Comparable{

    public int sign;
    //扫描时间
    public long dateAdded;
    //路径
    public String filePath;
    //media db id
    public int mediaId;
    //文件夹id
    public int bucketId;
    //uri
    public String uriString;
    //名称
    public String displayName;
    //宽
    public int width;
    //高
    public int height;


    public PhotoInfo() {
        // hashCode is not overridden, so sign starts as this object's identity hash. The Parcel
        // constructor overwrites it with the sent value, so it survives a round trip.
        sign = hashCode();
    }

    // 按添加时间倒序排列
    @Override
    public int compareTo(Object o) {
        // A non-PhotoInfo argument throws ClassCastException, and null gives 0. For example,
        // dateAdded 200 against 100 gives -1, so an ascending sort puts the newer photo first.
        PhotoInfo other = (PhotoInfo) o;
        int result = 0;
        if (other != null) {
            if (this.dateAdded > other.dateAdded) {
                result = -1;
            } else if (this.dateAdded < other.dateAdded) {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PhotoInfo){
            PhotoInfo info = (PhotoInfo)obj;
            // Equal only when both paths are non-empty and identical and mediaId matches. A photo
            // with an empty filePath therefore equals no PhotoInfo.
            return info != null && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(info.filePath)
                    && filePath.equals(info.filePath) && mediaId == info.mediaId;
        }else{
            // Non-PhotoInfo arguments, null included, fall to Object.equals and compare unequal.
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        // The last four flags are fixed literals, not fields of this class.
        return "PhotoInfo{" +
              "sign=" + sign +
              ", date_added=" + dateAdded +
              ", _data='" + filePath + '\'' +
              ", _id=" + mediaId +
              ", _bucket_id=" + bucketId +
              ", uriStr='" + uriString + '\'' +
              ", mName='" + displayName + '\'' +
              ", width=" + width +
              ", height=" + height +
              ", isEnable=" + true +
              ", isLoading=" + false +
              ", isSelected=" + false +
              ", isIncludeFace=" + false +
              '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // VideoInfo appends its fields after these. Any change to this order must be mirrored in
        // the Parcel constructor, and it shifts where the subclass data begins.
        dest.writeInt(this.sign);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.mediaId);
        dest.writeInt(this.bucketId);
        dest.writeString(this.filePath);
        dest.writeString(this.uriString);
        dest.writeString(this.displayName);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public PhotoInfo(Parcel in) {
        this.sign = in.readInt();
        this.dateAdded = in.readLong();
        this.mediaId = in.readInt();
        this.bucketId = in.readInt();
        this.filePath = in.readString();
        this.uriString = in.readString();
        this.displayName = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}

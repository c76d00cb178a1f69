/*
 * Describes one image folder: its id, name, path, cover Uri and ordered photo list. addPhoto keeps
 * photoCount equal to the list size and skips photos already present. The whole folder, photos
 * included, can be passed through an Android Parcel.
 */
package alledor.generator.aigc.gallery.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 封装图片文件夹信息
 */
public class BucketInfo implements Parcelable {

    //文件夹id
    public int bucketId = -1;
    //文件夹名称
    public String bucketName = "";
    //文件夹路径
    public String bucketPath= "";
    //当前文件夹中photo数量
    public int photoCount=0;
    //封面文件uri
    public Uri coverUri;
    //文件夹中所有图片列表(有序)
    public List<PhotoInfo> photos = new ArrayList<>();

    public BucketInfo() {

    }

    /**
     * 将photo加入相册列表 自动更新photoCount
     */
    public void addPhoto(PhotoInfo photoInfo){
        // Recreates the list if a caller set it to null, so adding always succeeds.
        if(photos==null){
            photos = new ArrayList<>();
        }
        // contains relies on PhotoInfo.equals (same non-empty filePath and same mediaId), so
        // adding the same photo twice leaves one entry and a count of 1.
        if(!photos.contains(photoInfo)){
            photos.add(photoInfo);
        }
        photoCount = photos.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; reading in any other
        // order would assign ints and strings to the wrong fields.
        dest.writeInt(this.bucketId);
        dest.writeInt(this.photoCount);
        dest.writeString(this.bucketName);
        dest.writeString(this.bucketPath);
        dest.writeParcelable(this.coverUri,0);
        dest.writeList(this.photos);
    }

    public BucketInfo(Parcel in) {
        this.bucketId = in.readInt();
        this.photoCount = in.readInt();
        this.bucketName = in.readString();
        this.bucketPath = in.readString();
        this.coverUri = in.readParcelable(Uri.class.getClassLoader());
        // Reads in the same order writeToParcel wrote. photoCount comes from the parcel rather
        // than being recomputed from the restored list.
        this.photos = new ArrayList<>();
        in.readList(this.photos,PhotoInfo.class.getClassLoader());
    }

    public static final Creator<BucketInfo> CREATOR = new Creator<BucketInfo>() {
        @Override
        public BucketInfo createFromParcel(Parcel source) {
            return new BucketInfo(source);
        }

        @Override
        public BucketInfo[] newArray(int size) {
            return new BucketInfo[size];
        }
    };
}

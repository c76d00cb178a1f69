/*
 * Image description that works out bufferSize from width, height and format when it is built.
 */
package codec.info;

public final class ImageInfo extends BaseInfo {

    public int width;

    public int height;

    public int format = 3;

    public ImageInfo(int width, int height, int format) {
        super(2);
        this.width = width;
        this.height = height;
        this.format = format;
        // Formats 3, 4 and 7 take the 1.5-byte rule and formats 1 and 5 the 4-byte rule, while any
        // other format leaves bufferSize at 0. For example, 640x480 in format 3 gives 640*480*3/2
        // = 460800.
        switch (format) {
            case 3:
            case 4:
            case 7: {
                // 每像素 1.5 字节
                bufferSize = width * height * 3 / 2;
                byte[] data = new byte[bufferSize];
                break;
            }
            case 1:
            case 5: {
                // 每像素 4 字节
                this.bufferSize = width * height * 4;
                byte[] data = new byte[bufferSize];
                break;
            }
        }
    }
}

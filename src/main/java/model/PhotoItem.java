package model;

/**
 * One image row from MediaStore: its bucket (album) name, file path and id.
 */
public class PhotoItem {
    private String bucketName;
    private String path;
    private int id;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Plain holder for one photo album: its name, the path and id of its cover image, and a list of
 * photo items. The photo list starts empty and has no setter, so callers add to the live list that
 * getPhotos returns.
 */
package model;

import java.util.ArrayList;

/**
 * One MediaStore bucket: its name, cover image and photos.
 */
public class Album {
    private String name;
    private String coverPath;
    private int coverId;
    private ArrayList<PhotoItem> photos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public ArrayList<PhotoItem> getPhotos() {
        return photos;
    }
}

/*
 * Plain holder for one picked picture's details. Only the path and the compress path have
 * accessors: Luban reads the path and writes the compress path from its worker thread.
 */
package com.minoto.lib.picture.entity;

/**
 * A picture on the device: where it is, what it is, and where its compressed copy went.
 */
public class LocalMedia {
    private long id;
    private String path;
    /**
     * Null until compression has run; afterwards a new JPEG path, or the same value as path when
     * the picture was left as it is.
     */
    private String compressPath;
    private String fileName;
    private String parentFolderName;
    private long duration;
    private int chooseModel;
    private String mimeType;
    private int width;
    private int height;
    private long size;

    public LocalMedia() {
    }

    /**
     * Fills every field except compressPath, which stays null.
     */
    public LocalMedia(long id, String path, String fileName, String parentFolderName, long duration,
                      int chooseModel, String mimeType, int width, int height, long size) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.parentFolderName = parentFolderName;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}

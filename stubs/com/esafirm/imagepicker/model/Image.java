/*
 * Stand-in for the esafirm image picker (com.esafirm.imagepicker.model), not the real library:
 * an image picked with the stand-in ImagePicker, held as a readable file.
 */
package com.esafirm.imagepicker.model;

/**
 * A picked image: its id (0 for one read from a content Uri), file name and file path.
 */
public class Image {

    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Stand-in for the esafirm image picker (com.esafirm.imagepicker.features), not the real
 * library: when the picker returns; the stand-in always returns as soon as an image is picked.
 */
package com.esafirm.imagepicker.features;

/**
 * When the picker returns its result.
 */
public enum ReturnMode {
    /**
     * As soon as an image is picked in the gallery.
     */
    GALLERY_ONLY
}

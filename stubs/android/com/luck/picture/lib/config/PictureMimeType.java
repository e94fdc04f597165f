package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.2's PictureMimeType: the media kind passed to openGallery.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}

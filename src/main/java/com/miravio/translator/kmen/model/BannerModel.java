package com.miravio.translator.kmen.model;

/**
 * The banner: the image to show, the button's label and the URL that the button opens.
 */
public class BannerModel {

    private String bannerImage;
    private String buttonLabel;
    /**
     * This is the button's target; the image's own address is bannerImage.
     */
    private String bannerImageUrl;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }
}

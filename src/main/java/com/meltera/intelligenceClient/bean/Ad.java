package com.meltera.intelligenceClient.bean;

import java.util.List;

/**
 * The terminal's advert: urlType 1 is a list of image addresses, urlType 2 a video address (the
 * first of imgList).
 */
public class Ad {
    private int urlType;
    private List<String> imgList;
    private String title;

    public int getUrlType() {
        return urlType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getTitle() {
        return title;
    }
}

package com.garmetro.ccbd.module.common.slide;

/**
 * One picture of a page's YBSlide list: {"img": url, "intro": text}.
 */
public class SlideBean {

    private String img;
    private String intro;

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }
}

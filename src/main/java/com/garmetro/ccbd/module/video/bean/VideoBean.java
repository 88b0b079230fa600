/*
 * Holds a parsed video list as a list of Data entries, with getters only. VideoBean and Data are
 * both Serializable so that the entries can travel in Intent extras, as VideoItemAdapter does with
 * the list.
 */
package com.garmetro.ccbd.module.video.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bundled video list (assets video/*.json): {"data":[{"title","subtitle","url","img"}]}.
 */
public class VideoBean implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {

        private String title;
        private String subtitle;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}

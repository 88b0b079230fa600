/*
 * Carries a carousel configuration: bw and bh, a scale in extData, and the list of slides in data.
 * All fields are public and also have getters. Each slide has an extra exposured flag that holds
 * only per-object client state.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 轮播图配置
 */
@Keep
public class BannerBean {
    public int bw;
    public int bh;
    public ExtData extData;
    public List<DataBean> data;

    public int getBw() {
        return bw;
    }

    public int getBh() {
        return bh;
    }

    public ExtData getExtData() {
        return extData;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Keep
    public static class ExtData {
        public double scale;

        public double getScale() {
            return scale;
        }
    }

    @Keep
    public static class DataBean {
        public String pic;
        public String url;
        public int status;
        public int btime;
        public int etime;
        public String channel;
        public String ext1;
        public String ext2;
        public String ext3;
        public String ext4;
        public String adType;
        /**
         * transient, so Java serialization and Gson's default settings skip it; parsing leaves it
         * false until setExposured changes it.
         */
        public transient boolean exposured;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public int getBtime() {
            return btime;
        }

        public int getEtime() {
            return etime;
        }

        public String getChannel() {
            return channel;
        }

        public String getExt1() {
            return ext1;
        }

        public String getExt2() {
            return ext2;
        }

        public String getExt3() {
            return ext3;
        }

        public String getExt4() {
            return ext4;
        }

        public String getAdType() {
            return adType;
        }

        public boolean isExposured() {
            return exposured;
        }

        public void setExposured(boolean exposured) {
            this.exposured = exposured;
        }
    }
}

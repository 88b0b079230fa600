/*
 * Represents one region row. The fields are boxed, so each can be null, and the full constructor
 * assigns all ten of them. Accessors are uneven: id and PY have setters but no getters, PCAs has a
 * getter but no setter, and the setters take primitives, so they never store null.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 地区 (table app_pca)
 */
@Keep
public class PCA {
    public Long id;
    /** 地区代码 */
    public Integer PCA;
    public String DiquName;
    public String PinYin;
    public String PY;
    public String URL;
    public String Names;
    /** 各层代码, "-" 分隔 */
    public String PCAs;
    public Integer Layer;
    public String ABC;

    public PCA() {
    }

    public PCA(Long id, Integer PCA, String diquName, String pinYin, String PY, String URL, String names,
               String PCAs, Integer layer, String ABC) {
        this.id = id;
        this.PCA = PCA;
        this.DiquName = diquName;
        this.PinYin = pinYin;
        this.PY = PY;
        this.URL = URL;
        this.Names = names;
        this.PCAs = PCAs;
        this.Layer = layer;
        this.ABC = ABC;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getPCA() {
        return PCA;
    }

    public void setPCA(int PCA) {
        this.PCA = PCA;
    }

    public String getDiquName() {
        return DiquName;
    }

    public void setDiquName(String diquName) {
        this.DiquName = diquName;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        this.PinYin = pinYin;
    }

    public void setPY(String PY) {
        this.PY = PY;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getNames() {
        return Names;
    }

    public void setNames(String names) {
        this.Names = names;
    }

    public String getPCAs() {
        return PCAs;
    }

    public int getLayer() {
        // Maps a null Layer to 0, unlike getPCA, which returns null as it is.
        return Layer == null ? 0 : Layer;
    }

    public void setLayer(int layer) {
        this.Layer = layer;
    }

    public String getABC() {
        return ABC;
    }

    public void setABC(String ABC) {
        this.ABC = ABC;
    }
}

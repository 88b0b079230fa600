/*
 * Holds one data record with three strings, two ints and a measure flag, read and written through
 * plain accessors; @Keep stops code shrinking from removing or renaming the class.
 */
package com.garmetro.ccbd.module.mine.bean;

import androidx.annotation.Keep;

@Keep
public class ImgsBean {

    public String e;
    public int h;
    public String n;
    public String s;
    public int w;
    /**
     * Starts false; within this class only setMeasure changes it.
     */
    public boolean isMeasure = false;

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}

/*
 * Pairs an image address with a scheme url, as two public fields.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

/**
 * 弹窗图片
 */
@Keep
public class ImageBean {
    public String imageUrl;
    public String schemeUrl;
}

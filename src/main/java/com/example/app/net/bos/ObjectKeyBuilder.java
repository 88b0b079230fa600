/*
 * Builds a new object key on each call: the path is hashed together with System.nanoTime, so two
 * uploads of the same file get different names in the same day folder.
 */
package com.example.app.net.bos;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.CryptoUtil;
import app.util.FileUtils;

/**
 * BOS 对象名: folder/yyyyMMdd/md5(path + time).ext
 */
public class ObjectKeyBuilder {

    public static String build(String folder, String path) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String name = CryptoUtil.md5(path + System.nanoTime()).toLowerCase();
        String ext = FileUtils.getExtension(path);
        // When getExtension returns an empty string, the key gets no trailing dot.
        return folder + "/" + day + "/" + name + (ext.length() == 0 ? "" : "." + ext);
    }
}

/*
 * Looks up region records in the local exam database by a numeric code or a URL key, and walks a
 * record's dash-separated ancestor list to reach a shallower level such as its city. Codes with
 * one of six two-digit prefixes count as municipalities. For these, getPcaLayer reports one layer
 * deeper, and findPcaByLayer shifts the ancestor index back by one to match.
 */
package com.garmetro.ccbd.util;

import android.text.TextUtils;

import com.garmetro.ccbd.common.PCA;

import app.storage.ExamDbManager;
import app.util.StringUtils;

public class PCAUtils {

    /**
     * 通过key(pca||pcaUrl) 获取到
     */
    public static PCA findPca(String key) {
        // A key made only of digits is looked up as a code; any other key is looked up as a URL.
        return StringUtils.isNumeric(key) ?
                ExamDbManager.getInstance().getPcaByCode(key) :
                ExamDbManager.getInstance().getPcaByUrl(key);
    }

    /**
     * 通过key和层级，查找当前层对应的数据
     *
     * @param key   pca || pcaUrl
     * @param level 层级  省  市  县  乡
     * @return PCA sql bean
     */
    public static PCA findPcaByLayer(String key, int level) {
        // 所需层级比当前层级高时，从PCAs中取对应层级的数据
        int layer = getPcaLayer(key);
        PCA p = findPca(key);
        // Only a shallower level is resolved through the ancestor list. For an equal or deeper
        // level, or a record without ancestors, the record itself is returned, or null if none was
        // found. Example: a non-municipality county with layer 3 and ancestors "A-B-C" at level 2
        // yields findPca("B").
        if (level < layer && p != null && !TextUtils.isEmpty(p.getPCAs())) {
            String[] pcas = p.getPCAs().split("-");
            if (isMunicipality(p.getPCA().toString())) {
                level--;
            }
            if (level < pcas.length && level > 0) {
                p = findPca(pcas[level - 1]);
            }
        }
        return p;
    }

    /**
     * 获取城市信息
     */
    public static PCA findCityPca(String pcaOrPcaUrl) {
        return findPcaByLayer(pcaOrPcaUrl, YBCityLayer.YBCityLayerCity.value);
    }

    /**
     * 当前城市中文
     */
    public static String getCurrentCityName() {
        String cityName = ExamDbManager.getInstance().getAppVal("user_cityName", null);
        // Falls back to looking up the user's city record when no name is stored.
        if (TextUtils.isEmpty(cityName)) {
            PCA tmpCity = PCAUtils.findCityPca(UserInfoDefault.getPca());
            if (tmpCity != null) {
                cityName = tmpCity.getDiquName();
            }
        }

        if (!TextUtils.isEmpty(cityName) && cityName.length() > 0) {
            // Every 市 character is removed, and an empty result becomes 全国.
            cityName = cityName.replace("市", "");
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "全国";
        }

        return cityName;
    }

    public static boolean isMunicipality(String pca) {
        boolean isMunicipality = false;
        if (TextUtils.isEmpty(pca)) {
            return isMunicipality;
        }
        if (pca.length() >= 2) {
            String temp = pca.substring(0, 2);
            if (temp.equals("11") || temp.equals("12") || temp.equals("31") ||
                    temp.equals("50") || temp.equals("81") || temp.equals("82")) {
                isMunicipality = true;
            }
        }
        return isMunicipality;
    }

    /** Shanghai is "31" and every city or district code below it. */
    public static boolean isShanghai(String pca) {
        return pca != null && pca.startsWith("31");
    }

    //层级：城市（北京,市 相当于 北京市）
    public static int getPcaLayer(String pca) {
        PCA p = findPca(pca);
        if (p != null) {
            int layer = p.getLayer();
            // Example: a record of layer 1 whose code starts with a municipality prefix reports 2,
            // the city level.
            if (isMunicipality(pca)) {
                layer++;
            }
            return layer;
        }
        // An unknown key reports layer 5, and findPcaByLayer then returns null because no record
        // was found.
        return YBCityLayer.YBCityLayerUnknown.value;
    }

    public enum YBCityLayer {
        YBCityLayerProvince(1), //省
        YBCityLayerCity(2),  //市
        YBCityLayerCounty(3),  //县｜区
        YBCityLayerTown(4),  //乡镇
        YBCityLayerUnknown(5);
        public int value;

        YBCityLayer(int value) {
            this.value = value;
        }
    }
}

/*
 * Holds the parsed vip/auth answer as public fields with getters. @Keep stops shrinking from
 * removing or renaming these classes and fields. Data groups the opened products, their expiry and
 * a device-limit block.
 */
package com.garmetro.ccbd.common;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 会员权限 (vip/auth answer, cached in app_kv yb_vip_info_&lt;sqh&gt;)
 */
@Keep
public class VipVerifyBean {
    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        /** 已开通的产品, e.g. ["vip","cctk"] */
        public List<String> product;
        /** 产品 -> 到期时间 */
        public Object productExpire;
        public DeviceLimit deviceLimit;

        public List<String> getProduct() {
            return product;
        }

        /**
         * Typed as Object, so callers must check its runtime shape before reading it.
         */
        public Object getProductExpire() {
            return productExpire;
        }

        public DeviceLimit getDeviceLimit() {
            return deviceLimit;
        }
    }

    @Keep
    public static class DeviceLimit {
        /** "y" 超出设备限制 */
        public String status;
        public String resume;

        public String getStatus() {
            return status;
        }

        public String getResume() {
            return resume;
        }
    }
}

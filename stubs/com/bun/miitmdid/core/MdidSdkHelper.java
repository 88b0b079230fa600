// Stand-in for the MSA device-identifier SDK's MdidSdkHelper (com.bun.miitmdid.core), which no
// registry serves. Without the vendors' identifier services it reports, as the SDK does on a device
// it does not support, that no OAID is available: the listener gets isSupport false and an empty
// OAID, and the returned code says "device not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
    public static final int ERROR_DEVICE_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return ERROR_DEVICE_NOT_SUPPORTED;
    }
}

/*
 * Stores a non-null OAID under key "oaid" in the private "device_id" preferences with apply; a
 * null context or value does nothing.
 */
package sdk.device;

import android.content.Context;

/**
 * 设备标识 (OAID) 的保存
 */
public class DeviceIdStore {

    public static void saveOaid(Context context, String oaid) {
        if (context == null || oaid == null) {
            return;
        }
        context.getSharedPreferences("device_id", Context.MODE_PRIVATE).edit().putString("oaid", oaid).apply();
    }
}

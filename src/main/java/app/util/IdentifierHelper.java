/*
 * Requests the device OAID through MdidSdkHelper and receives the answer in OnSupport. There it
 * stores a supported OAID through DeviceIdStore and passes the value to the optional callback.
 * init must be called rather than initSdk alone, because init sets the context that OnSupport
 * needs for saving.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import sdk.device.DeviceIdStore;

public class IdentifierHelper implements IIdentifierListener {
    public Context context;
    public OaidCallback callback;

    public interface OaidCallback {
        void onOaid(String result);
    }

    public IdentifierHelper(OaidCallback callback) {
        this.callback = callback;
    }

    @Override 
    public void OnSupport(boolean bln, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        // The OAID is saved only when the supplier reports support, but the callback below
        // receives it either way.
        if (idSupplier.isSupported()) {
            DeviceIdStore.saveOaid(this.context, oaid);
        }
        OaidCallback oaidCallback = this.callback;
        if (oaidCallback != null) {
            oaidCallback.onOaid(oaid);
        }
    }

    public final int initSdk(Context applicationContext) {
        // Passing this registers the helper as the listener whose OnSupport gets the result.
        return MdidSdkHelper.InitSdk(applicationContext, true, this);
    }

    public void init(Context applicationContext) {
        long currentTimeMillis = System.currentTimeMillis();
        this.context = applicationContext;
        int initResult = initSdk(applicationContext);
        long currentTimeMillis2 = System.currentTimeMillis();
        // Only InitSdk's return code is logged.
        Log.d(IdentifierHelper.class.getSimpleName(), "return value: " + String.valueOf(initResult));
    }
}

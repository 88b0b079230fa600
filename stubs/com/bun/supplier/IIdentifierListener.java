// Stand-in for the MSA device-identifier SDK's IIdentifierListener (com.bun.supplier), which no
// registry serves: receives the answer of MdidSdkHelper.InitSdk.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

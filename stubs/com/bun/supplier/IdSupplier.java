// Stand-in for the MSA device-identifier SDK's IdSupplier (com.bun.supplier), which no registry
// serves: the identifiers of this device and whether the device supports them.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}

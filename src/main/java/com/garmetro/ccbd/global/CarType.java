/*
 * Enum whose single constant carries a short code, an index and a Chinese display name.
 */
package com.garmetro.ccbd.global;

public enum CarType {
    CERTIFICATE("zgz", 0, "资格证"),
    ;

    /**
     * Separate from Enum.name(), which still returns the constant's identifier.
     */
    public final String name;
    public final int index;
    public final String chineseName;

    CarType(String name, int index, String chineseName) {
        this.name = name;
        this.index = index;
        this.chineseName = chineseName;
    }

    /**
     * Example: CERTIFICATE prints as 0_zgz_资格证.
     */
    @Override
    public String toString() {
        return index + "_" + name + "_" + chineseName;
    }
}

/*
 * Lists two subjects, each with a code string, a numeric index and a display name.
 */
package com.garmetro.ccbd.global;

import java.io.Serializable;

public enum SubjectType implements Serializable {
    CC_6080("6080", 0, "叉车"),
    CC_608031("608031", 1, "叉车");

    public final String name;
    public final int index;
    public final String chineseName;

    SubjectType(String name, int index, String chineseName) {
        this.name = name;
        this.index = index;
        this.chineseName = chineseName;
    }

    @Override
    public String toString() {
        // Joins index, code and display name with underscores, so CC_6080 prints as "0_6080_"
        // followed by its display name.
        return index + "_" + name + "_" + chineseName;
    }
}

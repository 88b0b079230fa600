/*
 * Two constants, FilePathType and BitmapType; the enum holds no data or behavior.
 */
package com.garmetro.ccbd.http.cache;

public enum YBImageCallBackType {
	FilePathType,
    BitmapType,
}

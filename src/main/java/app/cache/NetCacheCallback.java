/*
 * Single-method callback for NetCache results, such as a File, a modification time, text, a
 * JsonObject or null.
 */
package app.cache;

public interface NetCacheCallback {
    void onResult(Object retObject);
}

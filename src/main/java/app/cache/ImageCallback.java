/*
 * Single-method callback that receives the result of an ImageLoader request, such as a Bitmap, a
 * file path string or null.
 */
package app.cache;

public interface ImageCallback {
    void onResult(Object retObject);
}

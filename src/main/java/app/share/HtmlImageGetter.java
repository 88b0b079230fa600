/*
 * Turns image sources from HTML text into drawables for Html.ImageGetter callers. Prefixed asset
 * paths are read from the app's assets, other non-http sources are decoded as Base64, and http
 * sources yield null. When targetWidth is given, the drawable is scaled to that width, and it can
 * be drawn at half opacity.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.util.FileUtils;

import java.io.InputStream;

/**
 *
 * 描述：超文本图片加载
 *
 */
public class HtmlImageGetter implements android.text.Html.ImageGetter {
    public Context context;
    public int targetWidth;
    /**
     * When true, the returned drawable gets alpha 127 out of 255.
     */
    public boolean dimmed = false;

    public HtmlImageGetter(Context context, int targetWidth, boolean dimmed) {
        this.context = context;
        this.targetWidth = targetWidth;
        this.dimmed = dimmed;
    }

    @Override
    public Drawable getDrawable(String source) {
        Bitmap bitmap = null;
        Drawable draw = null;
        try {
            if (!TextUtils.isEmpty(source)) {
                if (source.startsWith("kmy/") || source.startsWith("kms/") || source.startsWith("zgz/")) {
                    // Maps a prefixed path onto the assets tree: "kms/a.png" becomes
                    // "images/exam/a.png", or "images/exam/a.webp" when the png asset is absent.
                    String replacePath = source.replace("kmy/", "exam/").replace("kms/", "exam/").replace("zgz/", "exam/");
                    replacePath = "images/" + replacePath;
                    if (!FileUtils.assetExists(context, replacePath)) {
                        replacePath = replacePath.replace(".jpg", ".webp").replace(".png", ".webp");
                    }
                    InputStream inputStream = context.getAssets().open(replacePath);
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (OutOfMemoryError error) {
                        inputStream.close();
                        inputStream = context.getAssets().open(replacePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                } else if (!source.startsWith("http")) {
                    byte[] result;
                    // Strips a data URI header up to "base64" before the string is decoded.
                    source = source.replaceAll("data:image.*base64", "");
                    result = Base64.decode(source, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                }
                if (bitmap != null) {
                    draw = new BitmapDrawable(context.getResources(), bitmap);
                }
                if (draw != null) {
                    int width, height;
                    float scale = 1.0f;
                    // With targetWidth 300 and a 600x400 image, scale is 0.5 and the bounds become
                    // 300x200. Without a target width the intrinsic size is kept.
                    if (targetWidth > 0) {
                        width = targetWidth;
                        scale = (float) targetWidth * 1.0f / (float) draw.getIntrinsicWidth();
                        height = (int) ((float) draw.getIntrinsicHeight() * scale);
                    } else {
                        width = draw.getIntrinsicWidth();
                        height = draw.getIntrinsicHeight();
                    }
                    draw.setBounds(0, 0, width, height);
                }
            }
        } catch (Exception e) {
            // A failure is logged, and the method returns null unless a drawable had already been
            // created.
            e.printStackTrace();
        }
        if (dimmed && draw != null) {
            draw.setAlpha(127);
        }
        return draw;
    }
}

package app.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typeface for the big numbers on the practice home (answered count, average score). The app
 * ships no font file, so it is the system's condensed bold sans-serif, made once.
 */
public class FontHelper {
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return typeface;
    }
}

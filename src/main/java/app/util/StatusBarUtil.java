/*
 * Sets the status bar's colour, its icon shade and whether page content is drawn beneath it, using
 * the activity Window's flags and the decor view's system UI visibility bits. Both colour setters
 * clear translucency and turn on system bar background drawing before applying a colour, then pass
 * the icon shade on to setLightStatusBar. Most other icon methods also route through
 * setLightStatusBar, and several public methods are plain aliases of one another.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * Colours the status bar from a colour resource, with dark icons when darkFont is true.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean darkFont) {
        Window window = activity.getWindow();
        // The window paints setStatusBarColor's colour only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is set and FLAG_TRANSLUCENT_STATUS is clear, so both flags are adjusted first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setLightStatusBar(activity, darkFont);
    }

    /** The same with a colour string such as "#232629". */
    public static void setStatusBarColor(Activity activity, String color, boolean darkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
        setLightStatusBar(activity, darkFont);
    }

    public static void setColor(Activity activity, int colorRes, boolean darkFont) {
        setStatusBarColor(activity, colorRes, darkFont);
    }

    /**
     * Dark icons on the status bar. Returns the mode that statusBarDarkMode undoes, 0 when the
     * system has none.
     */
    public static int statusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). Older systems are left
        // unchanged and get 0, which statusBarDarkMode then ignores.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity, true);
            return 3;
        }
        return 0;
    }

    public static void statusBarDarkMode(Activity activity, int type) {
        // Only the value 3 returned by statusBarLightMode restores light icons; every other type,
        // including 0, does nothing.
        if (type == 3) {
            setLightStatusBar(activity, false);
        }
    }

    /** Content drawn under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR keeps the bits already set. LAYOUT_FULLSCREEN lets content extend under the bar, and
        // LAYOUT_STABLE keeps the insets steady when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /** Content drawn under a translucent status bar. */
    public static void setTranslucent(Activity activity) {
        // Only adds the flag; setDefaultStatusBar or either colour setter clears it again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** The status bar back to the theme's. */
    public static void setDefaultStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        // Clears only the fullscreen-layout and light-icon bits. LAYOUT_STABLE and any colour from
        // earlier calls stay as they were.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
    }

    /** Dark status bar icons when darkFont is true, light ones otherwise. */
    public static void setLightStatusBar(Activity activity, boolean darkFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write, so other visibility bits, such as those set by setTransparent,
        // survive a change of icon shade.
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * In each of these aliases, darkFont true still means dark icons whatever the name says, so
     * setDarkMode(activity, true) gives dark icons.
     */
    public static void setLightMode(Activity activity, boolean darkFont) {
        setLightStatusBar(activity, darkFont);
    }

    public static void setDarkFont(Activity activity, boolean darkFont) {
        setLightStatusBar(activity, darkFont);
    }

    public static void setDarkMode(Activity activity, boolean darkFont) {
        setLightStatusBar(activity, darkFont);
    }
}

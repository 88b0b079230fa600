/*
 * Starts the app the way a launcher would and prints the visible text of its first screen. It
 * resolves this package's MAIN/LAUNCHER activity from the manifest, builds it under Robolectric,
 * and drains the main looper so posted work runs. It then walks the decor view, and the latest
 * dialog's view if that dialog is showing, collecting non-empty text depth first. The static block
 * must run before the test so the app's server setting points at the loopback replacement server.
 */
package com.garmetro.ccbd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric from the manifest's launcher activity, with the
 * replacement server on a loopback port, and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    static {
        // Runs when the class loads, before any activity exists, so the first request the app
        // makes already goes to this sandbox's server.
        AppTestSupport.init();
    }

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Limiting the intent to the app's own package keeps launchers of other packages out of
        // the result.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertFalse("no launcher activity in the manifest", launchers.isEmpty());
        // If the manifest declares several launcher activities, the first one resolved is the one
        // started.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Lets work posted during setup run before the screen is read, so a dialog shown from a
        // posted message is counted.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder("== " + launcher.getName() + "\n");
        texts(activity.getWindow().getDecorView(), shown);
        // Only the most recent dialog is printed; earlier dialogs that are still showing are left
        // out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.append("== dialog\n");
            texts(dialog.getWindow().getDecorView(), shown);
        }
        System.out.println(shown);
    }

    static void texts(View view, StringBuilder out) {
        // A hidden or gone view prunes its whole subtree, so text inside an invisible container is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

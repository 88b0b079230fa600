/*
 * Mutable values that ActionDialog copies into its views once; the button map keeps insertion
 * order, which decides where each button goes.
 */
package app.dialog.params;

import android.view.View;

import java.util.LinkedHashMap;

public class DialogData {

    public DialogData() {
    }

    public String title = "";
    public String message = "";
    public String hint = "";
    public float progress = 0f;
    public LinkedHashMap<String, View.OnClickListener> buttons = new LinkedHashMap<>();
}

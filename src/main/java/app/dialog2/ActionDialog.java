/*
 * Shows a full-width, dimmed, untitled dialog whose title, message, hint, progress ring and
 * buttons are filled from a DialogData once, when the constructor runs initWindow and then
 * bindData. A single button entry shows the lone tv_single view and hides the ll_button row, while
 * more entries fill tv_1 and tv_2 in the map's insertion order. The back key is swallowed, so the
 * dialog closes only through a button listener or a call from outside.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.weight.CircleProgressView;

import app.dialog.params.DialogData;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionDialog extends Dialog {

    public DialogData data;

    public ActionDialog(@NonNull Context context, DialogData data) {
        super(context);
        // Must be assigned before initWindow, because bindData reads it during construction.
        this.data = data;
        initWindow(context);
    }

    public void initWindow(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = Variable.screenWidth;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Color 0 is fully transparent, so only the layout's own background shows over the 0.4
            // dim.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(layoutParams);
            window.setDimAmount(0.4f);
            // Runs only when a window exists; otherwise every view keeps its layout defaults.
            bindData();
        }
    }

    public void bindData() {
        TextView title = findViewById(R.id.tv_title);
        TextView message = findViewById(R.id.tv_message);
        CircleProgressView progressView = findViewById(R.id.progress);
        TextView hint = findViewById(R.id.tv_hint);
        // With null data no view is touched; an empty or null button map leaves the button views
        // as laid out, while the text and progress are still set.
        if (null != data) {
            if (null != data.buttons && data.buttons.size() != 0) {
                LinkedHashMap<String, View.OnClickListener> buttons = data.buttons;
                if (buttons.size() == 1) {
                    findViewById(R.id.ll_button).setVisibility(View.GONE);
                    TextView singleView = findViewById(R.id.tv_single);
                    singleView.setVisibility(View.VISIBLE);
                    for (Map.Entry<String, View.OnClickListener> entry : buttons.entrySet()) {
                        singleView.setText(entry.getKey());
                        singleView.setOnClickListener(entry.getValue());
                    }
                } else {
                    int index = 0;
                    TextView[] views = new TextView[]{findViewById(R.id.tv_1), findViewById(R.id.tv_2)};
                    for (Map.Entry<String, View.OnClickListener> entry : buttons.entrySet()) {
                        views[index].setText(entry.getKey());
                        views[index].setOnClickListener(entry.getValue());
                        index++;
                    }
                }
            }
            title.setText(data.title);
            message.setText(data.message);
            hint.setText(data.hint);
            progressView.setProgress(data.progress);
        }
    }

    @Override
    public void onBackPressed() {
    }
}

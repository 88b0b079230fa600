/*
 * A confirmation dialog built from a button label, a title, a message and a click listener for its
 * confirm button. onCreate inflates the warning_dialog layout, sizes the message box from the
 * message's line count, fills in the texts and wires the close button to dismiss. The button
 * helper methods work only after onCreate has run, since confirmButton is assigned there.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.weight.AutoLineSpacingTextView;

import app.util.DensityUtil;

public class ConfirmDialog extends AlertDialog {
    public View.OnClickListener confirmListener;
    public String message;
    public String title;
    public String buttonText;

    public TextView confirmButton;
    public TextView titleView;
    public AutoLineSpacingTextView messageView;
    public View closeButton;
    public RelativeLayout messageContainer;

    public ConfirmDialog(Context context, View.OnClickListener listener, String buttonText, String title, String message) {
        super(context, 2131886600);
        this.confirmListener = listener;
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
    }

    /**
     * Requires onCreate to have run. It removes the confirm action but leaves the close button
     * working.
     */
    public void clearConfirmListener(){
        confirmButton.setOnClickListener(null);
    }

    public void setConfirmText(String text){
        confirmButton.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.warning_dialog);
        titleView = (TextView) findViewById(R.id.warning_dialog_title);
        messageView = (AutoLineSpacingTextView) findViewById(R.id.warning_dialog_message);
        closeButton = findViewById(R.id.close_button);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        messageContainer = (RelativeLayout) findViewById(R.id.warning_dialog_message_container);

        // The height estimate is 20dp per line, clamped to 60–120dp. For example, 2 lines give
        // 40dp, raised to 60dp; 8 lines give 160dp, cut to 120dp with the overflow mask shown.
        // Trailing newlines are not counted, because String.split drops trailing empty strings.
        int lineNum = message.split("\n").length;
        int msgHeight = lineNum * DensityUtil.dpToPx(getContext(), 20f);

        int minMsgHeight = DensityUtil.dpToPx(getContext(), 60f);
        int maxMsgHeight = DensityUtil.dpToPx(getContext(), 120f);
        if (msgHeight < minMsgHeight) {
            msgHeight = minMsgHeight;
        } else if (msgHeight > maxMsgHeight) {
            msgHeight = maxMsgHeight;
            findViewById(R.id.view_message_mask).setVisibility(View.VISIBLE);
        }

        // Only the container's height is replaced; its other layout params stay as inflated.
        ViewGroup.LayoutParams params = this.messageContainer.getLayoutParams();
        params.height = msgHeight;
        this.messageContainer.setLayoutParams(params);

        titleView.setText(title);
        messageView.setTextSizeWithLineHeight(12, 20);
        messageView.setText(message);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setText(buttonText);
        confirmButton.setOnClickListener(confirmListener);
    }
}

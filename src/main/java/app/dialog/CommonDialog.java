/*
 * A dialog whose cover image, title, message and up to two buttons are all driven by a
 * CommonDialogBean. onCreate inflates the common_dialog layout, looks up the views into public
 * fields and then calls bindData, which shows or hides each view depending on whether the bean
 * supplies a value. Changes to the bean only take effect if made before the dialog is created. The
 * listener setters do nothing until then, because the view fields are still null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.dialog.bean.CommonDialogBean;

import app.util.StringUtils;

public class CommonDialog extends Dialog {
    public CommonDialogBean dialogBean;
    public TextView contentView;
    public TextView rightButton;
    public TextView leftButton;
    public TextView titleView;
    public View contentLayout;
    public View buttonLayout;
    public boolean backPressDisabled;
    public ImageView coverImage;

    public CommonDialog(Context context, CommonDialogBean bean) {
        super(context, R.style.MyDialogTheme);
        this.dialogBean = bean;
    }

    /**
     * Needs the view fields set in onCreate, so calling it earlier fails on null views. An empty
     * string or a zero id, color or size means "hide the view" or "keep the layout default".
     */
    public void bindData() {
        int coverId = dialogBean.getCoverId();
        if (coverId != 0) {
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageResource(coverId);
            // Tapping the cover runs the same listener as the right button.
            coverImage.setOnClickListener(dialogBean.getRightClickListener());
        } else {
            coverImage.setVisibility(View.GONE);
        }

        String title = dialogBean.getTitle();
        if (!StringUtils.isEmpty(title)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        String content = dialogBean.getContent();
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The line count is only known after layout, so the check is posted. With 4 or more
            // lines the text is left-aligned; with 1 to 3 it keeps the layout's gravity.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 3) {
                        contentView.setGravity(Gravity.LEFT);
                    }
                }
            });
        } else {
            contentView.setVisibility(View.GONE);
        }

        // With neither a title nor content, the whole content block is dropped, not just the two
        // text views.
        if (StringUtils.isEmpty(title)&&StringUtils.isEmpty(content)){
            contentLayout.setVisibility(View.GONE);
        }
        String leftButtonText = dialogBean.getLeftButton();
        if (!StringUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            View.OnClickListener listener = dialogBean.getLeftClickListener();
            if (listener != null) {
               leftButton.setOnClickListener(listener);
            }
        } else {
            leftButton.setVisibility(View.GONE);
        }

        String rightButtonText = dialogBean.getRightButton();
        if (!StringUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            View.OnClickListener listener = dialogBean.getRightClickListener();
            if (listener != null) {
                rightButton.setOnClickListener(listener);
            }
        } else {
            rightButton.setVisibility(View.GONE);
        }

        int rightButtonTextColor = dialogBean.getRightButtonTextColor();
        if (rightButtonTextColor != 0) {
            rightButton.setTextColor(rightButtonTextColor);
        }

        int rightButtonTextSize = dialogBean.getRightButtonTextSize();
        if (rightButtonTextSize != 0) {
            // A nonzero size is read as dp and also makes the right button bold.
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rightButtonTextSize);
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // With no buttons, the button row and its divider line are both hidden.
        if (StringUtils.isEmpty(leftButtonText) && StringUtils.isEmpty(rightButtonText)) {
            buttonLayout.setVisibility(View.GONE);
            this.findViewById(R.id.dialog_line_off).setVisibility(View.GONE);
        }
    }

    public void setContentGravity(int gravity) {
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }

    /**
     * A single-button dialog shows only the left button, whatever right button the bean names.
     */
    public void setSingleButton(boolean singleButton) {
        // Only clears the bean's right button text. It therefore changes the dialog only if called
        // before onCreate runs bindData, and it modifies the bean passed to the constructor.
        if (singleButton) {
            dialogBean.setRightButton(null);
        }
    }

    public void setBackPressDisabled(boolean disabled) {
        this.backPressDisabled = disabled;
    }

    @Override
    public void onBackPressed() {
        // While this is set, the back key is swallowed and the dialog stays open.
        if (backPressDisabled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        LinearLayout parentLayout = this.findViewById(R.id.root_layout);
        contentLayout = this.findViewById(R.id.dialog_content_rl);
        buttonLayout = this.findViewById(R.id.dialog_button_rl);
        rightButton = (TextView) this.findViewById(R.id.dialog_ok_tv);
        leftButton = (TextView) this.findViewById(R.id.dialog_cancel_tv);
        contentView = (TextView) this.findViewById(R.id.dialog_text);
        titleView = (TextView) this.findViewById(R.id.dialog_title);
        coverImage = (ImageView) this.findViewById(R.id.cover_image);
        // Binding must follow the view lookups above, because bindData reads every one of these
        // fields.
        bindData();
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        // Before onCreate the button is null and the listener is silently dropped.
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        // Same null guard as the left button, so call this after show() has created the dialog.
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

}

/*
 * Builds the whole sheet in its constructor from an ActionSheetBuilder, so the rows shown are
 * fixed once it is created. Rows are white TextViews in a vertical layout over a light grey
 * background, and the top margins between them let that grey show through as separators. Each
 * row's text, size and colour come from the builder's static helpers, with the builder's text
 * colour as the fallback. The window is then made full-width and pinned to the bottom of the
 * screen.
 */
package com.garmetro.ybactionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.actionsheet.ActionSheetBuilder;
import lib.actionsheet.ActionSheetItem;
import lib.actionsheet.OnActionSheetClickListener;

import java.util.List;

/**
 * Bottom sheet dialog: an optional title row, the option rows, and a cancel row set apart. Taps
 * go to the builder's listener, which dismisses the sheet itself; without a listener a tap just
 * closes it.
 */
public class ActionSheetView extends Dialog {

    public ActionSheetView(Activity activity, ActionSheetBuilder builder) {
        super(activity);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Captured once as final so the row click handlers can use it; the builder is not read
        // again after construction.
        final OnActionSheetClickListener listener = builder.getListener();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        ActionSheetItem titleItem = builder.getTitleItem();
        // The title row appears only with non-empty text and gets no click handler.
        if (titleItem != null && !TextUtils.isEmpty(ActionSheetBuilder.textOf(titleItem))) {
            root.addView(row(titleItem, builder.getTextColor(), false), rowParams(0));
        }
        List<ActionSheetItem> items = builder.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Final copy of the loop index for the click handler.
            final int position = i;
            // Only the row whose index equals the builder's selected index is bold; an index
            // outside the list bolds none.
            TextView row = row(items.get(i), builder.getTextColor(), i == builder.getSelectedIndex());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, ActionSheetView.this);
                    } else {
                        dismiss();
                    }
                }
            });
            // The first row gets no top margin and each later one a 1 dp gap that shows as a grey
            // line; a title row counts as the first row.
            root.addView(row, rowParams(root.getChildCount() == 0 ? 0 : 1));
        }
        ActionSheetItem cancelItem = builder.getCancelItem();
        if (cancelItem != null) {
            TextView cancel = row(cancelItem, builder.getTextColor(), false);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(ActionSheetView.this);
                    } else {
                        dismiss();
                    }
                }
            });
            // An 8 dp gap sets the cancel row apart from the options.
            root.addView(cancel, rowParams(8));
        }
        setContentView(root);
        // Touching outside the sheet closes it directly.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the rows and the gaps between them are
            // visible, without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full-width, content-high window at the bottom of the screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private LinearLayout.LayoutParams rowParams(int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts dp to px by truncation: at density 1.5 the 1 dp gap is 1 px and 8 dp is 12 px.
        lp.topMargin = (int) (topMarginDp * getContext().getResources().getDisplayMetrics().density);
        return lp;
    }

    private TextView row(ActionSheetItem item, String defaultColor, boolean selected) {
        TextView row = new TextView(getContext());
        row.setText(ActionSheetBuilder.textOf(item));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        // 14 dp of padding on every side, truncated to px like the margins.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, ActionSheetBuilder.textSizeOf(item));
        // An item's own colour wins over the builder's default.
        String color = ActionSheetBuilder.colorOf(item) != null ? ActionSheetBuilder.colorOf(item) : defaultColor;
        try {
            row.setTextColor(Color.parseColor(color));
        } catch (Exception ignore) {
            row.setTextColor(Color.BLACK);
        }
        if (selected) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return row;
    }
}

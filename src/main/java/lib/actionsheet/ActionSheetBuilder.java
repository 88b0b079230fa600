/*
 * Fluent builder for the sheet. Each setter stores a value and returns this builder, and build
 * hands the builder itself to ActionSheetView, which reads it back through the getters. The static
 * helpers expose ActionSheetItem's package-private fields to code outside this package.
 */
package lib.actionsheet;

import android.app.Activity;

import com.garmetro.ybactionsheet.ActionSheetView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the rows and the listener of a bottom action sheet.
 */
public class ActionSheetBuilder {
    String textColor = "#111111";
    ActionSheetItem titleItem;
    List<ActionSheetItem> items = new ArrayList<>();
    ActionSheetItem cancelItem;
    /**
     * -1 is below any list index, so by default no option row is picked.
     */
    int selectedIndex = -1;
    OnActionSheetClickListener listener;

    /** Default text colour of the rows that set none. */
    public ActionSheetBuilder setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public ActionSheetBuilder setTitleItem(ActionSheetItem titleItem) {
        this.titleItem = titleItem;
        return this;
    }

    public ActionSheetBuilder setItems(List<ActionSheetItem> items) {
        // Null becomes an empty list; a non-null list is kept as given, not copied, so later
        // changes to it show through getItems.
        this.items = items == null ? new ArrayList<ActionSheetItem>() : items;
        return this;
    }

    public ActionSheetBuilder setCancelItem(ActionSheetItem cancelItem) {
        this.cancelItem = cancelItem;
        return this;
    }

    /** The option row shown as the current choice (bold). */
    public ActionSheetBuilder setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public ActionSheetBuilder setOnItemClickListener(OnActionSheetClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ActionSheetView build(Activity activity) {
        return new ActionSheetView(activity, this);
    }

    public String getTextColor() {
        return textColor;
    }

    public ActionSheetItem getTitleItem() {
        return titleItem;
    }

    public List<ActionSheetItem> getItems() {
        return items;
    }

    public ActionSheetItem getCancelItem() {
        return cancelItem;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public OnActionSheetClickListener getListener() {
        return listener;
    }

    public static String textOf(ActionSheetItem item) {
        // item must be non-null; text itself is never null because setText stores "" for null.
        return item.text;
    }

    public static String colorOf(ActionSheetItem item) {
        // Null when the row set no colour; asTitle fills in grey only for title rows.
        return item.textColor;
    }

    public static int textSizeOf(ActionSheetItem item) {
        return item.textSizeSp;
    }
}

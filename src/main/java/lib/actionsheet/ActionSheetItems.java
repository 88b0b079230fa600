/*
 * Turns an array of texts into option rows in the same order, each with the default style.
 */
package lib.actionsheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds default-styled rows from texts.
 */
public final class ActionSheetItems {
    private ActionSheetItems() {
    }

    public static List<ActionSheetItem> fromTitles(String[] titles) {
        List<ActionSheetItem> items = new ArrayList<>();
        // A null array yields an empty list; null entries become empty text through setText.
        if (titles != null) {
            for (String t : titles) {
                ActionSheetItem item = new ActionSheetItem();
                item.applyDefaultStyle();
                item.setText(t);
                items.add(item);
            }
        }
        return items;
    }
}

package lib.actionsheet;

import com.garmetro.ybactionsheet.ActionSheetView;

/**
 * Row taps (position among the option rows) and the cancel row; the sheet is passed so the
 * listener can dismiss it.
 */
public interface OnActionSheetClickListener {
    void onItemClick(int position, ActionSheetView actionSheet);

    void onCancel(ActionSheetView actionSheet);
}

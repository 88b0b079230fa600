package lib.actionsheet;

/**
 * One row of an action sheet: its text and, optionally, its own text colour.
 */
public class ActionSheetItem {
    String text = "";
    String textColor;
    boolean title;
    int textSizeSp = 16;

    /** Style of an option or cancel row. */
    public void applyDefaultStyle() {
        title = false;
        textSizeSp = 16;
    }

    /** Style of the title row: smaller grey text. */
    public void asTitle() {
        title = true;
        textSizeSp = 13;
        if (textColor == null) {
            textColor = "#999999";
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}

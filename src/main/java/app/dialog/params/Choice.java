/*
 * Plain holder for one selectable item: a sort order paired with a title and a description.
 */
package app.dialog.params;

public class Choice {

    public Choice(int order, String title, String description) {
        this.order = order;
        this.title = title;
        this.description = description;
    }

    public int order;
    public String title;
    public String description;
}

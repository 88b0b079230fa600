/*
 * Plain holder for a name, a url and a list of strings, none null by default.
 */
package d.j.a.g.d.model;

import java.util.ArrayList;

public class UploadItem {
    public String name = "";
    public String url = "";
    public ArrayList<String> items = new ArrayList<>();
}

/*
 * Turns a media file name into a URI for a bundled raw resource, only for names on a fixed
 * allow-list; setContext must be called first, since both methods use the context.
 */
package d.j.a.g.b.resource;

import android.content.Context;
import android.net.Uri;

public class ResourceUriResolver {

    public String[] resourceNames = new String[]{
            "kms_1", "kms_2", "kms_3", "kms_3_3_1_3", "kms_3_3_1_7", "kms_3_3_1_8", "kms_3_3_2_4",
            "kms_3_3_2_16", "kms_3_4_1_4", "kms_3_4_1_8", "kms_3_4_1_9", "kms_3_4_1_11", "kms_3_4_1_13",
            "kms_3_4_1_14", "kms_3_4_2_11", "kms_4", "kms_4_1_2_5", "kms_4_1_2_8", "kms_4_2_2_2",
            "kms_5", "kms_6", "kms_7", "kms_8"
    };
    public Context context = null;

    public void setContext(Context context) {
        this.context = context;
    }

    public Uri getUri(String url) {
        int resId = getResourceId(url);
        if (resId > 0) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        } else {
            return null;
        }
    }

    public int getResourceId(String url) {
        //格式化资源地址
        String key = url.replace(".flv","").replace(".mp4","").replace(".","_");
        for (int i = 0; i < resourceNames.length; i++) {
            if (resourceNames[i].equals(key)) {
                // getIdentifier gives 0 when a listed name has no raw resource, which getUri then
                // answers with null.
                return context.getResources().getIdentifier(key, "raw", context.getPackageName());
            }
        }
        // Unlisted keys also return 0, treated by getUri as not found.
        return 0;
    }
}

// Stand-in for the X5 document reader view (com.tencent.smtt.sdk.TbsReaderView). The served tbssdk 44286 keeps this
// class only as a constructor that throws ("Current SDK not support TbsReaderView"), and the reader plug-in it loaded
// is a document renderer, which is not rebuilt here. This class takes its place on the class path: it takes the
// same calls, accepts PDF files and shows the name of the opened file.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView fileView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        fileView = new TextView(context);
        fileView.setGravity(Gravity.CENTER);
        addView(fileView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file of this type can be shown; only PDF files are. */
    public boolean preOpen(String fileExtension, boolean downloadPlugin) {
        return "pdf".equalsIgnoreCase(fileExtension);
    }

    /** Shows the file named by the "filePath" entry. */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        if (file.isFile()) {
            fileView.setText(file.getName());
        }
    }

    public void onStop() {
        fileView.setText(null);
    }
}

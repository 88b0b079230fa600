/*
 * Builds one placeholder page in the container on first show and reuses it afterwards. show makes
 * the container visible and shows the page with the caller's page listener, or with a default
 * whose two buttons both call onRetry and whose back does nothing, then calls onShow.
 */
package ui.placeholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garmetro.ybplaceholder.YBPlaceholderPage;

/**
 * Shows a YBPlaceholderPage inside a container view and hides it again. Without a page listener
 * of its own, the page's buttons call this helper's onRetry.
 */
public class PlaceholderHelper {
    private final Context context;
    private final ViewGroup container;
    private final PlaceholderListener listener;
    private YBPlaceholderPage page;

    public PlaceholderHelper(Context context, View container, PlaceholderListener listener) {
        this.context = context;
        // The cast throws ClassCastException at construction if the view passed in is not a
        // ViewGroup.
        this.container = (ViewGroup) container;
        this.listener = listener;
    }

    public void show(YBPlaceholderPage.YBPlaceholderType type, app.common.placeholder.PlaceholderListener pageListener) {
        if (page == null) {
            page = new YBPlaceholderPage(context, container);
        }
        if (pageListener == null) {
            pageListener = new app.common.placeholder.PlaceholderListener() {
                @Override
                public void onBack() {
                }

                @Override
                public void onFirstButtonClick() {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }

                @Override
                public void onSecondButtonClick() {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            };
        }
        container.setVisibility(View.VISIBLE);
        page.show(type, pageListener);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Leaves the container's visibility as it is, and calls onDismiss even when no page was ever
     * shown.
     */
    public void hide() {
        if (page != null) {
            page.dismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }
}

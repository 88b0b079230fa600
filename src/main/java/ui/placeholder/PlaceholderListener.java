package ui.placeholder;

/**
 * Callbacks of a PlaceholderHelper: the page's retry button, and the page showing and going away.
 */
public interface PlaceholderListener {
    void onRetry();

    void onShow();

    void onDismiss();
}

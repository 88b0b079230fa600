package app.common.placeholder;

/**
 * Callbacks of a YBPlaceholderPage: back from its navigation bar or key, and its two buttons.
 */
public interface PlaceholderListener {
    void onBack();

    void onFirstButtonClick();

    void onSecondButtonClick();
}

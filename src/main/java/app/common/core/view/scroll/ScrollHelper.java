package app.common.core.view.scroll;

import android.view.View;

/**
 * Knows which scrollable view sits under a ScrollableLayout's header at the moment, and whether
 * that view is scrolled to its top.
 */
public class ScrollHelper {
    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** True when there is no scrollable view or it cannot scroll further up. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** A page whose scrollable view takes over scrolling once the header is gone. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}

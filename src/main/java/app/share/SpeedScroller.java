/*
 * A Scroller whose scroll animations last scrollFactor times the requested duration; a factor
 * above 1 slows a scroll and one below 1 speeds it up.
 */
package app.share;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {

    public double scrollFactor = 1.0f;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    /**
     * set scroll factor
     */
    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a 250 ms request at factor 4 runs for 1000 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }

}

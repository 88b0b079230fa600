/*
 * Timed event with a visible flag; the constructor takes the flag before the time.
 */
package app.event;

/**
 * 可见性事件
 */
public class VisibilityEvent extends TimedEvent {
    /**
     * 可见
     */
    public boolean visible = false;
    
    public VisibilityEvent(boolean flag, long time) {
        super(time);
        this.visible = flag;
    }
}

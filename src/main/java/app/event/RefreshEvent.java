/*
 * Timed event subtype; it carries nothing besides the inherited timestamp.
 */
package app.event;

/**
 * 刷新事件
 */
public class RefreshEvent extends TimedEvent {
    
    public RefreshEvent(long time) {
        super(time);
    }
}

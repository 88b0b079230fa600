/*
 * Timed event subtype with no data of its own beyond timestamp.
 */
package app.event;

/**
 * 重置
 */
public class ResetEvent extends TimedEvent {
    
    public ResetEvent(long time) {
        super(time);
    }
}

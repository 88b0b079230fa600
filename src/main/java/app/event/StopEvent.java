/*
 * Timed event subtype that adds no fields to the timestamp.
 */
package app.event;

/**
 * 停止
 */
public class StopEvent extends TimedEvent {
    
    public StopEvent(long time) {
        super(time);
    }
}

/*
 * Timed event subtype whose only data is the inherited timestamp.
 */
package app.event;

/**
 * 暂停
 */
public class PauseEvent extends TimedEvent {
    
    public PauseEvent(long time) {
        super(time);
    }
}

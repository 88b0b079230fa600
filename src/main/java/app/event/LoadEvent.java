/*
 * Timed event subtype adding nothing beyond the inherited timestamp.
 */
package app.event;

/**
 * 加载
 */
public class LoadEvent extends TimedEvent {

    public LoadEvent(long time) {
        super(time);
    }
}

/*
 * Timed event subtype; only the inherited timestamp is stored in it.
 */
package app.event;

/**
 * 继续
 */
public class ResumeEvent extends TimedEvent {

    public ResumeEvent(long time) {
        super(time);
    }
}

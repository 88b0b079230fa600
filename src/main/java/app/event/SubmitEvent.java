/*
 * Timed event subtype carrying nothing except the inherited timestamp value.
 */
package app.event;

/**
 * 提交试卷
 */
public class SubmitEvent extends TimedEvent {
    
    public SubmitEvent(long time) {
        super(time);
    }
}

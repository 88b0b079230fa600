/*
 * Timed event with an enabled flag, passed after the time.
 */
package app.event;

/**
 * 开关
 */
public class ToggleEvent extends TimedEvent {
    /**
     * 开关状态
     */
    public boolean enabled;
    
    public ToggleEvent(long time, boolean status) {
        super(time);
        this.enabled = status;
    }
}

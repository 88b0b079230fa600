/*
 * Base for events carrying a caller-supplied long timestamp field.
 */
package app.event;

/**
 * 带时间戳的事件
 */
public class TimedEvent {
    /**
     * 事件时间戳
     */
    public long timestamp;
    
    public TimedEvent(long time) {
        this.timestamp = time;
    }
}

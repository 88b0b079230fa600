/*
 * Timed event that also carries an int progress given at construction.
 */
package app.event;

/**
 * 包含进度的事件
 */
public class ProgressEvent extends TimedEvent {
    /**
     * 进度值
     */
    public int progress;
    
    public ProgressEvent(long time, int value) {
        super(time);
        this.progress = value;
    }
}

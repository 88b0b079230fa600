/*
 * Mutable holder for a current count, a total count and an enabled flag, with public fields
 * alongside plain getters and setters. Nothing here checks that current stays within total.
 */
package d.j.a.h.progress;

/**
 * 功能：进度bean
 */
public class ProgressState {
    public int current;
    public int total;
    public boolean enabled;

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}

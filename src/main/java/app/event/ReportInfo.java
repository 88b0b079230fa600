/*
 * Fieldless type with only a no-argument constructor and no state.
 */
package app.event;

public class ReportInfo {

    public ReportInfo() {
        // 默认构造
    }
}

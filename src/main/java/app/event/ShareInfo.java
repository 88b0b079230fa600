/*
 * Stateless type; its only member is a no-argument constructor.
 */
package app.event;

public class ShareInfo {

    public ShareInfo() {
        // 默认构造
    }
}

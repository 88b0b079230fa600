package app.event;

/**
 * 排序设置
 */
public class SortOrder {

    /**
     * Has no fields, so an instance carries no sort order data.
     */
    public SortOrder() {
        // 默认构造
    }
}

/*
 * Marker type holding no fields, created by a no-argument constructor.
 */
package app.event;

/**
 * 搜索过滤条件
 */
public class SearchFilter {

    public SearchFilter() {
        // 默认构造
    }
}

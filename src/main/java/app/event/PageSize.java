/*
 * Type with no fields, built through a one-int constructor.
 */
package app.event;

/**
 * 每页显示的条目
 */
public class PageSize {
    
    public PageSize(int value) {
    }
}

/*
 * Holds a page size defaulting to 18; passing 0 keeps 18.
 */
package app.event;

/**
 * 分页配置
 */
public class PagingConfig {
    /**
     * 每页显示条目
     */
    public int pageSize = 18;
    
    public PagingConfig(int size) {
        if (size != 0) {
            this.pageSize = size;
        }
    }
}

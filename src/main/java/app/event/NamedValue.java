/*
 * Pairs a name with any value; the one-argument constructor leaves value null.
 */
package app.event;

/**
 * 带名称的值
 */
public class NamedValue {
    /**
     * 名称
     */
    public String name = "";
    /**
     * 数值
     */
    public Object value;
    
    public NamedValue(String _name) {
        this.name = _name;
    }
    
    public NamedValue(String _name, Object data) {
        this.name = _name;
        this.value = data;
    }
}

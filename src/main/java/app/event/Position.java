/*
 * Holds one index, taken from the constructor and otherwise 0.
 */
package app.event;

/**
 * 指针偏移
 */
public class Position {
    /**
     * 记录下标
     */
    public int index = 0;
    
    public Position(int value) {
        this.index = value;
    }
}

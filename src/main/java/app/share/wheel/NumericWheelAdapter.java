/*
 * Maps wheel positions to consecutive integers, item i being minValue + i: min 1 and max 12 give
 * 12 items from "1" to "12", or "01" to "12" with "%02d".
 */
package app.share.wheel;

import com.garmetro.ccbd.weight.wheelview.WheelAdapter;

/**
 * Every number from min to max, printed with the format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range position gives null rather than an exception.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}

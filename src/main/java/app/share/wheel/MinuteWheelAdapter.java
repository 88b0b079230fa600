package app.share.wheel;

import com.garmetro.ccbd.weight.wheelview.WheelAdapter;

/**
 * Minutes from min to max in steps of ten (item i is min + i * 10), printed with the format.
 */
public class MinuteWheelAdapter implements WheelAdapter {
    private static final int STEP = 10;
    private final int minValue;
    private final int maxValue;
    private final String format;

    public MinuteWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return (maxValue - minValue) / STEP + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index * STEP;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}

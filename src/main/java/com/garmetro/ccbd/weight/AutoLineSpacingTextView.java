/*
 * Sets the text size in dp and, for the sizes it knows, reaches a target line height by writing
 * into TextView's private mSpacingAdd field through reflection. The target comes from the static
 * size-to-height table or, in setTextSizeWithLineHeight, from the caller. extraSpacing holds the
 * dp spacing this view last wrote, so the next calculation can take it back out of the spacing
 * already in the field. currentTextSize skips the work when the size has not changed. The finally
 * blocks apply the dp text size through the superclass even when the reflection step throws.
 */
package com.garmetro.ccbd.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;
import java.util.HashMap;

public class AutoLineSpacingTextView extends AppCompatTextView {
    /**
     * Extra spacing in dp last written into mSpacingAdd; zero until the first table hit.
     */
    public float extraSpacing;
    public int currentTextSize;
    // 字号(dp) -> 行高(dp)
    public static HashMap<Integer,Integer> lineSpacings=new HashMap<>();
    static {
        // Keys are text sizes in dp and values are line heights in dp. A size missing from the
        // table, such as 25, still changes the text size and currentTextSize but leaves the
        // spacing field untouched.
        lineSpacings.put(12,20);
        lineSpacings.put(13,21);
        lineSpacings.put(14,23);
        lineSpacings.put(15,24);
        lineSpacings.put(16,26);
        lineSpacings.put(17,27);
        lineSpacings.put(18,29);
        lineSpacings.put(19,31);
        lineSpacings.put(20,32);
        lineSpacings.put(21,34);
        lineSpacings.put(22,36);
        lineSpacings.put(23,37);
        lineSpacings.put(24,39);
        lineSpacings.put(26,42);
    }

    /**
     * Zeroing currentTextSize makes the first setTextSize call always run the spacing calculation.
     */
    public void reset(){
        extraSpacing=0;
        currentTextSize=0;
    }

    public AutoLineSpacingTextView(Context context) {
        super(context);
        reset();
    }

    public AutoLineSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public AutoLineSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        reset();
    }

    /**
     * Adding 0.5 before truncating rounds half up: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }
    public int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        int dp = (int) (px / density + 0.5f);
        return dp;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTextSize(int textSize) {
        try {
            if(currentTextSize!=textSize){
                currentTextSize=textSize;
                if(lineSpacings.containsKey(textSize)){
                    int lineheigh=lineSpacings.get(textSize);
                    TextPaint tp =getPaint();
                    // The paint gets the new size first so getFontMetricsInt measures the new
                    // size, because super.setTextSize runs only afterwards in finally.
                    tp.setTextSize(dpToPx(getContext(),textSize));
                    Class textviewClass = TextView.class;
                    Field f = textviewClass.getDeclaredField("mSpacingAdd");
                    f.setAccessible(true);
                    float removesp=(float)f.get(this);
                    // The font's recommended line spacing in px plus the extra spacing currently
                    // in the field gives the present line pitch in px.
                    float spacingadd=1.0F * tp.getFontMetricsInt(null)+removesp;
                    int sh= (int)roundToInt(spacingadd);
                    // This reduces to target minus the natural font pitch in dp. For example, at
                    // density 2 and size 14 with target 23, if the metrics give 38px and no
                    // spacing was set, sh is 38, which is 19dp, and nlin = 23 - 14 - (19 - 0 - 14)
                    // = 4dp, stored as 8px.
                    float nlin=lineheigh-textSize-(pxToDp(getContext(),sh)-extraSpacing-textSize);
                    f.set(this, dpToPx(getContext(),nlin));
                    extraSpacing=nlin;
                }
            }
        }catch (Exception e){
        } finally{
            super.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
    }

    /**
     * Same calculation as setTextSize, but the target line height in dp comes from the caller, so
     * any size works.
     */
    public void setTextSizeWithLineHeight(int textSize, int lineheigh) {
        try {
            if(currentTextSize!=textSize){
                currentTextSize=textSize;
                TextPaint tp =getPaint();
                tp.setTextSize(dpToPx(getContext(),textSize));
                Class textviewClass = TextView.class;
                Field f = textviewClass.getDeclaredField("mSpacingAdd");
                f.setAccessible(true);
                float removesp=(float)f.get(this);
                float spacingadd=1.0F * tp.getFontMetricsInt(null)+removesp;
                int sh= (int)roundToInt(spacingadd);
                float nlin=lineheigh-textSize-(pxToDp(getContext(),sh)-extraSpacing-textSize);
                f.set(this, dpToPx(getContext(),nlin));
                extraSpacing=nlin;
            }

        }catch (Exception e){
        } finally{

            super.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }

    }

    // 以24位定点数四舍五入取整
    public static int roundToInt(float value) {
        // Shift binds looser than addition, so the half value 2^23 is added before shifting right
        // by 24. For example, 2.5 becomes 3 * 2^24 after the addition, and shifting gives 3.
        long longResult = (long)(value * (1<<24))+(1<<23)>>24;
        return (int)longResult;
    }

}

/*
 * Mutable bag of settings for a generic dialog: title and body text, labels for up to three
 * buttons with a click listener for each, a few int values, a result text with tips, an image
 * resource id, and the right button's text colour and size. Fields are public and also have
 * getters and setters, so callers may use either.
 */
package com.garmetro.ccbd.dialog.bean;

import android.view.View;

import androidx.annotation.Keep;

@Keep
public class CommonDialogBean {
    public String title;              //标题
    public String content;            //内容
    /**
     * Kept as a String rather than a boolean; what values mark a checked state is left to the code
     * that fills and reads it.
     */
    public String checkBox;        //一般标记是否选中
    public String leftButton;
    public String middleButton;
    public String rightButton;
    /**
     * Listeners are only stored here and may stay null; the dialog that reads this bean decides
     * what a null listener means.
     */
    public View.OnClickListener leftClickListener;   //左侧按钮点击监听
    public View.OnClickListener rightClickListener;  //右侧按钮点击监听
    public View.OnClickListener middleClickListener; //中间按钮点击监听
    /**
     * These ints default to 0 when never set, so a reader cannot tell an explicit 0 from an unset
     * value.
     */
    public int maxValue;
    public int showValue;
    public int highLightNum;
    public String result;
    public String resultTips;
    /**
     * Defaults to 0, which is never a valid Android resource id, so an unset cover reads as no
     * resource.
     */
    public int coverId;//图片
    /**
     * Both default to 0 when unset, like the other int fields.
     */
    public int rightButtonTextColor;
    public int rightButtonTextSize;
    /**
     * Leaves every field at its Java default: null for strings and listeners, 0 for ints.
     */
    public CommonDialogBean() {

    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(String checkBox) {
        this.checkBox = checkBox;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public String getMiddleButton() {
        return middleButton;
    }

    public void setMiddleButton(String middleButton) {
        this.middleButton = middleButton;
    }

    public String getRightButton() {
        return rightButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public View.OnClickListener getLeftClickListener() {
        return leftClickListener;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public int getCoverId() {
        return coverId;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getShowValue() {
        return showValue;
    }

    public void setShowValue(int showValue) {
        this.showValue = showValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getHighLightNum() {
        return highLightNum;
    }

    public void setHighLightNum(int highLightNum) {
        this.highLightNum = highLightNum;
    }

    public String getResultTips() {
        return resultTips;
    }

    public void setResultTips(String resultTips) {
        this.resultTips = resultTips;
    }

    /**
     * The middle listener's accessors sit here, apart from the left and right pairs, but behave
     * the same way.
     */
    public View.OnClickListener getMiddleClickListener() {
        return middleClickListener;
    }

    public void setMiddleClickListener(View.OnClickListener middleClickListener) {
        this.middleClickListener = middleClickListener;
    }

    public int getRightButtonTextColor() {
        return rightButtonTextColor;
    }

    public void setRightButtonTextColor(int rightButtonTextColor) {
        this.rightButtonTextColor = rightButtonTextColor;
    }

    public int getRightButtonTextSize() {
        return rightButtonTextSize;
    }

    public void setRightButtonTextSize(int rightButtonTextSize) {
        this.rightButtonTextSize = rightButtonTextSize;
    }
}

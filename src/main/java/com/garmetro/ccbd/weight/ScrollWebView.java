package com.garmetro.ccbd.weight;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that reports its scroll position changes to a listener, and when the page reaches
 * its bottom or its top.
 */
public class ScrollWebView extends WebView {
    private OnScrollChangeListener scrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            // The page is at its end when the visible bottom reaches the scaled content height.
            if (getContentHeight() * getScale() - (getHeight() + getWebScrollY()) < 1) {
                scrollChangeListener.onPageEnd(l, t, oldl, oldt);
            } else if (getWebScrollY() == 0) {
                scrollChangeListener.onPageTop(l, t, oldl, oldt);
            }
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);
    }
}

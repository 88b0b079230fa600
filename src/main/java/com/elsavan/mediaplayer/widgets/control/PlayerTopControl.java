/*
 * Drives the player's top bar, made of a back zone, a share button and a title bar. A layout must
 * be inflated first; that step looks up these views and wires back and share taps to the
 * TopControlListener. hideBars and showBars toggle the title bar, and optionally the back zone,
 * using an animation the caller supplies. The title text appears only in fullscreen, through
 * setFullscreen. reset and setPlayingState do nothing here.
 */
package com.elsavan.mediaplayer.widgets.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;

public class PlayerTopControl extends FrameLayout {

    public RelativeLayout backZone;
    public ImageView shareButton;
    public LinearLayout titleBar;

    public TopControlListener listener;

    public PlayerTopControl(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PlayerTopControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerTopControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Empty; the views are looked up in inflateLayout.
     */
    public final void initView(Context context) {}

    public void inflateDefaultLayout() {
        inflateLayout(R.layout.layout_default_player_top_control);
    }

    /**
     * The layout must contain title_bar, player_share_btn and player_back_zone, because every
     * later method works on these fields.
     */
    public void inflateLayout(@LayoutRes int resource) {
        inflate(getContext(), resource, this);

        titleBar = findViewById(R.id.title_bar);
        shareButton = findViewById(R.id.player_share_btn);
        backZone = findViewById(R.id.player_back_zone);


        backZone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may come after inflating, as
                // long as it comes before the first tap.
                listener.onBackClick();
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick();
            }
        });
    }

    /**
     * The title bar always goes GONE, while the back zone goes GONE only when hideBackZone is true
     * and is otherwise forced VISIBLE. The animation is not used when isStartAnimation is false.
     */
    public void hideBars(Animation animation, boolean hideBackZone, boolean isStartAnimation) {
        // Cancels any running show animation before the bar is hidden.
        titleBar.clearAnimation();
        titleBar.setVisibility(GONE);

        // 是否播放动画
        if (isStartAnimation) {
            titleBar.startAnimation(animation);
        }

        if (hideBackZone) {
            backZone.clearAnimation();
            backZone.setVisibility(GONE);

            if (isStartAnimation) {
                backZone.startAnimation(animation);
            }
        } else {
            backZone.setVisibility(VISIBLE);
        }
    }

    public void reset() {
        // Nothing
    }

    public void setPlayingState(boolean playing) {
        // Nothing
    }

    /**
     * Both branches leave the back zone VISIBLE; showBackZone only decides whether it also clears
     * and replays the animation.
     */
    public void showBars(Animation animation, boolean showBackZone) {
        titleBar.clearAnimation();
        titleBar.setVisibility(VISIBLE);
        titleBar.startAnimation(animation);

        if (showBackZone) {
            backZone.clearAnimation();
            backZone.setVisibility(VISIBLE);
            backZone.startAnimation(animation);
        } else {
            backZone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looked up on each call, and returns null when the inflated layout has no view with that id.
     */
    public ViewGroup getTitleBarExtraContainer() {
        return findViewById(R.id.player_title_extra_container);
    }

    public void setListener(TopControlListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setShareBtnVisibility(int visibility) {
        shareButton.setVisibility(visibility);
    }

    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.player_title);
        titleView.setText(title);
    }

    /**
     * The title shows in full screen only; in portrait the page shows it below the player.
     */
    public void setFullscreen(boolean fullscreen) {
        setTitleVisible(fullscreen);
    }

    /**
     * Looks up the title view on each call, so a layout must already be inflated.
     */
    public void setTitleVisible(boolean isVisible) {
        TextView titleView = findViewById(R.id.player_title);
        titleView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public interface TopControlListener {

        /**
         * 当点击返回键的时候
         */
        void onBackClick();

        /**
         * 当点击分享键的时候
         */
        void onShareClick();
    }
}

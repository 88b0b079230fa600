/*
 * Overlays the player with a preview image and a play button. Each constructor loads the fade-in
 * animation, and a layout, default or custom, must then be inflated before any image is set. Both
 * setPreviewImage overloads show either the given image or a default drawable, then restart the
 * fade-in on the image view. The play button forwards taps to the registered
 * PlayerPreviewListener, while show and hide only toggle visibility.
 */
package com.elsavan.mediaplayer.widgets.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;

import app.util.ImageLoader;

public class PlayerPreviewControl extends FrameLayout {

    /**
     * Assigned only in inflateLayout, and both setPreviewImage overloads use it, so a layout must
     * be inflated first.
     */
    public ImageView previewImage;

    public PlayerPreviewListener listener;
    /**
     * Loaded once per instance and shared by both setPreviewImage overloads, which restart it on
     * every call.
     */
    public Animation fadeInAnimation;

    public PlayerPreviewControl(@NonNull Context context) {
        super(context);
        initAnimation(context);
    }

    public PlayerPreviewControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public PlayerPreviewControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    public void inflateDefaultLayout() {
        inflateLayout(R.layout.layout_default_player_preview_control);
    }

    /**
     * The layout is attached to this view, and the lookups that follow need preview_image and
     * preview_play to exist in it.
     */
    public void inflateLayout(@LayoutRes int resource) {
        View.inflate(getContext(), resource, this);
        RelativeLayout previewZone = findViewById(R.id.preview_container);
        previewImage = findViewById(R.id.preview_image);

        // 遮盖背层，点击图片不会响应种种下一组件的点击事件
        previewImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.preview_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener must have run before the user
                // can tap play.
                listener.onPlayClick();
            }
        });
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Declared final so the constructors can call it without a subclass override taking its place.
     */
    public final void initAnimation(Context context) {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.image_fade_in);

    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setListener(PlayerPreviewListener listener) {
        this.listener = listener;
    }

    /**
     * A null bitmap falls back to preview_default; clearAnimation stops any fade still running so
     * that startAnimation replays it from the beginning.
     */
    public void setPreviewImage(Bitmap bitmap) {

        if (bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        } else {
            previewImage.setImageResource(R.drawable.preview_default);
        }

        previewImage.clearAnimation();
        previewImage.startAnimation(fadeInAnimation);
    }

    /**
     * A null or empty URL shows preview_default; any other URL is passed to ImageLoader to load
     * into the image view.
     */
    public void setPreviewImage(String imageUrl) {

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadInto(getContext(), imageUrl, previewImage);
        } else {
            previewImage.setImageResource(R.drawable.preview_default);
        }

        previewImage.clearAnimation();
        previewImage.startAnimation(fadeInAnimation);
    }

    public interface PlayerPreviewListener {

        /**
         * 当点击播放按钮时的回调
         */
        void onPlayClick();
    }
}

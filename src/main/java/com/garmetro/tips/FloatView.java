/*
 * A draggable floating image badge laid on top of a parent ViewGroup. Callers configure it through
 * the chained setters and then call show, which inflates the layout, reads the parent size, starts
 * an asynchronous Glide load and attaches the view. Each time the image arrives, it resizes the
 * ImageView and raises pendingPosition. The next pre-draw pass then places the view by xRatio and
 * yRatio. Touch handling moves the view inside the parent, snaps it to the nearer side edge on
 * release, and lets short taps fall through as clicks to the listener.
 */
package com.garmetro.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.garmetro.tips.banner.util.ScreenUtils;

public class FloatView extends ConstraintLayout {
    public Context context;
    public ViewGroup parentView;
    public ImageView imageView;
    public ImageView closeButton;
    public String imageUrl;
    public OnFloatActionListener listener;
    /**
     * showClose and imageUrl are read only inside show, so they must be set before it.
     * dismissOnClick and listener are read at click time.
     */
    public boolean showClose = true;
    public boolean dismissOnClick = false;
    /**
     * Fractions of the parent size where the view's centre is placed. The defaults put the centre
     * on the right edge at 70% of the usable height, and clamping then keeps the view fully
     * inside.
     */
    public float xRatio = 1.0f;
    public float yRatio = 0.7f;

    public float downRawX = 0.0f;
    public float downRawY = 0.0f;
    public float upRawX = 0.0f;
    public float upRawY = 0.0f;
    /**
     * Set when the view's size may have changed; the pre-draw listener clears it and repositions
     * once.
     */
    public boolean pendingPosition = true;
    public float downX;
    public float downY;
    public int parentWidth;
    public int parentHeight;
    /**
     * Subtracted from the parent height, so both placement and dragging stop this many pixels
     * above the parent's bottom.
     */
    public int bottomOffset = 0; // 底部偏移

    // 是否正在拖动
    public boolean dragging = false;

    /**
     * 构造函数。
     *
     * @param parentView 父视图容器
     */
    public FloatView(ViewGroup parentView) {
        super(parentView.getContext());
        this.parentView = parentView;
        this.context = parentView.getContext();
    }

    /**
     * 显示 View 方法。
     */
    public void show() {
        // Inflating with this view as the root attaches the layout's children to the FloatView
        // itself, so the image and close button can be found on it directly.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_float_view, this);
        // 找到图像视图组件并加载图片
        imageView = contentView.findViewById(R.id.img);
        closeButton = contentView.findViewById(R.id.close);
        measureParent();
        loadImage();
        // 如果未设置显示关闭按钮，则隐藏关闭按钮
        if (!showClose) {
            closeButton.setVisibility(View.GONE);
        }

        // 设置关闭按钮和点击事件监听器
        setupClickListeners();
        // 设置触摸监听器
        setupTouchListener();
        // 添加一个监听器，该监听器在 ViewTreeObserver 将要绘制的时候被调用，并检查是否需要重新定位视图。
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Log.d("FloatView", "OnPreDrawListener and size: " + getWidth());
                // The listener runs before every frame. Because of the flag, setPosition runs only
                // on the first frame and after each image load, when the real width and height are
                // known.
                if (pendingPosition) {
                    pendingPosition = false;
                    setPosition();
                }
                return true;
            }
        });
        // The parent size is read before this call. If the parent has not been laid out yet, its
        // width and height are 0 and the clamps are computed against that.
        parentView.addView(this);
        this.bringToFront();
    }

    /**
     * 从父视图中移除 View
     */
    public void removeFromParent() {
        if (parentView != null) {
            parentView.removeView(this);
        }
    }

    /**
     * 读取父视图宽度和高度
     */
    public final void measureParent() {
        parentWidth = parentView.getWidth();
        // The parent size is stored once, when show runs, and is not read again. If the parent
        // later changes size, the drag and placement limits still use the old values.
        parentHeight = parentView.getHeight() - bottomOffset;
    }

    /**
     * 加载图片方法。
     */
    public final void loadImage() {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // 加载图片资源
        RequestBuilder<Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(imageUrl);
        // 设置图片加载完成时的回调函数
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // 重新设置视图
                    pendingPosition = true;
                    int imgWidth = drawable.getIntrinsicWidth();
                    int imgHeight = drawable.getIntrinsicHeight();
                    float ratioFloat = (float) imgWidth / (float) imgHeight;
                    int screenWidth = ScreenUtils.getScreenWidth(getContext());
                    // The image is scaled as if it were designed for a 1080-pixel-wide screen. For
                    // example, a 540x270 image on a 720-pixel screen gives 720*540/1080 = 360
                    // wide, and with an aspect ratio of 2.0 it is 180 high.
                    int newWidth = 1080;
                    newWidth = screenWidth * imgWidth / newWidth;
                    layoutParams.width = newWidth;
                    layoutParams.height = (int) ((float) newWidth / ratioFloat);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide still deliver the drawable to the ImageView target as
                // usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(imageView);
    }

    /**
     * 设置是否在点击后自动关闭。
     *
     * @param dismiss 是否在点击后自动关闭。
     * @return 当前对象。
     */
    public FloatView setDismissOnClick(boolean dismiss) {
        this.dismissOnClick = dismiss;
        return this;
    }

    /**
     * 设置关闭按钮和点击事件监听器
     */
    public final void setupClickListeners() {
        // The close button removes the view before notifying the listener, so the callback runs on
        // an already detached view.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从父视图中移除
                removeFromParent();
                // 监听器不为空时，执行监听器方法
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        // Tapping anywhere else on the view reaches this listener only when the touch listener
        // below leaves the UP event unconsumed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果设置了点击后自动关闭，则从父视图中移除
                if (dismissOnClick) {
                    removeFromParent();
                }
                // 监听器不为空时，执行监听器方法
                if (listener != null) {
                    listener.onFloatClick();
                }
            }
        });
    }

    /**
     * 设置图片 URL。
     *
     * @param url 图片 URL。
     * @return 当前对象。
     */
    public FloatView setImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    /**
     * 设置事件监听器。
     *
     * @param listener 事件监听器。
     * @return 当前对象。
     */
    public FloatView setListener(OnFloatActionListener listener) {
        this.listener = listener;
        return this;
    }

    public final void setupTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN returns false so the view's own touch handling starts tracking a possible
                // click. MOVE returns true and takes over while the view is dragged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // 计算移动距离
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;
                        // getX() on the event is relative to the view, which follows the finger.
                        // The offset from the grab point is therefore the step since the last
                        // move. For example, if the view was grabbed at 40 and the event now reads
                        // 50, the view shifts 10 pixels right.
                        float newX = getX() + moveX;
                        float newY = getY() + moveY;
                        // Each axis is clamped so the view stays inside the parent size stored
                        // when show ran. An overshoot pins the view's far edge to the parent's
                        // edge, and a negative position pins it to 0.
                        int height = getHeight();
                        int width = getWidth();

                        // 限制移动范围（不能超出父视图）
                        if (newX + (float) width > (float) parentWidth) {
                            setX((float) (parentWidth - width));
                        } else if (newX <= 0.0f) {
                            setX(0.0f);
                        } else {
                            setX(newX);
                        }

                        if (newY + (float) height > (float) parentHeight) {
                            setY((float) (parentHeight - height));
                        } else if (newY <= 0.0f) {
                            setY(0.0f);
                        } else {
                            setY(newY);
                        }

                        // Once any non-zero step has been seen, dragging stays true until release,
                        // even if later steps are zero.
                        if (!dragging) {
                            // 分辨是否真正触发拖动
                            dragging = moveX != 0.0f || moveY != 0.0f;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // 松手收起贴边处理
                        if (dragging) {
                            // The view's left edge, not its centre, is compared with half the
                            // parent width. With a 1080-pixel parent, a left edge at 600 snaps to
                            // the right side (1080 minus the width), and one at 500 snaps to 0.
                            float mHalf = parentWidth / 2.f;
                            if (getX() > mHalf) {
                                setX(parentWidth - getWidth());
                            } else {
                                // 贴边
                                setX(0);
                            }
                            dragging = false;
                        }

                        // 移动距离小于一定值时不消费事件，以便触发点击
                        upRawX = event.getRawX();
                        upRawY = event.getRawY();
                        // If the finger moved less than 15 pixels in screen coordinates between
                        // DOWN and UP, the event is left unconsumed. The view's own handling then
                        // performs the click that runs the listeners set above.
                        if (Math.sqrt(Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX) + Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY)) < 15) {
                            return false;
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置浮动窗口的位置
     */
    public final void setPosition() {
        // 当前视图位置
        float x = parentWidth * xRatio - getWidth() / 2.0f;
        float y = parentHeight * yRatio - getHeight() / 2.0f;
        Log.d("FloatView", "setPosition and size: " + getWidth());

        // For example, a 1080x1920 parent with a 200x200 view and the default ratios gives x =
        // 1080 - 100 = 980, which is clamped to 880, and y = 1344 - 100 = 1244, which lies within
        // range.
        if (x < 0.0f) {
            x = 0.0f;
        } else if (x > (float) (parentWidth - getWidth())) {
            x = (float) (parentWidth - getWidth());
        }
        setX(x);

        if (y < 0.0f) {
            y = 0.0f;
        } else if (y > (float) (parentHeight - getHeight())) {
            y = (float) (parentHeight - getHeight());
        }
        setY(y);
    }

    /**
     * 设置X轴的比例
     *
     * @param ratio X轴的比例
     * @return 返回当前对象
     */
    public FloatView setXRatio(float ratio) {
        this.xRatio = ratio;
        return this;
    }

    /**
     * 设置Y轴的比例
     *
     * @param ratio Y轴的比例
     * @return 返回当前对象
     */
    public FloatView setYRatio(float ratio) {
        this.yRatio = ratio;
        return this;
    }

    /**
     * 浮窗动作监听接口
     */
    public interface OnFloatActionListener {
        void onCloseClick();

        void onFloatClick();
    }

    /**
     * 设置是否显示关闭按钮
     *
     * @param showClose 是否显示关闭按钮
     * @return 当前对象
     */
    public FloatView setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }
}

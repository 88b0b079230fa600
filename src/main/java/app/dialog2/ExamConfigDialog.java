/*
 * Bottom settings sheet that mirrors an ExamConfig into three switches and a seven-step font-size
 * seek bar. The constructor runs setupWindow, which sizes the window and must call bindViews
 * before applyConfig, since applyConfig uses the view fields bindViews assigns. Switch changes
 * post ReportInfo without touching the config object, while a font-size change also writes the
 * snapped size back into config.configFontSize and posts PagingConfig with it. Closing slides the
 * container down first, so the window stays up for the 300 ms animation.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.weight.SwitchView;

import app.event.PagingConfig;
import app.event.ReportInfo;
import app.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom settings sheet for the exam. Each change is saved to preferences at once and then
 * announced through EventBus.getDefault().post.
 */
public class ExamConfigDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the PrefsUtil writes made from the listeners.
     */
    public Context context;
    //容器
    public ViewGroup container;
    /**
     * The caller's object: setFontSize writes the chosen size into it in place.
     */
    public ExamConfig config;

    public ImageView closeView;
    public SeekBar fontSizeSeekBar;
    public SwitchView soundSwitch;//提示音
    public SwitchView autoNextSwitch;//选对自动跳转至下一题
    public SwitchView wrongVibrateSwitch;//选错震动提示

    public ExamConfigDialog(@NonNull Context context, ExamConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        setupWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops any animation still attached to the container before the exit slide starts.
        if (container.getAnimation() != null) {
            container.clearAnimation();
        }
        // Slides from the current position down by the container's own height; with a height of
        // 800 px it ends 800 px lower.
        final TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0, container.getHeight());
        outAnimation.setDuration(300);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismissal waits until here so the sheet stays visible while sliding;
                // calling super skips this override and so starts no new animation.
                ExamConfigDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, container.getHeight());
        animation.setDuration(300);
        container.startAnimation(outAnimation);
    }

    public final void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exam_config);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width comes from the shared screen width and height matches the parent, so the
            // layout fills a transparent window dimmed to 0.4.
            layoutParams.width = Variable.screenWidth;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(layoutParams);
            window.setDimAmount(0.4f);
            // Order matters: applyConfig uses the switch and seek bar fields, which are null until
            // bindViews runs; both are skipped when there is no window.
            bindViews();
            applyConfig();
        }
    }

    public final void applyConfig() {
        if (config.configSound) {
            soundSwitch.setState(true);
        } else {
            soundSwitch.setState(false);
        }

        if (config.configAutoNext) {
            autoNextSwitch.setState(true);
        } else {
            autoNextSwitch.setState(false);
        }

        if (config.configWrongVibrate) {
            wrongVibrateSwitch.setState(true);
        } else {
            wrongVibrateSwitch.setState(false);
        }

        // Maps each even size from 14 to 26 to the position setFontSize snaps to, e.g. 20 becomes
        // 50; any other size leaves the seek bar as the layout set it.
        switch (config.configFontSize) {
            case 14:
                fontSizeSeekBar.setProgress(0);
                break;
            case 16:
                fontSizeSeekBar.setProgress(17);
                break;
            case 18:
                fontSizeSeekBar.setProgress(33);
                break;
            case 20:
                fontSizeSeekBar.setProgress(50);
                break;
            case 22:
                fontSizeSeekBar.setProgress(67);
                break;
            case 24:
                fontSizeSeekBar.setProgress(83);
                break;
            case 26:
                fontSizeSeekBar.setProgress(100);
                break;
        }
    }

    public final void bindViews() {
        soundSwitch = findViewById(R.id.sv_sound);
        autoNextSwitch = findViewById(R.id.sv_autonext);
        wrongVibrateSwitch = findViewById(R.id.sv_vibrate);
        container = findViewById(R.id.container);
        fontSizeSeekBar = findViewById(R.id.seek_bar);
        closeView = findViewById(R.id.iv_close);
        ImageView setView = findViewById(R.id.iv_set);
        findViewById(R.id.container).setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Each toggle handler moves its switch, stores the new boolean under its own preference
        // key and posts a ReportInfo; the config fields are not updated here.
        soundSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                soundSwitch.toggleSwitch(1);
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_SOUND", false);
                EventBus.getDefault().post(new ReportInfo());
            }

            @Override
            public void toggleToOn(View view) {
                soundSwitch.toggleSwitch(4);
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_SOUND", true);
                EventBus.getDefault().post(new ReportInfo());
            }
        });
        autoNextSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                autoNextSwitch.toggleSwitch(1);
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_RIGHT_AUTO_NEXT", false);
                EventBus.getDefault().post(new ReportInfo());
            }

            @Override
            public void toggleToOn(View view) {
                autoNextSwitch.toggleSwitch(4);
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_RIGHT_AUTO_NEXT", true);
                EventBus.getDefault().post(new ReportInfo());
            }
        });
        wrongVibrateSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(View view) {
                wrongVibrateSwitch.toggleSwitch(1);
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_WRONG_VIBRATE", false);
                EventBus.getDefault().post(new ReportInfo());
            }

            @Override
            public void toggleToOn(View view) {
                wrongVibrateSwitch.toggleSwitch(4);
                PrefsUtil.putBoolean(context, "EXAM_CONFIG_WRONG_VIBRATE", true);
                EventBus.getDefault().post(new ReportInfo());
            }
        });
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release is handled, so dragging changes nothing until the finger lifts;
                // the raw position is then snapped.
                int progress = seekBar.getProgress();
                setFontSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });

        // On devices whose brand matches this string, this listener returns true for every event,
        // so the bar does not drag and a press alone picks the size.
        if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            fontSizeSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scales touch x over the width minus 60 px: with max 100, width 660 and x
                        // 300 this gives 100*300/600 = 50, kept as 50 with size 20; x beyond 600
                        // exceeds max and snaps to 26.
                        int progress = (int) (fontSizeSeekBar.getMax() * event.getX() / (fontSizeSeekBar.getWidth() - 60));
                        setFontSize(progress);
                    }
                    return true;
                }
            });
        }
        // Replaces the container listener set earlier in this method, so a tap on the container
        // runs the animated dismiss rather than onClick.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Snaps any progress to one of seven steps using limits roughly midway between them: 30 is at
     * most 42, so it becomes 33 with size 18. Values at or below 8, negatives included, give 14,
     * and anything above 92 gives 26. The snapped size is then stored in preferences and posted as
     * PagingConfig.
     */
    public final void setFontSize(int progress) {
        if (progress <= 8) {
            fontSizeSeekBar.setProgress(0);
            config.configFontSize = 14;
        } else if (progress <= 25) {
            fontSizeSeekBar.setProgress(17);
            config.configFontSize = 16;
        } else if (progress <= 42) {
            fontSizeSeekBar.setProgress(33);
            config.configFontSize = 18;
        } else if (progress <= 58) {
            fontSizeSeekBar.setProgress(50);
            config.configFontSize = 20;
        } else if (progress <= 75) {
            fontSizeSeekBar.setProgress(67);
            config.configFontSize = 22;
        } else if (progress <= 92) {
            fontSizeSeekBar.setProgress(83);
            config.configFontSize = 24;
        } else {
            fontSizeSeekBar.setProgress(100);
            config.configFontSize = 26;
        }
        PrefsUtil.putInt(context, "EXAM_CONFIG_FONT_SIZE", config.configFontSize);
        EventBus.getDefault().post(new PagingConfig(config.configFontSize));
    }

    @Override
    public void onClick(View v) {
        // Only the close icon reaches here; the container's tap goes through the listener set at
        // the end of bindViews.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;

        }
    }
}

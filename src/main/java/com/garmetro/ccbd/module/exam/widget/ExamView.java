/*
 * Shows one exam question from the local exam database as a card. The card has question text with
 * a type icon, up to six option rows, an optional image, a looping video and an answer/analysis
 * panel. setExamData stores the ExamData and calls loadQuestion, which looks up the ExamBase by
 * base id, wraps it and lays out the view for type 1 (true/false on rows A and B), type 2 (single
 * choice) or type 3 (multiple choice with a submit button). Taps go through onClick; types 1 and 2
 * answer at once, while type 3 toggles rows until submit. answerQuestion colours every row through
 * showResult, records the answer when answered is set, informs the RespondCallBack and opens the
 * analysis, so setExamData must run before any answer, study-mode or feedback call.
 */
package com.garmetro.ccbd.module.exam.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.common.ImageDetailActivity;
import com.garmetro.ccbd.module.exam.bean.AnswerStatus;
import com.garmetro.ccbd.module.exam.bean.ExamAnalysis;
import com.garmetro.ccbd.module.exam.bean.ExamBase;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamQuestionInfo;
import com.garmetro.ccbd.module.mine.FeedBackActivity;
import com.garmetro.ccbd.weight.AutoLineSpacingTextView;

import d.j.a.g.b.resource.ResourceUriResolver;
import app.storage.ExamDbManager;
import app.share.CenteredImageSpan;
import app.util.CryptoUtil;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.io.File;

/**
 * 通用考试题目视图控件
 * <p/>
 * 该控件用于在考试模块中展示题目内容，支持判断题、单选题和多选题，并提供答题、显示解析、刷新等功能。
 */
public class ExamView extends FrameLayout implements View.OnClickListener {

    /**
     * 判断题正确选项文本
     */
    public AutoLineSpacingTextView trueText;

    /**
     * 判断题错误选项文本
     */
    public AutoLineSpacingTextView falseText;

    /**
     * 可调字号的文本
     */
    public AutoLineSpacingTextView hintTextE;

    /**
     * 可调字号的文本
     */
    public AutoLineSpacingTextView hintTextF;

    /**
     * 可调字号的文本
     */
    public AutoLineSpacingTextView hintTextG;

    /**
     * 可调字号的文本
     */
    public AutoLineSpacingTextView hintTextH;

    /**
     * A选项按钮
     */
    public RelativeLayout optionALayout;

    /**
     * B选项按钮
     */
    public RelativeLayout optionBLayout;

    /**
     * C选项按钮
     */
    public RelativeLayout optionCLayout;

    /**
     * D选项按钮
     */
    public RelativeLayout optionDLayout;

    /**
     * E选项按钮
     */
    public RelativeLayout optionELayout;

    /**
     * F选项按钮
     */
    public RelativeLayout optionFLayout;

    /**
     * 提交按钮
     */
    public TextView submitButton;

    /**
     * 问题文本
     */
    public AutoLineSpacingTextView questionText;

    /**
     * 问题图片
     */
    public ImageView questionImage;

    /**
     * 视频Surface
     */
    public SurfaceView videoSurface;

    /**
     * 问题解析文本
     */
    public AutoLineSpacingTextView analysisText;

    /**
     * 正确答案文本
     */
    public TextView correctAnswerText;

    /**
     * 解析面板
     */
    public LinearLayout analysisPanel;

    /**
     * 反馈按钮
     */
    public TextView feedbackButton;

    /**
     * 下一题按钮
     */
    public TextView nextButton;

    /**
     * 是否已作答
     */
    public boolean answered = false;

    /**
     * 该控件的上下文
     */
    public Context context;

    /**
     * 问题的图片
     */
    public Bitmap questionBitmap;

    /**
     * 当前题对应的参数模型
     */
    public ExamData examData;

    /**
     * 当前考试数据
     */
    public ExamQuestionInfo questionInfo;

    /**
     * 答题状态枚举
     */
    public enum AnswerState {
        /**
         * Outcome of one option row after answering, as decided in setOptionState: RIGHT rows are
         * in the correct answer, WRONG rows were picked but are not in it, and NONE rows get the
         * neutral look.
         */
        RIGHT, WRONG, NONE;
    }

    /**
     * 接口回调
     */
    public RespondCallBack respondCallBack;

    /**
     * 回调接口类，用于处理答题结果和下一题请求
     */
    public interface RespondCallBack {
        /**
         * 回答结果回调
         *
         * @param questionInfo 题目信息
         * @param isRight      是否正确
         */
        void onAnswerChecked(ExamQuestionInfo questionInfo, boolean isRight);

        /**
         * 下一题请求回调
         */
        void onNextRequested();
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public ExamView(Context context) {
        super(context);
        // Each constructor ends in initView, so the layout and listeners exist whether the view is
        // built from code or from XML.
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public ExamView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ExamView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    public final void initView(Context context) {
        // The layout is inflated before the edit-mode check so the editor preview still shows it;
        // findViews and setListeners run only on a device, and context stays null in the preview.
        inflate(context, R.layout.widget_exam_view, this);

        //预览时跳过
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        // findViews must run before setListeners, which dereferences the option rows and buttons
        // that findViews fills in.
        findViews();
        setListeners();
    }

    /**
     * 设置点击事件监听器
     */
    public final void setListeners() {
        // The view itself is the single click listener for all nine controls; onClick tells them
        // apart by view id.
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);
        optionELayout.setOnClickListener(this);
        optionFLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * 查找并初始化视图组件
     */
    public final void findViews() {
        // Ids must match widget_exam_view; a missing id leaves the field null, and setListeners or
        // a later call then dereferences it.
        questionText = (AutoLineSpacingTextView) findViewById(R.id.tv_stem);
        trueText = (AutoLineSpacingTextView) findViewById(R.id.tv_answer_means_true);
        falseText = (AutoLineSpacingTextView) findViewById(R.id.tv_answer_means_false);
        hintTextE = (AutoLineSpacingTextView) findViewById(R.id.tv_option_e);
        hintTextF = (AutoLineSpacingTextView) findViewById(R.id.tv_option_f);
        hintTextG = (AutoLineSpacingTextView) findViewById(R.id.tv_option_g);
        hintTextH = (AutoLineSpacingTextView) findViewById(R.id.tv_option_h);
        optionALayout = (RelativeLayout) findViewById(R.id.rl_answer_a);
        optionBLayout = (RelativeLayout) findViewById(R.id.rl_answer_b);
        optionCLayout = (RelativeLayout) findViewById(R.id.rl_answer_c);
        optionDLayout = (RelativeLayout) findViewById(R.id.rl_answer_d);
        optionELayout = (RelativeLayout) findViewById(R.id.rl_answer_e);
        optionFLayout = (RelativeLayout) findViewById(R.id.rl_answer_f);
        submitButton = (TextView) findViewById(R.id.tv_true_or_false);
        questionImage = (ImageView) findViewById(R.id.iv_image);
        videoSurface = (SurfaceView) findViewById(R.id.video_surface);
        analysisText = (AutoLineSpacingTextView) findViewById(R.id.tv_ref_answer);
        correctAnswerText = (TextView) findViewById(R.id.tv_right_result);
        analysisPanel = (LinearLayout) findViewById(R.id.exam_result_layout);
        feedbackButton = (TextView) findViewById(R.id.tv_report);
        nextButton = (TextView) findViewById(R.id.tv_next);
        //设置默认文字大小大号
        setTextSize(18);
    }

    /**
     * 设置题目数据
     *
     * @param data 题目数据
     */
    public void setExamData(final ExamData data) {
        // The data is stored before loading because loadQuestion, showAnalysis, setStudyMode and
        // answerQuestion all read the base id or answer from examData.
        examData = data;
        loadQuestion();
    }

    /**
     * 设置带图标的文本
     *
     * @param textView   文本视图
     * @param text       文本内容
     * @param drawableId 图标
     */
    public final void setTextWithIcon(TextView textView, String text, Drawable drawableId) {
        // Without an icon the plain string is shown; with one, the text gets three leading spaces
        // and the image span covers only the first, leaving two spaces between icon and text.
        if (drawableId == null) {
            textView.setText(text);
        } else {
            Drawable drawable = drawableId;
            // An ImageSpan draws its drawable inside the drawable's bounds, so they are set to its
            // minimum size here; unset bounds would give an empty icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = new SpannableString("   " + text);
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, 1);
            textView.setText(spannableString);
        }
    }

    /**
     * 设置选项文本
     *
     * @param optionText   选项文本
     * @param optionLayout 选项布局
     */
    public final void setOptionText(final String optionText, RelativeLayout optionLayout) {
        // Rows with null or empty text are hidden, so a question with fewer than six options shows
        // only its used rows; the text is set either way, which clears text left from the previous
        // question.
        if (!StringUtils.isNullOrEmpty(optionText)) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
        // Each option row must contain a TextView tagged exam_content, otherwise findViewWithTag
        // returns null and setText throws.
        TextView contentTextView = (TextView) optionLayout.findViewWithTag("exam_content");
        contentTextView.setText(optionText);
    }

    /**
     * 初始化选项布局的绘制状态
     *
     * @param optionLayout 选项布局
     */
    private void setInitialDrawable(RelativeLayout optionLayout) {
        // Undoes lockOptions and toggleOption: the row is clickable again, unselected, and its
        // tag, content and result icon go back to the unanswered look.
        optionLayout.setEnabled(true);
        optionLayout.setSelected(false);
        optionLayout.setBackgroundResource(2131230837);
        ((TextView) optionLayout.findViewWithTag("exam_tag")).setTextColor(Color.parseColor("#999ea8"));
        ((TextView) optionLayout.findViewWithTag("exam_content")).setTextColor(Color.parseColor("#333333"));
        ((ImageView) optionLayout.findViewWithTag("exam_result")).setVisibility(View.GONE);
    }

    /**
     * 获取本地图片
     *
     * @return
     */
    public File getPicInLocal() {
        // Variable.deviceId is used as the parent directory and the question's getImage name as
        // the child; loadImage treats an existing file there as a local copy that takes precedence
        // over the bundled assets.
        return new File(Variable.deviceId, questionInfo.getImage());
    }

    /**
     * 加载图片资源
     */
    public void loadImage() {
        File sdExist = getPicInLocal();
        String photoUrl = "";
        // The local branch decodes the string Variable.deviceId + getImage(), and that same
        // concatenated string becomes photoUrl for the detail screen.
        if (sdExist != null && sdExist.exists()) {
            questionBitmap = ImageLoader.decodeLocal(Variable.deviceId + questionInfo.getImage());
            photoUrl = Variable.deviceId + questionInfo.getImage();
        } else {
            // Otherwise the asset name comes from getImageFile under images/exam/; if that asset
            // is missing, a .jpg or .png name is swapped for .webp, e.g. images/exam/q12.jpg
            // becomes images/exam/q12.webp.
            photoUrl = "images/exam/" + questionInfo.getImageFile();
            if (!FileUtils.assetExists(context, photoUrl)) {
                photoUrl = photoUrl.replace(".jpg", ".webp").replace(".png", ".webp");
            }
            questionBitmap = ImageLoader.decodeAsset(context, photoUrl);
            photoUrl = "file:///android_asset/" + photoUrl;
        }
        this.photoUrl = photoUrl;
        // A failed decode hides the image view instead of leaving the previous question's bitmap
        // visible.
        if (questionBitmap != null) {
            questionImage.setVisibility(View.VISIBLE);
            Bitmap roundedBitmap = questionBitmap;
            questionImage.setImageBitmap(roundedBitmap);
        } else {
            questionImage.setVisibility(View.GONE);
        }
    }

    /**
     * 视频播放器对象
     */
    public MediaPlayer mediaPlayer;

    /**
     * 当前视频Surface回调
     */
    private SurfaceHolder.Callback surfaceCallback;

    /**
     * 释放视频播放器与Surface回调
     */
    public void releaseVideo() {
        // Removing the callback first stops a later surfaceCreated from preparing the released URI
        // again; both fields are nulled, so a repeated call skips both branches.
        if (surfaceCallback != null) {
            videoSurface.getHolder().removeCallback(surfaceCallback);
            surfaceCallback = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放视频
     *
     * @param videoUri 视频Uri
     */
    public final void playVideo(final Uri videoUri) {

        // The previous player and callback are released before new ones are made, and the surface
        // is shown so it can be created and sized.
        releaseVideo();
        videoSurface.setVisibility(VISIBLE);

        try {
            mediaPlayer = new MediaPlayer();

            SurfaceHolder holder = videoSurface.getHolder();
            // If the surface is created after this call, the callback resets the current player
            // (creating one if the field is null), binds it to the new holder and prepares the
            // same URI again.
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Playback starts only once asynchronous preparation has finished.
                                mp.start();
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call an OnCompletionListener.
                                return true;
                            }
                        });
                        mediaPlayer.reset();
                        mediaPlayer.setDisplay(holder);
                        mediaPlayer.setDataSource(context, videoUri);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setLooping(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }

            };
            // The callback is registered before the player is configured below, so a surface
            // created later still gets a player bound to it.
            holder.addCallback(surfaceCallback);

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                    try {
                        // A reported size of 0×0 makes surfaceWidth NaN, which casts to 0, so the
                        // surface width is then set to 0.
                        int videoWidth = mediaPlayer.getVideoWidth();
                        int videoHeight = mediaPlayer.getVideoHeight();

                        // We take the screen metrics
                        int finalWidth = ExamView.this.getResources().getDisplayMetrics().widthPixels;

                        int finalHeight = DensityUtil.dpToPx(context, 100.0F);

                        // The surface height is fixed at 100dp and its width follows the video's
                        // aspect ratio; e.g. a 1280×720 video with dpToPx(context, 100) returning
                        // 300 gives 1280 × 300 / 720 ≈ 533 px wide.
                        final float surfaceWidth = videoWidth * ((float) DensityUtil.dpToPx(context, 100.0F) / videoHeight);

                        // Then we take the smaller value between screen and video
                        if (finalWidth > (int) surfaceWidth) {
                            // When the screen is wider than the scaled width, the surface keeps
                            // the 100dp height and the scaled width, e.g. 533 × 300 on a
                            // 1080-px-wide screen.
                            finalWidth = (int) surfaceWidth;
                        } else {
                            // When the scaled width would exceed the screen, the width stays at
                            // the screen width and the height shrinks by the same ratio, e.g. a
                            // 400-px screen gives 400 / 533.3 × 300 = 225 px high.
                            finalHeight = (int) (finalWidth / surfaceWidth * finalHeight);
                        }

                        // We apply the new values
                        LayoutParams layoutParams = (LayoutParams) videoSurface.getLayoutParams();

                        // LayoutParams here resolves to FrameLayout.LayoutParams; the cast needs
                        // the surface's parent to supply that type, or the catch below swallows
                        // the ClassCastException and the size stays unchanged.
                        layoutParams.width = finalWidth;
                        layoutParams.height = finalHeight;

                        videoSurface.setLayoutParams(layoutParams);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });

            // The same setup also runs right away on the current holder, independent of the
            // callback.
            mediaPlayer.reset();
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);

        } catch (Exception e) {
            // Setup failures are printed and swallowed, so loadQuestion carries on with the rest
            // of the question.
            e.printStackTrace();
        }
    }

    /**
     * 获取选中的选项
     *
     * @return 选项字符串
     */
    private String getSelectOption() {
        // Letters are appended in fixed A–F order whatever the tap order, so selecting D and then
        // B yields "BD"; an empty string means nothing is selected.
        StringBuilder builder = new StringBuilder();

        if (optionALayout.isSelected()) {
            builder.append("A");
        }

        if (optionBLayout.isSelected()) {
            builder.append("B");
        }

        if (optionCLayout.isSelected()) {
            builder.append("C");
        }

        if (optionDLayout.isSelected()) {
            builder.append("D");
        }

        if (optionELayout.isSelected()) {
            builder.append("E");
        }

        if (optionFLayout.isSelected()) {
            builder.append("F");
        }

        return builder.toString();
    }

    /**
     * 加载题目数据
     */
    public final void loadQuestion() {
        // An empty base id or a missing ExamBase returns before questionInfo is touched, leaving
        // the earlier question on screen; a null from wrapQuestion instead clears questionInfo,
        // and answerQuestion and onOptionClicked then return early.
        if (StringUtils.isNullOrEmpty(examData.getBaseId())) {
            return;
        }
        ExamBase examBase = ExamDbManager.getInstance().getExamBase(examData.getBaseId());
        if (examBase == null) {
            return;
        }
        questionInfo = ExamQuestionInfo.wrapQuestion(examBase);
        if (questionInfo == null) {
            return;
        }
        // The icon drawn before the question text stays null for a type other than 1, 2 or 3;
        // setTextWithIcon then shows plain text, and the option rows keep their previous
        // visibility.
        Drawable drawable = null;
        // Type 1 shows only rows A and B, labelled by trueText and falseText, so throughout the
        // class A stands for the true answer and B for the false one; the submit button is visible
        // only for type 3.
        if (questionInfo.getType() == 1) {
            optionALayout.setVisibility(VISIBLE);
            optionBLayout.setVisibility(VISIBLE);
            optionCLayout.setVisibility(GONE);
            optionDLayout.setVisibility(GONE);
            optionELayout.setVisibility(GONE);
            optionFLayout.setVisibility(GONE);
            submitButton.setVisibility(View.GONE);
            trueText.setText("正确");
            falseText.setText("错误");
            drawable = this.context.getResources().getDrawable(2131230898);
        } else if (questionInfo.getType() == 2) {
            setOptionText(questionInfo.getOptionA(), optionALayout);
            setOptionText(questionInfo.getOptionB(), optionBLayout);
            setOptionText(questionInfo.getOptionC(), optionCLayout);
            setOptionText(questionInfo.getOptionD(), optionDLayout);
            setOptionText(questionInfo.getOptionE(), optionELayout);
            setOptionText(questionInfo.getOptionF(), optionFLayout);
            submitButton.setVisibility(View.GONE);
            drawable = this.context.getResources().getDrawable(2131230899);
        } else if (questionInfo.getType() == 3) {
            setOptionText(questionInfo.getOptionA(), optionALayout);
            setOptionText(questionInfo.getOptionB(), optionBLayout);
            setOptionText(questionInfo.getOptionC(), optionCLayout);
            setOptionText(questionInfo.getOptionD(), optionDLayout);
            setOptionText(questionInfo.getOptionE(), optionELayout);
            setOptionText(questionInfo.getOptionF(), optionFLayout);
            submitButton.setVisibility(View.VISIBLE);
            drawable = this.context.getResources().getDrawable(2131230897);
        }

        // The image click listener is attached only when an image name is present, and it reads
        // photoUrl, which loadImage has just set.
        if (!TextUtils.isEmpty(questionInfo.getImageFile())) {
            loadImage();
            questionImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be a BaseActivity here, since the handler casts it without
                    // checking.
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("photo_url", photoUrl);
                    ((BaseActivity) context).startActivityWithAnim(intent);
                    ((BaseActivity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
            });
        } else {
            questionImage.setVisibility(GONE);
        }
        // The previous question's player is released whether or not this question has a video.
        releaseVideo();
        if (!TextUtils.isEmpty(questionInfo.getVideoFile())) {
            ResourceUriResolver resolver = new ResourceUriResolver();
            resolver.setContext(this.context);
            Uri videoUri = resolver.getUri(questionInfo.getVideoFile());
            // A video name that resolves to null plays nothing and leaves the surface's visibility
            // as it was.
            if (videoUri != null) {
                playVideo(videoUri);
            }
            videoSurface.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            videoSurface.setVisibility(GONE);
        }
        setTextWithIcon(questionText, questionInfo.getQuestion(), drawable);
        // Hiding the panel makes a reused or reset view start without the previous question's
        // analysis.
        analysisPanel.setVisibility(GONE);
    }

    /**
     * 锁定选项
     */
    private void lockOptions() {
        // Rows are disabled but keep their selected state and visibility; setInitialDrawable
        // enables them again.
        optionALayout.setEnabled(false);
        optionBLayout.setEnabled(false);
        optionCLayout.setEnabled(false);
        optionDLayout.setEnabled(false);
        optionELayout.setEnabled(false);
        optionFLayout.setEnabled(false);
        submitButton.setVisibility(View.GONE);
    }

    /**
     * 答案对比后的显示效果
     *
     * @param correctAnswer 正确答案
     * @param userAnswer    用户答案
     * @param examType      题型
     */
    public final void showResult(final String correctAnswer, String userAnswer, int examType) {
        // All six rows are coloured, hidden ones included; a letter absent from both answers gives
        // the neutral look and leaves the row's visibility unchanged.
        lockOptions();
        setOptionState(correctAnswer, userAnswer, "A", examType, optionALayout);
        setOptionState(correctAnswer, userAnswer, "B", examType, optionBLayout);
        setOptionState(correctAnswer, userAnswer, "C", examType, optionCLayout);
        setOptionState(correctAnswer, userAnswer, "D", examType, optionDLayout);
        setOptionState(correctAnswer, userAnswer, "E", examType, optionELayout);
        setOptionState(correctAnswer, userAnswer, "F", examType, optionFLayout);
    }

    /**
     * 设置选项状态
     *
     * @param correctAnswer  正确答案
     * @param userAnswer     用户答案
     * @param tmpAnswer      临时答案
     * @param examType       题型
     * @param rl_answer_view 选项视图
     */
    public final void setOptionState(final String correctAnswer, String userAnswer, String tmpAnswer, int examType, RelativeLayout rl_answer_view) {

        // True/false answers are stored as the words 正确 and 错误, so both the user's letter and this
        // row's letter are mapped to them before comparing; other types compare letters directly.
        if (examType == 1) {
            if ("A".equals(userAnswer)) {
                userAnswer = "正确";
            } else if ("B".equals(userAnswer)) {
                userAnswer = "错误";
            }
            if ("A".equals(tmpAnswer)) {
                tmpAnswer = "正确";
            } else if ("B".equals(tmpAnswer)) {
                tmpAnswer = "错误";
            }
        }
        String correctAnswerTmp = correctAnswer;
        AnswerState answerState = AnswerState.NONE;
        // Decided per row by substring tests: any row in the correct answer becomes RIGHT, picked
        // or not, and a picked row outside it becomes WRONG. E.g. correct ABD and user AC give
        // RIGHT for A, B and D, WRONG for C, and NONE for E and F.
        if (userAnswer.contains(tmpAnswer) && correctAnswerTmp.contains(tmpAnswer)) {
            answerState = AnswerState.RIGHT;
        }
        if (!userAnswer.contains(tmpAnswer) && correctAnswerTmp.contains(tmpAnswer)) {
            answerState = AnswerState.RIGHT;
        }
        if (userAnswer.contains(tmpAnswer) && !correctAnswerTmp.contains(tmpAnswer)) {
            answerState = AnswerState.WRONG;
        }
        if (!userAnswer.contains(tmpAnswer) && !correctAnswerTmp.contains(tmpAnswer)) {
            rl_answer_view.setBackgroundResource(2131230978);
        }
        if (AnswerState.RIGHT == answerState) {
            rl_answer_view.setBackgroundResource(2131230834);
            ((TextView) rl_answer_view.findViewWithTag("exam_tag")).setTextColor(Color.parseColor("#2387ff"));
            ((TextView) rl_answer_view.findViewWithTag("exam_content")).setTextColor(Color.parseColor("#2387ff"));
            ImageView result_view = (ImageView) rl_answer_view.findViewWithTag("exam_result");
            result_view.setVisibility(View.VISIBLE);
            result_view.setBackgroundResource(2131230913);
        } else if (AnswerState.WRONG == answerState) {
            rl_answer_view.setBackgroundResource(2131230835);
            ((TextView) rl_answer_view.findViewWithTag("exam_tag")).setTextColor(Color.parseColor("#ff595b"));
            ((TextView) rl_answer_view.findViewWithTag("exam_content")).setTextColor(Color.parseColor("#ff595b"));
            ImageView result_view = (ImageView) rl_answer_view.findViewWithTag("exam_result");
            result_view.setVisibility(View.VISIBLE);
            result_view.setBackgroundResource(2131230930);
        } else {
            rl_answer_view.setBackgroundResource(2131230978);
            ((TextView) rl_answer_view.findViewWithTag("exam_tag")).setTextColor(Color.parseColor("#999ea8"));
            ((TextView) rl_answer_view.findViewWithTag("exam_content")).setTextColor(Color.parseColor("#333333"));
            ((ImageView) rl_answer_view.findViewWithTag("exam_result")).setVisibility(View.GONE);
        }
    }

    /**
     * 显示解析
     */
    public void showAnalysis() {
        analysisPanel.setVisibility(VISIBLE);
        // The stored answer passes through StringUtils.formatAnswer for display, and the analysis
        // is looked up by the same base id as the question.
        correctAnswerText.setText("正确答案：" + StringUtils.formatAnswer(questionInfo.getAnswer()));
        final ExamAnalysis examAnalysis = ExamDbManager.getInstance().getAnalysis(examData.getBaseId());
        // A missing analysis row or empty content shows the placeholder 暂无解析 instead.
        if (examAnalysis == null || TextUtils.isEmpty(examAnalysis.getContent())) {
            analysisText.setText("暂无解析");
        } else {
            // LinkMovementMethod lets links inside the rich analysis text respond to taps.
            analysisText.setMovementMethod(LinkMovementMethod.getInstance());
            StringUtils.setRichText(context, analysisText, examAnalysis.getContent(),Variable.screenWidth/2, false);
        }
    }

    /**
     * 是否已作答
     *
     * @return 是否已作答
     */
    public boolean isAnswered() {
        return answered;
    }

    /**
     * 重置选项
     */
    public void resetOptions() {
        // Reloading first restores option texts and visibility and hides the analysis; the rows
        // are then enabled and cleared of selection and result colours, while the answered flag
        // keeps its value.
        loadQuestion();
        setInitialDrawable(optionALayout);
        setInitialDrawable(optionBLayout);
        setInitialDrawable(optionCLayout);
        setInitialDrawable(optionDLayout);
        setInitialDrawable(optionELayout);
        setInitialDrawable(optionFLayout);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in a switch, so these R.id values must be compile-time constants.
        switch (v.getId()) {
            case R.id.rl_answer_a:
                onOptionClicked("A", optionALayout);
                break;
            case R.id.rl_answer_b:
                onOptionClicked("B", optionBLayout);
                break;
            case R.id.rl_answer_c:
                onOptionClicked("C", optionCLayout);
                break;
            case R.id.rl_answer_d:
                onOptionClicked("D", optionDLayout);
                break;
            case R.id.rl_answer_e:
                onOptionClicked("E", optionELayout);
                break;
            case R.id.rl_answer_f:
                onOptionClicked("F", optionFLayout);
                break;
            case R.id.tv_true_or_false:
                if (questionInfo.getType() == 3) {
                    // Multiple choice needs at least two letters; fewer shows a toast and leaves
                    // the question open. Other types submit whatever is selected, and
                    // answerQuestion ignores an empty selection.
                    if (getSelectOption().length() <= 1) {
                        ToastHelper.createDefault(context).showText("至少选择两个答案");
                    } else {
                        // answered is set before answerQuestion because that method records the
                        // answer and calls back only when the flag is true.
                        answered = true;
                        answerQuestion(getSelectOption());
                    }
                } else {
                    answered = true;
                    answerQuestion(getSelectOption());
                }
                break;
            case R.id.tv_next:
                // Without a registered callback the next button does nothing.
                if (respondCallBack != null) {
                    respondCallBack.onNextRequested();
                }
                break;
            case R.id.tv_report:
                openFeedback();
                break;
        }
    }

    /**
     * 打开反馈页面
     */
    private void openFeedback() {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(FeedBackActivity.EXTRA_TYPE, 5);
        intent.putExtra(FeedBackActivity.EXTRA_DATA, "baseId:" + questionInfo.getBaseID());
        // The screenshot is named from the base id plus the current time in milliseconds; when
        // saveScreenshot returns an empty path, feedback opens without the screenshot extra.
        String imgPath = DensityUtil.saveScreenshot(context, questionInfo.getBaseID() + System.currentTimeMillis() + ".png");
        if (!TextUtils.isEmpty(imgPath)) {
            intent.putExtra(FeedBackActivity.EXTRA_SCREENSHOT_PATH, imgPath);
        }
        context.startActivity(intent);
        // The slide transition is applied only when context is an Activity; for other contexts the
        // screen starts without it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * 回答问题
     *
     * @param answer
     */
    public void answerQuestion(final String answer) {
        // Nothing happens without a loaded question or with an empty answer, so an empty type-1 or
        // type-2 submit is ignored.
        if (questionInfo == null) {
            return;
        }

        if (StringUtils.isNullOrEmpty(answer)) {
            return;
        }
        // showResult gets the raw letters and maps true/false itself, while the copy saved below
        // is mapped here, e.g. B on a true/false question is saved as 错误.
        showResult(questionInfo.getAnswer(), answer, questionInfo.getType());
        String userAnswer = answer;
        if (questionInfo.getType() == 1) {
            if ("A".equals(userAnswer)) {
                userAnswer = "正确";
            } else if ("B".equals(userAnswer)) {
                userAnswer = "错误";
            }
        }
        // In study mode answered may still be false; the rows are coloured and the analysis shown,
        // but nothing is recorded or reported.
        if (isAnswered()) {
            examData.setUserDa(userAnswer);

            questionInfo.setAnswer2User(userAnswer);
            // Status is cleared first and then set to RIGHT or ERROR by exact string equality. For
            // multiple choice the user's letters are always in A–F order, so user ABD matches a
            // stored ABD but not DBA.
            questionInfo.setStatus(AnswerStatus.NONE);

            if (TextUtils.equals(questionInfo.getAnswer(), userAnswer)) {
                questionInfo.setStatus(AnswerStatus.RIGHT);
                if (respondCallBack != null) {
                    respondCallBack.onAnswerChecked(questionInfo, true);
                }
            } else {
                //wrong
                questionInfo.setStatus(AnswerStatus.ERROR);
                if (respondCallBack != null) {
                    respondCallBack.onAnswerChecked(questionInfo, false);
                }
            }
        }
        // The analysis panel opens after every answer that passed the checks above, recorded or
        // not.
        showAnalysis();
    }

    /**
     * Path or URL of the current question image, set by loadImage and handed to
     * ImageDetailActivity; empty until an image loads.
     */
    public String photoUrl = "";
    /**
     * 选项点击事件处理
     *
     * @param tempAnswer 临时答案
     * @param view       选项视图
     */
    public final void onOptionClicked(String tempAnswer, RelativeLayout view) {
        if (questionInfo == null) {
            return;
        }
        // True/false and single choice answer on the first tap, while multiple choice only toggles
        // the row and waits for the submit button.
        if (questionInfo.getType() == 1 || questionInfo.getType() == 2) {
            answered = true;
            answerQuestion(tempAnswer);
        } else if (questionInfo.getType() == 3) {
            toggleOption(view);
        }
    }

    /**
     * 切换选项状态
     *
     * @param optionLayout 选项布局
     */
    public final void toggleOption(RelativeLayout optionLayout) {
        if (optionLayout.isSelected()) {
            optionLayout.setSelected(false);
        } else {
            optionLayout.setSelected(true);
        }
        if (optionLayout.isSelected()) {
            optionLayout.setBackgroundResource(2131230834);
            ((TextView) optionLayout.findViewWithTag("exam_tag")).setTextColor(Color.parseColor("#2387ff"));
            ((TextView) optionLayout.findViewWithTag("exam_content")).setTextColor(Color.parseColor("#2387ff"));
            ((ImageView) optionLayout.findViewWithTag("exam_result")).setVisibility(View.GONE);
        } else {
            optionLayout.setBackgroundResource(2131230837);
            ((TextView) optionLayout.findViewWithTag("exam_tag")).setTextColor(Color.parseColor("#999ea8"));
            ((TextView) optionLayout.findViewWithTag("exam_content")).setTextColor(Color.parseColor("#333333"));
            ((ImageView) optionLayout.findViewWithTag("exam_result")).setVisibility(View.GONE);
        }
        // The submit button's style tracks the same two-answer minimum that onClick enforces: none
        // or one selected gets the plain style, two or more the bold one.
        if (getSelectOption().length() <= 1) {
            submitButton.setTextColor(getResources().getColor(2131099716));
            submitButton.setBackgroundResource(2131230977);
            submitButton.setTypeface(Typeface.DEFAULT);
        } else {
            submitButton.setTextColor(getResources().getColor(2131099709));
            submitButton.setBackgroundResource(2131230980);
            submitButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * 设置回调接口
     *
     * @param respondCallBack 回调接口
     */
    public void setRespondCallBack(RespondCallBack respondCallBack) {
        // Replaces any earlier callback; null turns off the answer and next-question
        // notifications.
        this.respondCallBack = respondCallBack;
    }

    /**
     * 设置学习模式，即显示解析文本
     */
    public void setStudyMode(boolean isStudyMode) {
        if (isStudyMode) {
            // Study mode decrypts the stored answer, using the base id as key material, and passes
            // it to answerQuestion so the correct rows and analysis show; answered is not changed
            // here, so nothing is recorded unless it was already true.
            answerQuestion(CryptoUtil.decryptWithDerivedKey(examData.getDa(), examData.getBaseId()));
        } else {
            // Leaving study mode reloads the question and clears all option styling.
            resetOptions();
        }
    }

    /**
     * 设置文本大小
     * @param size 文本大小
     */
    public void setTextSize(final int size) {
        // Any exception, such as a missing tagged view, is swallowed, and the sizes after the
        // failing call are not applied.
        try {
            // These calls use TextView's default unit, sp, while the option tags below use dip;
            // the analysis text is two units smaller.
            trueText.setTextSize(size);
            falseText.setTextSize(size);
            hintTextE.setTextSize(size);
            hintTextF.setTextSize(size);
            hintTextG.setTextSize(size);
            hintTextH.setTextSize(size);
            questionText.setTextSize(size);
            analysisText.setTextSize(size - 2);

            // Each text is set again with its current content, which runs each view's setText
            // handling again at the new size.
            trueText.setText(trueText.getText());
            falseText.setText(falseText.getText());
            hintTextE.setText(hintTextE.getText());
            hintTextF.setText(hintTextF.getText());
            hintTextG.setText(hintTextG.getText());
            hintTextH.setText(hintTextH.getText());
            questionText.setText(questionText.getText());
            analysisText.setText(analysisText.getText());

            // Each option row must contain a TextView tagged exam_tag for its letter label.
            TextView tag1 = (TextView) optionALayout.findViewWithTag("exam_tag");
            tag1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tag1.setText(tag1.getText());

            TextView tag2 = (TextView) optionBLayout.findViewWithTag("exam_tag");
            tag2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tag2.setText(tag2.getText());

            TextView tag3 = (TextView) optionCLayout.findViewWithTag("exam_tag");
            tag3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tag3.setText(tag3.getText());

            TextView tag4 = (TextView) optionDLayout.findViewWithTag("exam_tag");
            tag4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tag4.setText(tag4.getText());

            TextView tag5 = (TextView) optionELayout.findViewWithTag("exam_tag");
            tag5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tag5.setText(tag5.getText());

            TextView tag6 = (TextView) optionFLayout.findViewWithTag("exam_tag");
            tag6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            tag6.setText(tag6.getText());
        } catch (Exception ignore) {

        }
    }
}

/*
 * Shows the outcome of a finished practice round. It reads the question list, wrong-answer list,
 * elapsed milliseconds and exam config from the launching Intent, then works out a correct rate
 * and a seconds-per-question speed. These are shown with the user's avatar, name and overall
 * progress for the subject. onCreate must call initData before fillViews, because fillViews draws
 * what initData computes, and fillViews before setListeners, because setListeners attaches to the
 * adapter fillViews creates. Buttons and list rows lead into ExamActivity in several modes, and
 * the share button builds a result image and opens a save dialog.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.adapter.ExamResultItemAdapter;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.widget.share.ExerciseResultShare;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.weight.NewColorArcProgressBar;

import app.dialog.params.Choice;
import app.share.ShareDialog;
import app.storage.ExamDbManager;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习结果展示页面
 */
public class ExerciseResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by initData: the question list and wrong list as serializable
     * ArrayList<ExamData>, the elapsed time as a long in milliseconds, and an ExamConfig.
     */
    public static String USER_EXAM_DATA_KEY = "user_exam_data";
    public static String USER_EXAM_WRONG_DATA_KEY = "user_exam_wrong_data";
    public static String USE_TIME_KEY = "use_time";
    public static String EXAM_CONFIG_KEY = "exam_config";

    private ExamConfig mExamConfig = new ExamConfig();
    private long mUseTime = 0;
    private ArrayList<ExamData> mExamDataList = new ArrayList<>();
    private ArrayList<ExamData> mWrongDataList = new ArrayList<>();

    private NewColorArcProgressBar mScoreProgressBar;
    private ImageView mAvatarImage;
    private TextView mUserNameText;
    private TextView mCountText;//做题数目
    private TextView mTimeText;//做题时间
    private TextView mSpeedText;//速度  秒/题
    private RecyclerView mResultList;
    private ProgressBar mProgressBar;
    private TextView mDoneText;
    private TextView mRemainText;
    private NestedScrollView scrollView;
    private View titleBar;
    private int titleBarHeight;

    /**
     * Whole-number percentage from 0 to 100, set in initData and drawn by the arc bar and the
     * share image.
     */
    private int mCorrectRate = 0;//正确率
    private ExamResultItemAdapter mResultAdapter;
    /**
     * Rows for the result list; filled in initData and handed to the adapter in fillViews, so
     * initData must run first.
     */
    private ArrayList<Choice> mResultItems = new ArrayList<>();
    private int mDoneCount = 0;
    private int mTotalCount = 0;
    /**
     * Seconds per question; once initData has run it is at least 1.
     */
    private int mSpeed = 0;//做题速度

    private ShareDialog shareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_result);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkFont(this, true);
        fixSystemBarHeight();
        setViewHeightToStatusBar(R.id.title_container);
        setViewHeightToStatusBar(R.id.title_placeholder);
        mScoreProgressBar = findViewById(R.id.score_progress_bar);
        mAvatarImage = findViewById(R.id.iv_userAvatar);
        mUserNameText = findViewById(R.id.tv_userName);
        mCountText = findViewById(R.id.tv_count);
        mTimeText = findViewById(R.id.tv_time);
        mSpeedText = findViewById(R.id.tv_speed);
        mResultList = findViewById(R.id.rv_result_list);
        mProgressBar = findViewById(R.id.pb_view);
        mDoneText = findViewById(R.id.tv_exam_done);
        mRemainText = findViewById(R.id.tv_exam_remain);
        scrollView = findViewById(R.id.cardScrollView);
        titleBar = findViewById(R.id.titleBar);
        initData();
        fillViews();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finishWithAnim();
        } else if (id == R.id.see_error) {
            // Review mode receives the whole question list, not only the wrong ones.
            Intent intent = new Intent(context, ExamActivity.class);
            intent.putExtra("exam_type", ExamType.EXAM_TYPE_REVIEW);
            intent.putExtra("exam_data_list", mExamDataList);
            startActivityWithAnim(intent);
        } else if (id == R.id.tv_exam_done) {
            // With zero answered questions the tap does nothing; otherwise done-question practice
            // starts and this result page closes.
            if (mDoneCount != 0) {
                Intent intent = new Intent(context, ExamActivity.class);
                intent.putExtra("exam_type", ExamType.EXAM_TYPE_YZT);
                startActivityWithAnim(intent);
                finish();
            }
        } else if (id == R.id.share_btn) {
            // The share image is built from the values currently on screen, so it matches the
            // displayed avatar, rate, name and time text.
            new ExerciseResultShare(context).createShareImage(mAvatarImage.getDrawable(), mCorrectRate, mUserNameText.getText().toString(),mTimeText.getText().toString(),mSpeed);
            // A new dialog is made only when none exists or the last one is no longer showing, so
            // repeated taps do not stack dialogs; getShareDialog shows the dialog itself.
            if (shareDialog == null || !shareDialog.isShowing()) {
                shareDialog = getShareDialog();
            }
        }
    }

    /**
     * Reads the Intent extras and derives every number the page shows; an empty question list
     * calls finish().
     */
    public void initData() {
        mExamDataList = (ArrayList<ExamData>) getIntent().getSerializableExtra(USER_EXAM_DATA_KEY);
        mWrongDataList = (ArrayList<ExamData>) getIntent().getSerializableExtra(USER_EXAM_WRONG_DATA_KEY);
        mUseTime = getIntent().getLongExtra(USE_TIME_KEY, 0);
        mExamConfig = (ExamConfig) getIntent().getSerializableExtra(EXAM_CONFIG_KEY);
        if (mExamDataList.size() == 0) {
            finish();
            return;
        }
        // With no wrong answers the rate is 100 directly; otherwise it is the correct share
        // truncated toward zero, e.g. 1 wrong of 4 gives (1 - 0.25) * 100 = 75.
        if (mWrongDataList.size() == 0) {
            mCorrectRate = 100;
        } else {
            mCorrectRate = (int) ((1 - (mWrongDataList.size() * 1.0f / mExamDataList.size() * 1.0f)) * 100);
        }
        // Elapsed milliseconds become whole seconds (minutes * 60 plus leftover seconds), divided
        // by the question count and rounded: 125400 ms is 2 min 5 s = 125 s, and over 50 questions
        // 2.5 rounds to 3.
        mSpeed = (int) Math.round(((int) (mUseTime / 1000 / 60) * 60 + ((int) (mUseTime / 1000 % 60) * 1)) / (double) mExamDataList.size());
        // A fast round can round down to 0, so speed is raised to a floor of 1 second per
        // question.
        if (mSpeed == 0) {
            mSpeed = 1;
        }
        String text = mSpeed + " 秒/题";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The last four characters are the space and the unit, so only the unit is shrunk and
        // greyed; the bold span below covers exactly the digits of the number.
        builder.setSpan(new RelativeSizeSpan(0.5f), text.length() - 4, text.length(), android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//0.5f表示默认字体大小的一半
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(mSpeed).length(), android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置粗体
        builder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#999e98")), text.length() - 4, text.length(), android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置Span的样式为字体颜色
        mSpeedText.setText(builder);

        // The review row appears only when there are wrong answers; the continue-practice row is
        // always added.
        if (mWrongDataList.size() != 0) {
            mResultItems.add(new Choice(1, "错题回顾", "共 " + mWrongDataList.size() + " 道"));
        }
        mResultItems.add(new Choice(2, "继续练习", "去做题"));

        // Subject-wide counts from the local exam store, used by fillViews for the progress bar
        // and the done and remaining labels.
        mDoneCount = ExamDbManager.getInstance().countDone(mExamConfig.mSubjectType.name);
        mTotalCount = ExamDbManager.getInstance().countBase(mExamConfig.mSubjectType.name);
    }

    /**
     * Must run after fillViews, which creates mResultAdapter.
     */
    public void setListeners() {
        mResultAdapter.setListener(new ExamResultItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Branches on 1 and 2, the same numbers given to the review and continue Choice
                // rows in initData.
                if (position == 1) {
                    Intent intent = new Intent(context, ExamActivity.class);
                    intent.putExtra("exam_type", ExamType.EXAM_TYPE_CTHG);
                    // Wrong-answer review receives only the wrong questions.
                    intent.putExtra("exam_data_list",mWrongDataList);
                    startActivityWithAnim(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(context, ExamActivity.class);
                    intent.putExtra("exam_type", ExamType.EXAM_TYPE_SXLX);
                    startActivityWithAnim(intent);
                    // Continuing practice replaces this page rather than stacking on top of it.
                    finish();
                }

            }
        });
        mDoneText.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.see_error).setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // The title bar is transparent at the top, fades in linearly, and is opaque past
                // titleBarHeight; with titleBarHeight 200 px, a scroll of 50 px gives alpha 0.25.
                if (scrollView.getScrollY() == 0) {
                    titleBar.setAlpha(0);
                } else if (scrollView.getScrollY() < titleBarHeight) {
                    titleBar.setAlpha((float) ((double) (1f / titleBarHeight) * scrollView.getScrollY()));
                }else{
                    titleBar.setAlpha(1);
                }
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    public void fillViews() {
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        // The bar is the status bar plus 44 dp tall, while the fade distance uses 58 dp, so it
        // reaches full opacity 14 dp after scrolling past its own height.
        layoutParams.height = DensityUtil.getStatusBarHeight(context)+ DensityUtil.dip2px(context, 44);
        titleBar.setLayoutParams(layoutParams);
        titleBarHeight = DensityUtil.getStatusBarHeight(context) +DensityUtil.dip2px(context, 58);

        mScoreProgressBar.setColor("#ffe100");
        mScoreProgressBar.setTextColor("#333333");
        mScoreProgressBar.setCurrentValues(mCorrectRate);
        mScoreProgressBar.setTitle("正确率");
        // The avatar is cropped to a circle, and the placeholder drawable shows while loading and
        // on error.
        Glide.with(this).load(UserInfoDefault.getAvatarUrl())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.img_photo).error(R.drawable.img_photo))
                .into(mAvatarImage);
        mUserNameText.setText(UserInfoDefault.getNickName2());
        if (mExamDataList != null) {
            mCountText.setText(mExamDataList.size() + "");
        }
        // Same whole-minute and second split as the speed. Under a minute only seconds show, with
        // a double prime; otherwise it is minutes, prime, seconds, e.g. 125400 ms shows 2′5.
        int minute = (int) (mUseTime / 1000 / 60);
        int second = (int) (mUseTime / 1000 % 60);

        if (minute == 0) {
            mTimeText.setText(String.format("%d′′", second));
        } else {
            mTimeText.setText(String.format("%d′%d", minute, second));
        }
        mResultAdapter = new ExamResultItemAdapter(this, mResultItems);
        mResultList.setLayoutManager(new LinearLayoutManager(context));
        mResultList.setAdapter(mResultAdapter);
        // Progress stays 0 when the subject has no questions, so there is no division by zero.
        double percent = 0;
        if (mTotalCount != 0) {
            // Example: 3 done of 500 gives 0.6, which the rule below raises to 1 so any started
            // progress shows; the int cast later truncates, so 99.8 shows as 99.
            percent = mDoneCount * 100d / mTotalCount;
            // 进度不足 1% 时按 1% 显示
            if (percent > 0 && percent < 1) {
                percent = 1;
            }
        }
        mProgressBar.setMax(100);
        mProgressBar.setProgress((int) percent);
        // Remaining is total minus done, both counted in initData.
        mRemainText.setText("剩余未做 " + (mTotalCount - mDoneCount) + " 题");
        mDoneText.setText("累计答题 " + mDoneCount + " 题");
    }

    /**
     * Builds and shows a dialog with a single save button. The button saves the file at imagePath
     * to the gallery, then dismisses through the shareDialog field, which onClick sets from this
     * method's return value before any button can be tapped.
     */
    private ShareDialog getShareDialog() {
        Map<String, String> config = new HashMap<>();
        List<Map<String, Object>> buttons = new ArrayList<>();

        // One path is used for every image field of the config: the file named by
        // Variable.shareImageName in the app's image directory.
        final String imagePath = new File(FileUtils.getImageDir(context), Variable.shareImageName).getAbsolutePath();

        List<Integer> imageResources = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        imageResources.add(R.drawable.icon_share_save);
        titles.add("保存");

        // Each button is a map holding a name, a drawable resource and a click listener; adding a
        // matching entry to both parallel lists adds another button.
        for (int k = 0; k < imageResources.size(); k++) {
            Map<String, Object> buttonDic = new HashMap<>();
            final String buttonName = titles.get(k);
            buttonDic.put("buttonName", buttonName);
            buttonDic.put("buttonDrawable", imageResources.get(k));
            buttonDic.put("onClickListener", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("保存".equals(buttonName)) {
                        ImageLoader.saveImageToGallery(context, imagePath);
                    }
                    shareDialog.dismissWithAnimation();
                }
            });
            buttons.add(buttonDic);
        }

        config.put("dialog_stitle", "分享给好友");
        config.put("share_title", "叉车宝典");
        config.put("share_text", "叉车宝典");
        config.put("share_url", "https://app.example/down/");
        // Shares as an image; the three image fields below all point at the same file.
        config.put("share_type", "img");
        config.put("share_image_url", imagePath);
        config.put("share_type_url", imagePath);
        config.put("share_image_component_url", imagePath);
        ShareDialog dialog = new ShareDialog(context, config, buttons);
        dialog.show();
        return dialog;
    }

}

/*
 * Shows the result of a finished exam from data passed in the launching Intent: the score on an
 * arc progress bar, the time used, a level label, the user's avatar and name, and a list of review
 * entries. onCreate finds the views, then initData reads the extras, initViews fills the views,
 * and initListeners wires the clicks. That order matters because the views use the fields initData
 * sets and the listeners use the adapter initViews creates. Review entries reopen ExamActivity
 * with the wrong answers or the whole paper. The title bar fades in as the page scrolls, and the
 * share icon draws a share image and opens a ShareDialog.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.adapter.ExamResultItemAdapter;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.widget.share.ExamResultShare;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.weight.NewColorArcProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.dialog.params.Choice;
import app.util.FileUtils;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StatusBarUtil;
import app.share.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys for the Intent extras read in initData; the launching screen must put its values under
     * these same names.
     */
    public static String EXTRA_USER_EXAM_DATA = "user_exam_data";
    public static String EXTRA_USER_EXAM_WRONG_DATA = "user_exam_wrong_data";
    public static String EXTRA_CONFIG = "exam_config";
    public static String EXTRA_USE_TIME = "use_time";
    public static String EXTRA_SCORE = "exam_score";
    public static String EXTRA_FULL = "exam_full";
    public static String EXTRA_PASS = "exam_pass";

    public NewColorArcProgressBar scoreProgress;
    public ImageView avatarView;
    public TextView nameView, timeView, levelView;
    public RecyclerView recyclerView;
    public ExamResultItemAdapter adapter;
    public NestedScrollView scrollView;
    public View titleBar;
    /**
     * Scroll distance in pixels at which the title bar becomes fully opaque; set in initViews.
     */
    public int scrollThreshold;

    /**
     * Kept so that a second tap on share while the dialog is showing does not open another one.
     */
    public ShareDialog shareDialog;

    /**
     * Time spent on the exam in milliseconds; initViews divides it by 1000 to get seconds.
     */
    public long useTime = 0;
    public ArrayList<ExamData> examDataList = new ArrayList<>();
    public ArrayList<ExamData> wrongDataList = new ArrayList<>();
    public float score = 0, fullScore = 0, passScore = 0;
    public String levelText = "";
    public ArrayList<Choice> resultItems = new ArrayList<>();

    public ExamResultActivity() {
        new ExamConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setLightStatusBar(this, true);
        fixSystemBarHeight();
        setViewHeightToStatusBar(R.id.rl_exam_result_tool_bar);
        setViewHeightToStatusBar(R.id.rl_exam_result_tool_bar2);

        scoreProgress = findViewById(R.id.arc_progress_bar);
        avatarView = findViewById(R.id.civ_exam_result_avatar);
        nameView = findViewById(R.id.tv_exam_result_user_name);
        timeView = findViewById(R.id.tv_exam_result_use_time);
        levelView = findViewById(R.id.tv_exam_result_level);
        recyclerView = findViewById(R.id.rv_exam_result_info);
        scrollView = findViewById(R.id.nsv_exam_result);
        titleBar = findViewById(R.id.view_exam_result_title_bar);

        initData();
        initViews();
        initListeners();
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        // A missing extra falls back to an empty list, so later size() calls and the review
        // Intents never deal with null.
        examDataList = (ArrayList<ExamData>) getIntent().getSerializableExtra(EXTRA_USER_EXAM_DATA);
        if (examDataList == null) {
            examDataList = new ArrayList<>();
        }

        wrongDataList = (ArrayList<ExamData>) getIntent().getSerializableExtra(EXTRA_USER_EXAM_WRONG_DATA);
        if (wrongDataList == null) {
            wrongDataList = new ArrayList<>();
        }

        useTime = getIntent().getLongExtra(EXTRA_USE_TIME, 0);

        ExamConfig examConfig = (ExamConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        score = getIntent().getFloatExtra(EXTRA_SCORE, 0);
        fullScore = getIntent().getFloatExtra(EXTRA_FULL, 0);
        passScore = getIntent().getFloatExtra(EXTRA_PASS, 0);
        // The level is chosen by comparing the score with the pass and full marks. With pass 90
        // and full 100, a score of 79 gives 叉车新手, 85 gives 叉车达人 and 100 gives 叉车高手. When all three
        // extras are missing they default to 0, and 0 is not below 0, so the result is 叉车高手.
        if (score < passScore - 10) {
            levelText = "叉车新手";
        } else if (score < fullScore) {
            levelText = "叉车达人";
        } else {
            levelText = "叉车高手";
        }

        // The wrong-answer entry appears only when there are wrong answers, so a perfect paper
        // lists only the paper review. The ids 1 and 2 are the same numbers the click switch in
        // initListeners tests.
        if (wrongDataList.size() != 0)
            resultItems.add(new Choice(1, "错题回顾", "共 " + wrongDataList.size() + " 道"));
        resultItems.add(new Choice(2, "试卷回顾", "去回顾"));
    }

    public void initViews() {
        ViewGroup.LayoutParams titleLayoutParams = titleBar.getLayoutParams();
        // The title bar is 44dp tall plus the status bar. The fade threshold is 58dp plus the
        // status bar, so the bar is fully shown slightly after its own height has scrolled past.
        titleLayoutParams.height = DensityUtil.dpToPx(context, 44f) + DensityUtil.getStatusBarHeight(context);
        titleBar.setLayoutParams(titleLayoutParams);
        scrollThreshold = DensityUtil.dpToPx(context, 58f) + DensityUtil.getStatusBarHeight(context);

        scoreProgress.setColor("#ffe100");
        scoreProgress.setTextColor("#333333");
        // The arc is given the raw score; the colours and title are set before it.
        scoreProgress.setCurrentValues(score);
        scoreProgress.setTitle("考试成绩");

        Glide.with(this).load(UserInfoDefault.getAvatarUrl())
                .apply(((RequestOptions) new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.zwt_icon))
                        .error(R.drawable.zwt_icon))
                .into(avatarView);
        nameView.setText(UserInfoDefault.getNickName2());

        // With 125000 ms used, minute is 2 and second is 5, printed as 2′5. With 45000 ms, minute
        // is 0 and only seconds are printed, as 45″.
        int minute = (int) (useTime / 1000 / 60);
        int second = (int) (useTime / 1000 % 60);
        if (minute == 0) {
            timeView.setText(String.format("%d\u2032\u2032", second));
        } else {
            timeView.setText(String.format("%d\u2032%d", minute, second));
        }

        levelView.setText(levelText);

        adapter = new ExamResultItemAdapter(this, resultItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapter);
    }

    public void initListeners() {
        // Wrong-answer review passes only wrongDataList in EXAM_TYPE_CTHG mode. Paper review
        // passes the full examDataList in EXAM_TYPE_REVIEW mode with its own title.
        adapter.setListener(new ExamResultItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                switch (position) {
                    case 1: // 错题回顾
                        intent = new Intent(context, ExamActivity.class);
                        intent.putExtra("exam_type", ExamType.EXAM_TYPE_CTHG);
                        intent.putExtra("exam_data_list", wrongDataList);
                        startActivityWithAnim(intent);
                        break;
                    case 2: // 试卷回顾
                        intent = new Intent(context, ExamActivity.class);
                        intent.putExtra("exam_type", ExamType.EXAM_TYPE_REVIEW);
                        intent.putExtra("exam_data_list", examDataList);
                        intent.putExtra("exam_title", "试卷回顾");
                        startActivityWithAnim(intent);
                        break;
                }
            }
        });
        levelView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        findViewById(R.id.exam_ready_back_iv).setOnClickListener(this);
        findViewById(R.id.tv_exam_result_exit).setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // Alpha rises linearly from 0 at the top to 1 at scrollThreshold and stays at 1
                // beyond it. For example, with a threshold of 200 px and a scroll of 50 px the
                // alpha is 0.25.
                if (scrollView.getScrollY() == 0) {
                    titleBar.setAlpha(0);
                } else if (scrollView.getScrollY() >= scrollThreshold) {
                    titleBar.setAlpha(1);
                } else {
                    titleBar.setAlpha((float) ((double) (1.0f / scrollThreshold) * scrollView.getScrollY()));
                }
            }
        });
        findViewById(R.id.iv_exam_result_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exam_result_exit:
            case R.id.exam_ready_back_iv:
                finishWithAnim();
                break;
            case R.id.iv_exam_result_share:
                // ExamResultShare is given the current avatar drawable, the score, and the time
                // and level texts as shown on screen, so the shared image matches what is
                // displayed.
                ExamResultShare share = new ExamResultShare(context);
                share.share(avatarView.getDrawable(), score, timeView.getText().toString(), levelView.getText().toString());
                if (shareDialog != null && shareDialog.isShowing())
                    return;
                Map<String, String> paramMap = new HashMap<>();
                final List<Map<String, Object>> buttonList = new ArrayList<>();
                // The save button and every share parameter point at the same file, the shared
                // image name inside the app's storage directory.
                final String imagePath = new File(FileUtils.getStorageDir(context), Variable.shareImageName).getAbsolutePath();
                List<Integer> iconList = new ArrayList<>();
                final List<String> labelList = new ArrayList<>();
                iconList.add(R.drawable.dialog_icon_download);
                labelList.add("保存");
                // Each button is a map with the keys buttonName, buttonDrawable and
                // onClickListener. Only the 保存 entry is added here, and its click saves the image
                // file to the gallery.
                for (int i = 0; i < iconList.size(); i++) {
                    Map<String, Object> buttonMap = new HashMap<>();
                    final String label = labelList.get(i);
                    buttonMap.put("buttonName", label);// 名称
                    buttonMap.put("buttonDrawable", iconList.get(i));// 图标
                    buttonMap.put("onClickListener", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("保存".equals(label)) {
                                ImageLoader.saveImageToGallery(context, imagePath);
                            }
                            // Dismisses through the stored field, so the click closes the same
                            // dialog instance that was just shown.
                            getShareDialog(ExamResultActivity.this).dismissWithAnimation();
                        }
                    });
                    buttonList.add(buttonMap);
                }
                // String parameters for ShareDialog; share_type img together with the three image
                // keys make it share the local image file.
                paramMap.put("dialog_stitle", "分享给好友");// 标题
                paramMap.put("share_title", "叉车宝典");
                paramMap.put("share_text", "叉车宝典");
                paramMap.put("share_url", "https://download.example/down/");
                paramMap.put("share_type", "img");
                paramMap.put("share_image_url", imagePath);
                paramMap.put("share_type_url", imagePath);
                paramMap.put("share_image_component_url", imagePath);
                shareDialog = new ShareDialog(context, paramMap, buttonList);
                shareDialog.show();
                break;
        }
    }

    /**
     * Static accessors that expose this activity's fields by instance.
     */
    public static ArrayList getWrongDataList(ExamResultActivity examResultActivity) {
        return examResultActivity.wrongDataList;
    }

    public static ArrayList getExamDataList(ExamResultActivity examResultActivity) {
        return examResultActivity.examDataList;
    }

    public static NestedScrollView getScrollView(ExamResultActivity examResultActivity) {
        return examResultActivity.scrollView;
    }

    public static View getTitleBar(ExamResultActivity examResultActivity) {
        return examResultActivity.titleBar;
    }

    public static int getScrollThreshold(ExamResultActivity examResultActivity) {
        return examResultActivity.scrollThreshold;
    }

    public static ShareDialog getShareDialog(ExamResultActivity examResultActivity) {
        return examResultActivity.shareDialog;
    }
}

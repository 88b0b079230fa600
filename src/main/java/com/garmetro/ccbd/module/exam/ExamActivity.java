/*
 * Runs one answering session for every exam mode. onCreate builds an ExamConfig from the intent
 * extras. loadExam then gets the questions and chapter list from ExamSession, fills the pager and
 * answer sheet, restores the start position and, for the mock exam, starts a countdown. Events
 * filtered by config.id update answer statuses, wrong and favourite records, sound, vibration and
 * auto-advance. The session ends in handIn, which scores and saves a record, or in
 * showExerciseResult; both finish the activity.
 */
package com.garmetro.ccbd.module.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.exam.adapter.ExamPageAdapter;
import com.garmetro.ccbd.module.exam.bean.ExamChapterInfo;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.Examination;
import com.garmetro.ccbd.module.exam.widget.ExamBottomView;
import com.garmetro.ccbd.module.exam.widget.ExamTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.dialog2.ExamConfigDialog;
import app.event.LoadEvent;
import app.event.PauseEvent;
import app.event.ProgressEvent;
import app.event.QuestionEvent;
import app.event.RefreshEvent;
import app.event.ReportInfo;
import app.event.ResetEvent;
import app.event.ResumeEvent;
import app.event.StopEvent;
import app.event.SubmitEvent;
import app.event.ToggleEvent;
import app.event.VisibilityEvent;
import app.exam.session.ExamSession;
import app.share.ShareDialog;
import app.storage.ExamDbManager;
import app.util.DensityUtil;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 做题页：顺序、章节、专项、错题、收藏、每日一练、模拟考试和回顾都在这里作答。
 * The extras build the ExamConfig, ExamSession loads the questions, ExamPageAdapter shows one
 * ExamFragment per question; the title bar, the answer sheet and the settings sheet talk back
 * through events tagged with config.id.
 */
public class ExamActivity extends BaseActivity {
    /**
     * Built once in onCreate. Its id tags every event this screen accepts, and ReportInfo reloads
     * its switches.
     */
    public ExamConfig config;
    public ExamSession session;
    /**
     * Replaced by the session's list when one is returned; pager positions index straight into it.
     */
    public ArrayList<ExamData> examDataList = new ArrayList<>();
    public ViewPager2 viewPager;
    public ExamPageAdapter pageAdapter;
    public ExamTitleView titleView;
    public ExamBottomView bottomView;
    public View answerSheet;
    /**
     * Index of the shown question, set only in onQuestionShown. ToggleEvent and auto-advance act
     * on this index.
     */
    public int currentPosition = 0;
    /**
     * Start of answering in milliseconds, set again on reset. It feeds the use time and the
     * record's begin date.
     */
    public long beginTime;
    public CountDownTimer examTimer;
    /**
     * Set by the first handIn, so a timer expiry and a confirm tap cannot both score the paper. It
     * also lets back leave a finished mock exam without asking.
     */
    public boolean handedIn = false;
    /**
     * Runs the delayed auto-next on the main thread; onDestroy drops its pending posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first sound and reused after that.
     */
    public ToneGenerator toneGenerator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        fixSystemBarHeight();
        // The config must exist before the title and bottom views receive it below.
        config = buildConfig(getIntent());
        titleView = findViewById(R.id.exam_title_view);
        bottomView = findViewById(R.id.exam_bottom_view);
        viewPager = findViewById(R.id.exam_view_pager);
        answerSheet = bottomView.findViewById(R.id.exam_sheet);
        titleView.setExamConfig(config);
        bottomView.setExamConfig(config);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bottomView.findViewById(R.id.exam_sheet_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sheet. Opening passes currentPosition to setSelection so the sheet
                // starts at the shown question.
                boolean open = answerSheet.getVisibility() != View.VISIBLE;
                answerSheet.setVisibility(open ? View.VISIBLE : View.GONE);
                if (open) {
                    bottomView.setSelection(currentPosition);
                }
            }
        });
        // The loading state stays until loadExam switches the sheet to the grid; loadExam may
        // finish the activity instead.
        bottomView.showLoading();
        loadExam();
    }

    /**
     * Reads every extra the callers put (exam_type, exam_extra_type, exam_sortid, exam_speid as
     * int or String, exam_title, exam_baseid, exam_data_list, sets, xxms); the subject comes from
     * BaseActivity.
     */
    public ExamConfig buildConfig(Intent intent) {
        ExamConfig examConfig = new ExamConfig();
        examConfig.mSubjectType = subject;
        Serializable type = intent.getSerializableExtra("exam_type");
        if (type instanceof ExamType) {
            examConfig.mExamType = (ExamType) type;
        }
        Serializable extraType = intent.getSerializableExtra("exam_extra_type");
        if (extraType instanceof ExamExtraType) {
            examConfig.mExamExtraType = (ExamExtraType) extraType;
        }
        // -1 when the extra is absent.
        examConfig.sortId = intent.getIntExtra("exam_sortid", -1);
        // exam_speid may be an Integer, used as is; anything else goes through its string form to
        // StringUtils.toInt, so "12" becomes toInt("12").
        Object speId = intent.getExtras() == null ? null : intent.getExtras().get("exam_speid");
        examConfig.examSpeId = speId instanceof Integer ? (Integer) speId : StringUtils.toInt(speId == null ? null : speId.toString());
        examConfig.mTitle = StringUtils.nullToEmpty(intent.getStringExtra("exam_title"));
        examConfig.baseIds = StringUtils.nullToEmpty(intent.getStringExtra("exam_baseid"));
        examConfig.Sets = StringUtils.nullToEmpty(intent.getStringExtra("sets"));
        String xxms = intent.getStringExtra("xxms");
        // True for "1" or any case of "true"; null, "0" and every other value give false.
        examConfig.studyMode = "1".equals(xxms) || "true".equalsIgnoreCase(xxms);
        Serializable list = intent.getSerializableExtra("exam_data_list");
        // Only the container type is tested; its items are taken as ExamData.
        if (list instanceof ArrayList) {
            examConfig.EXAM_DATA_LIST = (ArrayList<ExamData>) list;
        }
        // Saved answers are shown again only where the answer sheet counts them (see
        // ExamSession.buildChapters); the mock exam, the wrong/favourite books and the daily set
        // start blank.
        examConfig.showAnswerNotes = examConfig.mExamType != ExamType.EXAM_TYPE_MNKS
                && examConfig.mExamType != ExamType.EXAM_TYPE_CTJ
                && examConfig.mExamType != ExamType.EXAM_TYPE_SCJ
                && examConfig.mExamExtraType != ExamExtraType.EXAM_TYPE_DAILY;
        return examConfig;
    }

    public void loadExam() {
        // The session reads the config to choose and load the questions for this mode.
        session = new ExamSession(config, this);
        // A null list from the session keeps the empty one set at construction.
        if (session.getExamDataList() != null) {
            examDataList = session.getExamDataList();
        }
        // With no questions the screen closes before any adapter is set, so no later step runs.
        if (examDataList.isEmpty()) {
            ToastHelper.createDefault(this).showText("暂无题目");
            finish();
            return;
        }
        // Questions without a car or subject type take the current car type and the config's
        // subject.
        for (ExamData data : examDataList) {
            if (data.carType == null) {
                data.carType = Variable.getCarType().name;
            }
            if (data.subjectType == null) {
                data.subjectType = config.mSubjectType.name;
            }
        }
        pageAdapter = new ExamPageAdapter(this, examDataList);
        viewPager.setAdapter(pageAdapter);
        // Every page change, by swipe or by setCurrentItem, goes through onQuestionShown.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onQuestionShown(position);
            }
        });
        // The chapter list must be in place first, because updateCounts reads it.
        bottomView.setExamChapterInfoList(session.getChapterList());
        updateCounts();
        bottomView.showGrid();
        // Restored only for 1 to size-1, since 0 is already the first item. With 100 questions,
        // 100 or -1 is ignored.
        int lastPosition = getIntent().getIntExtra("last_position", 0);
        if (lastPosition > 0 && lastPosition < examDataList.size()) {
            viewPager.setCurrentItem(lastPosition, false);
        }
        // Called directly so the first question gets its progress and favourite state without
        // relying on a page-change callback.
        onQuestionShown(viewPager.getCurrentItem());
        // Set after loading, so load time is not counted as answering time.
        beginTime = System.currentTimeMillis();
        if (config.mExamType == ExamType.EXAM_TYPE_MNKS) {
            // Minutes from the session, with 45 when the session gives zero or less.
            startExamTimer(session.examTime > 0 ? session.examTime : 45);
        }
    }

    public void onQuestionShown(int position) {
        currentPosition = position;
        // Progress is 1-based: position 0 of 100 questions shows 1/100.
        bottomView.updateProgress(position + 1, examDataList.size());
        ExamData data = examDataList.get(position);
        // Favourite state is looked up by base id and subject each time a question is shown.
        bottomView.setCollectStatus(ExamDbManager.getInstance().isCollectedBase(data.getBaseId(), config.mSubjectType.name));
    }

    public void startExamTimer(int minutes) {
        // Multiplying by 60000L keeps the product in long. 45 minutes gives 2,700,000 ms, ticking
        // each second.
        examTimer = new CountDownTimer(minutes * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, floored. 2,699,500 ms left gives 2699 s, shown as "44:59".
                long seconds = millisUntilFinished / 1000;
                titleView.setExamTime(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                titleView.setExamTime("00:00");
                ToastHelper.createDefault(ExamActivity.this).showText("考试时间到，已自动交卷");
                // handIn ignores this call if the paper was already handed in from the dialog.
                handIn();
            }
        };
        examTimer.start();
    }

    /**
     * Counts follow the chapter statuses (1 right, -1 wrong) of the answer sheet.
     */
    public void updateCounts() {
        // Unanswered chapters, with a status other than 1 or -1, count toward neither number.
        int right = 0;
        int wrong = 0;
        for (ExamChapterInfo info : bottomView.getExamChapterInfoList()) {
            if (info.getStatus() == 1) {
                right++;
            } else if (info.getStatus() == -1) {
                wrong++;
            }
        }
        bottomView.updateCounts(right, wrong);
        // Redraws the grid so the changed statuses show.
        bottomView.notifyAdapterChanged();
    }

    public boolean isMine(long examId) {
        // Events from other exam screens carry other ids and are ignored; a null config rejects
        // all of them.
        return config != null && config.id == examId;
    }

    public int indexOf(String baseId) {
        for (int i = 0; i < examDataList.size(); i++) {
            if (TextUtils.equals(examDataList.get(i).getBaseId(), baseId)) {
                return i;
            }
        }
        // An unknown base id falls back to the shown question, so the event acts on it.
        return currentPosition;
    }

    public void goNext() {
        // Not the last question: move on. On the last question the mock exam asks to hand in, the
        // two review modes only say so, and every other mode opens the exercise result.
        if (currentPosition < examDataList.size() - 1) {
            viewPager.setCurrentItem(currentPosition + 1, true);
        } else if (config.mExamType == ExamType.EXAM_TYPE_MNKS) {
            confirmHandIn();
        } else if (config.mExamType == ExamType.EXAM_TYPE_CTHG || config.mExamType == ExamType.EXAM_TYPE_REVIEW) {
            ToastHelper.createDefault(this).showText("已经是最后一题了");
        } else {
            showExerciseResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(QuestionEvent event) {
        if (!isMine(event.timestamp) || event.question == null) {
            return;
        }
        // May be currentPosition when the base id is not in the list.
        int position = indexOf(event.question.getBaseID());
        // The mock exam keeps its results hidden until the paper is handed in.
        if (config.mExamType != ExamType.EXAM_TYPE_MNKS && position < bottomView.getExamChapterInfoList().size()) {
            bottomView.getChapterInfo(position).setStatus(event.selected ? 1 : -1);
            updateCounts();
        }
        // The two review modes leave the wrong records unchanged.
        if (config.mExamType != ExamType.EXAM_TYPE_CTHG && config.mExamType != ExamType.EXAM_TYPE_REVIEW) {
            ExamDbManager db = ExamDbManager.getInstance();
            // A wrong answer is saved to the wrong records. A right answer is saved again only for
            // a question already wrong. In the wrong-book mode, with an auto-remove count above
            // zero, the question is reset once its right count reaches that count. With count 3,
            // the third right answer resets it; the default -1 never does.
            if (!event.selected) {
                db.saveWrongFromInfo(event.question);
            } else if (db.isWrong(event.question)) {
                db.saveWrongFromInfo(event.question);
                int removeCount = PrefsUtil.getIntOrDefault(this, "exam_auto_remove_count_sqh", -1);
                if (config.mExamType == ExamType.EXAM_TYPE_CTJ && removeCount > 0
                        && db.getRightCount(event.question) >= removeCount) {
                    db.resetWrong(event.question);
                }
            }
        }
        if (config.configSound) {
            // Tone failures are swallowed so sound never interrupts answering.
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                // Acknowledge tone for a right answer, negative tone for a wrong one, 200 ms each,
                // at volume 80 on the music stream.
                toneGenerator.startTone(event.selected ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 200);
            } catch (Exception ignored) {
            }
        }
        // Vibrates 300 ms only for wrong answers, and only with that switch on.
        if (!event.selected && config.configWrongVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(300);
            }
        }
        // Advances after a right answer, or after any answer in the mock exam. This applies only
        // to the shown question and never to the last one.
        if (config.configAutoNext && (event.selected || config.mExamType == ExamType.EXAM_TYPE_MNKS)
                && position == currentPosition && position < examDataList.size() - 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again after 400 ms; a swipe in between leaves currentPosition
                    // changed, so the move is dropped.
                    if (!isFinishing() && currentPosition == position) {
                        goNext();
                    }
                }
            }, 400);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SubmitEvent event) {
        if (isMine(event.timestamp)) {
            goNext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ProgressEvent event) {
        // Out-of-range positions are ignored. A valid one closes the sheet and jumps without
        // animation.
        if (isMine(event.timestamp) && event.progress >= 0 && event.progress < examDataList.size()) {
            answerSheet.setVisibility(View.GONE);
            viewPager.setCurrentItem(event.progress, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ToggleEvent event) {
        if (!isMine(event.timestamp) || examDataList.isEmpty()) {
            return;
        }
        // Acts on the shown question. Enabled saves it as a favourite; disabled marks its
        // favourite record stale.
        ExamData data = examDataList.get(currentPosition);
        if (event.enabled) {
            ExamDbManager.getInstance().saveCollectFromData(data);
        } else {
            ExamDbManager.getInstance().markCollectStale(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ResetEvent event) {
        if (!isMine(event.timestamp)) {
            return;
        }
        // Clears both the saved and the temporary answer of each question before the sheet and
        // pages are reset.
        for (ExamData data : examDataList) {
            data.setUserDa(null);
            data.tempUserDa = null;
        }
        bottomView.resetStatus();
        pageAdapter.markAllCleared();
        answerSheet.setVisibility(View.GONE);
        viewPager.setCurrentItem(0, false);
        // Answering time restarts with the cleared paper.
        beginTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(VisibilityEvent event) {
        if (isMine(event.timestamp)) {
            // Switches study mode for this session only; nothing here saves it.
            config.studyMode = event.visible;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(RefreshEvent event) {
        if (isMine(event.timestamp)) {
            // RefreshEvent and LoadEvent both share the shown screen.
            shareQuestion();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(LoadEvent event) {
        if (isMine(event.timestamp)) {
            shareQuestion();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PauseEvent event) {
        if (isMine(event.timestamp)) {
            // PauseEvent and StopEvent both open the settings sheet for this config.
            new ExamConfigDialog(this, config).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(StopEvent event) {
        if (isMine(event.timestamp)) {
            new ExamConfigDialog(this, config).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ResumeEvent event) {
        if (isMine(event.timestamp)) {
            // Asks before handing in; nothing is scored until the user confirms.
            confirmHandIn();
        }
    }

    /**
     * The settings sheet saves each switch to preferences and posts ReportInfo; the switches are
     * read back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ReportInfo event) {
        // Not filtered by isMine, so every open exam screen reloads the switches. Defaults when
        // never saved: sound off, vibration off, auto-next on.
        config.configSound = PrefsUtil.getBoolean2(this, "EXAM_CONFIG_SOUND", false);
        config.configWrongVibrate = PrefsUtil.getBoolean2(this, "EXAM_CONFIG_WRONG_VIBRATE", false);
        config.configAutoNext = PrefsUtil.getBoolean2(this, "EXAM_CONFIG_RIGHT_AUTO_NEXT", true);
    }

    public void shareQuestion() {
        // Screenshot saved under a millisecond-stamped name. An empty path means nothing was
        // saved, so no dialog opens.
        final String imagePath = DensityUtil.saveScreenshot(this, "exam_share_" + System.currentTimeMillis() + ".png");
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The same image path goes under three keys; the share dialog reads whichever its channel
        // needs.
        Map<String, String> params = new HashMap<>();
        params.put("dialog_stitle", "分享给好友");
        params.put("share_title", "叉车题库");
        params.put("share_text", "这道题你会做吗？");
        params.put("share_url", "https://download.example/down/");
        params.put("share_type", "img");
        params.put("share_image_url", imagePath);
        params.put("share_type_url", imagePath);
        params.put("share_image_component_url", imagePath);
        new ShareDialog(this, params, new ArrayList<Map<String, Object>>()).show();
    }

    public void confirmHandIn() {
        // Null and empty answers both count as unanswered.
        int unanswered = 0;
        for (ExamData data : examDataList) {
            if (TextUtils.isEmpty(data.getUserDa())) {
                unanswered++;
            }
        }
        // With 5 unanswered the message names 5; with none it only asks to confirm.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(unanswered > 0 ? "还有" + unanswered + "题未做，确定交卷吗？" : "确定交卷吗？")
                .setNegativeButton("继续答题", null)
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handIn();
                    }
                })
                .show();
    }

    /**
     * Scores the paper (each right answer adds its fen), saves it to the exam history and opens
     * the mock exam result.
     */
    public void handIn() {
        // Runs once; later calls, as from the timer after a confirm, return here.
        if (handedIn) {
            return;
        }
        handedIn = true;
        // Stops the countdown so its onFinish cannot call again after the result opens.
        if (examTimer != null) {
            examTimer.cancel();
        }
        // Each right answer adds its fen, or 1 when fen is null. Unanswered questions neither
        // score nor join wrongList. With 100 questions of fen 1 and 90 right, the score is 90.
        BigDecimal score = BigDecimal.ZERO;
        ArrayList<ExamData> wrongList = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        StringBuilder sorts = new StringBuilder();
        StringBuilder answers = new StringBuilder();
        StringBuilder userAnswers = new StringBuilder();
        for (ExamData data : examDataList) {
            String userDa = StringUtils.nullToEmpty(data.getUserDa());
            if (!userDa.isEmpty() && TextUtils.equals(userDa, data.getDa())) {
                score = score.add(data.getFen() != null ? data.getFen() : BigDecimal.ONE);
            } else if (!userDa.isEmpty()) {
                wrongList.add(data);
            }
            // The separator is taken from ids for all four builders, so the lists stay aligned by
            // question, e.g. "a,b,c" with "1,2,3".
            String sep = ids.length() > 0 ? "," : "";
            ids.append(sep).append(data.getBaseId());
            sorts.append(sep).append(data.getSortId());
            answers.append(sep).append(StringUtils.nullToEmpty(data.getDa()));
            userAnswers.append(sep).append(userDa);
        }
        // One end time serves both the record and the use time below.
        Date end = new Date();
        Examination examination = new Examination();
        examination.setSQH(Variable.cityId);
        examination.setDriveType(Variable.getCarType().name);
        examination.setTikuID(config.mSubjectType.name);
        examination.setExamPoint(score.floatValue());
        examination.setExamID(ids.toString());
        examination.setSortID(sorts.toString());
        examination.setExamDa(answers.toString());
        examination.setUserDa(userAnswers.toString());
        examination.setBeginDT(new Date(beginTime));
        examination.setEndDT(end);
        ExamDbManager.getInstance().saveExamRecord(examination, true);

        Intent intent = new Intent(this, ExamResultActivity.class);
        intent.putExtra(ExamResultActivity.EXTRA_USER_EXAM_DATA, examDataList);
        intent.putExtra(ExamResultActivity.EXTRA_USER_EXAM_WRONG_DATA, wrongList);
        intent.putExtra(ExamResultActivity.EXTRA_CONFIG, config);
        intent.putExtra(ExamResultActivity.EXTRA_USE_TIME, end.getTime() - beginTime);
        intent.putExtra(ExamResultActivity.EXTRA_SCORE, score.floatValue());
        // Full and pass scores are sent as 0 when the session has none.
        intent.putExtra(ExamResultActivity.EXTRA_FULL, session.fullScore != null ? session.fullScore.floatValue() : 0f);
        intent.putExtra(ExamResultActivity.EXTRA_PASS, session.passScore != null ? session.passScore.floatValue() : 0f);
        startActivityWithAnim(intent);
        // Finishing here keeps back from returning to the handed-in paper.
        finish();
    }

    public void showExerciseResult() {
        ArrayList<ExamData> wrongList = new ArrayList<>();
        for (ExamData data : examDataList) {
            // Wrong means answered and different from the key; unanswered questions are left out.
            if (!TextUtils.isEmpty(data.getUserDa()) && !TextUtils.equals(data.getUserDa(), data.getDa())) {
                wrongList.add(data);
            }
        }
        Intent intent = new Intent(this, ExerciseResultActivity.class);
        intent.putExtra(ExerciseResultActivity.USER_EXAM_DATA_KEY, examDataList);
        intent.putExtra(ExerciseResultActivity.USER_EXAM_WRONG_DATA_KEY, wrongList);
        // Use time runs from beginTime, which the last reset may have moved.
        intent.putExtra(ExerciseResultActivity.USE_TIME_KEY, System.currentTimeMillis() - beginTime);
        intent.putExtra(ExerciseResultActivity.EXAM_CONFIG_KEY, config);
        startActivityWithAnim(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sheet. Next, an unfinished mock exam asks before leaving.
        // Otherwise the screen closes.
        if (answerSheet != null && answerSheet.getVisibility() == View.VISIBLE) {
            answerSheet.setVisibility(View.GONE);
        } else if (config != null && config.mExamType == ExamType.EXAM_TYPE_MNKS && !handedIn) {
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("考试还未结束，确定要退出吗？")
                    .setNegativeButton("继续考试", null)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithAnim();
                        }
                    })
                    .show();
        } else {
            finishWithAnim();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled so onFinish cannot hand in after the screen is gone.
        if (examTimer != null) {
            examTimer.cancel();
        }
        // Drops any pending auto-next.
        handler.removeCallbacksAndMessages(null);
        if (toneGenerator != null) {
            // Releases the tone generator's audio resources if a sound was ever played.
            toneGenerator.release();
        }
        super.onDestroy();
    }
}

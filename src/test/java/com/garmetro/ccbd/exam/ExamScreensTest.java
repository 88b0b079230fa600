package com.garmetro.ccbd.exam;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.CtjAndCollectActivity;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.ExamDailyActivity;
import com.garmetro.ccbd.module.exam.ExerciseResultActivity;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamWrong;
import com.garmetro.ccbd.module.exam.bean.AnswerStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.storage.ExamDbManager;
import app.util.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily practice opens ten questions, the wrong-question book lists what was answered wrong, and
 * the practice result draws its share image.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

    @Before
    public void freshDatabases() {
        ExamDbManager.instance = null;
        ExamDbManager.getInstance().initDb();
    }

    @Test
    public void dailyPracticeFirstDay() {
        ExamDailyActivity daily = Robolectric.buildActivity(ExamDailyActivity.class).setup().get();
        daily.findViewById(R.id.dailyButton).performClick();
        Intent next = shadowOf(daily).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ExamExtraType.EXAM_TYPE_DAILY, next.getSerializableExtra("exam_extra_type"));
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, exam.examDataList.size());
    }

    @Test
    public void wrongBookListsWrongAnswers() {
        ExamData data = ExamDbManager.getInstance().getExamDataByDriveType("6080", "zgz").get(0);
        ExamWrong wrong = new ExamWrong();
        wrong.setSQH(Variable.cityId);
        wrong.setDriveType("zgz");
        wrong.setTikuID("6080");
        wrong.setSortID(data.getSortId());
        wrong.setBaseID(data.getBaseId());
        ExamDbManager.getInstance().saveWrongRecord(wrong, AnswerStatus.ERROR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtjAndCollectActivity.class);
        intent.putExtra("mode", "ctj");
        CtjAndCollectActivity book = Robolectric.buildActivity(CtjAndCollectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("共1题", ((TextView) book.findViewById(R.id.tv_ctj_all_count)).getText().toString());
    }

    @Test
    public void practiceResultShareImage() {
        ArrayList<ExamData> list = ExamDbManager.getInstance().getExamData("6080", 1, false);
        list.get(0).setUserDa(list.get(0).getDa());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseResultActivity.class);
        intent.putExtra(ExerciseResultActivity.USER_EXAM_DATA_KEY, list);
        intent.putExtra(ExerciseResultActivity.USER_EXAM_WRONG_DATA_KEY, new ArrayList<ExamData>());
        intent.putExtra(ExerciseResultActivity.USE_TIME_KEY, 95000L);
        intent.putExtra(ExerciseResultActivity.EXAM_CONFIG_KEY, new ExamConfig());
        ExerciseResultActivity result = Robolectric.buildActivity(ExerciseResultActivity.class, intent).setup().get();
        result.findViewById(R.id.share_btn).performClick();
        assertTrue(new File(FileUtils.getImageDir(result), Variable.shareImageName).length() > 0);
    }
}

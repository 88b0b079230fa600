/*
 * Tests the mine tab for an unpaid user after a full start through startMain with region 32. It
 * first saves one wrong answer and one favourite taken from the first stored question, so both
 * counts read one. It then checks the profile, the VIP blocks, the product row, the counts and
 * each entry's started screen. Finally it opens the activation dialogs and collects the dialog's
 * visible texts to check which products are offered.
 */
package com.garmetro.ccbd.module.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.exam.bean.AnswerStatus;
import com.garmetro.ccbd.module.exam.CtjAndCollectActivity;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamWrong;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.main.MainActivityTest;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.storage.ExamDbManager;
import app.ui.pay.ActivationCodeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the mine tab of an unpaid user: profile, the open-VIP block and product rows, counts, entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void mineHubOfUnpaidUser() {
        MainActivity main = MainActivityTest.startMain("13800138301", "32");
        ExamDbManager db = ExamDbManager.getInstance();
        // Takes the first question of bank 6080 under drive type zgz, so the wrong record and the
        // favourite refer to a real stored question.
        ExamData data = db.getExamDataByDriveType("6080", "zgz").get(0);
        ExamWrong wrong = new ExamWrong();
        // The wrong record is keyed by Variable.cityId, together with the same bank, drive type
        // and IDs as the question.
        wrong.setSQH(Variable.cityId);
        wrong.setDriveType("zgz");
        wrong.setTikuID("6080");
        wrong.setSortID(data.getSortId());
        wrong.setBaseID(data.getBaseId());
        // Saving the record as ERROR makes it count in the wrong-question total.
        db.saveWrongRecord(wrong, AnswerStatus.ERROR);
        db.saveCollectFromData(data);

        main.findViewById(R.id.bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.fragments.get(3);
        // The nickname is the phone number with its middle four digits masked, so 13800138301
        // shows as 138****8301.
        assertEquals("138****8301", mine.nickname.getText().toString());
        assertEquals(View.VISIBLE, mine.vipEntryLayout.getVisibility());
        assertEquals(View.GONE, mine.vipActiveLayout.getVisibility());
        assertEquals("开通", mine.tkButton.getText().toString());
        assertEquals("未开通", mine.spExpireText.getText().toString());
        // The title is dimmed to alpha 0.4 for a user without VIP; the assert allows a difference
        // of up to 0.01.
        assertEquals(0.4f, mine.spTitle.getAlpha(), 0.01f);
        assertEquals("1题", mine.ctjCountText.getText().toString());
        assertEquals("1题", mine.scjCountText.getText().toString());

        // Each entry pairs a view id with the activity its click must start. Both the wrong list
        // and the favourite list open CtjAndCollectActivity and are told apart by the mode extra.
        Object[][] entries = {{R.id.rl_ctj, CtjAndCollectActivity.class}, {R.id.rl_scj, CtjAndCollectActivity.class},
                {R.id.rl_personal_center, PersonalCenterActivity.class}, {R.id.rl_feedback, FeedBackActivity.class},
                {R.id.rl_settings, SettingActivity.class}, {R.id.im_message, MessageActivity.class},
                {R.id.im_scan, MipcaActivityCapture.class}};
        for (Object[] entry : entries) {
            mine.getView().findViewById((Integer) entry[0]).performClick();
            // Each start is read straight after its click, so every check sees only that click's
            // start.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[0].equals(R.id.rl_scj)) {
                assertEquals("scj", next.getStringExtra("mode"));
            }
        }

        mine.getView().findViewById(R.id.rl_rate).performClick();
        // The rate row starts a chooser instead of a named activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        mine.getView().findViewById(R.id.rl_daily_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.dailyRemindDialog.isAdded());

        // the open-VIP block goes through ccbd://paybox; the question-bank row offers its product and the bundle
        mine.vipEntryLayout.performClick();
        // The VIP block opens the activation dialog, which is dismissed so the product button's
        // dialog is the latest one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        mine.tkButton.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof ActivationCodeDialog && pay.isShowing());
        // Idling lets the dialog load its product list before the texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(pay.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("理论题库VIP") && shown.contains("题库+视频套餐"));
        // The question-bank button offers its own product and the bundle, but not the video
        // product.
        assertFalse(shown, shown.contains("实操视频VIP"));
    }

    /**
     * Walks the view tree depth first in child order, appending the text of every TextView,
     * including subclasses such as Button, each followed by a newline.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

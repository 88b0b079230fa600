package com.garmetro.ccbd.module.mine;

import android.app.Dialog;
import android.view.View;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.util.HotUpdateUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.storage.ExamDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: the question-bank update from the mine tab: a newer bank on the server runs its SQL; then it is up to date. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankUpdateTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void newerBankIsAppliedThenTheBankIsUpToDate() {
        MineSupport.login("13800213023");
        HotUpdateUtils.updateState = HotUpdateUtils.YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_NONE;
        Variable.hotUpdateData = null;
        ExamDbManager db = ExamDbManager.getInstance();
        assertEquals("20240101", db.getStrVal("TKDBV"));
        String before = db.getAnalysis("a1001").getContent();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_mine).performClick();
        AppTestSupport.await("the mine tab", () -> main.fragments.get(3).getView() != null);
        View check = main.fragments.get(3).getView().findViewById(R.id.rl_hot_update);
        check.performClick();
        AppTestSupport.await("the update prompt with its note", () -> MineSupport.shows(main, "补充题目解析"));
        confirm();
        AppTestSupport.await("the bank update", () -> "20261201".equals(db.getStrVal("TKDBV")));
        AppTestSupport.await("the finish state", () -> MineSupport.shows(main, "题库更新完成"));
        // what the practice screens' analysis (ExamView.showAnalysis) reads now
        String after = db.getAnalysis("a1001").getContent();
        assertTrue(after, after.startsWith("补充解析") && !after.equals(before));
        // and the update's picture, in the folder the question pages load pictures from
        AppTestSupport.await("the update's picture", () -> new File(Variable.deviceId, "update_a1001.png").length() > 0);
        confirm();

        check.performClick();
        AppTestSupport.await("the up-to-date message", () -> MineSupport.shows(main, "题库已是最新版本"));

        // the next start (the application's initDb) keeps the updated bank
        db.primaryDb.close();
        db.initDb();
        assertEquals(after, db.getAnalysis("a1001").getContent());
    }

    /** The update dialog's button (a tip dialog of the mine tab may be open too). */
    private static void confirm() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View button = d.findViewById(R.id.tv_confirm);
            if (d.isShowing() && button != null) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no update dialog");
    }
}

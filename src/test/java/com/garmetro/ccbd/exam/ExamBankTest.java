/*
 * Checks the bundled question bank against fixed counts. initDb copies the databases out of
 * res/raw, after which queries by subject code, chapter, mode and category must return the
 * expected numbers of questions, and ExamSession must build its papers from them. Resetting the
 * singleton before each test makes getInstance bind a new manager to the current Robolectric
 * application, whose files start empty, so each test copies the databases again.
 */
package com.garmetro.ccbd.exam;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamRuleBean;
import com.garmetro.ccbd.module.exam.bean.ExamType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.exam.session.ExamSession;
import app.storage.ExamDbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The shipped question bank: initDb copies both databases out of res/raw, and every practice
 * mode and the mock paper find their questions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamBankTest {

    /** The manager is a process-wide singleton; each test gets one bound to its own application's files. */
    @Before
    public void freshDatabases() {
        ExamDbManager.instance = null;
    }

    @Test
    public void bankAndModes() {
        ExamDbManager db = ExamDbManager.getInstance();
        // A false result means the copy or open failed, and every count after it would be
        // meaningless.
        assertTrue(db.initDb());
        // The totals below are those of the shipped bank; editing the raw database changes them,
        // and these asserts must change with it.
        ArrayList<ExamData> all = db.getExamDataByDriveType("6080", "zgz");
        assertEquals(49, all.size());
        // Chapter 1, with false as the third argument, holds 12 of the 49 questions.
        assertEquals(12, db.getExamData("6080", 1, false).size());
        // Modes are numeric codes: 303 and 402 have fixed counts, while 201 only has to be
        // non-empty.
        assertEquals(8, db.getExamDataByMode("6080", 303).size());
        assertEquals(3, db.getExamDataByMode("6080", 402).size());
        assertFalse(db.getExamDataByMode("6080", 201).isEmpty());
        assertEquals(3, db.getZxList(SubjectType.CC_6080, 300).size());
        assertEquals(15, db.getPcaList().size());
        // tm and da are stored DES-encrypted and come back readable
        assertTrue(db.getExamBase(all.get(0).getBaseId()).getTm().startsWith("叉车"));
        assertNotNull(db.getAnalysis(all.get(0).getBaseId()));
        // Each subject must map to a rule row whose tk is its own code, and the second subject
        // draws on the same 49 questions.
        assertEquals("6080", db.getRuleBean(SubjectType.CC_6080).getTk());
        assertEquals("608031", db.getRuleBean(SubjectType.CC_608031).getTk());
        assertEquals(49, db.getExamDataByDriveType("608031", "zgz").size());
    }

    @Test
    public void sessions() {
        // The sessions' question lists come from the copied databases, so those are put in place
        // before any session is built.
        ExamDbManager.getInstance().initDb();
        ExamConfig mock = new ExamConfig();
        mock.mExamType = ExamType.EXAM_TYPE_MNKS;
        ExamSession session = new ExamSession(mock, GarmetroApplication.getInstance());
        // Expectations come from the rule row rather than fixed numbers, so the mock paper's
        // length and time follow whatever the bank's rule says.
        ExamRuleBean.RuleBean rule = ExamSession.getRuleBean(SubjectType.CC_6080).getRule();
        assertEquals(rule.getTotal(), session.getExamDataList().size());
        assertEquals(rule.getTime(), session.examTime);

        ExamConfig daily = new ExamConfig();
        daily.mExamExtraType = ExamExtraType.EXAM_TYPE_DAILY;
        // The daily set is ten questions, with no exam type set on the config.
        assertEquals(10, new ExamSession(daily, GarmetroApplication.getInstance()).getExamDataList().size());

        ExamConfig kqmj = new ExamConfig();
        kqmj.mExamType = ExamType.EXAM_TYPE_MNKS;
        kqmj.mExamExtraType = ExamExtraType.EXAM_TYPE_KQMJ;
        // With Sets given, the KQMJ extra type on a mock exam must still yield a paper of the
        // rule's full length.
        kqmj.Sets = "a";
        assertEquals(rule.getTotal(), new ExamSession(kqmj, GarmetroApplication.getInstance()).getExamDataList().size());

        ExamConfig chapter = new ExamConfig();
        chapter.mExamType = ExamType.EXAM_TYPE_ZJLX;
        // Chapter 3 has 13 questions, and the session's chapter list has the same size.
        chapter.sortId = 3;
        ExamSession zjlx = new ExamSession(chapter, GarmetroApplication.getInstance());
        assertEquals(13, zjlx.getExamDataList().size());
        assertEquals(13, zjlx.getChapterList().size());
    }
}

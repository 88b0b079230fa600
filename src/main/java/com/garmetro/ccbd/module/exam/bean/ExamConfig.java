/*
 * Holds the settings for one exam or practice session: the mode, the subject, the display options
 * and a list of questions for special sessions. The constructor replaces the field defaults with
 * the current global subject and with five user preferences read through PrefsUtil. A session
 * object therefore reflects the stored preferences at the moment it is built. The class is
 * Serializable, and every field type shown here is either primitive, an enum, a String or an
 * ArrayList.
 */
package com.garmetro.ccbd.module.exam.bean;

import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.SubjectType;

import app.util.PrefsUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamConfig implements Serializable {

    public boolean studyMode = false;
    // 顺序练习 或 模拟考试 等等
    public ExamType mExamType = ExamType.EXAM_TYPE_SXLX;
    // 考前密卷 或 每日一练 等等
    public ExamExtraType mExamExtraType = null;
    // 科目1 或 科目4 等等
    public SubjectType mSubjectType = SubjectType.CC_6080;

    // 是否显示答案与解析
    public boolean showAnswerNotes = false;
    // 开启声音
    public boolean configSound = false;
    // 开启错误震动
    public boolean configWrongVibrate = false;
    // 开启对的自动跳转下一题
    public boolean configAutoNext = true;
    // 开启阅读时勿操作按钮
    public boolean configYxWzt = false;
    // 当前字体大小
    public int configFontSize = 18;

    // 专用于考前密卷、每日一练、考前冲刺、易错题、模拟考试等
    public ArrayList<ExamData> EXAM_DATA_LIST = new ArrayList<>();
    // 显示的标题
    public String mTitle = "";
    // 章节ID 默认-1，代表不存在章节id
    public int sortId = -1;
    // 科目助学 或 拼音助学 等等 默认0，
    public int examSpeId = 0;
    // 当前题库IDs
    public String baseIds = "";
    // 当前试卷Sets
    public String Sets = "";
    //当前系列考试的config id
    public long id = System.currentTimeMillis();

    /**
     * Each preference key has its own default: sound, vibration and the reading lock default to
     * false, and auto-next defaults to true. The font size is read without a default.
     */
    public ExamConfig() {
        mSubjectType = Variable.subjectType;
        configSound = PrefsUtil.getBoolean2(GarmetroApplication.getInstance(),"EXAM_CONFIG_SOUND", false);
        configWrongVibrate = PrefsUtil.getBoolean2(GarmetroApplication.getInstance(),"EXAM_CONFIG_WRONG_VIBRATE", false);
        configAutoNext = PrefsUtil.getBoolean2(GarmetroApplication.getInstance(),"EXAM_CONFIG_RIGHT_AUTO_NEXT", true);
        configFontSize = PrefsUtil.getInt2(GarmetroApplication.getInstance(),"EXAM_CONFIG_FONT_SIZE");
        configYxWzt = PrefsUtil.getBoolean2(GarmetroApplication.getInstance(),"EXAM_CONFIG_YXWZT", false);

        // A stored font size of 0 counts as unset and falls back to 18. This also covers a missing
        // key, whenever getInt2 reports a missing key as 0.
        if(configFontSize == 0) {
            configFontSize = 18;
        }
    }

    /**
     * The public field can be set to null from outside. In that case this method creates an empty
     * list, stores it back into the field and returns it, so callers always get a list.
     */
    public ArrayList<ExamData> getExtraDataList() {
        if(EXAM_DATA_LIST == null) {
            return EXAM_DATA_LIST = new ArrayList<>();
        }
        return EXAM_DATA_LIST;
    }
}

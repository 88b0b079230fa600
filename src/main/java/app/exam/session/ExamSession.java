/*
 * Loads the question list for one practice or exam session, chosen by the configured exam type,
 * then loads the answer records and builds one chapter entry per question with an answer status
 * and correct and wrong tallies. The constructor stores the config and runs initData, which fills
 * examDataList from database queries, saved id lists, a raw JSON resource or random picks, then
 * loads recordList, then calls buildChapters. buildChapters reads recordList, so records must be
 * loaded before it runs. The mock-exam path also calls loadRule, which sets examTime and the score
 * fields. All state sits in public mutable fields, and pickRandomData overwrites examDataList
 * while it runs.
 */
package app.exam.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.exam.bean.ExamChapterInfo;
import com.garmetro.ccbd.module.exam.bean.ExamConfig;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamRecord;
import com.garmetro.ccbd.module.exam.bean.ExamRuleBean;
import com.garmetro.ccbd.module.exam.bean.ExamSort;
import com.garmetro.ccbd.module.exam.bean.ExamType;

import app.storage.ExamDbManager;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.PrefsUtil;
import app.util.VipHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ExamSession {

    /**
     * The questions of this session; initData fills it only while it is null or empty, and
     * pickRandomData temporarily replaces it with its source list.
     */
    public ArrayList<ExamData> examDataList = new ArrayList<>();
    /**
     * One entry per non-null question in examDataList, rebuilt by buildChapters at the end of
     * initData.
     */
    public ArrayList<ExamChapterInfo> chapterList = new ArrayList<>();
    public ArrayList<ExamRecord> recordList = new ArrayList<>();
    /**
     * fullScore, passScore and scoreSpan are set only by loadRule when a rule is present and stay
     * null otherwise.
     */
    public BigDecimal fullScore;
    public BigDecimal passScore;
    public BigDecimal scoreSpan;
    public int examTime;  // 考试时长
    public ExamConfig config;
    /**
     * correctCount and wrongCount are reset to zero and recounted on every buildChapters call.
     */
    public int correctCount;
    public int wrongCount;

    /**
     * Construction loads data at once: initData runs its database and resource reads on the
     * calling thread.
     */
    public ExamSession(ExamConfig config, Context context) {
        this.config = config;
        initData(context);
    }

    /**
     * Returns null both when there is no rule bean and when it has no inner rule, so a non-null
     * result can have getRule() called without a check; unlike loadRule it sets no fields.
     */
    public static ExamRuleBean getRuleBean(SubjectType subjectType){
        ExamRuleBean ruleBean = ExamDbManager.getInstance().getRuleBean(subjectType);
        if(ruleBean == null || ruleBean.getRule() == null){
            return null;
        }else{
            return ruleBean;
        }
    }

    /**
     * Wraps each base id in single quotes and joins them with commas; ids 12 and 34 give
     * '12','34', and an empty list gives an empty string. The result is saved to preferences and
     * also searched with contains in pickRandomData.
     */
    public final String joinBaseIds(ArrayList<ExamData> examDataArrayList) {
        StringBuilder buffer = new StringBuilder();
        for (ExamData examData : examDataArrayList) {
            String baseId = examData.getBaseId();
            buffer.append("'"+baseId+"',");
        }
        // The trailing comma is removed only when at least one id was appended.
        if (buffer.length() > 0) {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * Takes a zero-based index: 0 gives 一 and 19 gives 二十, while 20 and above return plain decimal
     * digits. A negative argument throws ArrayIndexOutOfBoundsException.
     */
    public String toChineseNumber(int num) {
        String[] chineseNumbers = {
                "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
                "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"
        };
        if (num >= 20) {
            return String.valueOf(num);
        }
        return chineseNumbers[num];
    }

    public final ArrayList<ExamChapterInfo> buildChapters() {
        List<ExamSort> sorts = ExamDbManager.getInstance()
                .getExamSorts(config.mSubjectType.name, Variable.getCarType().name);

        List<ExamRecord> records = getRecordList();

        correctCount = 0;
        wrongCount = 0;
        // j numbers the sorts from 1 in query order; after the loop it equals the sort count plus
        // one and becomes the header id for questions whose sort is unknown, which places them
        // after every known chapter.
        int j = 1;
        Map<Integer, ExamSort> sortIndex = new HashMap<>();
        Map<Integer, Integer> sortTkIndex = new HashMap<>();
        // If two sorts share an id, the later one replaces the earlier in both maps.
        for(ExamSort examSort : sorts){
            sortIndex.put(examSort.getSortId(), examSort);
            sortTkIndex.put(examSort.getSortId(), j);
            j ++;
        }

        // Only records with a non-empty user answer are indexed, and a later record with the same
        // base id replaces an earlier one.
        Map<String, ExamRecord> recordMap = new HashMap<>();
        for (ExamRecord record : records) {
            if (!TextUtils.isEmpty(record.getUserDa())) {
                recordMap.put(record.getBaseID(), record);
            }
        }

        ArrayList<ExamChapterInfo> datas = new ArrayList<>();
        if (examDataList != null) {
            for (ExamData examData : examDataList) {
                if (examData != null) {
                    ExamChapterInfo chapterInfo = new ExamChapterInfo();
                    chapterInfo.setBaseId(examData.getBaseId());
                    // A sort id that is not a number makes Integer.valueOf throw
                    // NumberFormatException, which ends the whole build.
                    int sortId = Integer.valueOf(examData.getSortId());
                    if (sortIndex.containsKey(sortId)) {
                        ExamSort sort = sortIndex.get(sortId);
                        int n = sortTkIndex.get(sort.getSortId());
                        chapterInfo.setHeaderId(sortTkIndex.get(sort.getSortId()));
                        // n is the 1-based position of the sort, so n - 1 is the index
                        // toChineseNumber expects; the third sort gives 第三章 followed by the sort
                        // name.
                        chapterInfo.setChapterName("第" + toChineseNumber(n - 1) + "章  " + sort.getSortName());
                        chapterInfo.setCount(sort.getSortNum());
                    } else {
                        chapterInfo.setHeaderId(j);
                        chapterInfo.setChapterName("未知分类");
                    }

                    // Review types read both answers from the question object itself: status 0
                    // when either answer is empty, 1 when they are equal, and -1 otherwise.
                    if (config.mExamType == ExamType.EXAM_TYPE_CTHG || config.mExamType == ExamType.EXAM_TYPE_REVIEW) {
                        String base = examData.getDa();
                        String user = examData.getUserDa();
                        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(user)) {
                            chapterInfo.setStatus(0);
                        } else if (TextUtils.equals(base, user)) {
                            chapterInfo.setStatus(1);
                            correctCount++;
                        } else {
                            if (TextUtils.isEmpty(user)) {
                                chapterInfo.setStatus(0);
                            } else {
                                chapterInfo.setStatus(-1);
                                wrongCount++;
                            }
                        }
                    } else if (config.mExamType == ExamType.EXAM_TYPE_CTJ
                            || config.mExamType == ExamType.EXAM_TYPE_SCJ
                            || config.mExamExtraType == ExamExtraType.EXAM_TYPE_DAILY) {
                        chapterInfo.setStatus(0);
                    } else {
                        // All other types take the status from recordMap; a question without a
                        // non-empty recorded answer stays at status 0.
                        if (recordMap.containsKey(examData.getBaseId())) {
                            ExamRecord record = recordMap.get(examData.getBaseId());
                            if (record != null) {
                                // In the mock exam a recorded answer still yields status 0 and
                                // changes neither tally.
                                if (config.mExamType != ExamType.EXAM_TYPE_MNKS) {
                                    if (TextUtils.equals(record.getBaseDa(), record.getUserDa())) {
                                        chapterInfo.setStatus(1);
                                        correctCount++;
                                    } else {
                                        chapterInfo.setStatus(-1);
                                        wrongCount++;
                                    }
                                } else {
                                    chapterInfo.setStatus(0);
                                }
                            }
                        } else {
                            chapterInfo.setStatus(0);
                        }
                    }

                    datas.add(chapterInfo);
                }
            }
        }

        return datas;
    }

    /**
     * Questions of one sort for the configured subject, used by the wrong-question type when no
     * base ids are given.
     */
    public final ArrayList<ExamData> loadSortData(int sortId) {
        return ExamDbManager.getInstance().getExamDataByType(config.mSubjectType.name, sortId);
    }

    /**
     * Without the isCctkAllowed permission it draws up to 10 distinct questions at random from the
     * first 50 of the current car type. With it, it starts from undone questions: 10 or more yield
     * 10 random distinct picks, and fewer are all kept and topped up from the full car-type list.
     */
    public final ArrayList<ExamData> pickRandomData() {
        if (!VipHelper.isCctkAllowed()) {
            examDataList = ExamDbManager.getInstance().getExamDataByDriveType(config.mSubjectType.name, Variable.getCarType().name);
            ArrayList<ExamData> templateDatas = new ArrayList<>();
            if (examDataList.size() > 50) {
                for (int i = 0; i < 50; i++) {
                    templateDatas.add(examDataList.get(i));
                }
            } else {
                templateDatas.addAll(examDataList);
            }

            ArrayList<ExamData> datas = new ArrayList<>();
            // A draw that repeats an already chosen question is undone by i--, so the loop keeps
            // drawing until min(10, size) distinct questions are collected.
            for (int i = 0; i < Math.min(10, templateDatas.size()); i++) {
                int index = new Random().nextInt(templateDatas.size());
                ExamData examData = templateDatas.get(index);
                if (datas.contains(examData)) {
                    i--;
                } else {
                    datas.add(examData);
                }
            }
            return datas;
        }

        examDataList = ExamDbManager.getInstance().getUndoneExamData(config.mSubjectType.name);
        ArrayList<ExamData> datas;
        int index;
        ExamData examData;
        if (examDataList.size() >= 10) {
            datas = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                index = new Random().nextInt(examDataList.size());
                examData = examDataList.get(index);
                if (datas.contains(examData)) {
                    i--;
                } else {
                    datas.add(examData);
                }
            }
        } else {
            int count = 10 - examDataList.size();
            datas = new ArrayList<>();
            datas.addAll(examDataList);
            examDataList = ExamDbManager.getInstance().getExamDataByDriveType(config.mSubjectType.name, Variable.getCarType().name);
            // For example, 4 undone questions and 300 in the full list give 6 more draws; a full
            // list of 7 gives min(10, 7) - 4 = 3. If the full list is smaller than datas, the
            // count is negative and nothing is added.
            count = Math.min(10, examDataList.size()) - datas.size();
            for (int i = 0; i < count; i++) {
                index = new Random().nextInt(examDataList.size());
                examData = examDataList.get(index);
                // Matching on the quoted base id finds an undone question drawn again from the
                // full list even when it is a different object, and the quotes keep id 1 from
                // matching inside '12'.
                if (joinBaseIds(datas).contains("'" + examData.getBaseId() + "'")) {
                    i--;
                } else {
                    datas.add(examData);
                }
            }
        }
        return datas;
    }

    public final ArrayList<ExamData> loadSortDataFiltered(int sortId, boolean appointedBa) {
        return ExamDbManager.getInstance().getExamData(config.mSubjectType.name, sortId, appointedBa);
    }

    /**
     * Splits on commas into bare questions that carry only a base id; null gives an empty list,
     * while an empty string gives one entry with an empty id.
     */
    public final ArrayList<ExamData> parseBaseIds(String str){
        ArrayList<ExamData> datas = new ArrayList<>();
        if (str != null) {
            String[] ids = str.split(",");
            for (String id : ids) {
                ExamData examData = new ExamData();
                examData.setBaseId(id);
                datas.add(examData);
            }
        }
        return datas;
    }

    public List<ExamChapterInfo> getChapterList() {
        return chapterList;
    }

    public ArrayList<ExamData> getExamDataList() {
        return examDataList;
    }

    public List<ExamRecord> getRecordList() {
        return recordList;
    }

    /**
     * Reuses the id list saved under the Sets-subject key when the database returns exactly the
     * rule's total count; otherwise it runs the resource query and saves the new ids. Any
     * exception, including a null rule bean, is logged and yields an empty list.
     */
    public final ArrayList<ExamData> loadKqccData(Context context, ExamRuleBean ruleBean) {
        ArrayList<ExamData> datas = new ArrayList<>();
        try {
            String key = config.Sets.toLowerCase() + "_kqcc_" + config.mSubjectType.name;
            String baseIdList = PrefsUtil.getString2(context, key);
            if (!TextUtils.isEmpty(baseIdList)) {
                datas = ExamDbManager.getInstance().getExamDataByIds(config.mSubjectType.name, baseIdList);
            }
            // With no saved ids datas is empty, so this returns early only when the rule total is
            // zero.
            if (datas != null && datas.size() == ruleBean.getRule().getTotal()) {
                return datas;
            }
            datas = loadDataFromResource(context, R.raw.mokao_kqcc);
            PrefsUtil.putString(context, key, joinBaseIds(datas));
        } catch (Exception e) {
            Log.e("ExamSession", "loadKqccData failed for " + config.mSubjectType.name, e);
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * Same cache-or-resource flow as loadKqccData, but with its own preference key segment and raw
     * resource.
     */
    public final ArrayList<ExamData> loadKqmjData(Context context, ExamRuleBean ruleBean) {
        ArrayList<ExamData> datas = new ArrayList<>();
        try {
            String key = config.Sets.toLowerCase() + "_kqmj_" + config.mSubjectType.name;
            String baseIdList = PrefsUtil.getString2(context, key);
            if (!TextUtils.isEmpty(baseIdList)) {
                datas = ExamDbManager.getInstance().getExamDataByIds(config.mSubjectType.name, baseIdList);
            }
            if (datas != null && datas.size() == ruleBean.getRule().getTotal()) {
                return datas;
            }
            datas = loadDataFromResource(context, R.raw.mokao_kqmj);
            PrefsUtil.putString(context, key, joinBaseIds(datas));
        } catch (Exception e) {
            Log.e("ExamSession", "loadKqmjData failed for " + config.mSubjectType.name, e);
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * Reads the raw resource as UTF-8 JSON, takes the object named zgz_ plus the subject name,
     * substitutes the subject name for {tk} in its exam_sql and runs that query. A missing subject
     * object throws here and is caught by the callers.
     */
    public final ArrayList<ExamData> loadDataFromResource(Context context, int resourceId) {
        ArrayList<ExamData> datas = new ArrayList<>();
        String content = FileUtils.readRawResource(context, resourceId, "utf-8");
        JsonObject jsonObject = JsonUtils.fromJsonToObject(content, JsonObject.class);
        jsonObject = jsonObject.getAsJsonObject("zgz_" + config.mSubjectType.name);
        // The null check leaves sql null when exam_sql is absent, so the method returns an empty
        // list instead of failing.
        String sql = jsonObject.getAsJsonPrimitive("exam_sql") == null ? null : jsonObject.getAsJsonPrimitive("exam_sql").getAsString();
        if (!TextUtils.isEmpty(sql)) {
            sql = sql.replace("{tk}", config.mSubjectType.name);
            datas = ExamDbManager.getInstance().queryExamDataBySql(sql);
        }
        return datas;
    }

    public ArrayList<ExamRecord> loadRecords() {
        return ExamDbManager.getInstance().getRecords(config.mSubjectType.name);
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public final ArrayList<ExamData> loadCollectedData(int sortId) {
        return ExamDbManager.getInstance().getCollectExamData(config.mSubjectType.name, sortId);
    }

    /**
     * loadRule runs first, so examTime and the score fields are set even when a kqmj or kqcc list
     * is returned. Other extra types fall through to the rule-driven database selection with the
     * configYxWzt flag.
     */
    public final ArrayList<ExamData> loadMockData(Context context) {
        ExamRuleBean ruleBean = loadRule();
        if(config.mExamExtraType != null){
            if(config.mExamExtraType == ExamExtraType.EXAM_TYPE_KQMJ){
               return loadKqmjData(context, ruleBean);
            }else if(config.mExamExtraType == ExamExtraType.EXAM_TYPE_KQCC){
                return loadKqccData(context, ruleBean);
            }
        }
        return ExamDbManager.getInstance().getRuleExamData(config.mSubjectType.name, config.configYxWzt, ruleBean);
    }


    public int getWrongCount() {
        return wrongCount;
    }

    public final ArrayList<ExamData> loadSpecialData(int specialId) {
        return ExamDbManager.getInstance().getExamDataByMode(config.mSubjectType.name, specialId);
    }

    /**
     * Each case fills examDataList only while it is empty; the field starts as an empty list, so
     * the first call always loads. A type with no case keeps the empty list, and records and
     * chapters are reloaded on every call.
     */
    public void initData(Context context) {
        switch (config.mExamType) {
            case EXAM_TYPE_SXLX:// 顺序
                if (examDataList == null || examDataList.size() == 0) {
                    // A daily session draws random questions; otherwise explicit base ids win over
                    // the full car-type list.
                    if(config.mExamExtraType == ExamExtraType.EXAM_TYPE_DAILY){
                        examDataList = pickRandomData();
                    }else if(!TextUtils.isEmpty(config.baseIds)){
                        examDataList = ExamDbManager.getInstance().getExamDataByIds(config.mSubjectType.name, config.baseIds);
                    }else {
                        examDataList = ExamDbManager.getInstance().getExamDataByDriveType(config.mSubjectType.name, Variable.getCarType().name);
                    }
                }
                break;
            case EXAM_TYPE_MNKS:// 模拟考试
                if (examDataList == null || examDataList.size() == 0) {
                    // The application instance is passed here rather than the context given to
                    // this method.
                    examDataList = loadMockData(GarmetroApplication.getInstance());
                }
                break;
            case EXAM_TYPE_SCJ:// 收藏夹
                if (examDataList == null || examDataList.size() == 0) {
                    if (!TextUtils.isEmpty(config.baseIds)) {
                        // The saved ids pass through parseBaseIds and are quoted again by
                        // loadDataByBaseIds before the query.
                        examDataList = loadDataByBaseIds(parseBaseIds(config.baseIds));
                    } else {
                        examDataList = loadCollectedData(config.sortId);
                    }
                }
                break;
            case EXAM_TYPE_CTJ:
                if (examDataList == null || examDataList.size() == 0) {
                    if (!TextUtils.isEmpty(config.baseIds)) {
                        examDataList = loadDataByBaseIds(parseBaseIds(config.baseIds));
                    } else {
                        examDataList = loadSortData(config.sortId);
                    }
                }
                break;
            case EXAM_TYPE_CTHG:
            case EXAM_TYPE_REVIEW:
                if (examDataList == null || examDataList.size() == 0) {
                    // Review sessions use the list carried by the config instead of querying the
                    // database.
                    examDataList = config.getExtraDataList();
                }
                break;
            case EXAM_TYPE_ZJLX:// 章节练习
                if (examDataList == null || examDataList.size() == 0) {
                    if (examDataList == null || examDataList.size() == 0) {
                        examDataList = loadSortDataFiltered(config.sortId, false);
                    }
                }
                break;
            case EXAM_TYPE_ZXLX:
                if (examDataList == null || examDataList.size() == 0) {
                    examDataList = loadSpecialData(config.examSpeId);
                }
                break;
            case EXAM_TYPE_WZT:
                if (examDataList == null || examDataList.size() == 0) {
                    examDataList = ExamDbManager.getInstance().getUndoneExamData(config.mSubjectType.name);
                }
                break;
            case EXAM_TYPE_YZT:
                if (examDataList == null || examDataList.size() == 0) {
                    examDataList = ExamDbManager.getInstance().getDoneExamData(config.mSubjectType.name);
                }
                break;
        }

        recordList = loadRecords();
        chapterList = buildChapters();
    }

    /**
     * When the rule bean or its inner rule is null, examTime and the scores keep their previous
     * values, which are null or zero on a new session; the bean is returned either way.
     */
    public ExamRuleBean loadRule() {
        ExamRuleBean ruleBean = ExamDbManager.getInstance().getRuleBean(config.mSubjectType);
        if (ruleBean != null) {
            ExamRuleBean.RuleBean ruleBeanData = ruleBean.getRule();
            if (ruleBeanData != null) {
                ruleBeanData.getTotal();
                examTime = ruleBeanData.getTime();
                fullScore = new BigDecimal(ruleBeanData.getFull());
                passScore = new BigDecimal(ruleBeanData.getPass());
                // scoreSpan is the margin above the pass mark; a full score of 100 and a pass of
                // 90 give 10.
                scoreSpan = fullScore.subtract(passScore);
            }
            return ruleBean;
        }
        return ruleBean;
    }

    /**
     * Builds the same quoted list as joinBaseIds, so ids 12 and 34 become '12','34' before
     * queryExamData runs.
     */
    public ArrayList<ExamData> loadDataByBaseIds(ArrayList<ExamData> examDataArrayList) {
        StringBuilder buffer = new StringBuilder();
        for (ExamData examData : examDataArrayList) {
            String baseId = examData.getBaseId();
            buffer.append("'"+baseId+"',");
        }
        if (buffer.length() > 0) {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return ExamDbManager.getInstance().queryExamData(config.mSubjectType.name, buffer.toString());
    }

}

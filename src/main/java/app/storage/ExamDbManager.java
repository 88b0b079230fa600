/*
 * Manages two SQLite files for the exam screens. The primary file holds the question bank:
 * app_exam_base, app_exam_sort, app_pca, app_exam_zx, app_exam_fx, app_exam_img and an app_kv
 * keyed by strKey. The secondary file holds per-user rows: practice (app_exam_lx), wrong
 * (app_exam_ctj), collect, exam session (app_exam_ks), message, and an app_kv keyed by app_key.
 * Each file is copied from a raw resource when missing, patched by versioned JSON scripts, and
 * opened lazily through getPrimaryDb or getSecondaryDb. Most reads go through primaryQuery or
 * querySecondary, which return null instead of throwing. Because the files are separate
 * connections, many methods read BaseIDs from one file, build a quoted comma list, and splice it
 * into an IN clause run against the other.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.HotUpdateData;
import com.garmetro.ccbd.common.MsgBean;
import com.garmetro.ccbd.common.PCA;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.db.AppKv;
import com.garmetro.ccbd.db.BaseAppKv;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.enroll.bean.QuestionResultBean;
import com.garmetro.ccbd.module.exam.bean.AnswerStatus;
import com.garmetro.ccbd.module.exam.bean.AppExamZx;
import com.garmetro.ccbd.module.exam.bean.ExamAnalysis;
import com.garmetro.ccbd.module.exam.bean.ExamBase;
import com.garmetro.ccbd.module.exam.bean.ExamCollect;
import com.garmetro.ccbd.module.exam.bean.ExamData;
import com.garmetro.ccbd.module.exam.bean.ExamQuestionInfo;
import com.garmetro.ccbd.module.exam.bean.ExamRecord;
import com.garmetro.ccbd.module.exam.bean.ExamRuleBean;
import com.garmetro.ccbd.module.exam.bean.ExamSort;
import com.garmetro.ccbd.module.exam.bean.ExamWrong;
import com.garmetro.ccbd.module.exam.bean.Examination;
import com.garmetro.ccbd.module.exam.bean.ReportBean;
import com.garmetro.ccbd.util.HotUpdateUtils;
import com.garmetro.ccbd.util.PCAUtils;

import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.LocationHelper;
import app.util.PrefsUtil;
import app.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * 考试数据库管理
 */

public class ExamDbManager {

    /**
     * Static, yet reassigned by every constructor call from Variable.baseDbName, so it is only
     * dependable once getInstance has built the instance.
     */
    public static String primaryDbPath;
    /**
     * Resolved from Variable.userDbName the same way. getSecondaryDb, prepareSecondaryDb and the
     * corruption handler all read this one static value.
     */
    public static String secondaryDbPath;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    public static volatile ExamDbManager instance;
    /**
     * Cached handle for the primary file. getPrimaryDb reuses it while open, reopens it once
     * closed, and leaves it unset while the file is absent.
     */
    public SQLiteDatabase primaryDb;
    /**
     * Cached handle for the secondary file, managed by getSecondaryDb in the same way as
     * primaryDb.
     */
    public SQLiteDatabase secondaryDb;

    /**
     * Only resolves the two file paths through the application context; nothing is copied or
     * opened here. getDatabasePath returns a File whether or not it exists, so the prepare methods
     * still decide whether a copy is needed.
     */
    public ExamDbManager() {
        primaryDbPath = GarmetroApplication.getInstance().getDatabasePath(Variable.baseDbName).getAbsolutePath();
        secondaryDbPath = GarmetroApplication.getInstance().getDatabasePath(Variable.userDbName).getAbsolutePath();
    }

    /**
     * Lazy singleton. The outer null check skips the lock on every call after the first, and the
     * inner check stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static ExamDbManager getInstance() {
        if (instance == null) {
            synchronized (ExamDbManager.class) {
                if (instance == null) {
                    instance = new ExamDbManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reads the secondary app_kv row for key, using date as the expiry cut-off, and parses its
     * JSON with the given TypeToken. It returns null when the row is missing, expired or has an
     * empty value.
     */
    public static Object getCachedObject(String key, Date date, TypeToken<?> type) {
        AppKv kv = getInstance().getAppKv(key, date);
        if (kv == null || StringUtils.isEmpty(kv.getAppVal())) {
            return null;
        }
        // The raw cast lets a wildcard TypeToken reach JsonUtils.fromJsonToList. The caller must
        // cast the Object result back to the list type it asked for.
        return JsonUtils.fromJsonToList(kv.getAppVal(), (TypeToken) type);
    }

    /**
     * Collects the question IDs of the ten most recent Status 1 exam sessions for this tiku and
     * Variable.cityId. getRuleExamData uses them to keep recent questions out of a new random
     * paper.
     */
    public List<String> getRecentExamIds(final String tikuID) {
        List<String> examClistList = new ArrayList<>();
        List<String> eids = new ArrayList<>();
        // Newest first by BeginDT and capped at 10 sessions. Each session's ExamID column may hold
        // several comma-separated IDs, so the returned list can be longer than 10.
        String sql = " select ExamID from app_exam_ks where Status = 1 and TikuID='" + tikuID + "' and SQH=" + Variable.cityId + " order by BeginDT desc limit 10";
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {

            try {
                if (cursor.moveToFirst()) {
                    do {
                        eids.add(cursor.getString(cursor.getColumnIndex("ExamID")));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure while reading rows is only printed, so the list keeps whatever IDs
                // were read before the error.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // Flattens the comma lists in row order. For example, rows "a,b" and "c" give [a, b, c].
        // An ID used in two sessions appears twice, because nothing removes duplicates.
        for (String k : eids) {
            String[] eid = k.split(",");
            if (eid.length > 0) {
                examClistList.addAll(Arrays.asList(eid));
            }
        }
        return examClistList;
    }

    /**
     * Ensures the secondary file exists and is patched. It copies the raw resource only when the
     * file is absent, then runs the type 1 scripts.
     */
    public final boolean prepareSecondaryDb(Context context) {
        //判断db文件是否存在
        File baseFile = new File(secondaryDbPath);
        boolean exists = baseFile.exists();
        if (!exists) {
            try {
                // raw 资源中的用户库
                copyRawToFile(context, secondaryDbPath, 2131755018);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked again after the copy attempt, because copy errors are only printed. The return
        // value therefore reports whether a usable file is now on disk.
        exists = baseFile.exists();
        if (exists) {
            // Scripts run on every call, not only after a fresh copy. loadDbScripts decides from
            // the stored DB_VERSION which script entries actually execute.
            loadDbScripts(context, 1);
        }
        return exists;
    }

    /**
     * Returns active collect rows for the tiku and Variable.cityId whose DT falls on the given
     * date. Rows whose BaseID is no longer in the primary question bank are left out.
     */
    public List<ExamCollect> getCollectsByDate(String tikuId, String date) {
        // The bank lives in the other database file, so a SQL join is impossible. Its BaseIDs are
        // read first and later spliced into an IN list.
        String sql = "select BaseId from app_exam_base where TikuId = '" + tikuId + "'";
        Cursor cursor1 = primaryQuery(sql, null);
        List<String> baseIds = new ArrayList<>();
        if (cursor1 != null) {
            try {
                if (cursor1.moveToFirst()) {
                    do {
                        baseIds.add(cursor1.getString(cursor1.getColumnIndex("BaseID")));
                    } while (cursor1.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor1.close();
            }
        }
        // Builds a quoted list, for example IDs a and b become 'a','b' once the trailing comma is
        // removed. With no IDs the list is empty, and SQLite's IN () then matches no rows.
        StringBuilder baseBuilder = new StringBuilder();
        for (int i = 0; i < baseIds.size(); i++) {
            baseBuilder.append("'" + baseIds.get(i) + "',");
        }
        if (baseBuilder.length() > 0) {
            baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
        }

        List<ExamCollect> collects = new ArrayList<>();
        // DT holds epoch milliseconds. Dividing by 1000 and formatting as local time gives
        // "YYYY-MM-DD HH:MM:SS" text, and the LIKE match keeps rows whose text contains the date
        // string.
        sql = "select * from app_exam_collect where Status = 1 and TikuID = '" + tikuId + "' and SQH = " + Variable.cityId
                + " and (datetime(DT/1000, 'unixepoch', 'localtime') like '%" + date + "%') and BaseID in (" + baseBuilder.toString() + ")";
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamCollect examCollect = new ExamCollect();
                        examCollect.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        examCollect.setSQH(Variable.cityId);
                        examCollect.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                        examCollect.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                        examCollect.setSortID(cursor.getInt(cursor.getColumnIndex("SortID")));
                        examCollect.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                        examCollect.setDT(new Date(cursor.getLong(cursor.getColumnIndex("DT"))));
                        examCollect.setServerTime(DateUtils.parse(getStringValue(cursor, cursor.getColumnIndex("ServerTime")), "yyyy-MM-dd HH:mm:ss"));
                        examCollect.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                        // 收藏的id在base里找不到就过滤掉
                        int c = 0;
                        String baseId = examCollect.getBaseID();
                        Cursor hotUpdateCursor = primaryQuery("select count(1) as c from app_exam_base where BaseID='" + baseId + "'", null);
                        if (hotUpdateCursor != null) {
                            try {
                                if (hotUpdateCursor.moveToFirst()) {
                                    c = hotUpdateCursor.getInt(hotUpdateCursor.getColumnIndex("c"));
                                }
                                if (c > 0) {
                                    collects.add(examCollect);
                                }
                            } catch (Exception e) {
                            } finally {
                                hotUpdateCursor.close();
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return collects;
    }

    /**
     * 考试记录详细结果
     *
     * @param examination
     */
    public void saveExamRecord(Examination examination, boolean isNew) {
        // Writes one finished exam into app_exam_ks, but only when isNew is true; otherwise
        // nothing is stored. Both times are stored as "yyyy-MM-dd HH:mm:ss" text, which
        // queryExaminations can parse.
        String beginDT = DateUtils.format(examination.getBeginDT(), "yyyy-MM-dd HH:mm:ss");
        String endDT = DateUtils.format(examination.getEndDT(), "yyyy-MM-dd HH:mm:ss");
        // ServerTime is written as the text "0" when the examination carries no server time, and
        // as a formatted timestamp otherwise.
        String serverTime = "0";
        if (examination.getServerTime() == null) {
            serverTime = "0";
        } else {
            serverTime = DateUtils.format(examination.getServerTime(), "yyyy-MM-dd HH:mm:ss");
        }
        if (isNew) {
            String eTag = examination.getTag();
            if (StringUtils.isEmpty(eTag)) {
                // When no tag is supplied, one is derived as the lower-cased MD5 of ExamPoint,
                // ExamID, UserDa and both formatted times joined with no separator. Identical
                // exams therefore produce identical tags.
                String eTagNo = examination.getExamPoint() + examination.getExamID() + examination.getUserDa() + beginDT + endDT;
                eTag = CryptoUtil.md5(eTagNo);
                if (!StringUtils.isEmpty(eTag)) {
                    eTag = eTag.toLowerCase();
                }
            }
            // The values are spliced into the statement as text, so every field is written exactly
            // as its toString form. SQH comes from Variable.cityId, not from the examination
            // object.
            String sql = " insert into app_exam_ks (DriveType,TikuID,ExamPoint,ExamID,SortID,ExamDa,UserDa,BeginDT,EndDT,SQH,tag,ServerTime) values( '"
                    + examination.getDriveType() + "','" + examination.getTikuID() + "'," + examination.getExamPoint() + ",'" + examination.getExamID()
                    + "','" + examination.getSortID() + "','" + examination.getExamDa() + "','" + examination.getUserDa() + "','" + beginDT + "','" + endDT
                    + "'," + Variable.cityId + ",'" + eTag + "','" + serverTime + "')";
            execSecondarySql(sql, null);
        }
    }

    /**
     * Same flow as getCollectsByDate, applied to the wrong-question table app_exam_ctj. It returns
     * active rows for the tiku dated on the given day whose BaseID is still in the bank.
     */
    public List<ExamWrong> getWrongsByDate(String tikuId, String date) {
        String sql = "select BaseId from app_exam_base where TikuId = '" + tikuId + "'";
        Cursor cursor1 = primaryQuery(sql, null);
        List<String> baseIds = new ArrayList<>();
        if (cursor1 != null) {
            try {
                if (cursor1.moveToFirst()) {
                    do {
                        baseIds.add(cursor1.getString(cursor1.getColumnIndex("BaseID")));
                    } while (cursor1.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor1.close();
            }
        }
        StringBuilder baseBuilder = new StringBuilder();
        for (int i = 0; i < baseIds.size(); i++) {
            baseBuilder.append("'" + baseIds.get(i) + "',");
        }
        if (baseBuilder.length() > 0) {
            baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
        }

        List<ExamWrong> wrongs = new ArrayList<>();
        // DT milliseconds are turned into local date-time text and matched by substring against
        // date. The IN list limits rows to question IDs read from the primary bank.
        sql = "select * from app_exam_ctj where Status = 1 and TikuID = '" + tikuId + "' and SQH = " + Variable.cityId
                + " and (datetime(DT/1000, 'unixepoch', 'localtime') like '%" + date + "%') and BaseID in (" + baseBuilder.toString() + ")";
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamWrong examWrong = new ExamWrong();
                        examWrong.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        examWrong.setSQH(Variable.cityId);
                        examWrong.setDriveType(cursor.getString(cursor.getColumnIndex("DriveType")));
                        examWrong.setTikuID(cursor.getString(cursor.getColumnIndex("TikuID")));
                        examWrong.setSortID(cursor.getInt(cursor.getColumnIndex("SortID")));
                        examWrong.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                        examWrong.setDT(new Date(cursor.getLong(cursor.getColumnIndex("DT"))));
                        examWrong.setServerTime(DateUtils.parse(getStringValue(cursor, cursor.getColumnIndex("ServerTime")), "yyyy-MM-dd HH:mm:ss"));
                        examWrong.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                        // 错题的id在base里找不到就过滤掉
                        int c = 0;
                        String baseId = examWrong.getBaseID();
                        Cursor hotUpdateCursor = primaryQuery("select count(1) as c from app_exam_base where BaseID='" + baseId + "'", null);
                        if (hotUpdateCursor != null) {
                            try {
                                if (hotUpdateCursor.moveToFirst()) {
                                    c = hotUpdateCursor.getInt(hotUpdateCursor.getColumnIndex("c"));
                                }
                                if (c > 0) {
                                    wrongs.add(examWrong);
                                }
                            } catch (Exception e) {
                            } finally {
                                hotUpdateCursor.close();
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return wrongs;
    }

    /**
     * Marks a question as collected for Variable.cityId. A new row is inserted with Status 1 and
     * the current time; an existing row is switched back to Status 1. Null input or an empty
     * BaseID does nothing.
     */
    public void saveCollect(ExamCollect collect) {
        if (collect == null) {
            return;
        }
        if (TextUtils.isEmpty(collect.getBaseID())) {
            return;
        }
        // A result of 0 means no row was found. This relies on row IDs being non-zero.
        int collectId = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select id from app_exam_collect where SQH=");
        builder.append(Variable.cityId);
        // The TikuID filter is added only when present. Without it, a matching BaseID collected
        // under any tiku counts as the existing row.
        if (!TextUtils.isEmpty(collect.getTikuID())) {
            builder.append(" and TikuID='");
            builder.append(collect.getTikuID());
            builder.append("'");
        }
        if (!TextUtils.isEmpty(collect.getBaseID())) {
            builder.append(" and  BaseID='");
            builder.append(collect.getBaseID());
            builder.append("'");
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    collectId = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // The update only resets Status, so a re-collected question keeps its original DT and is
        // not listed as collected today.
        if (collectId == 0) {
            String sql = "insert into app_exam_collect (SQH,TikuID,BaseID,DT,Status,SortID) values(?,?,?,?,?,?)";
            execSecondarySql(sql, new Object[]{Variable.cityId, collect.getTikuID(),
                    collect.getBaseID(), new Date().getTime(), 1, collect.getSortID()});
        } else {
            String sql = "update app_exam_collect set Status = 1 where id=?";
            execSecondarySql(sql, new Object[]{collectId});
        }
    }

    /**
     * Counts practice rows in the given sort that hold a non-empty UserDa. Returns 0 when the
     * query fails or no cursor is available.
     */
    public int countAnswered(SubjectType subjectType, int sortId) {
        String sql = "select count(1) as count from app_exam_lx where sqh=" + Variable.cityId
                + " and TikuID = '" + subjectType.name + "' and UserDa != '' and SortID = " + sortId;
        Cursor cursor = querySecondary(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Copies the question's car type, subject, sort and BaseID into an ExamCollect and hands it to
     * saveCollect, which decides between insert and reactivate.
     */
    public void saveCollectFromData(ExamData examData) {
        ExamCollect collect = new ExamCollect();
        collect.setSQH(Variable.cityId);
        collect.setDriveType(examData.getCarType());
        collect.setTikuID(examData.getSubjectType());
        collect.setSortID(examData.getSortId());
        collect.setBaseID(examData.getBaseId());
        saveCollect(collect);
    }

    /**
     * Uses subjectType.name as the TikuID for getPracticeReports.
     */
    public ArrayList<ReportBean> getReportsByType(SubjectType subjectType) {
        return getPracticeReports(subjectType.name);
    }

    /**
     * Upserts a secondary app_kv row by app_key. Expiry and the two timestamps are stored as epoch
     * milliseconds, which is the form getAppKv parses back.
     */
    public void saveAppKv(AppKv kv) {
        int id = 0;
        StringBuffer buffer = new StringBuffer("select id from app_kv ");
        buffer.append(" where app_key=?");
        Cursor cursor = querySecondary(buffer.toString(), new String[]{kv.getAppKey()});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Only the first matching row's id is used, so duplicate keys would leave the
                    // later rows untouched.
                    id = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        //默认缓存100年
        if (kv.getAppExp() == null) {
            // The default expiry of now plus 100 years is set on the caller's kv object too, not
            // only in the stored row.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 100);
            kv.setAppExp(calendar.getTime());
        }

        // On insert both app_cdt and app_udt get nowTime. On update only app_udt changes, so
        // app_cdt keeps the first-save time.
        long nowTime = new Date().getTime();
        if (id == 0) {
            String sql = "insert into app_kv (app_key,app_val,app_exp,app_cdt,app_udt) values(?,?," + kv.getAppExp().getTime() + "," + nowTime + "," + nowTime + ")";
            execSecondarySql(sql, new Object[]{kv.getAppKey(), kv.getAppVal()});
        } else {
            String updateSql = "update app_kv set app_val = ?,app_exp = " + kv.getAppExp().getTime() + " ,app_udt = " + nowTime + " where id = ?";
            execSecondarySql(updateSql, new Object[]{kv.getAppVal(), id});
        }
    }

    /**
     * Builds one ReportBean per sort that has questions in the tiku, numbered 1, 2, 3 in SortID
     * order. A final "全部试题" entry carries the total question count.
     */
    public ArrayList<ReportBean> getPracticeReports(String tikuID) {
        ArrayList<ReportBean> reports = new ArrayList<>();
        // The subquery counts app_exam_base rows per SortID for the tiku. The inner join drops
        // sorts that have no questions.
        String sql = "select s.TikuID as TikuID,s.sortId as SortID,s.SortName as SortName,b.sortNum as sortNum from app_exam_sort s,(select sortID,count(1) sortNum from app_exam_base b where TikuID = '" + tikuID + "' group by SortID) b where s.sortid = b.sortid and s.TikuID = '" + tikuID
                + "' ORDER by s.sortid";
        Cursor cursor = primaryQuery(sql, null);
        long count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int order = 0;
                    do {
                        // Reading sortNum as a string and calling Integer.valueOf throws
                        // NumberFormatException on unexpected text. That ends the loop with the
                        // rows read so far.
                        int num = Integer.valueOf(cursor.getString(cursor.getColumnIndex("sortNum")));
                        count = count + num;
                        order++;
                        ReportBean reportBean = new ReportBean();
                        reportBean.setReportOrder(order + "");
                        reportBean.setSortId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("SortID"))));
                        reportBean.setReportName(cursor.getString(cursor.getColumnIndex("SortName")));
                        reportBean.setReportCount(num);
                        reports.add(reportBean);
                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // The total entry gets order "0" and sortId 0. For example, sorts holding 30 and 20
        // questions give a total of 50.
        ReportBean allBean = new ReportBean();
        allBean.setReportOrder("0");
        allBean.setSortId(0);
        allBean.setReportName("全部试题");
        allBean.setReportCount((int) count);
        reports.add(allBean);
        return reports;
    }

    //存Kv的对象用
    public void putJsonValue(String key, Object object) {
        // Serializes the object to JSON with a new Gson and stores it in the secondary app_kv
        // under key, with the default 100-year expiry.
        Gson gson = new Gson();
        String jsonValue = gson.toJson(object);
        AppKv kv = new AppKv();
        kv.setAppKey(key);
        kv.setAppVal(jsonValue);
        // Runs before saving, so storing under "user_pca" also switches Variable.subjectType at
        // once.
        checkPcaVariable(kv);
        saveAppKv(kv);
    }

    /**
     * Counts practice rows in the subject where UserDa equals BaseDa, limited to BaseIDs still in
     * the bank. sortId 0 counts every sort.
     */
    public int countRight(SubjectType subjectType, int sortId) {
        String baseIdSql = "select BaseID from app_exam_base where TikuID = '" + subjectType.name + "'";
        Cursor baseIdCursor = primaryQuery(baseIdSql, null);
        StringBuilder baseIdBuilder = new StringBuilder();
        if (baseIdCursor != null) {
            try {
                if (baseIdCursor.moveToFirst()) {
                    do {
                        baseIdBuilder.append("'" + baseIdCursor.getString(baseIdCursor.getColumnIndex("BaseID")) + "',");
                    } while (baseIdCursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                baseIdCursor.close();
            }
        }
        if (baseIdBuilder.length() > 0) {
            baseIdBuilder = baseIdBuilder.deleteCharAt(baseIdBuilder.length() - 1);
        }

        int right = 0;
        // The count is aliased "wrong", and the loop below reads that alias. An aggregate without
        // GROUP BY yields exactly one row.
        String sql = "SELECT count(*) as wrong FROM app_exam_lx WHERE TikuID = '" + subjectType.name + "' AND SQH = '" + Variable.cityId + "' AND UserDa != '' AND UserDa = BaseDa";
        if (sortId != 0) {
            sql += " AND SortID = " + sortId;
        }
        // The IN list comes from the primary bank. If the bank has no rows for the subject, it is
        // empty and the count is 0.
        sql += " and BaseID in (" + baseIdBuilder.toString() + ")";
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        right = Integer.valueOf(cursor.getString(cursor.getColumnIndex("wrong")));
                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return right;
    }

    /**
     * Cache of the raw exam-rule JSON. getRuleBean loads it from a raw resource the first time it
     * is empty and then keeps it for the life of this instance.
     */
    public String ruleJson = "";

    /**
     * Stores a plain string in the secondary app_kv with the default expiry. Unlike putJsonValue,
     * it does not call checkPcaVariable, so saving "user_pca" here leaves Variable.subjectType
     * unchanged.
     */
    public void putValue(String key, String value) {
        AppKv kv = new AppKv();
        kv.setAppKey(key);
        kv.setAppVal(value);
        saveAppKv(kv);
    }

    /**
     * Prefix search over app_pca. keyWord must match the start of PCA, DiquName, PinYin or PY. An
     * empty keyword returns an empty list without querying.
     */
    public List<PCA> searchPca(String keyWord) {
        List<PCA> pcas = new ArrayList<>();
        if (StringUtils.isEmpty(keyWord)) {
            return pcas;
        }
        // Keeps Layer 2 rows plus the listed PCA codes. It drops URLs with the listed prefixes,
        // codes starting with 82 and the listed codes, and sorts the matches by PY.
        String sql = "select * from app_pca where (Layer = 2 or PCA = 11 or PCA = 12 or PCA = 31 or PCA = 50 or PCA = 81 or PCA = 82) and (URL not like 'bj-%') and (URL not like 'tj-%') and (URL not like 'sh-%') and (URL not like 'cq-%') and (PCA like ?"
                + " or DiquName like ? or PinYin like ? or PY like ?"
                + ") and PCA not like '82%' and PCA not in ('719012','719020','719001','719021','719019','719018','7190','7190') order by PY";
        // The same pattern is bound to all four placeholders, for example "sh" becomes "sh%", so
        // only prefixes match and not substrings.
        String pattern = keyWord + "%";
        Cursor cursor = primaryQuery(sql, new String[]{pattern, pattern, pattern, pattern});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PCA pca = new PCA();
                        pca.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        pca.setPCA(cursor.getInt(cursor.getColumnIndex("PCA")));
                        pca.setDiquName(cursor.getString(cursor.getColumnIndex("DiquName")));
                        pca.setPinYin(cursor.getString(cursor.getColumnIndex("PinYin")));
                        pca.setPY(cursor.getString(cursor.getColumnIndex("PY")));
                        pca.setURL(cursor.getString(cursor.getColumnIndex("URL")));
                        pca.setNames(cursor.getString(cursor.getColumnIndex("Names")));
                        pca.setLayer(cursor.getInt(cursor.getColumnIndex("Layer")));
                        pca.setABC(cursor.getString(cursor.getColumnIndex("ABC")));
                        pcas.add(pca);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return pcas;
    }

    /**
     * Upserts a primary app_kv row keyed by strKey, a different table layout from the secondary
     * app_kv. udt is written as epoch milliseconds.
     */
    public final void saveBaseAppKv(BaseAppKv kv) {
        boolean isExist = false;
        StringBuffer buffer = new StringBuffer("select strKey from app_kv ");
        buffer.append(" where strKey=?");
        Cursor cursor = primaryQuery(buffer.toString(), new String[]{kv.getStrKey()});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    isExist = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // The existence check only needs a row count, so no id is read. The update then matches by
        // strKey.
        long nowTime = new Date().getTime();
        if (!isExist) {
            String sql = "insert into app_kv (strKey,strVal,udt) values(?,?," + nowTime + ")";
            execPrimarySql(sql, new Object[]{kv.getStrKey(), kv.getStrVal()});
        } else {
            String updateSql = "update app_kv set strVal = ?,udt = " + nowTime + " where strKey = ?";
            execPrimarySql(updateSql, new Object[]{kv.getStrVal(), kv.getStrKey()});
        }
    }

    /**
     * Builds collect statistics per sort for the tiku. A "今日收藏" entry (sortId -1) goes at the
     * front, per-sort counts follow, and a "全部收藏" total (sortId 0) goes at the end.
     */
    public List<ReportBean> getCollectReports(String tikuID) {
        List<ReportBean> reports = new ArrayList<>();
        // Every sort of the tiku is listed, even with no collects. Such sorts keep whatever
        // default count ReportBean has.
        String sql = "select s.TikuID as TikuID,s.sortId as SortID,s.SortName as SortName from app_exam_sort s where s.TikuID = '" + tikuID
                + "' ORDER by s.sortid";
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int order = 0;
                    do {
                        order++;
                        ReportBean reportBean = new ReportBean();
                        reportBean.setReportOrder(order + "");
                        reportBean.setSortId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("SortID"))));
                        reportBean.setReportName(cursor.getString(cursor.getColumnIndex("SortName")));
                        reports.add(reportBean);

                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        long count = 0;
        // Counts active collects per SortID in the secondary file. Column 0 is SortID and column 1
        // the count.
        String collectSql = "select SortID,count(1) as c from app_exam_collect where Status = 1 and TikuID = '" + tikuID + "' and SQH = " + Variable.cityId
                + " group by SortID";
        Cursor collectCursor = querySecondary(collectSql, null);
        if (collectCursor != null) {
            try {
                if (collectCursor.moveToFirst()) {
                    do {
                        int sortID = collectCursor.getInt(0);
                        int sortCount = collectCursor.getInt(1);
                        // Counts are matched to report rows by sortId. For example, counts {1:3,
                        // 2:5, 9:2} against sorts 1 and 2 set 3 and 5 and give a total of 8. Sort
                        // 9 has no report row, so it is neither shown nor counted.
                        for (ReportBean r : reports) {
                            if (r.getSortId() == sortID) {
                                r.setReportCount(sortCount);
                                count = count + sortCount;
                                break;
                            }
                        }
                    } while (collectCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                collectCursor.close();
            }
        }
        // The today figure comes from getCollectsByDate. That path also drops collects whose
        // BaseID left the bank, which the per-sort counts above do not.
        List<ExamCollect> todayCollects = getCollectsByDate(tikuID, DateUtils.getTodayDate());
        ReportBean todayCollectBean = new ReportBean();
        todayCollectBean.setReportOrder("0");
        todayCollectBean.setSortId(-1);
        todayCollectBean.setReportName("今日收藏");
        todayCollectBean.setReportCount(todayCollects.size());
        reports.add(0, todayCollectBean);
        ReportBean allBean = new ReportBean();
        allBean.setReportOrder("0");
        allBean.setSortId(0);
        allBean.setReportName("全部收藏");
        allBean.setReportCount((int) count);
        reports.add(allBean);
        return reports;
    }

    /**
     * Stores into the primary app_kv through the singleton rather than this, which is the same
     * object once getInstance has run.
     */
    public void putBaseValue(String key, String value) {
        BaseAppKv kv = new BaseAppKv();
        kv.setStrKey(key);
        kv.setStrVal(value);
        ExamDbManager.getInstance().saveBaseAppKv(kv);
    }

    /**
     * Returns bank questions of the tiku that have an active wrong row for Variable.cityId,
     * optionally limited to one sort (sortId 0 means all).
     */
    public ArrayList<ExamData> getExamDataByType(String tkID, int sortId) {
        ArrayList<ExamData> examDatas = new ArrayList<>();
        // group_concat builds the quoted list inside SQLite. For example, IDs a, b and c come back
        // as the single value 'a','b','c'. With no rows the aggregate is NULL, baseId stays null,
        // and an empty list is returned.
        String sql = "select \"'\"||group_concat(baseid,\"','\")||\"'\" as list from app_exam_base where TikuID = '" + tkID + "' order by sortID ASC,TAXI ASC";
        String baseId = null;
        Cursor baseIdCursor = primaryQuery(sql, null);
        if (baseIdCursor != null) {
            try {
                if (baseIdCursor.moveToFirst()) {
                    baseId = baseIdCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                baseIdCursor.close();
            }
        }
        if (baseId != null) {
            // The query reads app_exam_ctj, the wrong-question table, even though the variable is
            // named collectSql.
            String collectSql = "select BaseID from app_exam_ctj where SQH = " + Variable.cityId + " and TikuId = '" + tkID + "' and Status = 1";
            if (sortId != 0) {
                collectSql += " and SortID = " + sortId;
            }
            collectSql += " and BaseID in (" + baseId + ")";
            Cursor collectCursor = querySecondary(collectSql, null);
            StringBuilder baseBuilder = new StringBuilder();
            if (collectCursor != null) {
                try {
                    if (collectCursor.moveToFirst()) {
                        do {
                            baseBuilder.append("'" + collectCursor.getString(collectCursor.getColumnIndex("BaseID")) + "',");
                        } while (collectCursor.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    collectCursor.close();
                }
            }
            // If no wrong rows match, the list passed on is empty and queryExamData's IN ()
            // matches nothing.
            if (baseBuilder.length() > 0) {
                baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
            }
            examDatas = queryExamData(tkID, baseBuilder.toString());
        }
        return examDatas;
    }

    /**
     * Upserts an app_exam_img row in the primary file keyed by tp = picUrl, storing linkUrl in
     * url. A null item is ignored.
     */
    public void saveImageInfo(HotUpdateData.ImageItem imageItem) {
        if (imageItem == null) {
            return;
        }
        String originTpUrl = "";
        int id = 0;
        StringBuffer buffer = new StringBuffer("select * from app_exam_img ");
        buffer.append(" where tp=?");
        Cursor cursor = primaryQuery(buffer.toString(), new String[]{imageItem.picUrl});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Column 0 is read as the row id, which assumes id is the first column of
                    // app_exam_img.
                    id = cursor.getInt(0);
                    originTpUrl = cursor.getString(cursor.getColumnIndex("url"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        if (id == 0) {
            ContentValues values = new ContentValues();
            values.put("tp", imageItem.picUrl);
            values.put("url", imageItem.linkUrl);
            getPrimaryDb().insert("app_exam_img", null, values);
        } else {
            // The update runs only when the stored url differs from linkUrl, so repeated saves of
            // the same pair write nothing.
            if (!originTpUrl.equals(imageItem.linkUrl)) {
                ContentValues values = new ContentValues();
                values.put("tp", imageItem.picUrl);
                values.put("url", imageItem.linkUrl);
                String whereClause = "tp=?";
                getPrimaryDb().update("app_exam_img", values, whereClause, new String[]{imageItem.picUrl});
            }
        }
    }

    /**
     * Picks the exam rule whose tk contains the subject name and whose comma-separated pca list
     * holds the user's stored "user_pca". Failing that, it picks a rule whose pca list holds "0".
     * Returns null when neither exists.
     */
    public ExamRuleBean getRuleBean(SubjectType subjectType) {
        ExamRuleBean result = null;
        // Read with a null time, so the expiry check in getAppKv is skipped. A missing value
        // becomes "", which only a pca list containing an empty entry can match.
        String pCA = StringUtils.nullToEmpty(getAppVal("user_pca", null)); // pca
        //查出规则
        if (StringUtils.isEmpty(ruleJson)) {
            // raw 资源中的出题规则
            ruleJson = FileUtils.readRaw(GarmetroApplication.getInstance(), 2131755015, "utf-8");
        }
        // Parsed from JSON on every call, even though the text itself is cached in ruleJson.
        List<ExamRuleBean> rules = (List<ExamRuleBean>) JsonUtils.fromJsonToList(ruleJson, new TypeToken<ArrayList<ExamRuleBean>>() {
        });

        try {
            // The loop never breaks, so the last matching rule wins. For example, with rule X
            // having pca "P1,P2", rule Y having "P2", and a user pca of P2, Y is returned. tk is
            // tested with contains, so the name may appear anywhere in it.
            for (ExamRuleBean ex : rules) {
                if (ex.getTk().contains(subjectType.name)) {
                    List<String> pcas = Arrays.asList(StringUtils.nullToEmpty(ex.getPca()).split(","));
                    if (pcas.contains(pCA)) {
                        result = ex;
                    }
                }
            }
            // The fallback uses the same last-match-wins scan, looking for a literal "0" entry in
            // the pca list.
            if (result == null) {
                for (ExamRuleBean ex : rules) {
                    if (ex.getTk().contains(subjectType.name)) {
                        List<String> pcas = Arrays.asList(StringUtils.nullToEmpty(ex.getPca()).split(","));
                        if (pcas.contains(0 + "")) {
                            result = ex;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Saves the message with isRead true, so an existing row gets both its status and edt
     * overwritten.
     */
    public void saveMessage(MsgBean msgBean) {
        saveMessageInternal(msgBean, true);
    }

    /**
     * A negative index, which getColumnIndex returns for an absent column, yields 0 instead of an
     * error.
     */
    public Float getFloatValue(Cursor cursor, int columnIndex) {
        if (columnIndex < 0) {
            return Float.valueOf(0);
        }
        return Float.valueOf(cursor.getFloat(columnIndex));
    }

    /**
     * Upserts an app_message row by code. With isRead false an existing row only gets edt, which
     * preserves its stored status. A null bean or empty code is ignored.
     */
    public void saveMessageInternal(MsgBean msgBean, boolean isRead) {
        if (msgBean == null || TextUtils.isEmpty(msgBean.getCode())) {
            return;
        }
        Cursor cursor = querySecondary("select * from app_message where code = ?", new String[]{msgBean.getCode()});
        if (cursor != null) {
            // The cursor is used only for its row count. It is closed after the write, not in a
            // finally block.
            if (cursor.getCount() > 0) {
                if (isRead) {
                    execSecondarySql("update app_message set status = ?, edt = ? where code=?", new Object[]{msgBean.getStatus(), msgBean.getEdt(), msgBean.getCode()});
                } else {
                    execSecondarySql("update app_message set edt = ? where code=?", new Object[]{msgBean.getEdt(), msgBean.getCode()});
                }
            } else {
                execSecondarySql("insert into app_message (sqh,code,title,content,image,url,type,status,cdt,edt,icon,showDetail,detailurl) values(?,?,?,?,?,?,?,?,?,?,?,?,?)"
                        , new Object[]{msgBean.getSqh(), msgBean.getCode(), msgBean.getTitle(), msgBean.getContent(), msgBean.getImage(), msgBean.getUrl(), msgBean.getType(), msgBean.getStatus(), msgBean.getCdt(), msgBean.getEdt(), msgBean.getIcon(), msgBean.getShowDetail(), msgBean.getDetailurl()});
            }
            cursor.close();
        }
    }

    /**
     * Returns "" for a missing column (negative index) so callers can read optional columns.
     * Numeric parsing of that "" still throws.
     */
    public String getStringValue(Cursor cursor, int columnIndex) {
        if (columnIndex < 0) {
            return "";
        }
        return cursor.getString(columnIndex);
    }


    /**
     * Stores image width and height for the message with this code, inserting a full row when none
     * exists. Nothing happens unless the code is set and at least one of title, content or image
     * is non-empty.
     */
    public void updateMessageImage(MsgBean msgBean) {
        if (msgBean == null || TextUtils.isEmpty(msgBean.getCode())) {
            return;
        }
        if (TextUtils.isEmpty(msgBean.getTitle()) && TextUtils.isEmpty(msgBean.getContent()) && TextUtils.isEmpty(msgBean.getImage())) {
            return;
        }
        Cursor cursor = querySecondary("select * from app_message where code = ?", new String[]{msgBean.getCode()});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                execSecondarySql("update app_message set imageW = ?, imageH = ? where code=?", new Object[]{msgBean.getImageW(), msgBean.getImageH(), msgBean.getCode()});
            } else {
                execSecondarySql("insert into app_message (sqh,code,title,content,image,url,type,status,cdt,edt,icon,showDetail,detailurl,imageW,imageH) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                        , new Object[]{msgBean.getSqh(), msgBean.getCode(), msgBean.getTitle(), msgBean.getContent(), msgBean.getImage(), msgBean.getUrl(), msgBean.getType(),
                        msgBean.getStatus(), msgBean.getCdt(), msgBean.getEdt(), msgBean.getIcon(), msgBean.getShowDetail(), msgBean.getDetailurl(), msgBean.getImageW(), msgBean.getImageH()});
            }
            cursor.close();
        }
    }

    /**
     * Loads bank questions of the tiku whose BaseID is in baseIds, ordered by sort and then TAXI.
     * baseIds must already be a quoted comma list.
     */
    public ArrayList<ExamData> queryExamData(String tikuid, String baseIds) {
        ArrayList<ExamData> examDatas = new ArrayList<>();
        String sql = "select BaseID,SortID,tm,tp,da,tx,EasyRank from app_exam_base where TikuID = '" + tikuid + "' and BaseID in (" + baseIds + ") order by sortID ASC,TAXI ASC";
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Every item gets the fixed value "zgz" as its seventh constructor
                        // argument. An EasyRank that is null or not numeric throws, and the
                        // swallowed exception cuts the list short at that row.
                        examDatas.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tikuid, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return examDatas;

    }

    /**
     * Records one practice answer in app_exam_lx. It keeps per-question counters across attempts
     * and overwrites the last answer. A null examData is ignored.
     */
    public void saveAnswerRecord(ExamData examData) {
        if (examData == null) {
            return;
        }
        int lxId = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select id from app_exam_lx where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and BaseID='");
        builder.append(examData.getBaseId());
        builder.append("'");
        // TikuID and SortID narrow the lookup only when set. With sort 0 or an empty subject, any
        // row for the BaseID under Variable.cityId is reused.
        if (!TextUtils.isEmpty(examData.getSubjectType())) {
            builder.append(" and TikuID='");
            builder.append(examData.getSubjectType());
            builder.append("'");
        }
        if (examData.getSortId() != 0) {
            builder.append(" and SortID=");
            builder.append(examData.getSortId());
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    lxId = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // 判断题答案以 R/W 存储
        String da1 = examData.getUserDa();
        if ("正确".equals(da1)) {
            da1 = "R";
        } else if ("错误".equals(da1)) {
            da1 = "W";
        }
        String da2 = examData.getDa();
        if ("正确".equals(da2)) {
            da2 = "R";
        } else if ("错误".equals(da2)) {
            da2 = "W";
        }
        // Correctness compares the raw getDa and getUserDa values ignoring case, before the R/W
        // conversion above, so "正确" matches "正确" and "a" matches "A".
        if (lxId == 0) {
            int rc = 0;
            int ec = 0;
            int rcc = 0;
            // A null getDa always counts as wrong. A new row starts with RC 1 and RCC 1 when
            // right, or EC 1 when wrong.
            if (examData.getDa() != null && examData.getDa().equalsIgnoreCase(examData.getUserDa())) {
                rc = 1;
                rcc = 1;
            } else {
                ec = 1;
            }
            String sql = "insert into app_exam_lx (sqh,TikuID,SortID,BaseID,BaseDa,UserDa,ServerTime,RC,EC,RCC,DT,TotalTime) values(?,?,?,?,?,?,?,?,?,?,?,?)";
            execSecondarySql(sql, new Object[]{Variable.cityId, examData.getSubjectType(),
                    examData.getSortId(), examData.getBaseId(), da2, da1, 0, rc, ec, rcc, new Date().getTime(), 0
            });
        } else {
            // A right answer adds 1 to RC and RCC; a wrong one adds 1 to EC and resets RCC to 0.
            // For example, right, right, wrong, right leaves RC 3, EC 1, RCC 1. Both branches set
            // ServerTime and TotalTime to 0.
            if (examData.getDa() != null && examData.getDa().equalsIgnoreCase(examData.getUserDa())) {
                String updateSql = "update app_exam_lx set SQH=?,TikuID=?,SortID=?,BaseID=?,BaseDa=?,UserDa=?,ServerTime=0,RC=RC+1,RCC=RCC+1,DT=?,TotalTime=? where id=?";
                execSecondarySql(updateSql, new Object[]{Variable.cityId, examData.getSubjectType(), examData.getSortId(), examData.getBaseId(), da2, da1, new Date().getTime(), 0, lxId});
            } else {
                String updateSql = "update app_exam_lx set SQH=?,TikuID=?,SortID=?,BaseID=?,BaseDa=?,UserDa=?,ServerTime=0,EC=EC+1,RCC=0,DT=?,TotalTime=? where id=?";
                execSecondarySql(updateSql, new Object[]{Variable.cityId, examData.getSubjectType(), examData.getSortId(), examData.getBaseId(), da2, da1, new Date().getTime(), 0, lxId});
            }
        }
    }

    /**
     * Loads questions for the given IDs and returns them in the order the caller listed them, not
     * in SQL order. IDs may be plain or already quoted.
     */
    public ArrayList<ExamData> getExamDataByIds(String tkID, String ids) {
        ids = quoteIds(ids);
        ArrayList<ExamData> examDatas = new ArrayList<>();
        Map<String, ExamData> rsa = new HashMap<>();
        String sql = "select BaseID,SortID,tm,tp,da,tx,EasyRank from app_exam_base where TikuID = '" + tkID + "' and BaseID in (" + ids + ") order by sortID ASC,TAXI ASC";
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamData examData = new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tkID, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank"))));
                        // Keyed by BaseID, so a question fetched once can be emitted more than
                        // once if its ID is repeated in ids.
                        rsa.put(examData.getBaseId(), examData);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }

        // 按传入 id 的顺序返回
        String[] rids = ids.split(",");
        for (String id : rids) {
            if (rsa.containsKey(id.replace("'", ""))) {
                examDatas.add(rsa.get(id.replace("'", "")));
            }
        }
        return examDatas;
    }

    /**
     * Copies the question's fields into an ExamWrong and passes its status through, so
     * saveWrongRecord can tell right, error and other cases apart.
     */
    public void saveWrongFromInfo(ExamQuestionInfo info) {
        ExamWrong wrong = new ExamWrong();
        wrong.setSQH(Variable.cityId);
        wrong.setDriveType(info.getDriveType());
        wrong.setTikuID(info.getTikuID());
        wrong.setSortID(info.getSortID());
        wrong.setBaseID(info.getBaseID());
        saveWrongRecord(wrong, info.getStatus());
    }

    /**
     * Counts answered practice rows of the subject, across all sorts, whose BaseID is still in the
     * bank. Returns 0 on failure.
     */
    public int countAnsweredTotal(SubjectType subjectType) {
        String baseIdSql = "select BaseID from app_exam_base where TikuID = '" + subjectType.name + "'";
        Cursor baseIdCursor = primaryQuery(baseIdSql, null);
        StringBuilder baseIdBuilder = new StringBuilder();
        if (baseIdCursor != null) {
            try {
                if (baseIdCursor.moveToFirst()) {
                    do {
                        baseIdBuilder.append("'" + baseIdCursor.getString(baseIdCursor.getColumnIndex("BaseID")) + "',");
                    } while (baseIdCursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                baseIdCursor.close();
            }
        }
        if (baseIdBuilder.length() > 0) {
            baseIdBuilder = baseIdBuilder.deleteCharAt(baseIdBuilder.length() - 1);
        }
        String sql = "select count(1) as count from app_exam_lx where sqh=" + Variable.cityId
                + " and TikuID = '" + subjectType.name + "' and UserDa != '' and BaseID in (" + baseIdBuilder.toString() + ")";
        Cursor cursor = querySecondary(sql, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Upserts a wrong-question row in app_exam_ctj. Null input or an empty BaseID does nothing.
     * Every path leaves Status 1, which brings back rows that a reset had set to 2.
     */
    public void saveWrongRecord(ExamWrong wrong, AnswerStatus status) {
        if (wrong == null) {
            return;
        }
        if (TextUtils.isEmpty(wrong.getBaseID())) {
            return;
        }
        int wrongId = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select id from app_exam_ctj where SQH=");
        builder.append(Variable.cityId);
        // Each optional field narrows the lookup only when set. SortID 0 is treated as unset.
        if (!TextUtils.isEmpty(wrong.getDriveType())) {
            builder.append(" and DriveType='");
            builder.append(wrong.getDriveType());
            builder.append("'");
        }
        if (!TextUtils.isEmpty(wrong.getTikuID())) {
            builder.append(" and TikuID='");
            builder.append(wrong.getTikuID());
            builder.append("'");
        }
        if (wrong.getSortID() != 0) {
            builder.append(" and SortID=");
            builder.append(wrong.getSortID());
        }
        if (!TextUtils.isEmpty(wrong.getBaseID())) {
            builder.append(" and  BaseID='");
            builder.append(wrong.getBaseID());
            builder.append("'");
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    wrongId = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        if (wrongId == 0) {
            // A new row starts with ErrCount 1 and RightCount 0. ServerTime is the formatted
            // server time, or 0 when absent.
            String sql = "insert into app_exam_ctj (SQH,DriveType,TikuID,SortID,BaseID,DT,ErrCount,RightCount,Status,ServerTime) values(?,?,?,?,?,?,?,?,?,?)";
            execSecondarySql(sql, new Object[]{Variable.cityId, wrong.getDriveType(),
                    wrong.getTikuID(), wrong.getSortID(), wrong.getBaseID(), new Date().getTime(), 1, 0, 1,
                    wrong.getServerTime() != null ? DateUtils.format(wrong.getServerTime(), "yyyy-MM-dd HH:mm:ss") : 0
            });
        } else {
            if (status == AnswerStatus.RIGHT) {
                // A right answer adds to RightCount and refreshes DT. ErrCount is left as it is.
                String sql = "update app_exam_ctj set RightCount = RightCount+1, DT = ? ,Status = 1 ,ServerTime = 0 where id=?";
                execSecondarySql(sql, new Object[]{new Date().getTime(), wrongId});
            } else if (status == AnswerStatus.ERROR) {
                // A wrong answer adds to ErrCount and resets RightCount to 0, so RightCount holds
                // the number of right answers since the last error.
                String sql = "update app_exam_ctj set ErrCount = ErrCount+1, DT = ?, RightCount = 0 ,Status = 1 ,ServerTime = 0 where id=?";
                execSecondarySql(sql, new Object[]{new Date().getTime(), wrongId});
            } else {
                // Any other status leaves DT alone and copies ServerTime and ErrCount from the
                // given object, replacing the stored ErrCount.
                String sql = "update app_exam_ctj set Status = 1 ,ServerTime = ?, ErrCount = ? where id=?";
                execSecondarySql(sql, new Object[]{wrong.getServerTime() != null ? DateUtils.format(wrong.getServerTime(), "yyyy-MM-dd HH:mm:ss") : 0, wrong.getErrCount(), wrongId});
            }
        }
    }

    /**
     * Runs a caller-supplied query against the bank. The SQL must return columns named baseid,
     * sortid, da, tx and fen, or the swallowed exception leaves the list short.
     */
    public ArrayList<ExamData> queryExamDataBySql(String sql) {
        ArrayList<ExamData> examDatas = new ArrayList<>();
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamData examData = new ExamData();
                        examData.setBaseId((cursor.getString(cursor.getColumnIndex("baseid"))));
                        examData.setSortId(cursor.getInt(cursor.getColumnIndex("sortid")));
                        examData.setDa((cursor.getString(cursor.getColumnIndex("da"))));
                        examData.setTx(cursor.getInt(cursor.getColumnIndex("tx")));
                        examData.setFen(BigDecimal.valueOf(cursor.getFloat(cursor.getColumnIndex("fen"))));
                        examDatas.add(examData);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return examDatas;
    }

    /**
     * The second parameter is passed on as the row limit of queryExaminations; 0 means no limit.
     */
    public List<Examination> getExaminations(SubjectType type, int examPoint) {
        return queryExaminations(type, examPoint, false);
    }

    /**
     * True when an active (Status 1) collect row exists for Variable.cityId matching the
     * question's BaseID and whichever of DriveType, TikuID and SortID are set.
     */
    public boolean isCollected(ExamQuestionInfo questionInfo) {
        if (questionInfo == null || TextUtils.isEmpty(questionInfo.getBaseID())) {
            return false;
        }
        int collectId = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select id from app_exam_collect where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and Status = ");
        builder.append("1");
        if (!TextUtils.isEmpty(questionInfo.getDriveType())) {
            builder.append(" and DriveType='");
            builder.append(questionInfo.getDriveType());
            builder.append("'");
        }
        if (!TextUtils.isEmpty(questionInfo.getTikuID())) {
            builder.append(" and TikuID='");
            builder.append(questionInfo.getTikuID());
            builder.append("'");
        }
        if (questionInfo.getSortID() != 0) {
            builder.append(" and SortID=");
            builder.append(questionInfo.getSortID());
        }
        if (!TextUtils.isEmpty(questionInfo.getBaseID())) {
            builder.append(" and  BaseID='");
            builder.append(questionInfo.getBaseID());
            builder.append("'");
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    collectId = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        if (collectId != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads Status 1 exam sessions of the subject, newest first. rang limits the count and 0 means
     * all. dateOrder does not affect the query.
     */
    public List<Examination> queryExaminations(SubjectType drive, int rang, boolean dateOrder) {
        List<Examination> examinations = new ArrayList<>();
        String sql = "select id,ExamPoint,BeginDT,EndDT from app_exam_ks where Status = 1 and TikuID='" + drive.name + "' and SQH=" + Variable.cityId + " order by BeginDT desc ";
        if (rang != 0) {
            sql += " limit " + rang;
        }
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Examination examination = new Examination();
                        String begin = cursor.getString(cursor.getColumnIndex("BeginDT"));
                        String end = cursor.getString(cursor.getColumnIndex("EndDT"));
                        Date beginDT = new Date();
                        Date endDT = new Date();
                        // Both times must be present, or both default to the moment of reading.
                        if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                            // 时间可能存为格式化字符串或毫秒数
                            if (begin.contains("-")) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    beginDT = simpleDateFormat.parse(begin);
                                    endDT = simpleDateFormat.parse(end);
                                } catch (ParseException e) {
                                }
                            } else {
                                // Long.valueOf throws NumberFormatException on other text. The
                                // catch below ends the loop with the sessions read so far.
                                beginDT = new Date(Long.valueOf(begin));
                                endDT = new Date(Long.valueOf(end));
                            }
                        }
                        // ExamPoint is read as an int here, while getExaminationsSince reads it as
                        // a float.
                        examination.setExamPoint(cursor.getInt(cursor.getColumnIndex("ExamPoint")));
                        examination.setBeginDT(beginDT);
                        examination.setEndDT(endDT);
                        examination.setBeginDtValue(DateUtils.getDateValue(examination.getBeginDT()));
                        examination.setEndDtValue(DateUtils.getDateValue(examination.getEndDT()));
                        examinations.add(examination);
                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return examinations;
    }

    /**
     * Checks for an active collect row by raw IDs. An empty argument drops its filter, so with
     * both empty any active collect for Variable.cityId returns true.
     */
    public boolean isCollectedBase(String baseId, String tikuID) {
        int collectId = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select id from app_exam_collect where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and Status = ");
        builder.append("1");
        if (!TextUtils.isEmpty(tikuID)) {
            builder.append(" and TikuID='");
            builder.append(tikuID);
            builder.append("'");
        }
        if (!TextUtils.isEmpty(baseId)) {
            builder.append(" and  BaseID='");
            builder.append(baseId);
            builder.append("'");
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    collectId = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        if (collectId != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads sessions for an explicit sqh instead of Variable.cityId, with no Status filter. after
     * and limit are optional; limit 0 or less means no limit.
     */
    public List<Examination> getExaminationsSince(SubjectType drive, Date after, String sqh, int limit) {
        List<Examination> examinations = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("select id,ExamPoint,BeginDT,EndDT from app_exam_ks where TikuID='" + drive.name + "' and SQH=" + sqh);
        if (after != null) {
            // EndDT is compared as text. Fixed-width "yyyy-MM-dd HH:mm:ss" strings sort in the
            // same order as the times they hold.
            sql.append(" and EndDT >= '" + DateUtils.format(after, "yyyy-MM-dd HH:mm:ss") + "'");
        }
        sql.append(" order by BeginDT desc");
        if (limit > 0) {
            sql.append(" limit " + limit);
        }
        Cursor cursor = querySecondary(sql.toString(), null);
        if (cursor != null) {
            // There is no catch here, so a parse or cursor error reaches the caller after the
            // cursor is closed.
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Examination examination = new Examination();
                        String begin = cursor.getString(cursor.getColumnIndex("BeginDT"));
                        String end = cursor.getString(cursor.getColumnIndex("EndDT"));
                        Date beginDT = new Date();
                        Date endDT = new Date();
                        if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                            // Unlike queryExaminations, the text is always parsed with the date
                            // pattern, never as milliseconds.
                            beginDT = DateUtils.parse(begin, "yyyy-MM-dd HH:mm:ss");
                            endDT = DateUtils.parse(end, "yyyy-MM-dd HH:mm:ss");
                        }
                        examination.setExamPoint(cursor.getFloat(cursor.getColumnIndex("ExamPoint")));
                        examination.setBeginDT(beginDT);
                        examination.setEndDT(endDT);
                        examination.setBeginDtValue(DateUtils.getDateValue(examination.getBeginDT()));
                        examination.setEndDtValue(DateUtils.getDateValue(examination.getEndDT()));
                        examinations.add(examination);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return examinations;
    }

    /**
     * True when an active wrong row exists for the question's BaseID, narrowed by whichever of
     * DriveType, TikuID and SortID are set.
     */
    public boolean isWrong(ExamQuestionInfo questionInfo) {
        if (questionInfo == null || TextUtils.isEmpty(questionInfo.getBaseID())) {
            return false;
        }
        int wrongId = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select id from app_exam_ctj where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and Status = ");
        builder.append("1");
        if (!TextUtils.isEmpty(questionInfo.getDriveType())) {
            builder.append(" and DriveType='");
            builder.append(questionInfo.getDriveType());
            builder.append("'");
        }
        if (!TextUtils.isEmpty(questionInfo.getTikuID())) {
            builder.append(" and TikuID='");
            builder.append(questionInfo.getTikuID());
            builder.append("'");
        }
        if (questionInfo.getSortID() != 0) {
            builder.append(" and SortID=");
            builder.append(questionInfo.getSortID());
        }
        if (!TextUtils.isEmpty(questionInfo.getBaseID())) {
            builder.append(" and  BaseID='");
            builder.append(questionInfo.getBaseID());
            builder.append("'");
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    wrongId = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        if (wrongId != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads one practice row and maps stored R/W values back to "正确"/"错误". Returns null when no
     * row matches or on error.
     */
    public ExamRecord getExamRecord(String tikuId, String pcaCode, String baseId) {
        ExamRecord record = null;
        // The pcaCode argument is matched against the DriveType column. If several rows match,
        // only the first is read.
        String sql = "select BaseID as baseId,BaseDa as baseDa,UserDa as userDa,TotalTime as totalTime,RC as rc,EC as ec,RCC as rcc from app_exam_lx where sqh="
                + Variable.cityId + " and DriveType='" + pcaCode + "' and TikuID='" + tikuId + "' and BaseID ='" + baseId + "'";
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    record = new ExamRecord();
                    record.setBaseID(cursor.getString(cursor.getColumnIndex("baseId")));
                    String baseDa = cursor.getString(cursor.getColumnIndex("baseDa"));
                    if ("R".equals(baseDa)) {
                        baseDa = "正确";
                    } else if ("W".equals(baseDa)) {
                        baseDa = "错误";
                    }
                    record.setBaseDa(baseDa);
                    String userDa = cursor.getString(cursor.getColumnIndex("userDa"));
                    if ("R".equals(userDa)) {
                        userDa = "正确";
                    } else if ("W".equals(userDa)) {
                        userDa = "错误";
                    }
                    record.setUserDa(userDa);
                    record.setTotalTime(cursor.getLong(cursor.getColumnIndex("totalTime")));
                    record.setRC(cursor.getInt(cursor.getColumnIndex("rc")));
                    record.setEC(cursor.getInt(cursor.getColumnIndex("ec")));
                    record.setRCC(cursor.getInt(cursor.getColumnIndex("rcc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * Returns null instead of throwing, including when the file is missing and getPrimaryDb
     * returns null. Every caller must null-check the cursor and close it.
     */
    public final Cursor primaryQuery(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = getPrimaryDb().rawQuery(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 用户已作答的记录
     *
     * @param xmtype
     */
    public ArrayList<ExamRecord> getRecords(String xmtype) {
        // Lists every answered practice row of the tiku for Variable.cityId. Stored R/W values are
        // mapped back to "正确"/"错误" for display.
        String sql = "select BaseID as baseId,BaseDa as baseDa,UserDa as userDa from app_exam_lx where sqh="
                + Variable.cityId + " and TikuID='" + xmtype + "' and UserDa != ''";
        ArrayList<ExamRecord> result = new ArrayList<>();
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamRecord record = new ExamRecord();
                        record.setBaseID(cursor.getString(cursor.getColumnIndex("baseId")));
                        // BaseDa goes through decryptWithDerivedKey keyed by the row's BaseID
                        // before the R/W mapping. UserDa is used as stored.
                        String baseDa = CryptoUtil.decryptWithDerivedKey(cursor.getString(cursor.getColumnIndex("baseDa")), record.getBaseID());
                        if ("R".equals(baseDa)) {
                            baseDa = "正确";
                        } else if ("W".equals(baseDa)) {
                            baseDa = "错误";
                        }
                        record.setBaseDa(baseDa);
                        String userDa = cursor.getString(cursor.getColumnIndex("userDa"));
                        if ("R".equals(userDa)) {
                            userDa = "正确";
                        } else if ("W".equals(userDa)) {
                            userDa = "错误";
                        }
                        record.setUserDa(userDa);
                        result.add(record);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

        }
        return result;
    }

    /**
     * Loads one full bank row by BaseID with a bound parameter. Returns null when the row is
     * absent or readExamBase fails to parse it.
     */
    public ExamBase getExamBase(String baseId) {
        ExamBase examBase = null;
        String sql = "select * from app_exam_base where BaseID = ?";
        Cursor baseCursor = primaryQuery(sql, new String[]{baseId});
        if (baseCursor != null) {
            try {
                if (baseCursor.moveToFirst()) {
                    // readExamBase throws on a missing or non-numeric integer column. The catch
                    // prints it and leaves examBase null.
                    examBase = readExamBase(baseCursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                baseCursor.close();
            }
        }
        return examBase;
    }

    /**
     * Counts answered practice questions of the tiku that still exist in the bank. For example,
     * answered IDs {a, b, z} against a bank holding a and b give 2.
     */
    public int countDone(String tikuID) {
        String baseIdSql = "select BaseID from app_exam_lx where UserDa != '' and TikuID = '" + tikuID + "' and SQH = " + Variable.cityId;
        Cursor baseIdCursor = querySecondary(baseIdSql, null);
        StringBuilder baseIdBuilder = new StringBuilder();
        if (baseIdCursor != null) {
            try {
                if (baseIdCursor.moveToFirst()) {
                    do {
                        baseIdBuilder.append("'" + baseIdCursor.getString(baseIdCursor.getColumnIndex("BaseID")) + "',");
                    } while (baseIdCursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                baseIdCursor.close();
            }
        }
        if (baseIdBuilder.length() > 0) {
            baseIdBuilder = baseIdBuilder.deleteCharAt(baseIdBuilder.length() - 1);
        }

        // With no answered rows the IN list is empty and the count is 0.
        String sql = "select count(*) from app_exam_base where TikuID = '" + tikuID + "' AND baseId in (" + baseIdBuilder.toString() + ")";
        Cursor cursor = primaryQuery(sql, null);
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Secondary counterpart of primaryQuery, with the same null-on-failure contract.
     */
    public final Cursor querySecondary(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = getSecondaryDb().rawQuery(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns the app_pca rows for a fixed list of codes in the fixed display order given by the
     * CASE expression. Codes missing from the table are simply absent.
     */
    public List<PCA> getPcaList() {
        List<PCA> pcaList = new ArrayList<>();
        String sql = "SELECT * FROM app_pca WHERE PCA IN (11, 31, 4401, 4403, 3201, 3301, 3701, 12, 6101, 50, 5101, 4201, 4301, 5301, 5201) ORDER BY CASE PCA " +
                " WHEN 11 THEN 0 " +
                " WHEN 31 THEN 1 " +
                " WHEN 4401 THEN 2 " +
                " WHEN 4403 THEN 3 " +
                " WHEN 3201 THEN 4 " +
                " WHEN 3301 THEN 5 " +
                " WHEN 3701 THEN 6 " +
                " WHEN 12 THEN 7 " +
                " WHEN 6101 THEN 8 " +
                " WHEN 50 THEN 9 " +
                " WHEN 5101 THEN 10 " +
                " WHEN 4201 THEN 11 " +
                " WHEN 4301 THEN 12 " +
                " WHEN 5301 THEN 13 " +
                " WHEN 5201 THEN 14" +
                " END";
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        pcaList.add(readPca(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return pcaList;
    }

    /**
     * Maps one row by the lower-case aliases baseid, sortid, da, tx and fen. These are the names
     * fetchRandomByType selects and that rule SQL must supply.
     */
    public ExamData readExamData(Cursor cursor){
        ExamData examData = new ExamData();
        examData.setBaseId(cursor.getString(cursor.getColumnIndex("baseid")));
        // SortID goes through StringUtils.toInt rather than getInt.
        examData.setSortId(StringUtils.toInt(cursor.getString(cursor.getColumnIndex("sortid"))));
        examData.setDa(cursor.getString(cursor.getColumnIndex("da")));
        examData.setTx(cursor.getInt(cursor.getColumnIndex("tx")));
        examData.setFen(BigDecimal.valueOf(cursor.getFloat(cursor.getColumnIndex("fen"))));
        return examData;
    }

    /**
     * Lists messages of one type visible to everyone (sqh 0) or to Variable.cityId, newest edt
     * first. A non-empty keyword adds a substring match on title, content, url or detailurl.
     */
    public List<MsgBean> getMessages(int type, String keyword) {
        List<MsgBean> msgList = new ArrayList<>();
        String keywordSql = " and (title like ? or content like ? or url like ? or detailurl like ?)";
        String sql = "select * " +
                " from app_message where type = " + type + " and (sqh = 0 or sqh = " + Variable.cityId + ")" + (TextUtils.isEmpty(keyword) ? "" : keywordSql) + " order by edt desc";
        String[] args = null;
        if (!TextUtils.isEmpty(keyword)) {
            // Wrapping in % on both sides makes each column match the keyword anywhere in its
            // text.
            String pattern = "%" + keyword + "%";
            args = new String[]{pattern, pattern, pattern, pattern};
        }
        // Logs the full SQL at error level on every call.
        Log.e("sqlll", sql);
        Cursor cursor = querySecondary(sql, args);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        MsgBean msgBean = new MsgBean();
                        msgBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        msgBean.setSqh(cursor.getInt(cursor.getColumnIndex("sqh")));
                        msgBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        msgBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        msgBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                        msgBean.setImage(cursor.getString(cursor.getColumnIndex("image")));
                        msgBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        msgBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        msgBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        msgBean.setCdt(cursor.getString(cursor.getColumnIndex("cdt")));
                        msgBean.setEdt(cursor.getString(cursor.getColumnIndex("edt")));
                        msgBean.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                        msgBean.setShowDetail(cursor.getString(cursor.getColumnIndex("showDetail")));
                        msgBean.setDetailurl(cursor.getString(cursor.getColumnIndex("detailurl")));
                        msgBean.setImageW(cursor.getInt(cursor.getColumnIndex("imageW")));
                        msgBean.setImageH(cursor.getInt(cursor.getColumnIndex("imageH")));
                        msgList.add(msgBean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return msgList;
    }

    /**
     * Builds an ExamBase from a full app_exam_base row. Missing text columns become "" through
     * getStringValue, but SortID, Taxi, PCA, tx, EasyRank and chain go through Integer.valueOf, so
     * a missing or empty one throws NumberFormatException.
     */
    public ExamBase readExamBase(Cursor cursor) {
        return new ExamBase(
                getStringValue(cursor, cursor.getColumnIndex("BaseID")),
                getStringValue(cursor, cursor.getColumnIndex("TikuID")),
                Integer.valueOf(getStringValue(cursor, cursor.getColumnIndex("SortID"))),
                getStringValue(cursor, cursor.getColumnIndex("DriveType")),
                Integer.valueOf(getStringValue(cursor, cursor.getColumnIndex("Taxi"))),
                Integer.valueOf(getStringValue(cursor, cursor.getColumnIndex("PCA"))),
                getStringValue(cursor, cursor.getColumnIndex("tm")),
                getStringValue(cursor, cursor.getColumnIndex("tp")),
                getStringValue(cursor, cursor.getColumnIndex("da")),
                Integer.valueOf(getStringValue(cursor, cursor.getColumnIndex("tx"))),
                Integer.valueOf(getStringValue(cursor, cursor.getColumnIndex("EasyRank"))),
                getStringValue(cursor, cursor.getColumnIndex("SpecialID")),
                getStringValue(cursor, cursor.getColumnIndex("fx")),
                getStringValue(cursor, cursor.getColumnIndex("know")),
                getStringValue(cursor, cursor.getColumnIndex("tpb")),
                StringUtils.toInt(getStringValue(cursor, cursor.getColumnIndex("themeId"))),
                getFloatValue(cursor, cursor.getColumnIndex("ErrRate")),
                getStringValue(cursor, cursor.getColumnIndex("tags")),
                Integer.valueOf(getStringValue(cursor, cursor.getColumnIndex("chain")))
        );
    }

    /**
     * Counts active wrong rows of the tiku whose DT is later than time. Without GROUP BY the
     * aggregate returns one row, so column 1 is the total and column 0 is a SortID from the
     * matched rows.
     */
    public int countWrongSince(String tikuID, long time) {
        String sql = "select SortID, COUNT(SortID) from 'app_exam_ctj' where SQH = '" + Variable.cityId + "' and TikuID = '" + tikuID + "' and status = '1'  and DT > '" + time + "'";
        Cursor cursor = querySecondary(sql, null);
        int wrong = 0;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    wrong = cursor.getInt(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The close is wrapped so that a failure while closing cannot escape from the
                // finally block.
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return wrong;
    }

    /**
     * Maps a full app_pca row, including the PCAs column. Unlike searchPca, which builds PCA
     * through setters, it uses the constructor.
     */
    public PCA readPca(Cursor cursor) {
        return new PCA(
                Long.valueOf(cursor.getLong(cursor.getColumnIndex("id"))),
                Integer.valueOf(cursor.getInt(cursor.getColumnIndex("PCA"))),
                cursor.getString(cursor.getColumnIndex("DiquName")),
                cursor.getString(cursor.getColumnIndex("PinYin")),
                cursor.getString(cursor.getColumnIndex("PY")),
                cursor.getString(cursor.getColumnIndex("URL")),
                cursor.getString(cursor.getColumnIndex("Names")),
                cursor.getString(cursor.getColumnIndex("PCAs")),
                Integer.valueOf(cursor.getInt(cursor.getColumnIndex("Layer"))),
                cursor.getString(cursor.getColumnIndex("ABC"))
        );
    }

    /**
     * Copies a raw resource to targetPath, replacing any existing file and creating missing parent
     * folders. An empty path or a failed create throws, and the caller decides how to handle it.
     */
    public final void copyRawToFile(Context cxt, String targetPath, int rawId) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (TextUtils.isEmpty(targetPath)) {
                throw new Exception("copy file path is null!");
            }

            File file_target = new File(targetPath);
            // An existing file is deleted first so the copy never mixes with old bytes.
            if (file_target.exists()) {
                file_target.delete();
            } else {
                File parent = file_target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
            }

            try {
                file_target.createNewFile();
            } catch (IOException en) {
                throw new Exception("copy file " + targetPath + " create failed!:" + Log.getStackTraceString(en));
            }
            is = cxt.getApplicationContext().getResources().openRawResource(rawId);
            fos = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk of up to
            // 1024 bytes is written as read.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed even after a failure. A close error replaces any earlier
            // exception.
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Lists messages whose image text starts with "http" and that still lack a width or height.
     * The "%%" acts the same as a single % wildcard.
     */
    public List<MsgBean> getImageMessages() {
        List<MsgBean> msgList = new ArrayList<>();
        String sql = "select * from app_message where (image like 'http%%') and (imageW = 0 or imageH = 0)";
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        MsgBean msgBean = new MsgBean();
                        msgBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        msgBean.setSqh(cursor.getInt(cursor.getColumnIndex("sqh")));
                        msgBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        msgBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        msgBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                        msgBean.setImage(cursor.getString(cursor.getColumnIndex("image")));
                        msgBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        msgBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        msgBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        msgBean.setCdt(cursor.getString(cursor.getColumnIndex("cdt")));
                        msgBean.setEdt(cursor.getString(cursor.getColumnIndex("edt")));
                        msgBean.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                        msgBean.setShowDetail(cursor.getString(cursor.getColumnIndex("showDetail")));
                        msgBean.setDetailurl(cursor.getString(cursor.getColumnIndex("detailurl")));
                        msgBean.setImageW(cursor.getInt(cursor.getColumnIndex("imageW")));
                        msgBean.setImageH(cursor.getInt(cursor.getColumnIndex("imageH")));
                        msgList.add(msgBean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return msgList;
    }

    /**
     * Sets status 1 for every row with the code. countMessages counts only status 0.
     */
    public void markMessageRead(String code) {
        execSecondarySql("update app_message set status = 1 where code = ?", new Object[]{code});
    }

    /**
     * Sets Status 2 on every collect row of the subject for Variable.cityId and stamps DT, so they
     * drop out of all Status 1 queries. saveCollect can bring single rows back.
     */
    public void markCollectsStale(SubjectType subjectType) {
        long nowTime = new Date().getTime();
        execSecondarySql("update app_exam_collect set DT = '" + nowTime + "', Status = 2, ServerTime = 0 where SQH=" + Variable.cityId + " and TikuID='" + subjectType.name + "'", null);
    }

    /**
     * Looks up one app_pca row by code. Returns null for an empty code, no match, or a read error.
     */
    public PCA getPcaByCode(String code) {
        PCA pca = null;
        if (!StringUtils.isEmpty(code)) {
            Cursor cursor = primaryQuery("select * from app_pca where PCA=?", new String[]{code});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        pca = readPca(cursor);
                    }
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
        }
        return pca;
    }

    /**
     * Runs SQL on the secondary file and ignores an empty statement. Errors go to logSqlError
     * through execSecondarySql.
     */
    public void execSqlSafe(String sql, Object[] params) {
        if (StringUtils.isEmpty(sql)) {
            return;
        }
        if (params != null) {
            execSecondarySql(sql, params);
        } else {
            execSecondarySql(sql, null);
        }
    }

    /**
     * Clears UserDa on every answered practice row of the tiku and stamps DT. RC, EC and RCC keep
     * their values.
     */
    public void resetRecords(String tikuChannelID) {
        long nowTime = new Date().getTime();
        String executeSql = "update app_exam_lx set UserDa='',DT=? where TikuID='" + tikuChannelID + "' and UserDa != '' and SQH=" + Variable.cityId;
        execSecondarySql(executeSql, new Object[]{nowTime});
    }

    /**
     * Same lookup as getPcaByCode, matched on URL.
     */
    public PCA getPcaByUrl(String url) {
        PCA pca = null;
        if (!StringUtils.isEmpty(url)) {
            Cursor cursor = primaryQuery("select * from app_pca where URL=?", new String[]{url});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        pca = readPca(cursor);
                    }
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
        }
        return pca;
    }

    /**
     * Resets counters on every wrong row of the subject for Variable.cityId and sets Status 2,
     * which hides them from wrong lists until saveWrongRecord sets Status 1 again.
     */
    public void resetWrongs(SubjectType subjectType) {
        long nowTime = new Date().getTime();
        String execSql = "update app_exam_ctj set ErrCount = 0, DT = '" + nowTime + "', RightCount = 0 ,Status = 2, ServerTime = 0 where SQH=" + Variable.cityId + " and TikuID='" + subjectType.name + "'";
        execSecondarySql(execSql, null);
    }

    /**
     * Finds an app_pca row by place name after LocationHelper.stripDistrictSuffix. It returns an
     * empty PCA object, never null, when the name is empty or nothing matches.
     */
    public PCA getPcaByName(String provinceName) {
        provinceName = LocationHelper.stripDistrictSuffix(provinceName);
        PCA pca = new PCA();
        if (StringUtils.isEmpty(provinceName)) {
            return pca;
        }
        String sql = "SELECT * FROM app_pca WHERE DiquName = ?";
        // 直辖市不限定层级
        if (!"北京".equals(provinceName) && !"天津".equals(provinceName) && !"上海".equals(provinceName) && !"重庆".equals(provinceName)) {
            // Names other than the four listed are limited to Layer 2 rows. The listed names may
            // match a row at any layer.
            sql += " and Layer=2";
        }
        Cursor cursor = primaryQuery(sql, new String[]{provinceName});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    pca = readPca(cursor);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return pca;
    }

    /**
     * Clears UserDa, ServerTime and DT for practice rows of the tiku, optionally in one sort.
     * Unlike resetRecords, it also touches rows that were never answered.
     */
    public void resetLx(String tikuId, int sortId) {
        StringBuilder builder = new StringBuilder();
        builder.append("update app_exam_lx set UserDa='',ServerTime=0,DT=? where TikuID='" + tikuId + "' and SQH=" + Variable.cityId);
        if (sortId != 0) {
            builder.append(" and SortID=" + sortId);
        }
        execSecondarySql(builder.toString(), new Object[]{new Date().getTime()});
    }

    /**
     * Loads every bank question of the current subject in TAXI order, with tm and da decrypted by
     * decryptWithDerivedKey using each row's BaseID.
     */
    public List<QuestionResultBean> getQuestionResults() {
        List<QuestionResultBean> list = new ArrayList<QuestionResultBean>();
        SubjectType subjectType = Variable.getSubjectType();
        String sql = "SELECT BaseID,tm,tp,tx,EasyRank,ErrRate,da FROM app_exam_base where TikuId = '" + subjectType.name + "' ORDER BY TAXI ASC";

        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        QuestionResultBean resultBean = new QuestionResultBean();
                        resultBean.setBaseID(cursor.getString(cursor.getColumnIndex("BaseID")));
                        resultBean.setQuestion(CryptoUtil.decryptWithDerivedKey(cursor.getString(cursor.getColumnIndex("tm")), cursor.getString(cursor.getColumnIndex("BaseID"))));
                        resultBean.setImage(cursor.getString(cursor.getColumnIndex("tp")));
                        resultBean.setType(cursor.getInt(cursor.getColumnIndex("tx")));
                        resultBean.setEasyRank(cursor.getInt(cursor.getColumnIndex("EasyRank")));
                        resultBean.setErrorRate(cursor.getFloat(cursor.getColumnIndex("ErrRate")));
                        resultBean.setDa(CryptoUtil.decryptWithDerivedKey(cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("BaseID"))));
                        list.add(resultBean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        // Logs the finish time at error level on every call.
        Log.e("time1111", System.currentTimeMillis() + "");
        return list;
    }

    /**
     * Clears answers for the listed BaseIDs only. A null or empty list does nothing, which also
     * avoids building an empty IN list.
     */
    public void resetByIds(String tikuId, List<String> baseIds) {
        if (baseIds != null && baseIds.size() > 0) {
            StringBuilder baseBuilder = new StringBuilder();
            for (String baseId : baseIds) {
                baseBuilder.append("'" + baseId + "',");
            }
            baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
            String baseIdStr = baseBuilder.toString();
            String sql = "update app_exam_lx set UserDa='',ServerTime=0,DT=? where  TikuID='" + tikuId + "' and UserDa != '' and SQH=" + Variable.cityId + " and BaseID in (" + baseIdStr + ")";
            execSecondarySql(sql, new Object[]{new Date().getTime()});
        }
    }

    /**
     * Loads bank questions of the tiku that the user has actively collected, optionally in one
     * sort. There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public ArrayList<ExamData> getCollectExamData(String tikuId, int sortId) {
        ArrayList<ExamData> list = new ArrayList<>();
        String collectSql = "select BaseID from app_exam_collect where Status = 1 and TikuID = '" + tikuId + "' and SQH = " + Variable.cityId;
        if (sortId != 0) {
            collectSql += " and SortID = " + sortId;
        }
        Cursor cursor1 = querySecondary(collectSql, null);
        StringBuilder baseBuilder = new StringBuilder();
        if (cursor1 != null) {
            try {
                if (cursor1.moveToFirst()) {
                    do {
                        baseBuilder.append("'" + cursor1.getString(cursor1.getColumnIndex("BaseID")) + "',");
                    } while (cursor1.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                cursor1.close();
            }
        }
        if (baseBuilder.length() > 0) {
            baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
        }
        // With no collects the IN list is empty and no questions are returned.
        String tibSql = "select BaseID,SortID,tm,tp,da,tx,EasyRank from app_exam_base where TikuID = '" + tikuId + "' AND baseId in (" + baseBuilder.toString() + ")";
        Cursor cursor = primaryQuery(tibSql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tikuId, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Sets Status 2 on the collect row of this BaseID for Variable.cityId, narrowed by TikuID when
     * set. DT is left unchanged.
     */
    public void markCollectStale(ExamData examData) {
        if (examData == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("update app_exam_collect set ");
        builder.append("Status = 2");
        builder.append(" where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and BaseID='");
        builder.append(examData.getBaseId());
        builder.append("'");
        if (!TextUtils.isEmpty(examData.getSubjectType())) {
            builder.append(" and TikuID='");
            builder.append(examData.getSubjectType());
            builder.append("'");
        }
        execSecondarySql(builder.toString(), null);
    }

    /**
     * Counts the tiku's bank questions. getZxList subtracts countDone from this to get the undone
     * count.
     */
    public int countBase(String tkID) {
        String sql = "select count(1) from app_exam_base where TikuID = '" + tkID + "'";
        Cursor cursor = primaryQuery(sql, null);
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * Resets counters on one wrong row and sets Status 2. The BaseID is always part of the filter;
     * the other fields narrow it only when set.
     */
    public void resetWrong(ExamQuestionInfo questionInfo) {
        if (questionInfo == null) {
            return;
        }
        long nowTime = new Date().getTime();
        StringBuilder builder = new StringBuilder();
        builder.append("update app_exam_ctj set ErrCount = 0, DT = '");
        builder.append(nowTime);
        builder.append("', RightCount = 0 ,Status = 2 ,ServerTime = 0 where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and BaseID='");
        builder.append(questionInfo.getBaseID());
        builder.append("'");
        if (!TextUtils.isEmpty(questionInfo.getDriveType())) {
            builder.append(" and DriveType='");
            builder.append(questionInfo.getDriveType());
            builder.append("'");
        }
        if (!TextUtils.isEmpty(questionInfo.getTikuID())) {
            builder.append(" and TikuID='");
            builder.append(questionInfo.getTikuID());
            builder.append("'");
        }
        if (questionInfo.getSortID() != 0) {
            builder.append(" and SortID=");
            builder.append(questionInfo.getSortID());
        }
        execSecondarySql(builder.toString(), null);
    }

    /**
     * Two-step lookup: answered BaseIDs from the secondary practice table, filtered to those still
     * present in the bank for the tiku.
     */
    public List<String> getDoneBaseIds(String tikuID) {
        List<String> ids = new ArrayList<>();
        String baseIdSql = "select BaseID from app_exam_lx where UserDa != '' and TikuID = '" + tikuID + "' and SQH = " + Variable.cityId;
        Cursor baseIdCursor = querySecondary(baseIdSql, null);
        StringBuilder baseIdBuilder = new StringBuilder();
        if (baseIdCursor != null) {
            try {
                if (baseIdCursor.moveToFirst()) {
                    do {
                        baseIdBuilder.append("'" + baseIdCursor.getString(baseIdCursor.getColumnIndex("BaseID")) + "',");
                    } while (baseIdCursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                baseIdCursor.close();
            }
        }
        if (baseIdBuilder.length() > 0) {
            baseIdBuilder = baseIdBuilder.deleteCharAt(baseIdBuilder.length() - 1);
        }

        String doneSql = "select BaseID from app_exam_base where TikuID = '" + tikuID + "' AND baseId in (" + baseIdBuilder.toString() + ")";
        Cursor cursor1 = primaryQuery(doneSql, null);
        if (cursor1 != null) {
            try {
                if (cursor1.moveToFirst()) {
                    do {
                        ids.add(cursor1.getString(cursor1.getColumnIndex("BaseID")));
                    } while (cursor1.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor1.close();
            }
        }
        return ids;
    }


    /**
     * Sends the device ID, the failed SQL and the exception message through AppUtils.reportError.
     * execSecondarySql routes its failures here.
     */
    public final void logSqlError(String sql, Exception e) {
        AppUtils.reportError(AppUtils.getDeviceId(GarmetroApplication.getInstance()) + "sql执行失败：" + "sql:" + sql + "，原因：" + e.getMessage());
    }

    /**
     * Returns the subset of the given IDs found in app_exam_base under any tiku. A null or empty
     * input returns an empty list without querying.
     */
    public List<String> getBaseIdsIn(List<String> baseIds) {
        List<String> ids = new ArrayList<>();
        if (baseIds == null || baseIds.size() <= 0) {
            return ids;
        }
        StringBuilder baseBuilder = new StringBuilder();
        for (String baseId : baseIds) {
            baseBuilder.append("'" + baseId + "',");
        }
        baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
        String whereClause = " BaseID in (" + baseBuilder.toString() + ")";
        String sql = "select BaseID from app_exam_base where " + whereClause;
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ids.add(cursor.getString(cursor.getColumnIndex("BaseID")));
                    } while (cursor.moveToNext());
                }
            } finally {
                // There is no catch, so a read error propagates after the cursor is closed.
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Runs hot-update statements one by one on the primary file, reporting progress and collecting
     * failures instead of stopping at the first one.
     */
    public void runHotUpdateSql(String[] sqls, HotUpdateUtils.UpdateProgressListener listener) {
        if (sqls == null || sqls.length == 0)
            return;
        List<Map<String, String>> errorSql = new ArrayList<>();
        int total = sqls.length;
        int count = 1;
        for (String sql : sqls) {
            if (!StringUtils.isEmpty(sql)) {
                // Newline characters are trimmed, and entries left empty are skipped but still
                // counted for progress.
                String newSql = StringUtils.trimChar(sql, '\n');
                if (!StringUtils.isEmpty(newSql)) {
                    try {
                        // SELECT statements go through rawQuery and the cursor is closed at once,
                        // because execSQL is meant for statements that return no rows.
                        if (newSql.toLowerCase().startsWith("select")) {
                            getPrimaryDb().rawQuery(newSql, null).close();
                        } else {
                            getPrimaryDb().execSQL(newSql);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Map<String, String> eInfo = new LinkedHashMap<>();
                        eInfo.put("sql", newSql);
                        eInfo.put("error", e.getMessage());
                        errorSql.add(eInfo);
                    }
                }
            }
            // Progress is reported after every entry. For example, with 3 statements the listener
            // sees (3,1), (3,2), (3,3).
            if (listener != null) {
                listener.onProgress(total, count);
                count++;
            }
        }
        // All failures go into a single report that includes the primary app_kv value "TKDBV". An
        // error while reporting is only printed.
        if (errorSql.size() > 0) {
            try {
                String v = ExamDbManager.getInstance().getStrVal("TKDBV");
                AppUtils.reportMessage("\n【题库热更新失败：" + errorSql.size() + "条sql】\n" +
                        "【更新接口：https://update.example/getDBV3.php?version=" + v + "&act=getdata&lastversion=" + Variable.pendingUpdateUrl + "】" +
                        "\n【失败信息：" + JsonUtils.toJson2(errorSql) + "】");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects bank questions by a mode code whose hundreds digit picks the filter kind and whose
     * last two digits give its value. Unknown codes return an empty list.
     */
    public ArrayList<ExamData> getExamDataByMode(String tkID, int mode) {
        // This one code returns a fixed list of IDs, each in an ExamData carrying only its BaseId,
        // without touching the database.
        if (mode == 201710) {
            ArrayList<ExamData> result = new ArrayList<>();
            String baseIds = "a8bec,cce92,f68ba,a0252,d058b,f8dde,e1e40,b733e,b812d,aea74,e417f,beca3,f7c37,bff53,a0c66,c87c0,f0175,e996e,f1b8f,b20eb,c5b0f,e72f8,d57bf,fffcc,de5e6,ef8b1,b20f2,e3834,cb709,fc06f,a4af2,e376f,d79a1,acd5a,ba00b,d5399,f8091,c218a,d67d2,a740f,d324d,fa535,a1ffa,bcbed,e7755,cc3f0,aaef0,b6c1d,a3f35,ebed2,f8175,bebd6,cdf38,f8679,ccf4a,f1c28,bf561,b1477,babb5,ac9f8,f2f75,fbc74,c0f8d,c72e1,bc708,d9ac6,ea6fa,da81e,df72f,faa0e,addb6,c8ac1,a8a27,f3548,f634b,ec2cf,a4d17,e68d1,eff90,d51b1,bdfee,e0dc2,e421a,b8a92,e1b62,d01d0,cc671,c153a,fc9cf,df350,d2c22,df916,c5d21,f765e,aa2d4,a9d8d,c2b36,ca016,b4e29,ac2fa,e4599,b83cd,f586d,ef7bf,b0c07,fc6d2,eeec7,e720e";
            for (String id : baseIds.split(",")) {
                ExamData data = new ExamData();
                data.setBaseId(id);
                result.add(data);
            }
            return result;
        }
        ArrayList<ExamData> result = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("select b.BaseID,b.SortID,b.tx,b.da,b.tm,b.tp,b.EasyRank from app_exam_base b where b.TikuID = '" + tkID + "'");
        // 百位为专项类别，后两位为类别内的取值
        switch (mode / 100) {
            case 1:
                // mode - mode / 100 * 100 equals mode % 100 for positive codes. For example, 103
                // filters EasyRank = 3.
                sql.append(" and b.EasyRank = " + (mode - mode / 100 * 100));
                break;
            case 2:
                // For 2xx the whole code must appear inside SpecialID. For example, 205 matches
                // any SpecialID text containing "205".
                sql.append(" and b.SpecialID like '%" + mode + "%'");
                break;
            case 3:
                // For 3xx the last two digits give tx. For example, 302 filters tx = 2.
                sql.append(" and b.tx = " + (mode - mode / 100 * 100));
                break;
            case 4:
                // 401 keeps questions with an empty tp, 402 those with a non-empty one, and any
                // other 4xx code returns nothing.
                if ((mode - mode / 100 * 100) == 1) {
                    sql.append(" and b.tp = ''");
                } else if ((mode - mode / 100 * 100) == 2) {
                    sql.append(" and b.tp != ''");
                } else {
                    return result;
                }
                break;
            case 5:
                // 501 to 504 keep rows whose da contains the letter; 505 and 506 match da exactly.
                // Other 5xx codes add no filter and return every question of the tiku.
                switch (mode) {
                    case 501:
                        sql.append(" and b.da like '%A%'");
                        break;
                    case 502:
                        sql.append(" and b.da like '%B%'");
                        break;
                    case 503:
                        sql.append(" and b.da like '%C%'");
                        break;
                    case 504:
                        sql.append(" and b.da like '%D%'");
                        break;
                    case 505:
                        sql.append(" and b.da = '正确'");
                        break;
                    case 506:
                        sql.append(" and b.da = '错误'");
                        break;
                }
                break;
            case 6:
                // For 6xx the whole query is rebuilt. 601 keeps answered questions and any other
                // 6xx keeps the rest. With nothing answered, IN () matches none and NOT IN ()
                // matches all.
                List<String> doneBaseIds = getDoneBaseIds(tkID);
                StringBuilder baseBuilder = new StringBuilder();
                for (String id : doneBaseIds) {
                    baseBuilder.append("'" + id + "',");
                }
                if (baseBuilder.length() > 0) {
                    baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
                }
                String baseIds = baseBuilder.toString();
                sql = new StringBuilder();
                if (mode == 601) {
                    sql.append("select BaseID,SortID,tx,da,tm,tp,EasyRank from app_exam_base where TikuID = '" + tkID + "' and baseid in (" + baseIds + ")");
                } else {
                    sql.append("select BaseID,SortID,tx,da,tm,tp,EasyRank from app_exam_base where TikuID = '" + tkID + "' and baseid not in (" + baseIds + ")");
                }
                break;
            // Hundreds digits of 0 or 7 and above, and negative codes, return the empty list.
            default:
                return result;
        }
        String execSql = sql.toString();
        Cursor cursor = primaryQuery(execSql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tkID, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Applies versioned patch scripts from a raw JSON resource: type 0 to the primary file, type 1
     * to the secondary. Each key is a version and each value holds SQL statements separated by
     * ";".
     */
    public final void loadDbScripts(Context cxt, int type) {
        String sql = "";
        if (type == 0) { //Base
            sql = FileUtils.readRaw(cxt, 2131755014, "utf-8");
        } else if (type == 1) {//UserBase 用户区
            sql = FileUtils.readRaw(cxt, 2131755019, "utf-8");
        }
        JsonObject tikuSql = (JsonObject) JsonUtils.fromJsonToObject(sql, JsonObject.class);
        if (tikuSql != null) {
            // 执行版本号大于本地库版本的脚本
            for (Map.Entry<String, JsonElement> item : tikuSql.entrySet()) {
                // Both files compare against the same DB_VERSION preference, read here and not
                // written. When it is unset (-1), no script runs.
                int version = PrefsUtil.getIntOrDefault(cxt, "DB_VERSION", -1);
                if (version != -1) {
                    // Only keys above the stored version run. For example, DB_VERSION 3 with keys
                    // "2", "4" and "5" runs 4 and 5. Entry order follows the JSON object.
                    if (StringUtils.toInt(item.getKey()) > version) {
                        JsonElement element = tikuSql.get(item.getKey());
                        String dbSql = element.getAsString();
                        if (!StringUtils.isEmpty(dbSql)) {
                            // Statements are split on every ";". A failing statement is printed
                            // and the rest still run.
                            for (String exeSql : dbSql.split(";")) {
                                if (!StringUtils.isEmpty(exeSql)) {
                                    try {
                                        if (type == 0) {
                                            getPrimaryDb().execSQL(exeSql);
                                        } else if (type == 1) {
                                            getSecondaryDb().execSQL(exeSql);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    /**
     * Lists bank questions of the tiku, optionally one sort (0 means all), in sort and TAXI order,
     * or shuffled by SQLite's random() when isRandom is true.
     */
    public ArrayList<ExamData> getExamData(String tkID, int sortID, boolean isRandom) {
        ArrayList<ExamData> result = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("select BaseID,SortID,tx,da,tm,tp,EasyRank from app_exam_base where TikuID = '" + tkID + "'");
        if (sortID != 0) {
            // The sort value is written inside quotes, so the comparison relies on SQLite's type
            // affinity for SortID.
            sql.append(" and SortID = '");
            sql.append(sortID);
            sql.append("'");
        }
        if (!isRandom) {
            sql.append(" order by sortID ASC,TAXI ASC");
        } else {
            sql.append(" order by random()");
        }
        Cursor cursor = primaryQuery(sql.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tkID, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs SQL on the primary file. Failures are only printed, while execSecondarySql reports them
     * through logSqlError.
     */
    public final void execPrimarySql(String execSql, Object[] params) {
        if (StringUtils.isEmpty(execSql)) {
            return;
        }
        try {
            if (params != null) {
                getPrimaryDb().execSQL(execSql, params);
            } else {
                getPrimaryDb().execSQL(execSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按规则抽取题目
    public ArrayList<ExamData> getRuleExamData(String tkID, boolean isRandom, ExamRuleBean sqlBean) {

        // Builds a paper from a rule: its SQL is run against the bank, the rows are split by tx 1,
        // 2 and 3, and any type short of the rule's count is topped up with random questions.
        ArrayList<ExamData> result = new ArrayList<>();
        String pCA = StringUtils.nullToEmpty(getAppVal("user_pca", null)); // pca
        String sql = "";
        int panCount = 0;
        int singleCount = 0;
        int multiCount = 0;
        if (sqlBean != null) {
            sql = sqlBean.getSql();
            ExamRuleBean.RuleBean ruleBean = sqlBean.getRule();
            if (ruleBean != null) {
                panCount = ruleBean.getPdt();
                singleCount = ruleBean.getXzt();
                multiCount = ruleBean.getDxt();
            }
        }
        if (!StringUtils.isEmpty(sql)) {
            // Placeholders are filled by plain text replacement: {pca} with the stored user pca
            // and {tk} with the tiku.
            sql = sql.replace("{pca}", pCA).replace("{tk}", tkID);
            if (!isRandom) {
                sql = sql.replace("{notInBaseid}", "");
            } else {
                // 排除最近考试中出现过的题
                List<String> recentBaseIds = getRecentExamIds(tkID);
                // In random mode, IDs from the ten latest exams become a NOT IN filter. With none,
                // "not in()" is empty and excludes nothing.
                StringBuilder baseBuilder = new StringBuilder();
                for (String id : recentBaseIds) {
                    baseBuilder.append("'" + id + "',");
                }
                if (baseBuilder.length() > 0) {
                    baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
                }
                String baseIds = baseBuilder.toString();
                sql = sql.replace("{notInBaseid}", "and baseId not in(" + baseIds + ")");
            }
        }

        // The rule SQL must return the columns that readExamData reads. With no rule the counts
        // stay 0, so no top-up follows.
        Cursor cursor = primaryQuery(sql, null);
        List<ExamData> baseList = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamData examData = readExamData(cursor);
                        baseList.add(examData);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        ArrayList<ExamData> panList = new ArrayList<>();
        ArrayList<ExamData> singleList = new ArrayList<>();
        ArrayList<ExamData> multiList = new ArrayList<>();
        int existPanCount = 0;
        int existSingleCount = 0;
        int existMultiCount = 0;

        // Rows whose tx is not 1, 2 or 3 are dropped. Rows beyond a rule count are kept, because
        // nothing trims a list.
        for (ExamData e : baseList) {
            if (e.getTx() == 1) {
                existPanCount++;
                panList.add(e);
            } else if (e.getTx() == 2) {
                existSingleCount++;
                singleList.add(e);
            } else if (e.getTx() == 3) {
                existMultiCount++;
                multiList.add(e);
            }
        }
        // 数量不足时随机补题
        int panRemain = panCount - existPanCount;
        int singleRemain = singleCount - existSingleCount;
        int multiRemain = multiCount - existMultiCount;

        // Only shortfalls are filled. For example, a rule of 40/50/10 against query counts of
        // 35/50/12 fetches 5 more of tx 1 and leaves tx 3 at 12.
        if (panRemain > 0) {
            List<ExamData> tempPan = fetchRandomByType(tkID, 1, panList, panRemain);
            panList.addAll(tempPan);
        }
        if (singleRemain > 0) {
            List<ExamData> tempPan = fetchRandomByType(tkID, 2, singleList, singleRemain);
            singleList.addAll(tempPan);
        }
        if (multiRemain > 0) {
            List<ExamData> tempPan = fetchRandomByType(tkID, 3, multiList, multiRemain);
            multiList.addAll(tempPan);
        }

        // The paper is ordered all tx 1, then tx 2, then tx 3.
        result.addAll(panList);
        result.addAll(singleList);
        result.addAll(multiList);
        return result;
    }

    /**
     * Runs SQL on the secondary file, with bound parameters when given. An empty statement is
     * ignored, and failures are reported through logSqlError and never thrown.
     */
    public void execSecondarySql(String execSql, Object[] params) {
        if (StringUtils.isEmpty(execSql)) {
            return;
        }
        try {
            if (params != null) {
                getSecondaryDb().execSQL(execSql, params);
            } else {
                getSecondaryDb().execSQL(execSql);
            }
        } catch (Exception e) {
            logSqlError(execSql, e);
        }
    }

    /**
     * Draws up to remain random bank questions of one tx for the tiku, excluding the IDs already
     * chosen. Recent-exam IDs are not excluded here.
     */
    public ArrayList<ExamData> fetchRandomByType(String tkId, int txType, List<ExamData> existBaseList, int remain) {
        ArrayList<ExamData> result = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (ExamData examData : existBaseList) {
            builder.append("'" + examData.getBaseId() + "',");
        }
        if (builder.length() > 0) {
            builder = builder.deleteCharAt(builder.length() - 1);
        }
        // With nothing chosen yet the list is empty, and "not in ()" excludes nothing.
        String whereClause = "and b.BaseID not in (" + builder.toString() + ") ";

        // The score column is a literal: 0.5 for tx 1 in the CC_608031 subject, 1.0 otherwise.
        // Columns are aliased in lower case for readExamData.
        String sql = "SELECT b.baseid as baseid,b.sortid as sortid,b.tx as tx,b.da as da," +
                (SubjectType.CC_608031.name.equals(tkId) && txType == 1 ? 0.5F : 1.0F) + " as fen FROM app_exam_base b WHERE tikuid = '" + tkId + "' and b.tx=" + txType + " " + whereClause + "ORDER BY random() LIMIT " + remain;
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ExamData data = readExamData(cursor);
                        result.add(data);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Lists bank questions of the tiku whose DriveType contains driveType and whose pca is 0. The
     * driveType string, not "zgz", is passed into each ExamData.
     */
    public ArrayList<ExamData> getExamDataByDriveType(String tkID, String driveType) {
        ArrayList<ExamData> result = new ArrayList<>();
        String execSql = "select BaseID,SortID,tm,tp,da,tx,EasyRank from app_exam_base where TikuID = '" + tkID + "' and  DriveType like '%" + driveType + "%' and pca=0" + " order by sortID ASC,TAXI ASC";
        Cursor cursor = primaryQuery(execSql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), driveType, tkID, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns RightCount of the question's active wrong row, or 0 when there is none. Unlike
     * isWrong, DriveType is not used in the filter.
     */
    public int getRightCount(ExamQuestionInfo questionInfo) {
        if (questionInfo == null || TextUtils.isEmpty(questionInfo.getBaseID())) {
            return 0;
        }
        int rightCount = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("select RightCount from app_exam_ctj where SQH=");
        builder.append(Variable.cityId);
        builder.append(" and Status = ");
        builder.append("1");
        if (!TextUtils.isEmpty(questionInfo.getTikuID())) {
            builder.append(" and TikuID='");
            builder.append(questionInfo.getTikuID());
            builder.append("'");
        }
        if (questionInfo.getSortID() != 0) {
            builder.append(" and SortID=");
            builder.append(questionInfo.getSortID());
        }
        if (!TextUtils.isEmpty(questionInfo.getBaseID())) {
            builder.append(" and  BaseID='");
            builder.append(questionInfo.getBaseID());
            builder.append("'");
        }
        Cursor cursor = querySecondary(builder.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    rightCount = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return rightCount;
    }

    // 给逗号分隔的 id 加上单引号，已带引号的原样返回
    public final String quoteIds(String ids) {
        // Quotes a comma list for an IN clause, for example "a,b" becomes "'a','b'". Only the
        // first element is checked for a quote, so a list starting quoted is returned unchanged.
        if (TextUtils.isEmpty(ids)) {
            return ids;
        }
        String[] idArray = ids.split(",");
        // "," splits to an empty array because trailing empty strings are dropped, so such input
        // is returned as is.
        if (idArray.length < 1) {
            return ids;
        } else if (idArray[0].contains("'")) {
            return ids;
        }
        StringBuilder builder = new StringBuilder();
        for (String id : idArray) {
            builder.append("'" + id + "',");
        }
        if (builder.length() > 0) {
            builder = builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Lists app_kv keys starting with "kShareTo", highest numeric app_val first and the latest
     * app_udt breaking ties. The cast's type name contains "INT", so SQLite applies integer
     * affinity.
     */
    public List<String> getShareKeys() {
        String sql = "select * from app_kv where app_key like 'kShareTo%' order by CAST(app_val as interger) Desc,app_udt Desc";
        List<String> apps = new ArrayList<>();
        Cursor cursor = querySecondary(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        apps.add(cursor.getString(cursor.getColumnIndex("app_key")));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return apps;
    }

    /**
     * Lists Layer 2 app_pca rows outside the excluded code prefixes and codes, plus the six single
     * codes at any layer. There is no ORDER BY.
     */
    public List<PCA> getPcaProvinces() {
        List<PCA> pcaList = new ArrayList<>();
        String sql = "SELECT * FROM app_pca WHERE (PCA not like '11%' and PCA not like '31%' and PCA not like '12%' and PCA not like '50%' and PCA not like '81%' and PCA not like '82%' and PCA not in ('719012','719020','719001','719021','719019','719018','7190','7190') and Layer=2) or PCA = '11' or PCA = '12' or PCA = '31' or PCA = '50' or PCA = '81' or PCA = '82'";
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        PCA pca = readPca(cursor);
                        pcaList.add(pca);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return pcaList;
    }

    /**
     * Returns the SortName of the first row with this SortID under any tiku, or "" when none
     * exists.
     */
    public String getSortName(String sortId) {
        String name = "";
        String sql = "select SortName from app_exam_sort where SortID = ?";
        Cursor sortNameCursor = primaryQuery(sql, new String[]{sortId});
        if (sortNameCursor != null) {
            try {
                if (sortNameCursor.moveToFirst()) {
                    name = sortNameCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sortNameCursor.close();
            }
        }
        return name;
    }

    /**
     * Type 0 tells countMessages to skip its type filter, so unread messages of every type are
     * counted.
     */
    public int countUnreadMessages() {
        return countMessages(0);
    }

    /**
     * Same as getPracticeReports, but both the per-sort counts and the sort rows must have a
     * drivetype containing driveType. The result is ExamSort items with a closing total entry.
     */
    public List<ExamSort> getExamSorts(String tikuID, String driveType) {
        List<ExamSort> reports = new ArrayList<>();
        String sql = "select s.TikuID as TikuID,s.sortId as SortID,s.SortName as SortName,b.sortNum as sortNum from app_exam_sort s,(select sortID,count(1) sortNum from app_exam_base b where TikuID = '" + tikuID + "' and drivetype like '%" + driveType + "%' group by SortID) b where s.sortid = b.sortid and s.TikuID = '" + tikuID
                + "' and drivetype like '%" + driveType + "%' ORDER by s.sortid";
        Cursor cursor = primaryQuery(sql, null);
        long count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int order = 0;
                    do {
                        int num = Integer.valueOf(cursor.getString(cursor.getColumnIndex("sortNum")));
                        count = count + num;
                        order++;
                        ExamSort sort = new ExamSort();
                        sort.setSortOrder(order + "");
                        sort.setSortId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("SortID"))));
                        sort.setSortName(cursor.getString(cursor.getColumnIndex("SortName")));
                        sort.setSortNum(num);
                        reports.add(sort);
                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        ExamSort allBean = new ExamSort();
        allBean.setSortOrder("0");
        allBean.setSortId(0);
        allBean.setSortName("全部试题");
        allBean.setSortNum((int) count);
        reports.add(allBean);
        return reports;
    }

    /**
     * Counts status 0 messages visible to everyone or to Variable.cityId. A non-zero type narrows
     * the count; 0 counts all types.
     */
    public int countMessages(int type) {
        int count = 0;
        String sql = "select id from app_message where status = 0 and (sqh = 0 or sqh = " + Variable.cityId + ")";
        Cursor cursor;
        if (type != 0) {
            sql += " and type = " + type;
        }
        cursor = querySecondary(sql, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }


    /**
     * Returns SpeName for the app_exam_zx row with this SpeId, or "" when none exists.
     */
    public String getSpecialName(String specialId) {
        String name = "";
        String sql = "select SpeName from app_exam_zx where SpeId = ?";
        Cursor nameCursor = primaryQuery(sql, new String[]{specialId});
        if (nameCursor != null) {
            try {
                if (nameCursor.moveToFirst()) {
                    name = nameCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                nameCursor.close();
            }
        }
        return name;
    }

    /**
     * Returns the first type 1 analysis for the question by ascending taxi. It returns null when
     * there is none or on any error.
     */
    public ExamAnalysis getAnalysis(String baseId) {
        try {
            Cursor cursor = primaryQuery("select * from app_exam_fx where baseId = ? and type=1 order by taxi asc", new String[]{baseId});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return new ExamAnalysis(
                                cursor.getLong(cursor.getColumnIndex("id")),
                                cursor.getString(cursor.getColumnIndex("baseId")),
                                cursor.getString(cursor.getColumnIndex("content")),
                                cursor.getInt(cursor.getColumnIndex("userSQH")),
                                cursor.getString(cursor.getColumnIndex("userNick")),
                                cursor.getString(cursor.getColumnIndex("userPhoto")),
                                cursor.getInt(cursor.getColumnIndex("taxi")),
                                cursor.getInt(cursor.getColumnIndex("type"))
                        );
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds per-category counts for a specialty group. 200, 300 and 400 are computed in SQL and
     * joined to app_exam_zx names. 600 yields an answered entry and an unanswered entry.
     */
    public ArrayList<AppExamZx> getZxList(SubjectType subjectType, int parentId) {
        ArrayList<AppExamZx> result = new ArrayList<>();
        String sql = null;
        if (parentId != 600) {
            switch (parentId) {
                case 200:
                    // A question counts once under every SpeID whose text appears in its
                    // SpecialID, and sum(cnt) merges SpecialID groups that hit the same SpeID.
                    sql = "select SpeID,SpeName,sum(cnt) cnt from ( select SpeID,SpeName,b.cnt from app_exam_zx z " +
                            ",(select SpecialID,count(1) cnt from app_exam_base where BaseID in " +
                            "(select BaseID from app_exam_base where TikuID = '" + subjectType.name + "') group by SpecialID) b " +
                            "where ParentID = 200 and b.SpecialID like '%' || z.SpeID ||'%') v group by SpeID";
                    break;
                case 300:
                    // SpeID is derived as tx + 300, so tx 2 joins the zx row 302 of parent 300.
                    sql = "select z.SpeID,SpeName,b.cnt from app_exam_zx z " +
                            ",(select tx + 300 as SpeID,count(1) cnt from app_exam_base where BaseID in " +
                            "(select BaseID from app_exam_base where TikuID = '" + subjectType.name + "') group by tx) b " +
                            "where b.SpeID = z.SpeID AND ParentId = 300";
                    break;
                case 400:
                    // Questions with an empty tp map to 401 and the rest to 402, matching the 4xx
                    // codes in getExamDataByMode.
                    sql = "select z.SpeID,SpeName,b.cnt from app_exam_zx z " +
                            ",(select CASE WHEN tp='' THEN 401 ELSE 402 END as SpeID,count(1) cnt from app_exam_base where BaseID in " +
                            "(select BaseID from app_exam_base where TikuID = '" + subjectType.name + "') group by CASE WHEN tp='' THEN 401 ELSE 402 END) b " +
                            "where b.SpeID = z.SpeID AND ParentId = 400";
                    break;
            }
            Cursor cursor = primaryQuery(sql, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            AppExamZx zx = new AppExamZx();
                            zx.setSpeID(cursor.getInt(cursor.getColumnIndex("SpeID")));
                            zx.setSpeName(cursor.getString(cursor.getColumnIndex("SpeName")));
                            zx.setParentID(parentId);
                            zx.setCount(cursor.getInt(cursor.getColumnIndex("cnt")));
                            result.add(zx);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } else {
            // The unanswered count is the bank total minus countDone. Both counts use only BaseIDs
            // still in the bank.
            int doneCount = countDone(subjectType.name);
            int totalCount = countBase(subjectType.name);
            AppExamZx zx = new AppExamZx();
            zx.setCount(doneCount);
            zx.setParentID(parentId);
            zx.setSpeID(601);
            zx.setSpeName("已做题");
            result.add(zx);
            AppExamZx zx1 = new AppExamZx();
            zx1.setCount(totalCount - doneCount);
            zx1.setParentID(parentId);
            zx1.setSpeID(602);
            zx1.setSpeName("未做题");
            result.add(zx1);
        }
        return result;
    }

    /**
     * Reads a secondary app_kv row by key. If time is given and is later than the stored expiry,
     * it returns null. A null time skips expiry.
     */
    public AppKv getAppKv(String key, Date time) {
        AppKv kv = null;
        if (!TextUtils.isEmpty(key)) {
            String sql = "select * from app_kv where app_key = ?";
            Cursor cursor = querySecondary(sql, new String[]{key});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        String appVal = cursor.getString(cursor.getColumnIndex("app_val"));
                        String appExp = cursor.getString(cursor.getColumnIndex("app_exp"));
                        String cdt = cursor.getString(cursor.getColumnIndex("app_cdt"));
                        String udt = cursor.getString(cursor.getColumnIndex("app_udt"));
                        // Expiry, app_cdt and app_udt are parsed as epoch milliseconds.
                        // Non-numeric text throws NumberFormatException to the caller, because
                        // only a finally guards this block.
                        if (time != null && !TextUtils.isEmpty(appExp)) {
                            //比过期时间晚，过期
                            if (time.after(new Date(Long.parseLong(appExp)))) {
                                return null;
                            }
                        }
                        kv = new AppKv();
                        kv.setId(id);
                        kv.setAppKey(key);
                        kv.setAppVal(appVal);
                        if (!StringUtils.isEmpty(cdt)) {
                            kv.setAppCdt(new Date(Long.parseLong(cdt)));
                        }
                        if (!StringUtils.isEmpty(udt)) {
                            kv.setAppUdt(new Date(Long.parseLong(udt)));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return kv;
    }

    /**
     * Opens the secondary file on first use, or again after it was closed, with write-ahead
     * logging. It returns null while the file is missing, which querySecondary and
     * execSecondarySql absorb.
     */
    public final SQLiteDatabase getSecondaryDb() {
        if (secondaryDb != null && secondaryDb.isOpen()) {
            return secondaryDb;
        }
        File file = new File(secondaryDbPath);
        if (!file.exists()) {
            return null;
        }
        // On corruption, initDb runs. It recopies a file only when that file no longer exists,
        // then reruns the scripts.
        secondaryDb = SQLiteDatabase.openDatabase(secondaryDbPath, null, SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                getInstance().initDb();
            }
        });
        return secondaryDb;
    }

    /**
     * Same shape as getCollectReports, built from active rows in app_exam_ctj: a "今日错题" entry
     * first (sortId -1), per-sort counts, and a "全部错题" total (sortId 0).
     */
    public List<ReportBean> getWrongReports(String tikuID) {
        List<ReportBean> reports = new ArrayList<>();
        String sql = "select s.TikuID as TikuID,s.sortId as SortID,s.SortName as SortName from app_exam_sort s where s.TikuID = '" + tikuID
                + "' ORDER by s.sortid";
        Cursor cursor = primaryQuery(sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int order = 0;
                    do {
                        order++;
                        ReportBean reportBean = new ReportBean();
                        reportBean.setReportOrder(order + "");
                        reportBean.setSortId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("SortID"))));
                        reportBean.setReportName(cursor.getString(cursor.getColumnIndex("SortName")));
                        reports.add(reportBean);
                    } while (cursor.moveToNext());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        long count = 0;
        String collectSql = "select SortID,count(1) as c from app_exam_ctj where Status = 1 and TikuID = '" + tikuID + "' and SQH = " + Variable.cityId
                + " group by SortID";
        Cursor collectCursor = querySecondary(collectSql, null);
        if (collectCursor != null) {
            try {
                if (collectCursor.moveToFirst()) {
                    do {
                        int sortID = collectCursor.getInt(0);
                        int sortCount = collectCursor.getInt(1);
                        for (ReportBean r : reports) {
                            if (r.getSortId() == sortID) {
                                r.setReportCount(sortCount);
                                count = count + sortCount;
                                break;
                            }
                        }
                    } while (collectCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                collectCursor.close();
            }
        }
        List<ExamWrong> todayWrongs = getWrongsByDate(tikuID, DateUtils.getTodayDate());
        ReportBean todayWrongBean = new ReportBean();
        todayWrongBean.setReportOrder("0");
        todayWrongBean.setSortId(-1);
        todayWrongBean.setReportName("今日错题");
        todayWrongBean.setReportCount(todayWrongs.size());
        reports.add(0, todayWrongBean);
        ReportBean allBean = new ReportBean();
        allBean.setReportOrder("0");
        allBean.setSortId(0);
        allBean.setReportName("全部错题");
        allBean.setReportCount((int) count);
        reports.add(allBean);
        return reports;
    }

    /**
     * Reads an unexpired app_kv value and parses it with Gson into clazz. It returns null for a
     * missing, expired or empty value.
     */
    public <T> T getObjectByClass(String key, Date time, Class<T> clazz) {
        AppKv appKv = getInstance().getAppKv(key, time);
        if (appKv != null && !StringUtils.isEmpty(appKv.getAppVal())) {
            Gson gson = new Gson();
            return gson.fromJson(appKv.getAppVal(), clazz);
        }
        return null;
    }

    /**
     * Lists bank questions of the tiku that have not been answered. With nothing answered, NOT IN
     * () keeps every question.
     */
    public ArrayList<ExamData> getUndoneExamData(String tkID) {
        ArrayList<ExamData> result = new ArrayList<>();
        List<String> baseIds = getDoneBaseIds(tkID);
        StringBuilder baseBuilder = new StringBuilder();
        for (String id : baseIds) {
            baseBuilder.append("'" + id + "',");
        }
        if (baseBuilder.length() > 0) {
            baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
        }
        String baseIdStr = baseBuilder.toString();
        String execSql = "select BaseID,SortID,tx,da,tm,tp,EasyRank from app_exam_base where TikuID = '" + tkID + "' and baseid not in (" + baseIdStr + ")";
        Cursor cursor = primaryQuery(execSql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tkID, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the raw app_val, or null when the key is missing or expired at time.
     */
    public String getAppVal(String key, Date time) {
        AppKv appKv = getAppKv(key, time);
        if (appKv != null) {
            return appKv.getAppVal();
        }
        return null;
    }

    /**
     * Lists answered bank questions of the tiku. With nothing answered, IN () returns none.
     */
    public ArrayList<ExamData> getDoneExamData(String tkID) {
        ArrayList<ExamData> result = new ArrayList<>();
        List<String> baseIds = getDoneBaseIds(tkID);
        StringBuilder baseBuilder = new StringBuilder();
        for (String id : baseIds) {
            baseBuilder.append("'" + id + "',");
        }
        if (baseBuilder.length() > 0) {
            baseBuilder = baseBuilder.deleteCharAt(baseBuilder.length() - 1);
        }
        String baseIdStr = baseBuilder.toString();
        String execSql = "select BaseID,SortID,tx,da,tm,tp,EasyRank from app_exam_base where TikuID = '" + tkID + "' and baseid in (" + baseIdStr + ")";
        Cursor cursor = primaryQuery(execSql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        result.add(new ExamData(cursor.getString(cursor.getColumnIndex("BaseID")), cursor.getInt(cursor.getColumnIndex("SortID")),
                                cursor.getInt(cursor.getColumnIndex("tx")),
                                cursor.getString(cursor.getColumnIndex("da")), cursor.getString(cursor.getColumnIndex("tm")),
                                cursor.getString(cursor.getColumnIndex("tp")), "zgz", tkID, Integer.valueOf(cursor.getString(cursor.getColumnIndex("EasyRank")))));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads a primary app_kv row by strKey. It parses udt with the "yyyy-MM-dd HH:mm:ss" pattern,
     * while saveBaseAppKv writes milliseconds.
     */
    public BaseAppKv getBaseAppKv(String key) {
        BaseAppKv kv = null;
        if (!TextUtils.isEmpty(key)) {
            String sql = "select * from app_kv where strKey = ?";
            Cursor cursor = primaryQuery(sql, new String[]{key});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String strVal = cursor.getString(cursor.getColumnIndex("strVal"));
                        String udt = cursor.getString(cursor.getColumnIndex("udt"));
                        kv = new BaseAppKv();
                        kv.setStrKey(key);
                        kv.setStrVal(strVal);
                        if (!StringUtils.isEmpty(udt)) {
                            kv.setUdt(DateUtils.parse(udt, "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return kv;
    }

    /**
     * When the key is "user_pca", Variable.subjectType is switched to CC_608031 if
     * PCAUtils.isShanghai accepts the value, and to CC_6080 otherwise. Any exception is swallowed.
     */
    public void checkPcaVariable(AppKv kv) {
        try {
            if (kv != null && "user_pca".equals(kv.getAppKey())) {
                if (PCAUtils.isShanghai(kv.getAppVal())) {
                    Variable.subjectType = SubjectType.CC_608031;
                } else {
                    Variable.subjectType = SubjectType.CC_6080;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns strVal of the primary app_kv row, or null when absent.
     */
    public String getStrVal(String key) {
        BaseAppKv baseAppKv = getBaseAppKv(key);
        if (baseAppKv != null) {
            return baseAppKv.getStrVal();
        }
        return null;
    }

    /**
     * Prepares the secondary file, then the primary one. It returns true only when both files
     * exist afterwards. Both calls always run, because each result is stored before the && is
     * evaluated.
     */
    public boolean initDb() {
        GarmetroApplication app = GarmetroApplication.getInstance();
        boolean s = prepareSecondaryDb(app);
        boolean p = preparePrimaryDb(app);
        return p && s;
    }

    /**
     * Opens the primary file read-write on first use or after closing, without write-ahead
     * logging. It returns null while the file is missing.
     */
    public SQLiteDatabase getPrimaryDb() {
        if (primaryDb != null && primaryDb.isOpen()) {
            return primaryDb;
        }
        File file = new File(primaryDbPath);
        if (!file.exists()) {
            return null;
        }
        primaryDb = SQLiteDatabase.openDatabase(primaryDbPath, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                // Corruption triggers the same initDb path as for the secondary file.
                getInstance().initDb();
            }
        });
        return primaryDb;
    }

    /**
     * Mirrors prepareSecondaryDb for the question bank: copy the raw resource if the file is
     * missing, then run the type 0 scripts when the file exists.
     */
    public final boolean preparePrimaryDb(Context context) {
        // 题库不存在时从 raw 资源复制
        File baseFile = new File(primaryDbPath);
        if (!baseFile.exists()) {
            try {
                copyRawToFile(context, primaryDbPath, 2131755013);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean exists = baseFile.exists();
        if (exists) {
            loadDbScripts(context, 0);
        }
        return exists;
    }


}

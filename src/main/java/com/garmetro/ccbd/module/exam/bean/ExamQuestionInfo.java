/*
 * Holds one exam question: its stem, options A to F, correct answer, analysis, media file names,
 * the user's answer, timing and per-question counters. wrapQuestion builds an instance from an
 * ExamBase by calling the setters in a fixed order, because several setters transform their input
 * rather than just storing it. setQuestion splits the stem from the options, setImage derives a
 * video or image file name, and setAnalysis converts escaped newlines. The collect and wrong flags
 * are looked up from ExamDbManager at wrap time. The two answer-duration getters compute their
 * values from stored start and end times and also write them back to their fields.
 */
package com.garmetro.ccbd.module.exam.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.storage.ExamDbManager;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable covers every non-transient field, so any field type added here must itself be
 * serializable or be marked transient, or serializing an instance fails at run time.
 */
@Keep
public class ExamQuestionInfo implements Serializable {
    /**
     * collect and wrong have no setters that take a value; setCollect and setWrong fill them from
     * ExamDbManager, so each flag reflects the database only as of that call.
     */
    public boolean collect;
    public boolean wrong;
    public String question;//题目名
    public String image;//图片名
    public String clearPicture;//清晰图
    public String answer;//正确答案
    public String analysis;//介绍
    public String tags;
    public String know; //知识点
    public String sortName;
    public String TikuID;
    public String DriveType;
    public String baseID;//题目编号
    public String specialID;  //专项ID
    public int sortID;//章节ID
    public Integer type;//题型
    public int themeId;
    public String answer2User;//用户答案
    public String answer2UserTemp;//临时答案
    public int answerStartTime;//答题开始时间
    public int timeForAnswer;//答题用时
    public int answerEndTime; //答题结束时间
    /**
     * getAnswerTime subtracts startTime from endTime and divides by 1000, so both must be recorded
     * in the same unit.
     */
    public long startTime;

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long totalTime; //共耗时间

    public long endTime;
    /**
     * Every getAnswerTime call overwrites this field. Reading it directly gives the last computed
     * value, or 0 before any call.
     */
    public long answerTime;//实际答题时间

    public float errRate; //错误率
    public String audioFile;
    public String imageFile;
    public String videoFile;
    public int RC; //答对次数
    public BigDecimal score; //得分
    public Integer easyRank;
    public String optionA;//答案选项A
    public String optionB;//答案选项B
    public String optionC;//答案选项C
    public String optionD;//答案选项D
    public String optionE;//答案选项E
    public String optionF;//答案选项F
    public int RCC;  //连续答对次数
    public AnswerStatus status;
    public Integer chain;
    public int EC; //答错次数
    public Integer pca;

    /**
     * The options start as empty strings so that options a question lacks read as "" rather than
     * null. setQuestion only overwrites as many options as it finds.
     */
    public ExamQuestionInfo() {
        this.optionA = "";
        this.optionB = "";
        this.optionC = "";
        this.optionD = "";
        this.optionE = "";
        this.optionF = "";
    }
    /**
     * Returns null for null input. setType must run before setQuestion, because setQuestion
     * compares type with 0 and 1, which unboxes it. A null type throws NullPointerException there,
     * and a type of 0 throws IllegalStateException.
     */
    public static ExamQuestionInfo wrapQuestion(ExamBase examBase){
        ExamQuestionInfo info=null;
        if (examBase != null) {
            info = new ExamQuestionInfo();
            info.setBaseID(examBase.getBaseID());
            info.setType(examBase.getTx());
            info.setQuestion(examBase.getTm());
            info.setTags(examBase.getTags());
            info.setImage(examBase.getTp());
            info.setClearPicture(examBase.getTpb());
            info.setEasyRank(examBase.getEasyRank());
            info.setAnswer(examBase.getDa());
            info.setTikuID(examBase.getTikuID());
            info.setDriveType(examBase.getDriveType());
            info.setSortID(examBase.getSortID());
            info.setAnalysis(examBase.getFx());
            info.setThemeId(examBase.getThemeId());
            info.setSpecialID(examBase.getSpecialID());
            info.setKnow(examBase.getKnow());
            info.setErrRate(examBase.getErrRate());
            // setCollect and setWrong hand this object to ExamDbManager, so they run after the
            // identifying fields above have been copied in.
            info.setCollect();
            info.setWrong();
            info.setChain(examBase.getChain());
            info.setPca(examBase.getPCA());
        }
        return info;
    }
    public Integer getPca() {
        return pca;
    }

    public void setPca(Integer pca) {
        this.pca = pca;
    }

    public Integer getChain() {
        return chain;
    }

    public void setChain(Integer chain) {
        this.chain = chain;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong() {
        this.wrong = ExamDbManager.getInstance().isWrong(this);
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect() {
        this.collect = ExamDbManager.getInstance().isCollected(this);
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getRCC() {
        return RCC;
    }

    public void setRCC(int RCC) {
        this.RCC = RCC;
    }

    public int getEC() {
        return EC;
    }

    public void setEC(int EC) {
        this.EC = EC;
    }

    public String getSpecialID() {
        return specialID;
    }

    public void setSpecialID(String specialID) {
        this.specialID = specialID;
    }

    public AnswerStatus getStatus() {
        return status;
    }

    public void setStatus(AnswerStatus status) {
        this.status = status;
    }

    public Integer getEasyRank() {
        return easyRank;
    }

    public void setEasyRank(Integer easyRank) {
        this.easyRank = easyRank;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    public int getRC() {
        return RC;
    }

    public void setRC(int RC) {
        this.RC = RC;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public float getErrRate() {
        return errRate;
    }

    public void setErrRate(float errRate) {
        this.errRate = errRate;
    }

    /**
     * A negative difference gives 0; this covers, for example, an endTime still at 0 while
     * startTime is set. Otherwise the difference is divided by 1000 and rounded up: start 10000
     * and end 11500 give 1500, then 1.5, then 2.
     */
    public long getAnswerTime() {
        try {
            answerTime = this.endTime - this.startTime;
            if (answerTime < 0) {
                answerTime = 0;

            } else {
                answerTime = (long) Math.ceil(answerTime / 1000.0);
            }
        } catch (Exception ex) {
            answerTime = 0;
        }
        return answerTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAnswerEndTime() {
        return answerEndTime;
    }

    public void setAnswerEndTime(int answerEndTime) {
        this.answerEndTime = answerEndTime;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Subtracts answerEndTime from answerStartTime and stores the result in timeForAnswer. A
     * result of zero or below becomes 1, so the return value is never below 1. For example, 50 and
     * 20 give 30, while 20 and 50 give 1.
     */
    public int getTimeForAnswer() {
        try {
            timeForAnswer = this.answerStartTime - this.answerEndTime;
            if (timeForAnswer <= 0) {
                timeForAnswer = 1;
            }
        } catch (Exception ex) {
            timeForAnswer = 1;
        }
        return timeForAnswer;
    }

    public int getAnswerStartTime() {
        return answerStartTime;
    }

    public void setAnswerStartTime(int answerStartTime) {
        this.answerStartTime = answerStartTime;
    }

    public String getAnswer2User() {
        return answer2User;
    }

    public void setAnswer2User(String answer2User) {
        this.answer2User = answer2User;
    }

    public String getAnswer2UserTemp() {
        return answer2UserTemp;
    }

    public void setAnswer2UserTemp(String answer2UserTemp) {
        this.answer2UserTemp = answer2UserTemp;
    }

    public String getKnow() {
        return know;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Type 1 keeps the whole text as the stem. Every other non-zero type treats the text as a stem
     * followed by options separated by <br/>.
     */
    public void setQuestion(String question) {
        if (type == 0) {
            throw new IllegalStateException("type不能为0,先设置题型type内容");
        }
        if (type == 1) {
            this.question = question;
            // A null or empty stem is stored as is; only non-empty text gets < and > escaped to
            // entities.
            if (!TextUtils.isEmpty(this.question)) {
                this.question = this.question.replace("<", "&lt;").replace(">", "&gt;");
            }
        } else {
            // The A、 to F、 prefixes after each <br/> are removed, then the text is split on <br/>.
            // For example, Stem<br/>A、Yes<br/>B、No gives the items Stem, Yes and No. Splitting
            // happens before escaping so that the separators are still intact. A null question
            // throws NullPointerException here.
            String[] items = question.replace("<br/>A、", "<br/>").replace("<br/>B、", "<br/>").
                    replace("<br/>C、", "<br/>").replace("<br/>D、", "<br/>").replace("<br/>E、", "<br/>")
                    .replace("<br/>F、", "<br/>").split("<br/>");
            this.question = items[0];
            // Only the stem is escaped; the option texts are stored unchanged.
            if (!TextUtils.isEmpty(this.question)) {
                this.question = this.question.replace("<", "&lt;").replace(">", "&gt;");
            }
            // Options beyond the parts found keep their previous value, which is "" from the
            // constructor, and a seventh or later part is ignored. String.split drops trailing
            // empty parts, so a trailing <br/> adds no empty option.
            if (items.length > 1) {
                this.optionA = items[1];
            }
            if (items.length > 2) {
                this.optionB = items[2];
            }
            if (items.length > 3) {
                this.optionC = items[3];
            }
            if (items.length > 4) {
                this.optionD = items[4];
            }
            if (items.length > 5) {
                this.optionE = items[5];
            }
            if (items.length > 6) {
                this.optionF = items[6];
            }
        }

    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
        if (!TextUtils.isEmpty(this.image)) {
            // Removes every aq_ and t_ and turns every tp into p, anywhere in the name. For
            // example, t_tp12.jpg becomes p12.jpg and goes to imageFile, while a name ending in
            // .mp4 goes to videoFile instead. A null or empty image leaves both file fields as
            // they were.
            String reFile = image.replace("aq_", "").replace("t_", "").replace("tp", "p");
            if (reFile.endsWith(".mp4")) {
                this.videoFile = reFile;
            } else {
                this.imageFile = reFile;
            }
        }
    }

    public String getClearPicture() {
        return clearPicture;
    }

    public void setClearPicture(String clearPicture) {
        this.clearPicture = clearPicture;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        // Replaces each literal backslash followed by n (two characters, not a newline) with
        // <br/>. Null or empty input is ignored, so any earlier analysis stays in place.
        if (!TextUtils.isEmpty(analysis)) {
            this.analysis = analysis.replace("\\n", "<br/>");
        }
    }

    public String getTikuID() {
        return TikuID;
    }

    public void setTikuID(String tikuID) {
        this.TikuID = tikuID;
    }

    public String getDriveType() {
        return DriveType;
    }

    public void setDriveType(String driveType) {
        this.DriveType = driveType;
    }

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

}

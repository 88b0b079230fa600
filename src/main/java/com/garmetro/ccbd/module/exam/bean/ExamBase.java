/*
 * Holds one question-bank entry as its columns arrive from storage. The full constructor is the
 * only constructor, and it decrypts the question text and the answer on the way in. Those two
 * fields go through CryptoUtil.decryptWithDerivedKey with the question's own BaseID as the second
 * argument, so each question is decrypted with its own key input. All other values are stored as
 * given. After construction the object holds plain text, and the getters and setters pass values
 * through with no further crypto.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

import app.util.CryptoUtil;

@Keep
public class ExamBase {

    // 试题考试代号
    public String BaseID;
    // 科目代号
    public String TikuID;
    // 所属章节
    public Integer SortID;
    // 驾照类型代码
    public String DriveType;
    // 是否时事题
    public Integer Taxi;
    // 是否重点选择题，0为非重点
    public Integer PCA;
    // 题目内容
    public String tm;
    // 题目配图
    public String tp;
    // 答案
    public String da;
    // 题型
    public Integer tx;
    // 难易分级,1,2,3 星
    public Integer EasyRank;
    // 专项代号
    public String SpecialID;
    // 题解方案
    public String fx;
    // 考试考点
    public String know;
    // 题配图文字
    public String tpb;
    // 分析方案库主题目录
    public int themeId;
    // 错误率
    public float ErrRate;
    // 标签，便于查询
    public String tags;
    // 控制顺序练习和连续模拟考试，0不出现，1出现
    public Integer chain;
    // 视频总时间 单位毫秒
    public Long TotalTime;

    /**
     * This constructor is the one place where decryption happens. Callers must pass the encrypted
     * tm and da strings along with the matching baseID. A wrong baseID leads to a decryption with
     * the wrong key input, and what comes back then depends on CryptoUtil. Every other argument,
     * including tp, fx and know, is copied without change.
     */
    public ExamBase(String baseID, String tikuID, Integer sortID, String driveType, Integer taxi, Integer PCA, String tm, String tp, String da, Integer tx, Integer easyRank, String specialID, String fx, String know, String tpb, int themeId, float errRate, String tags, Integer chain) {
        super();
        BaseID = baseID;
        TikuID = tikuID;
        SortID = sortID;
        DriveType = driveType;
        Taxi = taxi;
        this.PCA = PCA;
        // Decryption uses the baseID parameter rather than the field, so this step does not depend
        // on the BaseID assignment earlier in the constructor.
        this.tm = CryptoUtil.decryptWithDerivedKey(tm, baseID);
        this.tp = tp;
        // The answer goes through the same decryption and key input as the question text, so both
        // fields of one object come from the same BaseID.
        this.da = CryptoUtil.decryptWithDerivedKey(da, baseID);
        this.tx = tx;
        EasyRank = easyRank;
        SpecialID = specialID;
        this.fx = fx;
        this.know = know;
        this.tpb = tpb;
        this.themeId = themeId;
        ErrRate = errRate;
        this.tags = tags;
        this.chain = chain;
    }

    public String getBaseID() {
        return BaseID;
    }

    public void setBaseID(String baseID) {
        BaseID = baseID;
    }

    public String getTikuID() {
        return TikuID;
    }

    public void setTikuID(String tikuID) {
        TikuID = tikuID;
    }

    public Integer getSortID() {
        return SortID;
    }

    public void setSortID(Integer sortID) {
        SortID = sortID;
    }

    public String getDriveType() {
        return DriveType;
    }

    public void setDriveType(String driveType) {
        DriveType = driveType;
    }

    public Integer getTaxi() {
        return Taxi;
    }

    public void setTaxi(Integer taxi) {
        Taxi = taxi;
    }

    public Integer getPCA() {
        return PCA;
    }

    public void setPCA(Integer PCA) {
        this.PCA = PCA;
    }

    /**
     * Returns the text as decrypted in the constructor, or whatever setTm last stored.
     */
    public String getTm() {
        return tm;
    }

    /**
     * Stores the value as given with no decryption. Passing encrypted text here leaves it
     * encrypted, unlike the constructor path.
     */
    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getDa() {
        return da;
    }

    /**
     * Like setTm, this stores the answer without decrypting it.
     */
    public void setDa(String da) {
        this.da = da;
    }

    public Integer getTx() {
        return tx;
    }

    public void setTx(Integer tx) {
        this.tx = tx;
    }

    public Integer getEasyRank() {
        return EasyRank;
    }

    public void setEasyRank(Integer easyRank) {
        EasyRank = easyRank;
    }

    public String getSpecialID() {
        return SpecialID;
    }

    public void setSpecialID(String specialID) {
        SpecialID = specialID;
    }

    public String getFx() {
        return fx;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getKnow() {
        return know;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    public String getTpb() {
        return tpb;
    }

    public void setTpb(String tpb) {
        this.tpb = tpb;
    }

    /**
     * themeId is a primitive int, unlike most neighbouring columns, so it reads 0 rather than null
     * when unset.
     */
    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public float getErrRate() {
        return ErrRate;
    }

    public void setErrRate(float errRate) {
        ErrRate = errRate;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Integer getChain() {
        return chain;
    }

    public void setChain(Integer chain) {
        this.chain = chain;
    }

}

/*
 * Holds one user-written analysis attached to a question by baseId, together with the author's id,
 * nickname and photo. The three constructors cover an empty object, an id-only object and a fully
 * populated one. All numeric fields are wrapper types, so any of them can stay null when not
 * supplied. Every accessor passes values straight through except the photo getter, which builds a
 * URL from the stored value.
 */
package com.garmetro.ccbd.module.exam.bean;

import androidx.annotation.Keep;

import com.garmetro.ccbd.util.UserInfoDefault;

@Keep
public class ExamAnalysis {

    public Long id;
    public String baseId;// 试题ID
    public String content;// 分析内容
    public Integer userSQH;// 用户SQH
    public String userNick;// 用户昵称
    public String userPhoto;// 用户头像
    /**
     * A value of 1 marks the best analysis and 0 an ordinary one; null means it was never set.
     */
    public Integer taxi;// 是否最佳分析 1：是分析，0：不是
    public Integer type;// 分析类型：1、解题思路，2、快速解题

    public ExamAnalysis() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public ExamAnalysis(Long id) {
        this.id = id;
    }

    public ExamAnalysis(Long id, String baseId, String content, Integer userSQH, String userNick, String userPhoto, Integer taxi, Integer type) {
        this.id = id;
        this.baseId = baseId;
        this.content = content;
        this.userSQH = userSQH;
        this.userNick = userNick;
        this.userPhoto = userPhoto;
        this.taxi = taxi;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getUserSQH() {
        return userSQH;
    }

    public void setUserSQH(Integer userSQH) {
        this.userSQH = userSQH;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Returns UserInfoDefault.buildPhotoUrl(userPhoto, 120) rather than the stored field. A value
     * passed to setUserPhoto therefore does not come back unchanged from this getter, so code that
     * needs the raw string must read the public field.
     */
    public String getUserPhoto() {
        return UserInfoDefault.buildPhotoUrl(userPhoto, 120);
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public Integer getTaxi() {
        return taxi;
    }

    public void setTaxi(Integer taxi) {
        this.taxi = taxi;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}

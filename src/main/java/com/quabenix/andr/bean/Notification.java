/*
 * Holds a notification payload as plain strings: award points and score, level, points needed for
 * the next level, unread group and system message counts, an upgrade flag and a version. The
 * fields are public and also have getters and setters, so both paths read and write the same
 * values. Nothing is parsed or converted, so numbers and flags stay as text.
 */
package com.quabenix.andr.bean;

public class Notification {

    public String awardPoint; // 奖赏积分
    public String awardScore; // 奖赏积分
    public String level; // 级别
    public String scoreToNext; // 升级所需积分
    public String unreadGroupMsg; // 未读分组消息
    public String unreadSysMsg; // 未读系统消息
    /**
     * Kept as a String like every other field; nothing here turns it into a boolean.
     */
    public String upgraded; // 是否升级
    public String version;

    /**
     * Each accessor reads or assigns its field directly, with no validation, so null or empty
     * values are stored and returned as given.
     */
    public String getAwardPoint() {
        return awardPoint;
    }

    public void setAwardPoint(String awardPoint) {
        this.awardPoint = awardPoint;
    }

    public String getAwardScore() {
        return awardScore;
    }

    public void setAwardScore(String awardScore) {
        this.awardScore = awardScore;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScoreToNext() {
        return scoreToNext;
    }

    public void setScoreToNext(String scoreToNext) {
        this.scoreToNext = scoreToNext;
    }

    public String getUnreadGroupMsg() {
        return unreadGroupMsg;
    }

    public void setUnreadGroupMsg(String unreadGroupMsg) {
        this.unreadGroupMsg = unreadGroupMsg;
    }

    public String getUnreadSysMsg() {
        return unreadSysMsg;
    }

    public void setUnreadSysMsg(String unreadSysMsg) {
        this.unreadSysMsg = unreadSysMsg;
    }

    public String getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

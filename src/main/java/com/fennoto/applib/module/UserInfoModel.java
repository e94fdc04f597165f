/*
 * Profile as Gson reads it from the server, so any key missing from the JSON leaves its field
 * null, or 0 for the int counts. Only name, nickname, phone, brand, company, position, email, pwd
 * and msgCode have setters, and isIdentified is a public field. The other fields change only by
 * parsing. Being Serializable, every field, pwd and msgCode included, goes along when the object
 * is put in an Intent extra.
 */
package com.fennoto.applib.module;

import java.io.Serializable;

/**
 * The user's own profile (member/info); travels between screens as a Serializable extra.
 */
public class UserInfoModel implements Serializable {

    private String id;
    private String name;
    private String nickname;
    private String avatar;
    private String phone;
    private String title;
    private String brand;
    private String company;
    private String position;
    private String email;
    private String qq;
    private String qqName;
    private String wechat;
    private String wechatName;
    private String pwd;
    private String msgCode;
    /**
     * forum, fans and friend are kept as the server's strings; nothing here turns them into
     * numbers.
     */
    private String forum;
    private String fans;
    private String friend;
    /**
     * totalUnRead is the server's own value; this class never adds up the three per-page counts
     * below to get it.
     */
    private int totalUnRead;
    /**
     * Unread counts of the message centre's pages: system messages, comments, likes.
     */
    private int sysUnRead, commentUnRead, supportUnRead;
    /**
     * 0 = may apply to become an expert, 1 = application under review, 2 = expert.
     */
    public int isIdentified;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public String getQqName() {
        return qqName;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWechatName() {
        return wechatName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getForum() {
        return forum;
    }

    public String getFans() {
        return fans;
    }

    public String getFriend() {
        return friend;
    }

    public int getTotalUnRead() {
        return totalUnRead;
    }

    /**
     * Builds a new array on every call, in declaration order: index 0 is sysUnRead, 1
     * commentUnRead, 2 supportUnRead. Writing into the array leaves the model unchanged.
     */
    public int[] getPageUnRead() {
        return new int[]{sysUnRead, commentUnRead, supportUnRead};
    }

    /**
     * @return true when the user already is an expert, so "become an expert" is hidden
     */
    public boolean hineBeingExport() {
        // Only the value 2 gives true. 0, 1 or any unknown value gives false, so a user whose
        // application is still under review (1) still sees the entry.
        return isIdentified == 2;
    }
}

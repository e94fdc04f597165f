/*
 * Carries one person's data between the local database, the server's JSON and Android components.
 * FriendDao fills and reads the stored fields directly, and Parcelable lets a Friend travel in an
 * Intent or Bundle. Several getters fall back when a field is empty: getPhoto falls back to
 * portraitUri, getPhoneStr to phone and getPortraitUri to null, while getLetters derives a section
 * letter from the spellings. The parcel holds all sixteen fields, including the ones FriendDao
 * does not store.
 */
package com.fennoto.sealove.db;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A friend (or a user found by search / a friend request): row of the local friend table and the
 * server's JSON model. Times are in seconds. nickName holds the name shown (the display name).
 * Fields are package-private so FriendDao can read and write them.
 */
public class Friend implements Parcelable {

    String userId;
    String uid;
    String name;
    String nickName;
    String portraitUri;
    String photo;
    String status;
    String phone;
    String phoneStr;
    int isIdentified;
    String letters;
    String nameSpelling;
    String displayNameSpelling;
    int audit;
    String content;
    long timeline;

    public Friend() {
    }

    public Friend(String userId, String name, Uri portraitUri, String nameSpelling, String displayName) {
        // In the short form, status, phone, letters and displayNameSpelling are null and
        // isIdentified is 0. The spelling comes before the display name here but after it in the
        // full constructor.
        this(userId, name, portraitUri, displayName, null, null, 0, null, nameSpelling, null);
    }

    public Friend(String userId, String name, Uri portraitUri, String displayName, String status, String phone,
                  int isIdentified, String letters, String nameSpelling, String displayNameSpelling) {
        this.userId = userId;
        this.name = name;
        // Kept as text so FriendDao can store it in PORTRAIT_URI; getPortraitUri parses it back.
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
        this.nickName = displayName;
        this.status = status;
        this.phone = phone;
        this.isIdentified = isIdentified;
        this.letters = letters;
        this.nameSpelling = nameSpelling;
        this.displayNameSpelling = displayNameSpelling;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isExitsDisplayName() {
        return !TextUtils.isEmpty(nickName);
    }

    public Uri getPortraitUri() {
        // Null or empty text gives null rather than an empty Uri.
        return TextUtils.isEmpty(portraitUri) ? null : Uri.parse(portraitUri);
    }

    /** The avatar URL, else the portrait Uri's text. */
    public String getPhoto() {
        return photo != null ? photo : portraitUri;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneStr() {
        // Falls back to phone. A Friend read through FriendDao always takes this branch, because
        // phoneStr has no column.
        return phoneStr != null ? phoneStr : phone;
    }

    public int getIsIdentified() {
        return isIdentified;
    }

    /** Section letter: the stored one, else the upper-case first letter of the spelling, else "#". */
    public String getLetters() {
        if (!TextUtils.isEmpty(letters)) return letters;
        // Example: with letters empty, displayNameSpelling null and nameSpelling "wang", c is 'W'.
        // With nameSpelling "9lives", c is '9', which lies outside A to Z, so the result is "#".
        String s = !TextUtils.isEmpty(displayNameSpelling) ? displayNameSpelling : nameSpelling;
        char c = TextUtils.isEmpty(s) ? '#' : Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getContent() {
        return content;
    }

    public long getTimeline() {
        return timeline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Friend(Parcel) exactly; a field added,
        // dropped or moved on one side shifts every later field.
        dest.writeString(userId);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(portraitUri);
        dest.writeString(photo);
        dest.writeString(status);
        dest.writeString(phone);
        dest.writeString(phoneStr);
        dest.writeInt(isIdentified);
        dest.writeString(letters);
        dest.writeString(nameSpelling);
        dest.writeString(displayNameSpelling);
        dest.writeInt(audit);
        dest.writeString(content);
        dest.writeLong(timeline);
    }

    protected Friend(Parcel in) {
        userId = in.readString();
        uid = in.readString();
        name = in.readString();
        nickName = in.readString();
        portraitUri = in.readString();
        photo = in.readString();
        status = in.readString();
        phone = in.readString();
        phoneStr = in.readString();
        isIdentified = in.readInt();
        letters = in.readString();
        nameSpelling = in.readString();
        displayNameSpelling = in.readString();
        audit = in.readInt();
        content = in.readString();
        timeline = in.readLong();
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}

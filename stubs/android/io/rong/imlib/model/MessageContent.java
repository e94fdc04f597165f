// Stand-in for RongCloud IMLib's MessageContent: base of every message body (carries an optional @-mention).
package io.rong.imlib.model;

public abstract class MessageContent {
    private MentionedInfo mentionedInfo;

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}

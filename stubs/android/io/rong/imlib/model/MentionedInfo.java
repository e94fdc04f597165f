// Stand-in for RongCloud IMLib's MentionedInfo: who a message @-mentions (everyone or a list of user ids).
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    private final MentionedType type;
    /**
     * These have no getters here, unlike RongCloud's.
     */
    private final List<String> userIdList;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public enum MentionedType {
        ALL, PART
    }
}

package com.fennoto.sealove.db;

import android.net.Uri;
import android.text.TextUtils;

import com.fennoto.sealove.network.pinyin.CharacterParser;

/**
 * A member of a group, row of the local GROUP_MEMBER table (see GroupMemberDao), one per group and user.
 */
public class GroupMember {

    String groupId;
    String userId;
    String name;
    String portraitUri;
    String displayName;
    String phone;
    String groupNameSpelling;

    public GroupMember() {
    }

    public GroupMember(String groupId, String userId, String name, Uri portraitUri, String displayName, String phone) {
        this.groupId = groupId;
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
        this.displayName = displayName;
        this.phone = phone;
        // Computed once here from the name shown. Rows loaded from the table take the stored
        // GROUP_NAME_SPELLING instead of recomputing it.
        this.groupNameSpelling = CharacterParser.getInstance().getSpelling(TextUtils.isEmpty(displayName) ? name : displayName);
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /** The name shown in the group: the display name, else the name. */
    public String getDisplayName() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    /** Never null: an empty Uri when the member has no portrait. */
    public Uri getPortraitUri() {
        return Uri.parse(portraitUri == null ? "" : portraitUri);
    }

    public String getGroupNameSpelling() {
        return groupNameSpelling;
    }
}

/*
 * Shows a grid of group members, keeping at most the first 50, followed by an add tile and, when
 * isCreated is true, a delete tile after it. getCount reserves those extra positions, and getView
 * works out from the position which of the three cell kinds to draw. Member cells prefer the name
 * on the local friend record over the group display name, and a tap opens user detail with a
 * Friend built from the member. Both tiles start SelectFriendsActivity for a result, carrying the
 * group id. The context must therefore be an Activity, because it is cast for
 * startActivityForResult.
 */
package com.fennoto.sealove.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.ui.friends.GroupDetailActivity;
import com.fennoto.sealove.ui.friends.SelectFriendsActivity;
import com.fennoto.sealove.ui.friends.UserDetailActivity;
import com.fennoto.sealove.util.RongGenerate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupDetailAdapter extends BaseAdapter {
    /**
     * Holds only members: the tile positions lie past its end, so it is never indexed for them.
     */
    private List<GroupMember> list;

    Context context;
    private String groupId;


    /**
     * When true, the last position becomes the delete tile and the add tile moves one place back.
     */
    private final boolean isCreated;

    public GroupDetailAdapter(String groupId, Context context, List<GroupMember> list, boolean isCreate) {
        //只显示前50个成员
        if (list.size() >= 50)
            this.list = list.subList(0, 50);
        else
            this.list = list;
        this.context = context;
        this.isCreated = isCreate;
        this.groupId = groupId;
    }

    @Override
    public int getCount() {
        // With 3 members and isCreated true this is 5: positions 0 to 2 are members, 3 is add and
        // 4 is delete. Without isCreated it is 4, and position 3 is add.
        return isCreated ? list.size() + 2 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for member positions; a tile position is at or past list.size() and List.get
        // throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        final CircleImageView iv_avatar = (CircleImageView) convertView.findViewById(R.id.item_member_head);
        final TextView tv_username = (TextView) convertView.findViewById(R.id.item_member_name);
        // Every branch sets its own text, image and click listener, so a recycled view keeps
        // nothing from the cell it showed before.
        if (position == getCount() - 1 && isCreated) {

            // Cleared because a recycled view may still show a member's name.
            tv_username.setText("");
            iv_avatar.setImageResource(R.mipmap.icon_group_delete);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SelectFriendsActivity.class);
                    intent.putExtra("isDeleteGroupMember", true);
                    intent.putExtra("GroupId", groupId);
                    ((Activity) context).startActivityForResult(intent, GroupDetailActivity.KEY_DELETE_MEMBER);
                }
            });
        } else if ((isCreated && position == getCount() - 2) || (!isCreated && position == getCount() - 1)) {
            tv_username.setText("");
            iv_avatar.setImageResource(R.mipmap.icon_group_add);
            iv_avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectFriendsActivity.class);
                    intent.putExtra("isAddGroupMember", true);
                    intent.putExtra("GroupId", groupId);
                    ((Activity) context).startActivityForResult(intent, GroupDetailActivity.KEY_ADD_MEMBER);
                }
            });
        } else {
            final GroupMember bean = list.get(position);
            // A local friend record with a non-empty name wins over the member's display name in
            // this group.
            Friend friend = SealUserInfoManager.getInstance().getFriendByID(bean.getUserId());
            if (friend != null && !TextUtils.isEmpty(friend.getName()))
                tv_username.setText(friend.getName());
            else
                tv_username.setText(bean.getDisplayName());


            String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(bean);
            GlideUtil.displayImageRoundCorner2(context, portraitUri, iv_avatar);

            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri headUri;
                    // The click target uses the member's own portrait URI, or a generated default
                    // avatar when that is empty, rather than the URI shown in the cell.
                    if (TextUtils.isEmpty(bean.getPortraitUri().toString())) {
                        headUri = Uri.parse(RongGenerate.generateDefaultAvatar(bean.getName(), bean.getUserId()));
                    } else {
                        headUri = bean.getPortraitUri();
                    }
                    Friend userInfo = new Friend(bean.getUserId(), bean.getName(), headUri, bean.getGroupNameSpelling(), bean.getName());

                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("friend", userInfo);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public void updateListView(List<GroupMember> list) {
        // Takes the new list as given, with no 50-member cap applied here.
        this.list = list;
        notifyDataSetChanged();
    }
}

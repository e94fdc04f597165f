/*
 * Builds the friends tab. initWidget creates the list, its adapter and the two entry rows.
 * initEvent wires row taps to the detail screen and registers a receiver for friend updates. Each
 * load reads every stored friend, sorts them by section and then by nickname, and hands them to
 * the adapter. It then rebuilds the side index from the same sorted list, so index taps land on
 * the right rows. The static owner field ties registration in initEvent to removal in onDestroy.
 */
package com.fennoto.sealove.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoto.applib.base.BaseFragment;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.FriendListAdapter;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.db.DBManager;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.util.ViewSettingUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Friends tab: the friends stored on this device sorted by their section letter, with a letter
 * index beside the list and entries to new friend requests and groups. Reloads when shown and on
 * the "update_friend" broadcast.
 */
public class FriendsFragment extends BaseFragment {

    /**
     * The instance that owns the "update_friend" receiver (see MainActivity's receiverOwner).
     */
    private static FriendsFragment receiverOwner;

    private RecyclerView recyclerView;
    private LinearLayout llLetters;
    private LinearLayoutManager layoutManager;
    /**
     * Set in initWidget and reused by loadFriends; the layout manager is kept so index taps can
     * scroll the list.
     */
    private FriendListAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        llLetters = (LinearLayout) root.findViewById(R.id.ll_letters);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FriendListAdapter();
        // Shown in place of rows when the stored friend list is empty.
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.ll_new_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NewFriendListActivity.class));
            }
        });
        root.findViewById(R.id.ll_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, GroupListActivity.class));
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // The row's Friend object travels whole as the "friend" extra.
                intent.putExtra("friend", (Friend) adapter.getData().get(position));
                startActivity(intent);
            }
        });
        // Claimed before registering, so only the latest instance's onDestroy removes the shared
        // "update_friend" action; an older instance destroyed later leaves it in place.
        receiverOwner = this;
        BroadcastManager.getInstance(context).addAction("update_friend", new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                loadFriends();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFriends();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the list is reloaded here too.
        if (!hidden) {
            loadFriends();
        }
    }

    private void loadFriends() {
        List<Friend> friends = DBManager.getInstance().getDaoSession().getFriendDao().loadAll();
        Collections.sort(friends, new Comparator<Friend>() {
            @Override
            public int compare(Friend a, Friend b) {
                // Every friend's letters must be non-null here. Sections compare as plain strings,
                // so "A", "#", "B" sort to A, B, #.
                String la = a.getLetters();
                String lb = b.getLetters();
                if (!la.equals(lb)) {
                    // "#" goes after the letters
                    return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                }
                // Within a section, names compare as strings; String.valueOf turns a null nickname
                // into the text "null".
                return String.valueOf(a.getNickName()).compareTo(String.valueOf(b.getNickName()));
            }
        });
        adapter.setNewData(friends);
        // Old index entries are cleared first, so repeated loads do not stack letters.
        llLetters.removeAllViews();
        String last = null;
        for (Friend friend : friends) {
            final String letter = friend.getLetters();
            // The list is sorted, so equal letters are adjacent and one label is made per section:
            // A, A, B, # gives A, B, #.
            if (letter.equals(last)) {
                continue;
            }
            last = letter;
            TextView tv = new TextView(context);
            tv.setText(letter);
            tv.setGravity(Gravity.CENTER);
            // setPadding takes pixels, not dp.
            tv.setPadding(12, 4, 12, 4);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses only the label's first character. A negative position means no row has
                    // that section, and the tap does nothing; otherwise the section's first row is
                    // scrolled to the top.
                    int position = adapter.getPositionForSection(letter.charAt(0));
                    if (position >= 0) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            });
            llLetters.addView(tv);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the owning instance tears down the shared action.
        if (receiverOwner == this) {
            receiverOwner = null;
            BroadcastManager.getInstance(context).destroy("update_friend");
        }
    }
}

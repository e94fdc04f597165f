/*
 * Runs a local search each time the search bar submits. search resets all result state, scans
 * every stored friend and every stored group with its members through matches, and fills the
 * friend list, the ordered group ids and the two member maps. showResult turns that state into
 * adapter rows and caps each section at SHOW_COUNT until its "more" row is tapped. That tap sets
 * the section's flag and redraws from the same state without searching again.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoto.applib.base.BaseContract;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.SearchAllAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TopSearchViw;
import com.fennoto.sealove.db.DBManager;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.module.SearchMultiItem;
import com.fennoto.sealove.network.pinyin.CharacterParser;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 搜索: finds friends (by name or note name) and groups (by name or a member's name) in the local
 * store, by text or its spelling; each section shows a few rows and a "more" row that expands it.
 */
public class SearchAllActivity extends MvpActivity {

    /**
     * Rows per section before a "more" row is added; five matched friends, for example, show three
     * rows and one "more" row.
     */
    private static final int SHOW_COUNT = 3;
    private static final String MORE_FRIENDS = "查看更多联系人";
    /**
     * These labels also act as keys: a tapped "more" row expands friends if its text equals
     * MORE_FRIENDS, and groups otherwise.
     */
    private static final String MORE_GROUPS = "查看更多群组";

    @BindView(R.id.top_search_view)
    TopSearchViw topSearchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result)
    TextView mSearchNoResultsTextView;

    private SearchAllAdapter adapter;
    private String filterStr = "";
    private final List<Friend> mFilterFriends = new ArrayList<>();
    /**
     * Group ids in match order; this list fixes the row order, while the maps below hold each
     * group's matched members.
     */
    private final List<String> mFilterGroupIds = new ArrayList<>();
    // Groups whose name matched, and groups matched through members (with those members).
    private final Map<String, List<GroupMember>> filterGroupNameListMap = new HashMap<>();
    private final Map<String, List<GroupMember>> filterGroupMemberListMap = new HashMap<>();
    private boolean showAllFriends;
    /**
     * Expansion flags, reset by every new search.
     */
    private boolean showAllGroups;

    @Override
    protected BaseContract.Presenter initPresenter() {
        // No presenter; everything here reads the local store.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_all;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        topSearchView.hideUserInfo();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAllAdapter();
        adapter.setCharacterParser(CharacterParser.getInstance());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        topSearchView.setOnEventListener(new TopSearchViw.OnEventListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSearch(String content) {
                search(content);
            }

            @Override
            public void showSearch() {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Rows are read from the typed adapter field, not the callback's raw adapter
                // argument.
                SearchMultiItem item = adapter.getData().get(position);
                if (item.getItemType() == SearchMultiItem.TYPE_MORE) {
                    if (MORE_FRIENDS.equals(item.getMoreStr())) {
                        showAllFriends = true;
                    } else {
                        showAllGroups = true;
                    }
                    showResult();
                } else if (item.getItemType() == SearchMultiItem.TYPE_ITEM) {
                    // Friend rows carry a module and are checked first; group rows carry group
                    // info and open a group chat.
                    if (item.getModule() != null) {
                        Intent intent = new Intent(SearchAllActivity.this, UserDetailActivity.class);
                        intent.putExtra("friend", (Friend) item.getModule());
                        startActivity(intent);
                    } else if (item.getGroupInfo() != null) {
                        RongIM.getInstance().startGroupChat(SearchAllActivity.this, item.getGroupId(), item.getGroupInfo().getName());
                    }
                }
            }
        });
    }

    private void search(String content) {
        // An empty or blank query clears every result and shows nothing, with the no-results text
        // hidden.
        filterStr = content.trim();
        mFilterFriends.clear();
        mFilterGroupIds.clear();
        filterGroupNameListMap.clear();
        filterGroupMemberListMap.clear();
        showAllFriends = false;
        showAllGroups = false;
        if (!TextUtils.isEmpty(filterStr)) {
            for (Friend friend : DBManager.getInstance().getDaoSession().getFriendDao().loadAll()) {
                if (matches(friend.getName()) || matches(friend.getNickName())) {
                    mFilterFriends.add(friend);
                }
            }
            for (Groups groups : DBManager.getInstance().getDaoSession().getGroupsDao().loadAll()) {
                String groupId = groups.getGroupsId();
                // Matching members are gathered for every group, so a group matched by name can
                // still show the members that matched.
                List<GroupMember> members = new ArrayList<>();
                for (GroupMember member : SealUserInfoManager.getInstance().getGroupMembers(groupId)) {
                    if (matches(member.getDisplayName())) {
                        members.add(member);
                    }
                }
                // A name match wins: a group matching both by name and by members goes only into
                // the name map, and each group id is listed once.
                if (matches(groups.getName())) {
                    filterGroupNameListMap.put(groupId, members);
                    mFilterGroupIds.add(groupId);
                } else if (!members.isEmpty()) {
                    filterGroupMemberListMap.put(groupId, members);
                    mFilterGroupIds.add(groupId);
                }
            }
        }
        adapter.setFilterStr(filterStr);
        showResult();
    }

    /**
     * True when the name contains the search text, ignoring case, or its spelling does (e.g. "zhang"
     * matches "张三").
     */
    private boolean matches(String name) {
        // Null or empty names never match.
        if (TextUtils.isEmpty(name)) return false;
        // Only the key is lower-cased for the spelling test; the spelling is compared as the
        // parser returns it. With "Zh" typed, the key is "zh".
        String key = filterStr.toLowerCase(Locale.ROOT);
        return name.toLowerCase(Locale.ROOT).contains(key) || CharacterParser.getInstance().getSpelling(name).contains(key);
    }

    private void showResult() {
        List<SearchMultiItem> items = new ArrayList<>();
        if (!mFilterFriends.isEmpty()) {
            items.add(new SearchMultiItem(SearchMultiItem.TYPE_TITLE, "联系人", false));
            // Expanded sections show every match; otherwise at most SHOW_COUNT show, and a "more"
            // row follows only when some are hidden.
            int count = showAllFriends ? mFilterFriends.size() : Math.min(SHOW_COUNT, mFilterFriends.size());
            for (int i = 0; i < count; i++) {
                items.add(new SearchMultiItem(mFilterFriends.get(i)));
            }
            if (count < mFilterFriends.size()) {
                items.add(new SearchMultiItem(SearchMultiItem.TYPE_MORE, MORE_FRIENDS, false));
            }
        }
        if (!mFilterGroupIds.isEmpty()) {
            // The flag passed is whether a friends section is shown above.
            items.add(new SearchMultiItem(SearchMultiItem.TYPE_TITLE, "群组", !mFilterFriends.isEmpty()));
            int count = showAllGroups ? mFilterGroupIds.size() : Math.min(SHOW_COUNT, mFilterGroupIds.size());
            for (int i = 0; i < count; i++) {
                // Each group row gets both maps and looks up its own members by id.
                items.add(new SearchMultiItem(mFilterGroupIds.get(i), filterGroupNameListMap, filterGroupMemberListMap));
            }
            if (count < mFilterGroupIds.size()) {
                items.add(new SearchMultiItem(SearchMultiItem.TYPE_MORE, MORE_GROUPS, false));
            }
        }
        adapter.setNewData(items);
        // The no-results text appears only for a non-empty query with no rows.
        mSearchNoResultsTextView.setVisibility(items.isEmpty() && !TextUtils.isEmpty(filterStr) ? View.VISIBLE : View.GONE);
    }
}

/*
 * Declares the Retrofit calls. Each returns an RxJava Observable, and no request is sent until it
 * is subscribed. Most calls are form-encoded POSTs where a null @Field value is left out of the
 * body and other values are sent as their toString text. Calls without @FormUrlEncoded post an
 * empty body. The {url} calls take a path relative to the base URL; encoded = true keeps its
 * slashes unescaped. A reply typed Object carries no usable data, so callers can only check code
 * and msg.
 */
package com.fennoto.sealove.base;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.module.AddFriendModule;
import com.fennoto.sealove.module.CategoryModule;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.module.FollowModule;
import com.fennoto.sealove.module.ForwardModule;
import com.fennoto.sealove.module.GroupDetail;
import com.fennoto.sealove.module.GroupExcuseModule;
import com.fennoto.sealove.module.GroupInfo;
import com.fennoto.sealove.module.HomeBarBean;
import com.fennoto.sealove.module.LoginModule;
import com.fennoto.sealove.module.SupportModule;
import com.fennoto.sealove.module.SysMsgModule;
import com.fennoto.sealove.module.TagModule;
import com.fennoto.sealove.module.UploadModule;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The app's server calls. Every reply is {code, msg, data}; lists are one page of 15, pages from 1.
 */
public interface ApiService {

    // ---- topics (forum) ----

    // One page of posts; url is picked by CommonPresenter from the list's entrance, forum_type 1/2/3 = 云金融/云法律/云财税.
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<CommonModule>>> getTopicList(@Path(value = "url", encoded = true) String url, @Field("search") String search,
            @Field("user_id") String userId, @Field("forum_type") String forumType, @Field("page") int page, @Field("page_size") String pageSize);

    /**
     * Takes one topic id. data is a single CommonModule, the same type as the rows of
     * getTopicList.
     */
    @FormUrlEncoded
    @POST("forum/detail")
    Observable<BaseRspModel<CommonModule>> getTopicDetail(@Field("id") String id);

    // share_id set and photo_ids empty = forward of that topic
    @FormUrlEncoded
    @POST("forum/publish")
    Observable<BaseRspModel<Object>> publicTopic(@Field("content") String content, @Field("photo_ids") String photoIds,
            @Field("share_id") String shareId, @Field("forum_type") String forumType);

    /**
     * Sends the same content and photo_ids fields as publicTopic, plus the id of the topic being
     * changed.
     */
    @FormUrlEncoded
    @POST("forum/edit")
    Observable<BaseRspModel<Object>> editTopic(@Field("content") String content, @Field("photo_ids") String photoIds, @Field("id") String id);

    /**
     * Only the topic id is sent.
     */
    @FormUrlEncoded
    @POST("forum/delete")
    Observable<BaseRspModel<Object>> deleteTopic(@Field("id") String id);

    // url: forum/reply_list, member/reply, member/my_news or expert/reply
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<CommentModule>>> getReplyList(@Path(value = "url", encoded = true) String url, @Field("id") String id,
            @Field("page") int page, @Field("page_size") String pageSize);

    // url: forum/forum_share
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<ForwardModule>>> getShareList(@Path(value = "url", encoded = true) String url, @Field("id") String id,
            @Field("page") int page, @Field("page_size") String pageSize);

    // comment_id "0" = a reply to the topic itself
    @FormUrlEncoded
    @POST("forum/reply")
    Observable<BaseRspModel<Object>> replyTopic(@Field("topic_id") String topicId, @Field("comment_id") String commentId, @Field("content") String content);

    /**
     * The comment is found by comment_id alone; unlike replyTopic, no topic_id is sent.
     */
    @FormUrlEncoded
    @POST("forum/edit_reply")
    Observable<BaseRspModel<Object>> editReplyTopic(@Field("comment_id") String commentId, @Field("content") String content);

    /**
     * id is the id of the topic comment. deleteNewsComment is the news counterpart.
     */
    @FormUrlEncoded
    @POST("forum/delete_reply")
    Observable<BaseRspModel<Object>> deleteComment(@Field("id") String id);

    // like toggle
    @FormUrlEncoded
    @POST("forum/support")
    Observable<BaseRspModel<Object>> support(@Field("id") String id, @Field("type") int type);

    // collect toggle; type 1 = topic, 2 = news
    @FormUrlEncoded
    @POST("forum/collect")
    Observable<BaseRspModel<Object>> collectOrCancel(@Field("id") String id, @Field("type") int type);

    /**
     * Unlike support and collectOrCancel, type is sent here as a String; reason is free text.
     */
    @FormUrlEncoded
    @POST("forum/report")
    Observable<BaseRspModel<Object>> report(@Field("target_id") String targetId, @Field("type") String type, @Field("reason") String reason);

    // ---- news ----

    // url: news/list
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<ExportRankModule>>> getRankList(@Path(value = "url", encoded = true) String url,
            @Field("page_size") String pageSize, @Field("page") String page);

    // url: member/collect_news
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<ExportRankModule>>> getConsultationList(@Field("search") String search,
            @Path(value = "url", encoded = true) String url, @Field("page_size") String pageSize, @Field("page") String page);

    /**
     * data is a single ExportRankModule, the same type as the rows of the news lists above.
     */
    @FormUrlEncoded
    @POST("news/info")
    Observable<BaseRspModel<ExportRankModule>> getNewsInfo(@Field("id") String id);

    // comment_id "0" = a comment on the article itself
    @FormUrlEncoded
    @POST("news/reply")
    Observable<BaseRspModel<Object>> replyWebDetail(@Field("news_id") String newsId, @Field("comment_id") String commentId, @Field("content") String content);

    /**
     * The news counterpart of editReplyTopic, with the same comment_id and content fields.
     */
    @FormUrlEncoded
    @POST("news/edit_reply")
    Observable<BaseRspModel<Object>> editReplyWeb(@Field("comment_id") String commentId, @Field("content") String content);

    /**
     * The news counterpart of deleteComment, taking the comment's id.
     */
    @FormUrlEncoded
    @POST("news/delete_reply")
    Observable<BaseRspModel<Object>> deleteNewsComment(@Field("id") String id);

    // ---- home, experts, search ----

    @POST("home/top_bar")
    Observable<BaseRspModel<HomeBarBean>> getHomeTopBar();

    // category "0" = all
    @FormUrlEncoded
    @POST("expert/list")
    Observable<BaseRspModel<BaseListModule<ExportRankModule>>> getExportList(@Field("search") String search, @Field("page_size") String pageSize,
            @Field("page") String page, @Field("category") String category);

    /**
     * Takes no fields, so an empty body is posted. The categories come wrapped in the same list
     * module as paged results.
     */
    @POST("expert/category")
    Observable<BaseRspModel<BaseListModule<CategoryModule>>> getCategoryList();

    /**
     * The expert is looked up by the user_id field.
     */
    @FormUrlEncoded
    @POST("expert/detail")
    Observable<BaseRspModel<ExportRankModule>> getExpertDetail(@Field("user_id") String userId);

    // categories offered when applying to become an expert
    @POST("expert/apply_category")
    Observable<BaseRspModel<BaseListModule<TagModule>>> getCategory();

    // front_oid/back_oid: uploaded ID-card images
    @FormUrlEncoded
    @POST("expert/apply")
    Observable<BaseRspModel<Object>> beingExpert(@Field("front_oid") String frontOid, @Field("back_oid") String backOid, @Field("category") String category);

    /**
     * Takes no arguments. Entries come back as TagModule, the type that getCategory also uses.
     */
    @POST("search/history")
    Observable<BaseRspModel<BaseListModule<TagModule>>> getHisSearch();

    /**
     * Rows are plain strings, unlike the TagModule rows of getHisSearch.
     */
    @POST("search/hot")
    Observable<BaseRspModel<BaseListModule<String>>> getHotSearch();

    // type: search tab index + 1
    @FormUrlEncoded
    @POST("search/delete_history")
    Observable<BaseRspModel<Object>> deleteHisSearch(@Field("type") int type);

    // ---- follows ----

    // follow toggle; data = the new relation
    @FormUrlEncoded
    @POST("member/about")
    Observable<BaseRspModel<AddFriendModule>> cancelOrAbout(@Field("uid") String uid);

    // url: expert/friends or expert/fans
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<FollowModule>>> getFollowListWithId(@Path(value = "url", encoded = true) String url,
            @Field("user_id") String userId, @Field("page_size") String pageSize, @Field("page") String page);

    // url: member/friend or member/fans; type "1" all, "2" experts, "3" members
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseRspModel<BaseListModule<FollowModule>>> getFollowListData(@Path(value = "url", encoded = true) String url,
            @Field("type") String type, @Field("page_size") String pageSize, @Field("page") String page);

    // ---- mine ----

    // one inner list per day
    @FormUrlEncoded
    @POST("member/history")
    Observable<BaseRspModel<BaseListModule<ArrayList<CommonModule>>>> getHistoryList(@Field("page") int page, @Field("page_size") String pageSize);

    /**
     * Posts an empty body. The history it clears is the one read by getHistoryList.
     */
    @POST("member/clear_history")
    Observable<BaseRspModel<Object>> clearHistory();

    // oid: uploaded avatar or ""
    @FormUrlEncoded
    @POST("member/change_info")
    Observable<BaseRspModel<Object>> changeUserInfo(@Field("oid") String oid, @Field("nickname") String nickname, @Field("title") String title,
            @Field("brand") String brand, @Field("company") String company, @Field("position") String position, @Field("email") String email,
            @Field("qq") String qq, @Field("qq_name") String qqName, @Field("wechat") String wechat, @Field("wechat_name") String wechatName);

    /**
     * page is a String here while getSupportList and getHistoryList take an int; both reach the
     * server as the same form text.
     */
    @FormUrlEncoded
    @POST("message/list")
    Observable<BaseRspModel<BaseListModule<SysMsgModule>>> getSysMesList(@Field("page_size") String pageSize, @Field("page") String page);

    // ids: comma-separated
    @FormUrlEncoded
    @POST("message/delete")
    Observable<BaseRspModel<Object>> deleteSysMsg(@Field("ids") String ids);

    // who liked my posts
    @FormUrlEncoded
    @POST("message/support_list")
    Observable<BaseRspModel<BaseListModule<SupportModule>>> getSupportList(@Field("page") int page, @Field("page_size") String pageSize);

    /**
     * Sends only a numeric type and no message ids.
     */
    @FormUrlEncoded
    @POST("message/read")
    Observable<BaseRspModel<Object>> commitRead(@Field("type") int type);

    // ---- login, register, account ----

    // type: 0 register, 1 reset password, 2 current phone, 4 new phone
    @FormUrlEncoded
    @POST("sms/send")
    Observable<BaseRspModel<Object>> getMsgCode(@Field("phone") String phone, @Field("type") int type);

    // checks an SMS code sent for that type
    @FormUrlEncoded
    @POST("sms/check")
    Observable<BaseRspModel<Object>> checkMsgCode(@Field("phone") String phone, @Field("code") String code, @Field("type") String type);

    // data = the user and its login token
    @FormUrlEncoded
    @POST("member/login")
    Observable<BaseRspModel<LoginModule>> login(@Field("phone") String phone, @Field("pwd") String pwd);

    // type 1 = WeChat, 2 = QQ; a known account comes back with its token, a new one without (its user carries the qq/wechat id)
    @FormUrlEncoded
    @POST("member/third_login")
    Observable<BaseRspModel<LoginModule>> thirdLogin(@Field("type") int type, @Field("open_id") String openId, @Field("name") String name);

    // phone and msg_code for a phone registration, qq/wechat for completing a third-party one
    @FormUrlEncoded
    @POST("member/register")
    Observable<BaseRspModel<LoginModule>> register(@Field("name") String name, @Field("pwd") String pwd, @Field("phone") String phone,
            @Field("msg_code") String msgCode, @Field("nickname") String nickname, @Field("brand") String brand, @Field("company") String company,
            @Field("position") String position, @Field("email") String email, @Field("qq") String qq, @Field("qq_name") String qqName,
            @Field("wechat") String wechat, @Field("wechat_name") String wechatName);

    /**
     * code is an SMS code; getMsgCode lists type 1 as the reset-password kind.
     */
    @FormUrlEncoded
    @POST("member/reset_pwd")
    Observable<BaseRspModel<Object>> resetPwd(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd);

    /**
     * Needs the current password rather than an SMS code.
     */
    @FormUrlEncoded
    @POST("member/change_pwd")
    Observable<BaseRspModel<Object>> changePwd(@Field("old_pwd") String oldPwd, @Field("pwd") String pwd);

    /**
     * Takes both numbers and one code; getMsgCode lists type 2 for the current phone and type 4
     * for the new one.
     */
    @FormUrlEncoded
    @POST("member/change_phone")
    Observable<BaseRspModel<Object>> changePhone(@Field("old_phone") String oldPhone, @Field("phone") String phone, @Field("code") String code);

    // ---- friends ----

    @FormUrlEncoded
    @POST("friend/info")
    Observable<BaseRspModel<Friend>> getFriendInfo(@Field("user_id") String userId);

    /**
     * Paired with removeBlackList below; both take just the user_id.
     */
    @FormUrlEncoded
    @POST("friend/add_black")
    Observable<BaseRspModel<Object>> addBlackList(@Field("user_id") String userId);

    /**
     * Reverses addBlackList for the same user_id.
     */
    @FormUrlEncoded
    @POST("friend/remove_black")
    Observable<BaseRspModel<Object>> removeBlackList(@Field("user_id") String userId);

    /**
     * A null displayName leaves the field out entirely, while an empty string is still sent as a
     * field.
     */
    @FormUrlEncoded
    @POST("friend/display_name")
    Observable<BaseRspModel<Object>> setFriendDisplayName(@Field("user_id") String userId, @Field("display_name") String displayName);

    // friend request with a message
    @FormUrlEncoded
    @POST("friend/add")
    Observable<BaseRspModel<Object>> addFriend(@Field("user_id") String userId, @Field("content") String content);

    /**
     * Takes only the friend's user_id.
     */
    @FormUrlEncoded
    @POST("friend/delete")
    Observable<BaseRspModel<Object>> deleteFriend(@Field("user_id") String userId);

    // the signed-in user's friends (SealUserInfoManager.syncFriends)
    @POST("friend/list")
    Observable<BaseRspModel<BaseListModule<Friend>>> getFriendList();

    /**
     * Paged like the other lists, but page and page_size are Strings here.
     */
    @FormUrlEncoded
    @POST("friend/search")
    Observable<BaseRspModel<BaseListModule<Friend>>> searchFriend(@Field("keyword") String keyword, @Field("page") String page, @Field("page_size") String pageSize);

    // friend requests to me, one inner list per day; keyword null = all
    @FormUrlEncoded
    @POST("friend/new_list")
    Observable<BaseRspModel<BaseListModule<ArrayList<Friend>>>> searchNewFriend(@Field("keyword") String keyword);

    // answer a friend request: type 1 accept, 2 ignore
    @FormUrlEncoded
    @POST("friend/answer")
    Observable<BaseRspModel<Object>> abortUserAdd(@Field("user_id") String userId, @Field("type") int type);

    // ---- groups ----

    // the signed-in user's groups, each with its members (SealUserInfoManager.syncGroups)
    @POST("group/list")
    Observable<BaseRspModel<BaseListModule<Groups>>> getGroupList();

    // member_ids comma-separated, oid = uploaded group avatar
    @FormUrlEncoded
    @POST("group/create")
    Observable<BaseRspModel<GroupInfo>> creteGroup(@Field("member_ids") String memberIds, @Field("oid") String oid, @Field("group_name") String groupName);

    /**
     * data is a GroupDetail, a different type from the GroupInfo that creteGroup returns.
     */
    @FormUrlEncoded
    @POST("group/detail")
    Observable<BaseRspModel<GroupDetail>> getGroupInfoById(@Field("group_id") String groupId);

    // type 1 = avatar (value = oid), 2 = name, 3 = announcement
    @FormUrlEncoded
    @POST("group/set")
    Observable<BaseRspModel<Object>> setGroupName(@Field("group_id") String groupId, @Field("value") String value, @Field("type") int type);

    // leave, or dismiss when the caller created the group
    @FormUrlEncoded
    @POST("group/quit")
    Observable<BaseRspModel<Object>> groupOut(@Field("group_id") String groupId);

    /**
     * user_ids is a single string, so several ids have to be joined by the caller; creteGroup
     * documents commas for member_ids.
     */
    @FormUrlEncoded
    @POST("group/add_member")
    Observable<BaseRspModel<Object>> addGroupMember(@Field("group_id") String groupId, @Field("user_ids") String userIds);

    /**
     * Same fields as addGroupMember, sent to the removal path.
     */
    @FormUrlEncoded
    @POST("group/delete_member")
    Observable<BaseRspModel<Object>> deleteGroupMember(@Field("group_id") String groupId, @Field("user_ids") String userIds);

    // members on leave ("请假")
    @FormUrlEncoded
    @POST("group/excuse_list")
    Observable<BaseRspModel<BaseListModule<GroupExcuseModule>>> getGroupExcuseList(@Field("group_id") String groupId);

    /**
     * Adds the given user_ids to the list read by getGroupExcuseList.
     */
    @FormUrlEncoded
    @POST("group/add_excuse")
    Observable<BaseRspModel<Object>> changeExcuse(@Field("group_id") String groupId, @Field("user_ids") String userIds);

    /**
     * Removes user_ids from that list; it takes the same fields as changeExcuse.
     */
    @FormUrlEncoded
    @POST("group/delete_excuse")
    Observable<BaseRspModel<Object>> deleteExcuse(@Field("group_id") String groupId, @Field("user_ids") String userIds);

    // ---- files ----

    // part names: UploadFile<i>"; filename="<name>
    @Multipart
    @POST("upload_file")
    Observable<BaseRspModel<ArrayList<UploadModule>>> upload_file(@PartMap Map<String, RequestBody> params);
}

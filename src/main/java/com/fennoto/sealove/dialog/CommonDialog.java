package com.fennoto.sealove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;

/**
 * The "…" action sheet of a post or a comment. A post of someone else offers 关注/取消关注, 举报
 * and 分享; one's own post offers 分享, 编辑 and 删除 (no 编辑 in the collection list, whose rows are
 * collection records). A comment offers 举报 when it is someone else's, 编辑 and 删除 when it is
 * one's own. In the collection list the post id is forumId and the author accountId. Every item
 * closes the sheet before the listener is called. Set the data after show() or before.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Report types handed to onReportClick.
     */
    private static final int REPORT_TOPIC = 1;
    private static final int REPORT_COMMENT = 2;

    private final TextView tvAbout, tvReport, tvShare, tvEdit, tvDelete;
    private DialogClickListener listener;
    private CommonModule commonModule;
    private CommentModule commentModule;
    private String id;
    private String uid;
    /**
     * True when any relation exists (friend not 0), so the first item unfollows.
     */
    private boolean isCancelAbout;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_common);
        DialogUtils.initDialogWindow(getWindow(), Gravity.BOTTOM, 1f);
        tvAbout = (TextView) findViewById(R.id.tv_about);
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvAbout.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * A post; isCollect marks a row of the collection list.
     */
    public void setCommonData(CommonModule module, boolean isCollect) {
        commonModule = module;
        commentModule = null;
        // A collection row's own id is the collection record, so the post comes from forumId and
        // its author from accountId.
        id = isCollect ? module.getForumId() : module.getId();
        uid = isCollect ? module.getAccountId() : module.getUid();
        // Either the server's myself flag or an author id equal to the logged-in user's id makes
        // the post one's own.
        boolean mine = module.isMyself() || isMe(uid);
        // Both 1 (following) and 2 (each other) count as already followed.
        isCancelAbout = module.getFriend() != 0;
        tvAbout.setText(isCancelAbout ? "取消关注" : "关注");
        show(tvAbout, !mine);
        show(tvReport, !mine);
        show(tvShare, true);
        // Collection rows are collection records, so they cannot be edited from here.
        show(tvEdit, mine && !isCollect);
        show(tvDelete, mine);
    }

    /**
     * A comment; isMyReply marks the list of one's own replies.
     */
    public void setCommentData(CommentModule module, boolean isMyReply) {
        // Every row of the user's replies list is the user's own, so isMyReply alone counts as
        // mine.
        setComment(module, module.getId(), isMyReply || isMe(module.getAccountId()));
    }

    /**
     * A comment under an article, given by its id, author id and text.
     */
    public void setData(final String id, String uId, final String content) {
        // An anonymous CommentModule carries only the id and the text, so onEditComment gets the
        // same type as for a listed comment. Its other getters return empty defaults.
        setComment(new CommentModule() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getContent() {
                return content;
            }
        }, id, isMe(uId));
    }

    private void setComment(CommentModule module, String commentId, boolean mine) {
        commentModule = module;
        // Clearing the post is what sends a report as REPORT_COMMENT and an edit to onEditComment.
        commonModule = null;
        id = commentId;
        show(tvAbout, false);
        show(tvReport, !mine);
        show(tvShare, false);
        show(tvEdit, mine);
        show(tvDelete, mine);
    }

    private static boolean isMe(String userId) {
        UserInfoModel me = UserInfoManager.getInstance().getUserInfo();
        // False when nobody is logged in or the id is null, so the content then counts as someone
        // else's.
        return me != null && userId != null && userId.equals(me.getId());
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every item closes the sheet first. 取消 has no case below, so it only closes.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_about:
                listener.onAboutClick(uid, isCancelAbout);
                break;
            case R.id.tv_report:
                // The type follows whichever setter ran last.
                listener.onReportClick(id, commonModule != null ? REPORT_TOPIC : REPORT_COMMENT);
                break;
            case R.id.tv_share:
                listener.onShareClick();
                break;
            case R.id.tv_edit:
                if (commonModule != null) {
                    listener.onEditClick(commonModule);
                } else {
                    listener.onEditComment(commentModule);
                }
                break;
            case R.id.tv_delete:
                // id is the post id (forumId in the collection list) or the comment id.
                listener.onDeleteClick(id);
                break;
        }
    }

    public interface DialogClickListener {
        void onAboutClick(String uid, boolean isCancelAbout);

        void onReportClick(String id, int type);

        void onShareClick();

        void onEditClick(CommonModule module);

        void onDeleteClick(String id);

        void onEditComment(CommentModule module);
    }
}

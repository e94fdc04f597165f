/*
 * Hosts a web page passed in through the launching Intent and turns some of the page's links into
 * native actions. When a KEY_COLLECT id is present, it adds a bottom comment bar with an emoji
 * input panel and a collect/share menu, and it loads the item's data through the presenter.
 * isReplyOrDown catches reply, vote and expert links before they load. showReplay stores the
 * target that reply and enlarge send on later, and successful results or EventBus events reload
 * the page's list through JavaScript. Long-pressing an image offers to download it on a worker
 * thread and save it to external storage.
 */
package com.fennoto.sealove.h5;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.MyUMShareListener;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.dialog.CollectPopWindow;
import com.fennoto.sealove.dialog.CommonDialog;
import com.fennoto.sealove.dialog.ShareDialog;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.presenter.webview.WebContract;
import com.fennoto.sealove.presenter.webview.WebPresenter;
import com.fennoto.sealove.ui.home.ExpertDetailActivity;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.ui.home.ReportActivity;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.KeyBordUtil;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.WebViewUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends MvpActivity<WebContract.Presenter> implements WebContract.View, CollectPopWindow.OnCollectClickListener {
    /**
     * These are the extras read in initWidget: the page address, the initial title, and the
     * optional item id that turns on commenting, collecting and sharing.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_COLLECT = "key_collect";

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.bottom_view)
    View bottomView;

    @BindView(R.id.emj_container)
    FrameLayout emjContainer;

    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;

    @BindView(R.id.topView)
    View topView;

    // 评论/回复id
    private String commentId;
    /**
     * Set by showReplay and read later by reply and enlarge. For a comment edit, topicId holds the
     * id of the edited comment rather than the page's topic.
     */
    private String topicId;

    /**
     * Non-empty only when KEY_COLLECT was passed. It gates the bottom bar, the emoji panel, the
     * title-bar menu and the collect data request, and it is the topic for new comments.
     */
    private String collectId;

    /**
     * Records which input flow is open. reply compares it with WEBVIEW_COMMENT_EDIT to choose
     * between editing and replying.
     */
    private EntranceEnum entranceEnum;

    /**
     * Created only by initEmotionMainFragment, so it stays null on pages without KEY_COLLECT.
     */
    private EmotionMainFragment emotionMainFragment;

    private boolean login;
    private CommonDialog downDialog;
    private CollectPopWindow popWindow;

    private UMWeb mShareWeb;
    private ShareDialog shareDialog;
    /**
     * The item returned by the collect data request. It stays null until that request succeeds,
     * and the menu, collect and share handlers read it.
     */
    private ExportRankModule newsModel;
    private MyUMShareListener mUmShareListener;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        immersionBar.statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    private String url;
    private String mTitle;

    @Override
    protected void initWidget() {
        super.initWidget();
        // 处理软键盘弹出时的布局问题
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        url = getIntent().getStringExtra(KEY_URL);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        collectId = getIntent().getStringExtra(KEY_COLLECT);
        // Without an item id, the bottom bar is left as laid out and the emoji fragment is never
        // created.
        if (!TextUtils.isEmpty(collectId)) {
            bottomView.setVisibility(View.VISIBLE);
            initEmotionMainFragment();
        }
        titleView.setTitle(mTitle);
        WebSettings settings = webView.getSettings();
        WebViewUtil.initWebSetting(settings);
        // A WebView holds one WebViewClient at a time, so the client set in initEvent replaces
        // this one once it runs.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than continuing.
                handler.cancel();
            }
        });
        mUmShareListener = new MyUMShareListener();
    }

    private void getCollectData() {
        mPresenter.getCollectData(collectId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu icon and the data request are tied to an item id, and the request also needs a
        // logged-in user. Running this in onResume fetches the data again after the user returns
        // from LoginActivity.
        if (!TextUtils.isEmpty(collectId)) {
            titleView.setVisiableRightDrawable();
            if (isLogin()) {
                getCollectData();
            }
        }
        login = UserInfoManager.getInstance().isLogin();
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // The presenter reports results by numeric type. Only the codes below are handled, and any
        // other type is ignored here.
        switch (type) {
            case 10064:
                // Stores the model as newsModel; this is the only place it is set.
                setCollectData(model);
                break;
            case 10054:
                // For this type the model is a Boolean. It is copied into newsModel as 1 or 0 so
                // the next opening of the menu shows the new state, and then the page list is
                // reloaded.
                boolean isCollect = (boolean) model;
                newsModel.setIsCollect(isCollect ? 1 : 0);
                if (isCollect) {
                    ToastUtil.show("收藏成功");
                } else {
                    ToastUtil.show("取消收藏");
                }
                addReplyNum();
                break;
            case 10075:
                addReplyNum();
            case 10060:
            case 10074:
                addReplyNum();
                break;
        }
    }


    /**
     * The cast assumes the presenter delivers an ExportRankModule for this type.
     */
    private void setCollectData(Object model) {
        newsModel = (ExportRankModule) model;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isReplyOrDown(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Applies the same routing as the String overload when a WebResourceRequest is
                // delivered.
                Uri url = request.getUrl();
                if (!isReplyOrDown(url.toString())) {
                    webView.loadUrl(url.toString());
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title keeps the title passed as KEY_TITLE.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setTitle(title);
                }
            }
        });

        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setRightDrawableClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTipDialog();
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // Only image hits, whether a plain image or an image inside a link, get the save
                // prompt and consume the long press. Anything else returns false so the WebView's
                // default handling still runs.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For these hit types getExtra holds the image's source URL. The
                            // download runs on a new thread because it does network and file I/O,
                            // which must stay off the main thread.
                            final String picUrl = hitTestResult.getExtra();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    url2bitmap(picUrl);
                                }
                            }).start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on a worker thread. It downloads the image, decodes it, and hands a non-null bitmap to
     * save2Album. Any exception shows the failure toast on the UI thread.
     */
    public void url2bitmap(String src) {
        try {
            URL url = new URL(src);
            //打开连接
            URLConnection conn = url.openConnection();
            // The cast assumes an http or https source. A content length above zero sizes the read
            // buffer, so 48000 gives a 48000-byte buffer, while -1 for an unknown length falls
            // back to the default buffer size.
            HttpURLConnection http = (HttpURLConnection) conn;
            //获得图片的长度
            int length = http.getContentLength();
            //建立连接
            conn.connect();
            //获得图片的数据流
            InputStream is = conn.getInputStream();
            //使用带缓冲区的流，减缓程序对内存的使用
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            //解码为bitmap
            final Bitmap bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // A null bitmap means the data could not be decoded. Nothing is saved and no toast is
            // shown.
            if (bm != null) save2Album(bm, src);
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void save2Album(Bitmap bitmap, String src) {
        // Images go to a seaLove folder at the external storage root. If mkdir fails, the
        // FileOutputStream below throws and the failure toast is shown.
        File dir = new File(Environment.getExternalStorageDirectory(), "seaLove");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The file name is the last non-empty path segment of the URL. A source ending in
        // /img/pic.png becomes pic.png, and one ending in /img/ becomes img because split drops
        // trailing empty strings. A later save with the same name overwrites the earlier file.
        String[] split = src.split("/");
        final File file = new File(dir, split[split.length - 1]);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The bitmap is always written as JPEG at quality 100, whatever extension the name
            // carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Called inside the try so that success is reported only after compress and flush
            // return without an IOException.
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The media scanner reads file URIs only, never a FileProvider's content URI.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtil.show("保存成功");
            }
        });
    }

    /**
     * （type=reply）回复，（type=down）点赞或踩，（type=member）专家详情
     *
     * @param url 拦截到的链接
     * @return 是否已处理
     */
    private boolean isReplyOrDown(String url) {
        // Three link forms are consumed here. Returning false lets shouldOverrideUrlLoading load
        // the link normally.
        boolean handled = true;
        if (url.startsWith("https://www.baidu.com/?type=reply")) {
            getUrlData(url, true);
        } else if (url.startsWith("https://www.baidu.com/?type=down")) {
            getUrlData(url, false);
        } else if (url.endsWith("type=member")) {
            // The expert id is taken from after the first '=' up to the next '&'. For
            // ...?id=42&type=member, split[1] is 42&type and its first part is 42.
            String[] split = url.split("=");
            String realId = split[1].split("&")[0];
            ExpertDetailActivity.show(this, realId);
        } else {
            handled = false;
        }
        return handled;
    }

    private void getUrlData(String url, boolean isReply) {
        try {
            // Decoding first means percent-encoded characters are literal by the time the
            // parameters are split or parsed. On an encoding error the raw URL is used.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (isReply) {
            //https://www.baidu.com/?type=reply&replyid=...&tid=...&uid=...&cId=...&
            String replyId = Uri.parse(url).getQueryParameter("replyid");
            // The reply targets the current item (collectId), with the link's replyid as the
            // comment being answered.
            showReplay(collectId, replyId, EntranceEnum.WEBVIEW_REPLY, "");
        } else {
            //https://www.baidu.com/?type=down&id=...&uId=...&content=...&
            String[] split = url.split("&");
            // Parameters are read by position, not by name. For
            // ...?type=down&id=7&uId=3&content=hi&, splitting on '&' gives id 7, uId 3 and content
            // hi, so the link must keep the order id, uId, content.
            String id = split[1].split("=")[1];
            String uId = split[2].split("=")[1];
            String content = split[3].split("=")[1];
            doArrowDownBehavior(id, uId, content);
        }
    }

    private void doArrowDownBehavior(final String id, final String uId, final String content) {
        if (!isLogin()) {
            LoginActivity.show(this);
            return;
        }
        // The dialog and its listener are built once. Later calls only show it again with the new
        // id, user and content.
        if (downDialog == null) {
            downDialog = new CommonDialog(this);
            downDialog.setOnDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onDeleteClick(String id) {
                    mPresenter.deleteComment(id);
                }

                @Override
                public void onEditClick(CommonModule model) {

                }

                @Override
                public void onAboutClick(String id, boolean isAbout) {

                }

                @Override
                public void onShareClick() {

                }

                @Override
                public void onReportClick(String id, int type) {
                    // The report screen receives the id and type chosen in the dialog as plain
                    // extras.
                    Intent intent = new Intent(WebViewActivity.this, ReportActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

                @Override
                public void onEditComment(CommentModule module) {
                    // Editing reuses the reply panel, with the comment's id in the topic slot and
                    // its old text filled in. reply then sends it to editReplyTopic.
                    showReplay(module.getId(), "", EntranceEnum.WEBVIEW_COMMENT_EDIT, module.getContent());
                }

            });
        }
        downDialog.show();
        downDialog.setData(id, uId, content);
    }

    @OnClick(R.id.tv_comment_webview)
    public void comment(View view) {
        // Reply links pass the link's replyid, but the bottom bar passes 0 as the comment id, with
        // collectId as the topic.
        showReplay(collectId, "0", EntranceEnum.WEBVIEW_REPLY, "");
    }

    private void doTipDialog() {
        if (isLogin()) {
            if (popWindow == null) {
                popWindow = new CollectPopWindow(this);
                // The menu is created once, with this activity as its collect and share listener.
                popWindow.setOnCollectClickListener(this);
            }
            // newsModel is loaded only after getCollectData succeeds; before that the menu does
            // nothing.
            if (newsModel == null) return;
            popWindow.setIsCollect(newsModel.getIsCollect());
            popWindow.showAsDropDown(titleView, 0, 0);
        } else {
            LoginActivity.show(this);
        }
    }

    /**
     * Launches without KEY_COLLECT, so pages opened this way get no comment bar, emoji panel or
     * collect menu.
     */
    public static void show(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_TITLE, title);
        intent.putExtra(WebViewActivity.KEY_URL, url);
        mContext.startActivity(intent);
    }

    @Override
    public void onCollectClick(boolean isCollect) {
        // newsModel is non-null here because doTipDialog shows the menu only after the model is
        // loaded.
        mPresenter.collectOrCancel(newsModel.getId(), isCollect);
    }

    @Override
    public void onShareClick(View v) {
        String shareUrl = "https://www.datongcloud.com/hqzy_m/informationDetails.html?id=%s&isApp=false";
        // The item id fills the %s slot of the share link.
        shareUrl = String.format(shareUrl, newsModel.getId());
        mShareWeb = new UMWeb(shareUrl);
        mShareWeb.setTitle(newsModel.getTitle());//标题
        mShareWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        String noHtmlContent = newsModel.getContentNoHtml();
        // An item with no plain-text content is described by its share link instead.
        if (TextUtils.isEmpty(noHtmlContent)) noHtmlContent = shareUrl;
        mShareWeb.setDescription(noHtmlContent);//描述

        // The dialog and its callbacks are built once. Each callback reads mShareWeb when tapped,
        // so it always shares the object built by the latest onShareClick.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareCallBack(new ShareDialog.DialogClickListener() {
                @Override
                public void shareByWxFriend() {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }

                @Override
                public void shareByWxCircle() {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }

                @Override
                public void shareByQq() {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }

                @Override
                public void shareByQqSpace() {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }
            });
        }
        shareDialog.show();
    }

    @Override
    protected WebContract.Presenter initPresenter() {
        return new WebPresenter(this);
    }

    public void initEmotionMainFragment() {
        // The foreground overlay closes the panel and the keyboard on any touch and consumes that
        // touch, so the page underneath does not receive it.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(WebViewActivity.this);
                return true;
            }
        });
        //构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", true);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", false);
        //创建实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        //替换fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The panel lives in emj_container. showReplay, reply, enlarge and onBackPressed toggle
        // its visibility together with the overlay.
        transaction.replace(R.id.emj_container, emotionMainFragment);
        transaction.commit();
    }

    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entrance, String oldContent) {
        // The input panel exists only for a page with a KEY_COLLECT; without it nothing opens.
        if (emotionMainFragment == null) return;
        // The target is stored before the panel opens, because reply and enlarge read topicId,
        // commentId and entranceEnum later.
        if (isLogin()) {
            this.topicId = topicId;
            this.commentId = commentId;
            entranceEnum = entrance;
            ll_forgrond.setVisibility(View.VISIBLE);
            emjContainer.setVisibility(View.VISIBLE);
            // oldContent fills in the input for edits; new replies pass an empty string.
            emotionMainFragment.perClick(oldContent);
        } else {
            LoginActivity.show(this);
        }
    }

    @Override
    public void reply(String message) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // For an edit, only the stored topicId is sent, and at that point it holds the comment id.
        if (entranceEnum == EntranceEnum.WEBVIEW_COMMENT_EDIT) {// 编辑回复
            mPresenter.editReplyTopic(topicId, message);
        } else {// 公用, 回复和评论, 评论和回复的参数一样
            mPresenter.replyTopic(topicId, commentId, message);
        }
    }

    private void addReplyNum() {
        // Asks the page to refresh by calling its ReloadList JavaScript function.
        webView.loadUrl("javascript:ReloadList()");
    }

    @Override
    public void enlarge() {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // Closes the inline panel and passes the same topic, comment and entrance on to the full
        // publish screen.
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input panel unless the fragment claims the press. Next it
        // steps back through web history, and only after that does it leave the activity.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            // In this class the panel is made visible only in showReplay, which returns early when
            // the fragment is null.
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Runs on the main thread for EventBus MessageEvents. Reply and comment-edit actions reload
     * the page list, and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replySuccess(MessageEvent event) {
        if (event.getAction() == EntranceEnum.WEBVIEW_REPLY) {// 回复
            addReplyNum();
        } else if (event.getAction() == EntranceEnum.WEBVIEW_COMMENT_EDIT) {
            addReplyNum();// 编辑回复
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true asks the base class to register this activity with EventBus, which
        // replySuccess depends on.
        return true;
    }

}

// Stand-in for UMeng U-Share's platform list (only the platforms the app uses).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

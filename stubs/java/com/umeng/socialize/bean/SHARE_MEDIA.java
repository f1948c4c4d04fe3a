// Stand-in for Umeng share (com.umeng.socialize): share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wechat"),
    WEIXIN_CIRCLE("wechat_circle");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

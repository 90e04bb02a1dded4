/*
 * Token reply holding access_token, openid and unionid strings, read only through getters.
 */
package com.talnoria.interest.entity;

public class WXAccessTokenBean {

    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}

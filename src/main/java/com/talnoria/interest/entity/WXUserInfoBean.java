/*
 * Profile reply. Country, province, city, nickname and the head image address are strings read
 * through getters.
 */
package com.talnoria.interest.entity;

public class WXUserInfoBean {

    private String country;
    private String province;
    private String city;
    private String nickname;
    /**
     * The only int field, unlike the string fields around it.
     */
    private int sex;
    private String headimgurl;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}

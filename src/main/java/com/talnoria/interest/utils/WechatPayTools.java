/*
 * Formats the current time as a 14-digit yyyyMMddHHmmss string in the device's default time zone.
 */
package com.talnoria.interest.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * @类 名 WechatPayTools
 * @功 能 微信支付的
 * */

public class WechatPayTools {

    /*
     *  获取当前的时间
     * */
    public static String getCurrTime() {
        Date now = new Date();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dataFormat.format(now);
    }

}

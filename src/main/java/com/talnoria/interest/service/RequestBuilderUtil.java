/*
 * Builds the HTTP requests the app sends. Each public static method fills a new
 * RequestService.Request with a method code (mostly POST) and an xUtils RequestParams. The params
 * hold a URL, which is ApiConstValue.BASE_URL plus an endpoint path or a WeChat API address, and
 * the form body fields. Several overloads call a base builder and append one more field, so the
 * base builder's fields come first. No state is shared between calls. The returned request is sent
 * only when handed to RequestService.requestData.
 */
package com.talnoria.interest.service;

import android.text.TextUtils;

import com.talnoria.interest.utils.AesUtils;
import com.talnoria.interest.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RequestBuilderUtil {
    /**
     * 统计步数
     *
     * @param token
     * @return
     */
    public static RequestService.Request requesWalkNum(String token) {
        // Every builder follows the same steps: create a Request, set reqMethod, then attach a
        // RequestParams whose URL is BASE_URL plus an endpoint path. RequestService.requestData
        // reads both fields to choose the HTTP verb and target.
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/rewardWalk");
        // No check is made on token here, so whatever string the caller holds is sent.
        params.addBodyParameter("token", token);

        // Nothing is sent yet. The request reaches the network only when passed to
        // RequestService.requestData, which also adds the common headers to these params.
        request.params = params;
        return request;
    }

    /**
     * 宝箱任务
     *
     * @param token
     * @return
     */
    public static RequestService.Request requesRedAjax(String token) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/baoxiangAjax");
        params.addBodyParameter("token", token);

        request.params = params;
        return request;
    }

    /**
     * 视频列表
     *
     * @return
     */
    public static RequestService.Request requesVideoList(String page) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/shortVideo");
        // page is a String and is passed through unchanged, so the caller converts the page number
        // itself, for example "1" for the first page.
        params.addBodyParameter("page", page);

        request.params = params;
        return request;
    }

    /**
     * 某类视频列表
     *
     * @return
     */
    public static RequestService.Request requesVideoList(String page, String type) {
        // Builds the plain list request first and then appends type, so the body carries page and
        // then type, sent to the same index/shortVideo endpoint.
        RequestService.Request request = requesVideoList(page);
        request.params.addBodyParameter("type", type);
        return request;
    }

    /**
     * 活动列表
     *
     * @return
     */
    public static RequestService.Request requesActiItemList(String typeid, String date, String city, String gtype, String page) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // typeid, date and city become path segments by plain string concatenation, not body
        // fields. With typeid "3", date "0" and city "all", the URL ends in
        // article/lists/typeid/3/date/0/city/all. A null argument becomes the text null in the
        // path, and no URL encoding is applied here.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "article/lists/typeid/" + typeid + "/date/" + date + "/city/" + city);
        // page is the only body field of the base list request.
        params.addBodyParameter("page", page);

        request.params = params;
        return request;
    }

    /**
     * 搜索: the article list for a keyword
     *
     * @return
     */
    public static RequestService.Request requesActiItemList(String typeid, String date, String city, String gtype, String page, String keyword) {
        // A keyword search uses the same list URL and adds keyword after page, so it differs from
        // the plain list only by that one body field.
        RequestService.Request request = requesActiItemList(typeid, date, city, gtype, page);
        request.params.addBodyParameter("keyword", keyword);
        return request;
    }

    /**
     * 热门搜索
     *
     * @return
     */
    public static RequestService.Request requestHotSarch() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Takes no input, so the request carries only the URL and method. Headers are added later
        // by RequestService.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "article/hot");

        request.params = params;
        return request;
    }

    /**
     * 活动列表
     *
     * @return
     */
    public static RequestService.Request requesActiList() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "article/typeid");

        request.params = params;
        return request;
    }

    /**
     * 每日签到接口
     *
     * @param token
     * @param type  1签到 ， 2分享
     * @return
     */
    public static RequestService.Request requesSignin(String token, String type) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Both actions named in the doc comment go to the same yaoqing/viewAdd endpoint. They are
        // told apart only by the type string, which is forwarded unchanged.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/viewAdd");
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", type);

        request.params = params;
        return request;
    }

    /**
     * 获取任务
     *
     * @param token
     * @return
     */
    public static RequestService.Request requestTask(String token) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/renwu");
        params.addBodyParameter("token", token);

        request.params = params;
        return request;
    }


    /**
     * 单次充值
     */
    public static RequestService.Request requestOneWith(String token, String money, String bank_number,
                                                        String username, String bank_code, String bank_id) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Recharge details are posted as separate plain form fields next to the token, with no
        // encoding or check done here.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "pay/pay");
        params.addBodyParameter("token", token);
        params.addBodyParameter("money", money);
        params.addBodyParameter("bank_number", bank_number);
        params.addBodyParameter("bank_number", bank_number);
        params.addBodyParameter("username", username);
        params.addBodyParameter("bank_code", bank_code);
        params.addBodyParameter("bank_id", bank_id);
        request.params = params;
        return request;
    }

    /**
     * 单次提现
     *
     * @param token
     * @param cash
     * @param bank_id
     * @return
     */
    public static RequestService.Request requestWith(String token, String cash, String bank_id) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // cash and bank_id are strings, and no amount formatting or range check happens here, so a
        // value like "100.00" is sent exactly as given.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "pay/withdrawal");
        params.addBodyParameter("token", token);
        params.addBodyParameter("cash", cash);
        params.addBodyParameter("bank_id", bank_id);
        request.params = params;
        return request;
    }

    /**
     * 获取轮播图
     *
     * @return
     */
    public static RequestService.Request requestBanner() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Like the other parameterless builders, this request holds only the endpoint URL and
        // POST.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/wheelImg");

        request.params = params;
        return request;
    }

    /**
     * 获取广告视频
     *
     * @return
     */
    public static RequestService.Request requestAdvmp4() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/showVideo");

        request.params = params;
        return request;
    }


    /**
     * 获取添加服务图
     *
     * @return
     */
    public static RequestService.Request requestAdv() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/advertImg");

        request.params = params;
        return request;
    }

    /**
     * Unlike most builders here, this one uses GET, and it sends no parameters to index/qt.
     */
    public static RequestService.Request requestQiNiuyun() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_GET;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/qt");

        request.params = params;
        return request;
    }

    /**
     * 获取排名信息
     *
     * @return
     */
    public static RequestService.Request requestRankInfo() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/rankInfo");
        // type is fixed to android for every call, including calls through the paged overload
        // below, which builds on this one.
        params.addBodyParameter("type", "android");

        request.params = params;
        return request;
    }

    /**
     * 获取分享文字
     *
     * @return
     */
    public static RequestService.Request requestRankInfo(int page) {
        // Starts from the base rank request and appends page converted from int, so page 3 yields
        // the body fields type=android and then page=3.
        RequestService.Request request = requestRankInfo();
        request.params.addBodyParameter("page", String.valueOf(page));
        return request;
    }

    /**
     * 成语填空: 第page关
     *
     * @param token
     * @return
     */
    public static RequestService.Request requestOneGame(String token, int page) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/chengyu");
        params.addBodyParameter("token", token);
        // page is the level number as an int, converted to its decimal string, so 12 becomes "12".
        params.addBodyParameter("page", String.valueOf(page));

        request.params = params;
        return request;
    }

    /**
     * 成语填空: 第page关的奖励
     *
     * @param token
     * @return
     */
    public static RequestService.Request requestReward(String token, int page) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // The body matches requestOneGame: the same token and level number under page. Only the
        // endpoint differs, which is under yaoqing.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/rewardChengyu");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", String.valueOf(page));

        request.params = params;
        return request;
    }

    /**
     * 获取微信登录的access_token openid
     *
     * @param code
     * @return
     */
    public static RequestService.Request requestWeixinLogin(String code) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_GET;
        // Unlike the BASE_URL builders, this one calls the WeChat OAuth access-token endpoint
        // directly with GET.
        RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
        // appid and secret are constant strings in the code. code is the authorization code the
        // caller passes in, and grant_type is fixed to authorization_code, as the OAuth code
        // exchange requires.
        params.addBodyParameter("appid", "YOUR_WECHAT_APP_ID");
        params.addBodyParameter("secret", "YOUR_WECHAT_APP_SECRET");
        params.addBodyParameter("code", code);
        params.addBodyParameter("grant_type", "authorization_code");
        request.params = params;
        return request;
    }

    /**
     * 获取微信登录的头像
     *
     * @return
     */
    public static RequestService.Request requestWeixinHeadLogin(String token, String openid) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_GET;
        // Also a direct WeChat GET: the access token and openid that the code exchange returned
        // are sent to the userinfo endpoint.
        RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/userinfo");
        params.addBodyParameter("access_token", token);
        params.addBodyParameter("openid", openid);
        request.params = params;
        return request;
    }

    /**
     * app第二次绑定(已登陆)  但之前微信登陆了  就绑定就行
     *
     * @param token 用户主键
     * @param uid   用户id
     * @param wxpid 微信加密的id
     * @return
     */
    public static RequestService.Request requestWeixinBinding(String token, String uid, String wxpid) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // The endpoint is a query-style route appended to BASE_URL, unlike the slash-separated
        // paths elsewhere, so the final URL contains index.php?r=user/relation-wx-pid.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index.php?r=user/relation-wx-pid");
        params.addBodyParameter("token", token);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("wxpid", wxpid);
        request.params = params;
        return request;
    }

    /**
     * 微信登陆
     *
     * @return
     */
    public static RequestService.Request requestWeixinLogin(String wxpid, String username, String headimg) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // This overload shares its name with the WeChat code exchange above but takes three
        // strings and posts to the app's own login route, so the argument count decides which
        // request is built.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index.php?r=nlogin/wx-login");
        params.addBodyParameter("wxpid", wxpid);
        params.addBodyParameter("username", username);
        params.addBodyParameter("headimg", headimg);

        request.params = params;
        return request;
    }

    /**
     * 邀请
     *
     * @return
     */
    public static RequestService.Request requestInviList() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/ranking");

        request.params = params;
        return request;
    }

    /**
     * 我的二维码朋友
     *
     * @return
     */
    public static RequestService.Request requestInviFriends(String token, String limit) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // limit is taken as a string and forwarded without conversion.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/myfriend");
        params.addBodyParameter("token", token);
        params.addBodyParameter("limit", limit);
        request.params = params;
        return request;
    }

    /**
     * 发现
     *
     * @return
     */
    public static RequestService.Request requestFind(String money) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/discover");
        // TextUtils.isEmpty is true for both null and "", so money is left out in either case, and
        // the request then has no body fields at all.
        if (!TextUtils.isEmpty(money))
            params.addBodyParameter("money", money);

        request.params = params;
        return request;
    }

    /**
     * 余额明细
     *
     * @param type 1 体现 2 充值 3 购物车
     * @return
     */
    public static RequestService.Request requestUserMoney(String token, String page, int type) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // type is an int placed in the path, so type 2 gives a URL ending in
        // yaoqing/mingxi/type/2. token and page follow in the body.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/mingxi/type/" + type);

        params.addBodyParameter("token", token);
        params.addBodyParameter("page", page);

        request.params = params;
        return request;
    }


    /**
     * 提现列表
     *
     * @param token
     * @param state 1提现中  2提现成功  0  提现失败
     * @param page
     * @return
     */
    public static RequestService.Request requestListCash(String token, String state, String page) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/cash");

        params.addBodyParameter("token", token);
        // state and page are strings. No status is mapped to its code here, so the caller passes
        // the code itself.
        params.addBodyParameter("state", state);
        params.addBodyParameter("page", page);

        request.params = params;
        return request;
    }

    /**
     * 余额兑换贝壳
     *
     * @param token
     * @param gold
     * @return
     */
    public static RequestService.Request requestChangeGold(String token, String gold) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/changegold");

        params.addBodyParameter("token", token);
        params.addBodyParameter("gold", gold);

        request.params = params;
        return request;
    }

    /**
     * 每日签到
     *
     * @return
     */
    public static RequestService.Request requestSignin(String token) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // This sign-in builder takes only the token and posts to yaoqing/qiandaoAjax, while
        // requesSignin posts to yaoqing/viewAdd with a type.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/qiandaoAjax");

        params.addBodyParameter("token", token);
        request.params = params;
        return request;
    }

    /**
     * 客服QQ
     *
     * @return
     */
    public static RequestService.Request requestQQ() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Uses the same index/cooperation endpoint and POST as requestCustomer, with no body
        // fields.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/cooperation");
        request.params = params;
        return request;
    }

    /**
     * 开屏广告
     *
     * @return
     */
    public static RequestService.Request requestAdsense() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/adsense");
        request.params = params;
        return request;
    }

    /**
     * 添加邀请码
     *
     * @return
     */
    public static RequestService.Request requestInviCode(String token, String yaoqingma) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "yaoqing/yaoqingma");
        params.addBodyParameter("token", token);
        // Starts empty, so a null or empty code is still sent, as an empty yaoqingma field.
        String inviteCode = "";
        if (!TextUtils.isEmpty(yaoqingma)) {
            // 去掉邀请码中的所有 '0'
            for (int i = 0; i < yaoqingma.length(); i++) {
                // Each character is compared as a one-character string. For the input "105023" the
                // kept characters build "1523".
                char c = yaoqingma.charAt(i);
                if (!String.valueOf(c).equals("0"))
                    inviteCode += c;
            }
            // Logs the filtered code at error level whenever a non-empty code was given.
            LogUtils.e("requestInviCode", "requestInviCode:" + inviteCode);
        }
        // Only the filtered value is sent. The caller's original string never goes into the
        // request.
        params.addBodyParameter("yaoqingma", inviteCode);
        request.params = params;
        return request;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static RequestService.Request requestUserInfo(String token) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/info");
        params.addBodyParameter("token", token);
        request.params = params;
        return request;
    }


    /**
     * 设置用户昵称
     *
     * @return
     */
    public static RequestService.Request requestUserEditName(String token, String name) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/nickname");
        params.addBodyParameter("token", token);
        // name is trimmed before sending, so "  abc " goes out as "abc". A null name throws
        // NullPointerException here, before the request is returned.
        params.addBodyParameter("nickname", name.trim());
        request.params = params;
        return request;
    }

    /**
     * 上传用户头像
     *
     * @return
     */
    public static RequestService.Request requestUserHead(String token, String head) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/memberImg");
        params.addBodyParameter("token", token);
        // The string the caller has for the picture is sent as is under the images key. No file
        // upload is set up by this builder.
        params.addBodyParameter("images", head);
        request.params = params;
        return request;
    }

    /**
     * 统计用户步数
     *
     * @return
     */
    public static RequestService.Request requestWalk(String token, String walkNumb) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/walkNum");
        params.addBodyParameter("token", token);
        // walkNumb is sent as a string under the key walkNum, so the caller formats the count.
        params.addBodyParameter("walkNum", walkNumb);
        request.params = params;
        return request;
    }

    /**
     * 获取联系电话
     *
     * @return
     */
    public static RequestService.Request requestService() {
        RequestService.Request request = new RequestService.Request();
        // A GET to index/kefuphone with no parameters.
        request.reqMethod = RequestService.Request.REQ_METHOD_GET;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/kefuphone");
        request.params = params;
        return request;
    }

    /**
     * 登录请求
     */
    public static RequestService.Request requestLogin(String account, String captcha) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "user/login");

        // account goes out under username, and user_type is always Android for this builder.
        params.addBodyParameter("username", account);
        params.addBodyParameter("captcha", captcha);
        params.addBodyParameter("user_type", "Android");
        request.params = params;
        return request;
    }

    /**
     * 发送短信
     *
     * @param phone
     * @param mobileCode
     * @return
     */
    public static RequestService.Request requestsendSms(String phone, String mobileCode) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "user/sending");
        // Only the phone number is sent. The mobileCode argument is accepted but never used.
        params.addBodyParameter("username", phone);
        request.params = params;
        return request;
    }


    /**
     * 获取排行
     *
     * @param limit      不传查询所有 传了查询前limit条
     * @param weelNumber 19 站点id
     * @return
     */
    public static RequestService.Request requestPaihang(String limit, String weelNumber) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/paihang");
        // type is always 1 and limit is always added, with no empty check. weelNumber is added
        // only when TextUtils.isEmpty finds it non-null and non-empty.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("limit", limit);
        if (!TextUtils.isEmpty(weelNumber))
            params.addBodyParameter("weelNumber", weelNumber);

        request.params = params;
        return request;
    }

    /**
     * 获取提现记录
     *
     * @return
     */
    public static RequestService.Request requestCash(String page) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/cash");
        params.addBodyParameter("page", page);
        request.params = params;
        return request;
    }

    /**
     * 检测更新   页面底部
     *
     * @return
     */
    public static RequestService.Request requestApp() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/url");
        // type is fixed to android, the same value the rank builders send.
        params.addBodyParameter("type", "android");
        request.params = params;
        return request;
    }

    /**
     * 获取银行卡列表
     *
     * @return
     */
    public static RequestService.Request requestPayMyBanks(String token) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/userBank");
        params.addBodyParameter("token", token);
        request.params = params;
        return request;
    }

    /**
     * 删除银行卡
     */
    public static RequestService.Request requestPayMyBankDele(String token, String card_id) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "pay/deleteBankcard");
        // Unlike the other builders, the fields go into a map, are serialized to one JSON string
        // and encrypted, and only that result is posted, under v.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // client_type is an Integer, so the JSON holds the number 1 rather than the string "1".
        map.put("client_type", 1);
        map.put("bank_card_id", card_id);
        // HashMap keeps no fixed key order, so the JSON text may list token, client_type and
        // bank_card_id in any order before encryption.
        JSONObject json = new JSONObject(map);
        // AesUtils.getInstance() supplies the encryptor, and the string that encrypt returns is
        // sent directly as the value of v.
        params.addBodyParameter("v", AesUtils.getInstance().encrypt(json.toString()));
        request.params = params;
        return request;
    }

    /**
     * 添加银行卡
     */
    public static RequestService.Request requestPayMyBankAdd(String token, String name, String bankNum, String idCard,
                                                             String bankCode) {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Unlike card deletion, binding a card sends plain form fields with no JSON wrapping or
        // encryption.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "member/bindingbank");
        params.addBodyParameter("token", token);
        // idCard goes out as card_id, bankCode as bank_id, and bankNum as bank_card.
        params.addBodyParameter("card_id", idCard);
        params.addBodyParameter("bank_card", bankNum);
        params.addBodyParameter("username", name);
        params.addBodyParameter("bank_id", bankCode);
        request.params = params;
        return request;
    }

    /**
     * 获取提现银行卡
     */
    public static RequestService.Request requestUpBanks() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/bank");
        request.params = params;
        return request;
    }

    /**
     * 客服页面跳转连接
     */
    public static RequestService.Request requestCustomer() {
        RequestService.Request request = new RequestService.Request();
        request.reqMethod = RequestService.Request.REQ_METHOD_POST;
        // Same endpoint, method and empty body as requestQQ, so the two builders produce
        // equivalent requests.
        RequestParams params = new RequestParams(ApiConstValue.BASE_URL + "index/cooperation");
        request.params = params;
        return request;
    }

}

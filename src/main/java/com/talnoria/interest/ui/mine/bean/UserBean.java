/*
 * Holds a user-profile response: an int status code plus a RetBean payload with account, earnings,
 * invite and check-in data, and the nested YaoqingBean and QiandaoBean beside them. Every class is
 * Serializable, so the whole tree can be passed as one object. Most fields are plain get/set
 * pairs. A few extra getters build display text from the raw fields: they pad the id, pick a
 * display name, and swap empty amounts for "0". Many string fields start as "" so those getters
 * return text until a setter stores null.
 */
package com.talnoria.interest.ui.mine.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * Status value stored beside the payload; nothing in this class reads or checks it.
     */
    private int code;
    private RetBean ret;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    /**
     * Payload of the response. The derived getters below read only its own fields, so they give
     * the same result no matter which order the setters were called in.
     */
    public static class RetBean implements Serializable {

        private boolean one_condition;
        private String one_wechat;
        private boolean twe_condition;
        private String twe_wechat;
        private boolean three_condition;
        private String three_wechat;
        /**
         * Starts as "" rather than null, so getIdNum and getIdStr work on a fresh bean and give an
         * empty code.
         */
        private String id = "";
        private String nickname = "";
        private String mobile = "";
        /**
         * Kept as the text "true", not a boolean. Callers compare strings, and setFirst can store
         * any text.
         */
        private String first = "true";
        /**
         * Typed as Object with a "" default, so a caller must check the runtime type before
         * treating it as text.
         */
        private Object email = "";
        private String img = "";
        private int create_time;
        private int update_time;
        private int longin_time;
        private Object create_ip;
        private String update_ip;
        private int ispush;
        private String qianming;
        private int hide;
        private String username = "";
        /**
         * Null until setYaoqing is called, so callers of getYaoqing must check for null before
         * reading invite figures.
         */
        private YaoqingBean yaoqing = null;
        private String todayjinbi = "";
        private String todaymoney = "";
        private String todaygold = "";
        /**
         * Unlike most string fields, todaypeople and countpeople have no default and stay null
         * until set.
         */
        private String todaypeople;
        private String countpeople;
        private String countmoney = "";
        private QiandaoBean qiandao = null;
        /**
         * Read by isQiandao. The default 0 counts as not checked in.
         */
        private int qiandaoStatus;//是否签到
        /**
         * Count text put into the getJinbi_views message; "" means zero.
         */
        private String jinbi_views_time = "";

        public boolean getOne_condition() {
            return one_condition;
        }

        public void setOne_condition(boolean one_condition) {
            this.one_condition = one_condition;
        }

        public String getOne_wechat() {
            return one_wechat;
        }

        public void setOne_wechat(String one_wechat) {
            this.one_wechat = one_wechat;
        }

        public boolean getTwe_condition() {
            return twe_condition;
        }

        public void setTwe_condition(boolean twe_condition) {
            this.twe_condition = twe_condition;
        }

        public String getTwe_wechat() {
            return twe_wechat;
        }

        public void setTwe_wechat(String twe_wechat) {
            this.twe_wechat = twe_wechat;
        }

        public boolean getThree_condition() {
            return three_condition;
        }

        public void setThree_condition(boolean three_condition) {
            this.three_condition = three_condition;
        }

        public String getThree_wechat() {
            return three_wechat;
        }

        public void setThree_wechat(String three_wechat) {
            this.three_wechat = three_wechat;
        }

        public String getId() {
            return id;
        }

        /**
         * Left-pads id with zeros to eight characters. For id "270", size is 8 - 3 = 5, giving
         * "00000" + "270" = "00000270". An id of eight or more characters makes size zero or
         * negative, so the loop never runs and id is returned as is. A null or empty id gives "".
         */
        public String getIdNum() {
            String idNum = "";
            if (!TextUtils.isEmpty(id)) {
                int size = 8 - id.length();
                for (int i = 0; i < size; i++) {
                    // Each pass puts one more zero in front, so the zeros build up to the left of
                    // the id added after the loop.
                    idNum = "0" + idNum;
                }
                idNum = idNum + id;
            }
            return idNum;
        }

        public String getIdStr() {
            // Puts a fixed label in front of the padded id; an empty id leaves only the label.
            String copyIdStr = "我的邀请码:" + getIdNum();
            return copyIdStr;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Later checks overwrite earlier ones, so the priority is nickname, then username, then
         * mobile. For example, mobile set, username "bob" and nickname "" gives "bob". If all
         * three are null or empty, the result is "".
         */
        public String getUserName() {
            String userName = "";
            if (!TextUtils.isEmpty(mobile))
                userName = mobile;
            if (!TextUtils.isEmpty(username))
                userName = username;
            if (!TextUtils.isEmpty(nickname))
                userName = nickname;
            return userName;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getLongin_time() {
            return longin_time;
        }

        public void setLongin_time(int longin_time) {
            this.longin_time = longin_time;
        }

        public Object getCreate_ip() {
            return create_ip;
        }

        public void setCreate_ip(Object create_ip) {
            this.create_ip = create_ip;
        }

        public String getUpdate_ip() {
            return update_ip;
        }

        public void setUpdate_ip(String update_ip) {
            this.update_ip = update_ip;
        }

        public int getIspush() {
            return ispush;
        }

        public void setIspush(int ispush) {
            this.ispush = ispush;
        }

        public String getQianming() {
            return qianming;
        }

        public void setQianming(String qianming) {
            this.qianming = qianming;
        }

        public int getHide() {
            return hide;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public YaoqingBean getYaoqing() {
            return yaoqing;
        }

        public void setYaoqing(YaoqingBean yaoqing) {
            this.yaoqing = yaoqing;
        }

        public String getTodayjinbi() {
            return todayjinbi;
        }

        public void setTodayjinbi(String todayjinbi) {
            this.todayjinbi = todayjinbi;
        }

        public String getTodaymoney() {
            return todaymoney;
        }

        /**
         * Gives "0" when todaymoney is null or empty, so display code always gets some text.
         */
        public String getTodaymoneyS() {
            String s = "0";
            if (!TextUtils.isEmpty(todaymoney))
                s = todaymoney;
            return s;
        }

        public void setTodaymoney(String todaymoney) {
            this.todaymoney = todaymoney;
        }

        public String getTodaypeople() {
            return todaypeople;
        }

        public void setTodaypeople(String todaypeople) {
            this.todaypeople = todaypeople;
        }

        public String getTodaygold() {
            return todaygold;
        }

        public String getTodaygoldS() {
            String s = "0";
            if (!TextUtils.isEmpty(todayjinbi))
                s = todayjinbi;
            return s;
        }

        public void setTodaygold(String todaygold) {
            this.todaygold = todaygold;
        }

        public String getCountpeople() {
            return countpeople;
        }

        public void setCountpeople(String countpeople) {
            this.countpeople = countpeople;
        }

        public String getCountmoney() {
            return countmoney;
        }

        /**
         * Same "0" fallback. The empty-string concatenation only yields the same text as
         * countmoney.
         */
        public String getCountmoneyS() {
            String s = "0";
            if (!TextUtils.isEmpty(countmoney))
                s = "" + countmoney;
            return s;
        }

        public void setCountmoney(String countmoney) {
            this.countmoney = countmoney;
        }

        public QiandaoBean getQiandao() {
            return qiandao;
        }

        public void setQiandao(QiandaoBean qiandao) {
            this.qiandao = qiandao;
        }

        public int getQiandaoStatus() {
            return qiandaoStatus;
        }

        /**
         * Only a status of exactly 1 counts as checked in. 0, 2 or negative values all return
         * false.
         */
        public boolean isQiandao() {
            boolean isQiandao = false;
            if (1 == qiandaoStatus)
                isQiandao = true;
            return isQiandao;
        }

        public void setQiandaoStatus(int qiandaoStatus) {
            this.qiandaoStatus = qiandaoStatus;
        }

        public String getJinbi_views_time() {
            return jinbi_views_time;
        }

        /**
         * 今日剩余次数
         */
        public String getJinbi_views() {
            // Puts jinbi_views_time into a fixed message. "3" gives "(今日剩余3次)", and a null or
            // empty value gives the zero form shown here.
            String jinbi = "(今日剩余0次)";
            if (!TextUtils.isEmpty(jinbi_views_time))
                jinbi = "(今日剩余" + jinbi_views_time + "次)";
            return jinbi;
        }

        public void setJinbi_views_time(String jinbi_views_time) {
            this.jinbi_views_time = jinbi_views_time;
        }


        /**
         * Invite statistics. money and jinbi start as "", so getMoneyStr and getJinbiStr return
         * "0" until real values are set. The int counters default to 0.
         */
        public static class YaoqingBean implements Serializable {
            /**
             * uid : 270
             * money : 0.70
             * jinbi : 0.00
             * jinbi_num : 0
             * tudi_num : 112
             * news_num : 0
             * s0 : 41
             * tuxun_num : 0
             * week_num : 0
             * s1 : 55
             * money_s : 18
             * money_num : 0.00
             */

            private int uid;
            private String money = "";
            private String jinbi = "";
            private int jinbi_num;
            private int tudi_num;
            private int news_num;
            private int s0;
            private int tuxun_num;
            private int week_num;
            private int s1;
            private int money_s;
            private String money_num;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getS1() {
                return s1;
            }

            public void setS1(int s1) {
                this.s1 = s1;
            }

            public String getMoney() {
                return money;
            }

            /**
             * Returns money, or "0" when it is null or empty.
             */
            public String getMoneyStr() {
                String s = "0";
                if (!TextUtils.isEmpty(money))
                    s = money;
                return s;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMoney_num() {
                return money_num;
            }

            public void setMoney_num(String money_num) {
                this.money_num = money_num;
            }

            public int getMoney_s() {
                return money_s;
            }

            public void setMoney_s(int money_s) {
                this.money_s = money_s;
            }

            public String getJinbi() {
                return jinbi;
            }

            /**
             * Returns jinbi, or "0" when it is null or empty.
             */
            public String getJinbiStr() {
                String s = "0";
                if (!TextUtils.isEmpty(jinbi))
                    s = jinbi;
                return s;
            }

            public void setJinbi(String jinbi) {
                this.jinbi = jinbi;
            }

            public int getJinbi_num() {
                return jinbi_num;
            }

            public void setJinbi_num(int jinbi_num) {
                this.jinbi_num = jinbi_num;
            }

            public int getTudi_num() {
                return tudi_num;
            }

            public void setTudi_num(int tudi_num) {
                this.tudi_num = tudi_num;
            }

            public int getNews_num() {
                return news_num;
            }

            public void setNews_num(int news_num) {
                this.news_num = news_num;
            }

            public int getS0() {
                return s0;
            }

            public void setS0(int s0) {
                this.s0 = s0;
            }

            public int getTuxun_num() {
                return tuxun_num;
            }

            public void setTuxun_num(int tuxun_num) {
                this.tuxun_num = tuxun_num;
            }

            public int getWeek_num() {
                return week_num;
            }

            public void setWeek_num(int week_num) {
                this.week_num = week_num;
            }
        }

        /**
         * Check-in details. money and lingqu have no default and are null until set. getMoneyS
         * shields display code from that null.
         */
        public static class QiandaoBean implements Serializable {
            /**
             * money :
             * lingqu :
             * tianshu : 0
             * code : 0
             */

            private String money;
            private String lingqu;
            /**
             * The explicit 0 is the same as the int default.
             */
            private int tianshu = 0;
            private int code;

            public int getTianshu() {
                return tianshu;
            }

            public void setTianshu(int tianshu) {
                this.tianshu = tianshu;
            }

            public String getMoney() {
                return money;
            }

            /**
             * Returns money, or "0" when it is null or empty. The "" + money concatenation
             * produces the same text.
             */
            public String getMoneyS() {
                String s = "0";
                if (!TextUtils.isEmpty(money))
                    s = "" + money;
                return s;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getLingqu() {
                return lingqu;
            }

            public void setLingqu(String lingqu) {
                this.lingqu = lingqu;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }
        }
    }
}

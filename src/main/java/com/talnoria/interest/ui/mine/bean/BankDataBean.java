/*
 * Holds a response with a code, a message and a list of bank-card entries, and derives display
 * values from each entry. Most DataBean string fields start as empty strings, so their getters
 * return "" unless null is stored into them; create_time and user_id start as null. getBankcardNum
 * and getBankCardNumber both read bank_number, not bank_card_number, and getBankBgColor reads
 * bank_name, so those fields must be filled for the derived text and color to differ from their
 * defaults.
 */
package com.talnoria.interest.ui.mine.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talnoria.interest.R;

import java.util.List;

public class BankDataBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null until set, so a consumer copying it should check for null, as MyBankAdapter does.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int bank_card_state;
        /**
         * Starts as "" so getBankBgColor can call contains on an entry whose name was never set.
         */
        private String bank_name = "";

        private String bank = "";
        private String create_time;
        private String id = "";

        private String bank_img = "";

        /**
         * Source for both getBankcardNum and getBankCardNumber.
         */
        private String bank_number = "";

        private String username = "";

        private String bank_code = "";

        private String user_id;
        private String bank_card_id = "";

        private String bank_card_number = "";

        private int is_del;

        private String real_name = "";

        private String user_idcard = "";

        /**
         * 银行卡识别图片
         */
        private String bank_pic = "";

        /**
         * 是否选中
         */
        public boolean isType = false;

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBank_img() {
            return bank_img;
        }

        public void setBank_img(String bank_img) {
            this.bank_img = bank_img;
        }

        public String getBank_number() {
            return bank_number;
        }

        public void setBank_number(String bank_number) {
            this.bank_number = bank_number;
        }

        public String getBank_pic() {
            return bank_pic;
        }

        public void setBank_pic(String bank_pic) {
            this.bank_pic = bank_pic;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_card_id() {
            return bank_card_id;
        }

        public void setBank_card_id(String bank_card_id) {
            this.bank_card_id = bank_card_id;
        }

        public int getBank_card_state() {
            return bank_card_state;
        }

        /**
         * Starts from colorchat_yl and checks bank_name for single characters in a fixed order;
         * the first one found picks the color, so a name containing both the first and second
         * characters gets colorchat_js. A name matching none keeps colorchat_yl, and three of the
         * characters map to the same colorchat_cg. bank_name must not be null, since contains is
         * called on it directly.
         */
        public int getBankBgColor(Context context) {
            int bgColor = ContextCompat.getColor(context, R.color.colorchat_yl);
            if (bank_name.contains("建"))
                bgColor = ContextCompat.getColor(context, R.color.colorchat_js);
            else if (bank_name.contains("工"))
                bgColor = ContextCompat.getColor(context, R.color.colorchat_gs);
            else if (bank_name.contains("北"))
                bgColor = ContextCompat.getColor(context, R.color.colorchat_cg);
            else if (bank_name.contains("中"))
                bgColor = ContextCompat.getColor(context, R.color.colorchat_cg);
            else if (bank_name.contains("农"))
                bgColor = ContextCompat.getColor(context, R.color.colorchat_ny);
            else if (bank_name.contains("招"))
                bgColor = ContextCompat.getColor(context, R.color.colorchat_cg);

            return bgColor;
        }

        public String getBankcardNum() {
            // Adds the last four characters of bank_number in parentheses when it has more than
            // four; for example bank "X" with bank_number "6222001234" gives "X(1234)", while a
            // four-character or empty number gives just "X".
            return bank + (!TextUtils.isEmpty(bank_number)&& bank_number.length() > 4 ? ("(" + bank_number.substring( bank_number.length() - 4,  bank_number.length()) + ")") : "");
        }

        public void setBank_card_state(int bank_card_state) {
            this.bank_card_state = bank_card_state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        /**
         * Walks bank_number and appends a space after every fourth character, so "123456789"
         * becomes "1234 5678 9" and "12345678" becomes "1234 5678 " with a trailing space. An
         * empty or null number returns "".
         */
        public String getBankCardNumber(){
            String bankcardNumber = "";
            try {
                if(!TextUtils.isEmpty(bank_number)) {
                    Integer num = 0;
                    for (char c : bank_number.toCharArray()) {
                        num++;
                        // The counter is incremented before the test, so it is 1-based and the
                        // space follows the 4th, 8th, and later multiples of four.
                        if (num % 4 == 0)
                            bankcardNumber += c + " ";
                        else
                            bankcardNumber += c;
                    }
                }
            }catch (Exception ex){
                // If the loop throws, the raw bank_number is returned in place of the grouped
                // text.
                ex.printStackTrace();
                bankcardNumber =  bank_number;
            }


            return bankcardNumber;
        }

        public void setBank_card_number(String bank_card_number) {
            this.bank_card_number = bank_card_number;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_idcard() {
            return user_idcard;
        }

        public void setUser_idcard(String user_idcard) {
            this.user_idcard = user_idcard;
        }
    }
}

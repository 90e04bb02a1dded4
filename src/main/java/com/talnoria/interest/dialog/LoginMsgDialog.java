package com.talnoria.interest.dialog;

import android.content.Context;

import com.talnoria.interest.R;

/**
 * Tells the user the login has expired (a member call answered 501): confirm goes to login.
 * Both buttons dismiss the dialog first.
 */
public class LoginMsgDialog extends BankMsgDialog {

    /**
     * Behaves exactly like BankMsgDialog; only the layout and its texts differ.
     */
    public LoginMsgDialog(Context context) {
        super(context, R.layout.dialog_loginmsg);
    }
}

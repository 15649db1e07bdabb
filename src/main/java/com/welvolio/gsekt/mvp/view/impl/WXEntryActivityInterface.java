/*
 * WeChat entry screen view contract: messages, protocol links, progress and update dialogs, and
 * login steps that differ by whether the user has authorised.
 */
package com.welvolio.gsekt.mvp.view.impl;

import com.welvolio.gsekt.bean.UserBean;

import java.util.ArrayList;

public interface WXEntryActivityInterface {

    void showMsg(String msg);

    void showProtocalUrl(ArrayList<String> list);

    void showProgressDialog();
    void dismissProdiaDialog();

    void showUpdataDialog(String date);

    void getUserThenIsAccredit(UserBean userBean);

    void weinxinLoginNoAccredit();

    void login();

    /**
     * 用户已经授权
     */
    void upUserinfoToServ();
}

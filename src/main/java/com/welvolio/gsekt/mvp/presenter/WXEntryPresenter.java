/*
 * Each login step is a separate public call whose callback parses the reply and then either hands
 * control back through a view callback or ends in fail. A progress dialog opened by codeToService
 * spans the chain. It is closed by fail, by the unauthorised branch of isAccredit and by a
 * successful upUserinfoToServ, and it stays open while isAccredit's code 1 hands over to
 * view.upUserinfoToServ. The protocol request opens no dialog, so its errors go straight to
 * showMsg rather than through fail.
 */
package com.welvolio.gsekt.mvp.presenter;

import android.content.Context;

import com.welvolio.gsekt.bean.ParseCommon;
import com.welvolio.gsekt.bean.ServeJson;
import com.welvolio.gsekt.bean.UserBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.base.BasePresenter;
import com.welvolio.gsekt.mvp.model.WXEntryModel;
import com.welvolio.gsekt.mvp.view.impl.WXEntryActivityInterface;
import com.welvolio.gsekt.util.ParseUtil;

import java.util.ArrayList;

/**
 * 登录页：协议地址，微信 code 换用户信息，授权检查，登录。
 * 登录的每一步结束时关闭进度框；codeToService 先打开它，后面的步骤都依赖它已存在。
 */
public class WXEntryPresenter extends BasePresenter<WXEntryActivityInterface> {

    /**
     * Shown when a reply cannot be parsed at all, so the user still gets a message.
     */
    private static final String MSG_BAD_ANSWER = "服务器返回数据异常";

    private WXEntryModel mModel = new WXEntryModel();

    /**
     * data.get(0) 服务协议，data.get(1) 风险揭示书
     */
    public void getProtocalUrl() {
        mModel.getProtocalUrl(new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                WXEntryActivityInterface view = getView();
                if (view == null) {
                    return;
                }
                // For this list reply, ret rather than code marks success, and a null result means
                // the text did not parse.
                ParseCommon<String> common = ParseUtil.parceCommonList(response, String.class);
                if (common == null) {
                    view.showMsg(MSG_BAD_ANSWER);
                } else if (common.getRet() == 1) {
                    view.showProtocalUrl(new ArrayList<>(common.getData()));
                } else {
                    view.showMsg(common.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                WXEntryActivityInterface view = getView();
                if (view != null) {
                    view.showMsg(error);
                }
            }
        });
    }

    public void codeToService(String code) {
        WXEntryActivityInterface view = getView();
        // Without a view the request still runs; only the dialog is skipped.
        if (view != null) {
            view.showProgressDialog();
        }
        mModel.codeToService(code, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                WXEntryActivityInterface view = getView();
                if (view == null) {
                    return;
                }
                // The reply is first read as a user. Only when that fails is it read again as a
                // plain status to get the server's message, falling back to MSG_BAD_ANSWER.
                UserBean userBean = ParseUtil.parseJson(response);
                if (userBean == null) {
                    ServeJson serveJson = ParseUtil.parseServeJson(response);
                    fail(serveJson != null ? serveJson.getMessage() : MSG_BAD_ANSWER);
                } else {
                    view.getUserThenIsAccredit(userBean);
                }
            }

            @Override
            public void onError(String error) {
                fail(error);
            }
        });
    }

    public void isAccredit(String weixinhao) {
        mModel.isAccredit(weixinhao, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                WXEntryActivityInterface view = getView();
                if (view == null) {
                    return;
                }
                // On code 1 the dialog is left open while view.upUserinfoToServ carries the login
                // on. Any other code closes the dialog before handing over to the view.
                ServeJson serveJson = ParseUtil.parseServeJson(response);
                if (serveJson == null) {
                    fail(MSG_BAD_ANSWER);
                } else if (serveJson.getCode() == 1) {
                    // 已授权，直接登录
                    view.upUserinfoToServ();
                } else {
                    // 未授权，需要填写员工授权码
                    view.dismissProdiaDialog();
                    view.weinxinLoginNoAccredit();
                }
            }

            @Override
            public void onError(String error) {
                fail(error);
            }
        });
    }

    public void upUserinfoToServ(UserBean userBean, Context context) {
        mModel.upUserinfoToServ(userBean, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                WXEntryActivityInterface view = getView();
                if (view == null) {
                    return;
                }
                ServeJson serveJson = ParseUtil.parseServeJson(response);
                // Success needs both a parsed reply and code 1, and the dialog is closed before
                // login is called.
                if (serveJson != null && serveJson.getCode() == 1) {
                    view.dismissProdiaDialog();
                    view.login();
                } else {
                    fail(serveJson != null ? serveJson.getMessage() : MSG_BAD_ANSWER);
                }
            }

            @Override
            public void onError(String error) {
                fail(error);
            }
        });
    }

    /**
     * Closes the dialog and shows the message in one place; with no view attached, both steps are
     * skipped.
     */
    private void fail(String msg) {
        WXEntryActivityInterface view = getView();
        if (view != null) {
            view.dismissProdiaDialog();
            view.showMsg(msg);
        }
    }
}

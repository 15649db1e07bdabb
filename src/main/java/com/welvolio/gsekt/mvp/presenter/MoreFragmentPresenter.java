/*
 * Drives the chat "more" panel from server answers: each public method starts one request and, in
 * its callback, parses the reply with ParseUtil and passes the result to the view returned by
 * getView. Room state and the shut-up toggle go through static DataModel calls, and the image
 * upload goes through the instance model. Every network error, and every upload reply that parses,
 * ends in the private showToast, which logs the text and shows it only while a view is attached.
 */
package com.welvolio.gsekt.mvp.presenter;

import com.welvolio.gsekt.bean.ServeJson;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.base.BasePresenter;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.mvp.model.MoreFragmentModel;
import com.welvolio.gsekt.mvp.view.impl.MoreFragmentInterface;
import com.welvolio.gsekt.util.ParseUtil;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 聊天更多选项：房间禁言状态，禁言开关，上传图片。
 */
public class MoreFragmentPresenter extends BasePresenter<MoreFragmentInterface> {

    /**
     * Used only by uploadImg.
     */
    private MoreFragmentModel mModel = new MoreFragmentModel();

    /**
     * code 1 禁言中，0 未禁言，-1 出错
     */
    public void getRoomState(int roomId) {
        DataModel.getRoomState(roomId, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                MoreFragmentInterface view = getView();
                ServeJson serveJson = ParseUtil.parseSerJsonNoSlash(response);
                // A detached view or an unparsable reply drops the answer silently, and nothing is
                // shown.
                if (view == null || serveJson == null) {
                    return;
                }
                // Codes other than 1, 0 and -1 fall through the switch, so the view hears nothing.
                switch (serveJson.getCode()) {
                    case 1:
                        view.getIsShutUp(true);
                        break;
                    case 0:
                        view.getIsShutUp(false);
                        break;
                    case -1:
                        view.showToast(serveJson.getMessage());
                        break;
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    public void operationShuUp(int roomId) {
        DataModel.doRoomShutUp(roomId, new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                MoreFragmentInterface view = getView();
                ServeJson serveJson = ParseUtil.parseSerJsonNoSlash(response);
                if (view == null || serveJson == null) {
                    return;
                }
                // Only code 1 counts as done. updateShutUp receives no state, so the new state is
                // left to the view.
                if (serveJson.getCode() == 1) {
                    view.updateShutUp();
                } else {
                    view.showToast(serveJson.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    public void uploadImg(String path) {
        mModel.uploadImg(new File(path), new OnRequestListen() {
            @Override
            public void onSucceed(String response) {
                ServeJson serveJson = ParseUtil.parseSerJsonNoSlash(response);
                // The server message is shown whatever its code, and a reply that does not parse
                // shows nothing.
                if (serveJson != null) {
                    showToast(serveJson.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Logs before the view check, so the text is still recorded after the view is gone.
     */
    private void showToast(String msg) {
        Logger.d(msg);
        MoreFragmentInterface view = getView();
        if (view != null) {
            view.showToast(msg);
        }
    }
}

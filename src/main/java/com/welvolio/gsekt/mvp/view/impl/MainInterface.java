/*
 * Main screen view contract: adds unread counts, direct display of the message fragment and
 * message notifications to BaseInterface's message display.
 */
package com.welvolio.gsekt.mvp.view.impl;

import android.app.Activity;
import android.app.PendingIntent;

import com.welvolio.gsekt.bean.ChatRecordServ;

public interface MainInterface extends BaseInterface {

    Activity getActivity();

    void addUnReadSum(int sum);

    void getUnreadSum(int unReadSum);

    void isDirectShowMsgFragment(boolean isDirect);

    void notificationMsg(ChatRecordServ chatRecordServ, PendingIntent pendingIntent);

}

/*
 * Receives a notification broadcast and copies its kind, title and key_weixinhao extras into a
 * Bundle. It posts that Bundle as a sticky EventBus event with code 9, then starts MainActivity.
 * Because the event is sticky, a subscriber that registers after the activity starts still
 * receives it.
 */
package com.welvolio.gsekt.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.mvp.view.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class NotifyBroadcast extends BroadcastReceiver {

    public static final int INT_NOTIFY_IS_BACKGRUOD =1;
    public static final int INT_NOTIFY_IS_OFFLINE=2;//下线的通知

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        // -1 marks a missing kind, and it is still forwarded unchanged under key_int_notify.
        int intNotify = intent.getIntExtra("key_int_notify", -1);

        // Only the offline kind (2) carries key_type, so other kinds leave it out of the bundle.
        if(intNotify==INT_NOTIFY_IS_OFFLINE){
            int type = intent.getIntExtra("key_type", -1);
            bundle.putInt("key_type",type );
        }
        bundle.putInt("key_int_notify",intNotify);//哪一种通知
        bundle.putString("key_title",intent.getStringExtra("key_title")); //Title
        bundle.putString("key_weixinhao",intent.getStringExtra("key_weixinhao"));
        EventBus.getDefault().postSticky(new MessageEventBean(9,bundle));
        Intent intent1 = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because a receiver's context is not an activity.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}

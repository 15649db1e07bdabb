/*
 * Supplies EventBus with a precomputed table of subscriber methods so registering the listed
 * screens need not scan them by reflection. The static block fills one map from subscriber class
 * to its methods once, when the class loads, and getSubscriberInfo answers lookups from it;
 * MyApplication installs an instance into the default EventBus.
 */
package com.welvolio.gsekt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each method is named by string with its event type and must match the method declared in
        // that class, since EventBus looks it up by name when the class registers; true makes
        // EventBus check superclasses too.
        putIndex(new SimpleSubscriberInfo(com.welvolio.gsekt.mvp.view.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getBundler", com.welvolio.gsekt.bean.MessageEventBean.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("resetUnreadCount", com.welvolio.gsekt.bean.MessageEventBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvolio.gsekt.fragment.ChatLiveClientFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showMsgInJoinTeam", com.welvolio.gsekt.bean.MessageEventBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvolio.gsekt.fragment.ChatStaffPublicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("isShutUp", com.welvolio.gsekt.bean.MessageEventBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvolio.gsekt.mvp.view.LiveChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeLiveHeight", com.welvolio.gsekt.bean.MessageEventBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvolio.gsekt.fragment.MsgPagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getuid", com.welvolio.gsekt.bean.MessageEventBean.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvolio.gsekt.mvp.view.fragment.MoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getRoomid", com.welvolio.gsekt.bean.MessageEventBean.class, ThreadMode.POSTING, 0, true),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Unlisted classes get null, and EventBus then finds their methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

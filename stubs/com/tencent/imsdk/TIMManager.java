// Stand-in for the Tencent IM SDK (not served): the SDK's entry,
// holding the signed-in user and delivering the messages ImService sends.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the signed-in user and hands the messages that ImService sends to this device's listeners,
 * posting every callback to the main thread; unlike the Tencent IM SDK, nothing here connects to
 * Tencent's servers.
 */
public class TIMManager {

    private static final TIMManager sInstance = new TIMManager();

    private Context mContext;
    private TIMSdkConfig mSdkConfig;
    private TIMUserConfig mUserConfig;
    private String mLoginUser;
    // The last user signed in on this device, kept after logout for the offline pushes.
    private String mLastUser;
    private TIMOfflinePushListener mOfflinePushListener;
    private TIMOfflinePushSettings mOfflinePushSettings;
    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return sInstance;
    }

    /**
     * Only stores the context and config; the SDK's init also starts its logging and networking.
     */
    public synchronized void init(Context context, TIMSdkConfig config) {
        mContext = context;
        mSdkConfig = config;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        mUserConfig = config;
    }

    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        // The userSig is checked on the device against ImService's HMAC, not by Tencent's servers
        // as in the SDK.
        if (!ImService.checkUserSig(identifier, userSig)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(70001, "userSig is not valid for this identifier");
                }
            });
            return;
        }
        final TIMUserConfig config;
        synchronized (this) {
            mLoginUser = identifier;
            mLastUser = identifier;
            config = mUserConfig;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (config != null && config.getConnectionListener() != null) {
                    config.getConnectionListener().onConnected();
                }
                if (config != null && config.getRefreshListener() != null) {
                    config.getRefreshListener().onRefresh();
                }
                callBack.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (this) {
            mLoginUser = null;
        }
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /**
     * @return the signed-in user's identifier, null while nobody is signed in
     */
    public synchronized String getLoginUser() {
        return mLoginUser;
    }

    public synchronized void setOfflinePushListener(TIMOfflinePushListener listener) {
        mOfflinePushListener = listener;
    }

    public synchronized void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        mOfflinePushSettings = settings;
    }

    public synchronized TIMOfflinePushSettings getOfflinePushSettings() {
        return mOfflinePushSettings;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    /**
     * Hands a message for toIdentifier to this device: to the message listeners while that user is
     * signed in, to the offline push listener as text while that user, the last one here, is
     * signed out; otherwise drops it.
     */
    synchronized void deliver(String toIdentifier, final TIMMessage msg, final String text) {
        if (toIdentifier == null) {
            return;
        }
        if (toIdentifier.equals(mLoginUser)) {
            final List<TIMMessageListener> listeners = new ArrayList<>(mMessageListeners);
            post(new Runnable() {
                @Override
                public void run() {
                    List<TIMMessage> msgs = Collections.singletonList(msg);
                    for (TIMMessageListener listener : listeners) {
                        if (listener.onNewMessages(msgs)) {
                            break;
                        }
                    }
                }
            });
        } else if (mLoginUser == null && toIdentifier.equals(mLastUser)
                && mOfflinePushListener != null) {
            final TIMOfflinePushListener listener = mOfflinePushListener;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.handleNotification(new TIMOfflinePushNotification(text));
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

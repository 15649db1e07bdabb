// Stand-in for the Tencent IM SDK (not served): the offline push settings.
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {

    private boolean mEnabled;
    private Uri mC2cMsgRemindSound;
    private Uri mGroupMsgRemindSound;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        mC2cMsgRemindSound = sound;
    }

    public Uri getC2cMsgRemindSound() {
        return mC2cMsgRemindSound;
    }

    public void setGroupMsgRemindSound(Uri sound) {
        mGroupMsgRemindSound = sound;
    }

    public Uri getGroupMsgRemindSound() {
        return mGroupMsgRemindSound;
    }
}

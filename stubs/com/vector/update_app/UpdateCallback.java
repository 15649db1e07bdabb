// Stands in for com.qianwen:update-app's UpdateCallback: the steps of an update check.
package com.vector.update_app;

import com.orhanobut.logger.Logger;

public abstract class UpdateCallback {

    /** Turns the update URL's answer into the bean. */
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Called before the update URL is asked; does nothing by default. */
    public void onBefore() {
    }

    /** Called when the update URL has answered or failed; does nothing by default. */
    public void onAfter() {
    }

    public void noNewApp() {
        Logger.d("UpdateCallback 没有新版本");
    }
}

// Stands in for com.qianwen:update-app's HttpManager: the network layer the app hands to the update check.
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;

public interface HttpManager extends Serializable {

    void asyncGet(String url, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onBefore();

        /** @param progress the fraction downloaded, 0 to 1 */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String msg);
    }
}

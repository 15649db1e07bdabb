// Stands in for com.qianwen:update-app's UpdateAppBean: what the update check found.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {

    private String mUpdate;
    private String mNewVersion;
    private String mApkFileUrl;
    private boolean mConstraint;

    /** @param update "Yes" when there is a new version, "No" otherwise */
    public UpdateAppBean setUpdate(String update) {
        mUpdate = update;
        return this;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        mNewVersion = newVersion;
        return this;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        mApkFileUrl = apkFileUrl;
        return this;
    }

    /** @param constraint true when the update may not be declined */
    public UpdateAppBean setConstraint(boolean constraint) {
        mConstraint = constraint;
        return this;
    }

    public boolean isUpdate() {
        return "Yes".equals(mUpdate);
    }

    public String getUpdate() {
        return mUpdate;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public String getApkFileUrl() {
        return mApkFileUrl;
    }

    public boolean isConstraint() {
        return mConstraint;
    }
}

/*
 * Uploads an image file through HttpUtil.postFile to a target path built from the current time and
 * the current user id.
 */
package com.welvolio.gsekt.mvp.model;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.util.HttpUtil;
import com.welvolio.gsekt.util.TimeUtil;

import java.io.File;

public class MoreFragmentModel {
    public void uploadImg(File imgFile, OnRequestListen listen) {
        String currTime = TimeUtil.getCurrTime();
        // Backslash-separated path that always ends in a.jpg, so uploads differ only by time and
        // user.
        String dirUrl = "\\" + currTime + MyApplication.weixinhao + "\\a.jpg";
        String url = "http://api.example/FileManager.ashx?OperationType=uploadfile&dirUrl="+dirUrl;
        HttpUtil.postFile(url,imgFile,listen);
    }
}

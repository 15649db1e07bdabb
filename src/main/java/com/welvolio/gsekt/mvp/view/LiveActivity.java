/*
 * Shows a single LiveFragment full screen. onCreate reads the room name, media type, decode type
 * and video path extras and passes them to LiveFragment.newInstance. It commits the fragment into
 * R.id.frame_activity_live, then lets the content draw under the status bar.
 */
package com.welvolio.gsekt.mvp.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.live.LiveFragment;

public class LiveActivity extends AppCompatActivity{

    private LiveFragment mLiveFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        MyApplication.getInstance().addActivity(this);
        getIntentData();
        setupImmersion();
    }

    private void getIntentData(){
        Intent intent=getIntent();
        String roomName=intent.getStringExtra("KEY_CROWED_NAME");
        String mediatype=intent.getStringExtra("KEY_CROWED_MEDIATYPE");
        String decodeType=intent.getStringExtra("KEY_CROWED_DECODETYPE");
        String videoPath=intent.getStringExtra("KEY_CROWED_VIDEOPATH");
        // Extras missing from the intent are passed on as null.
        mLiveFragment= LiveFragment.newInstance(mediatype,decodeType,roomName,videoPath);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_activity_live,mLiveFragment).commit();
    }

    private void setupImmersion(){
        Window window=getWindow();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // From API 21, content is laid out beneath the status bar, and the bar is made
            // transparent so the video shows through it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // Only KitKat-level devices below API 21 reach this branch, which makes the status bar
            // translucent instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

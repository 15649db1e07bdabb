/*
 * Shows the home list of rooms, each with a round head image and room name, and sends a tap to the
 * screen that fits the room's use. A tap is ignored when NoFastClickUtils.isSecondClick reports
 * true, and a room with enable 0 only shows its message as a toast. Use 0 opens LiveActivity, 1
 * opens ContentActivity with a group ArgumentBean, and 3 opens AddCrowedActivity. Use 2 first asks
 * the server which mode applies, then opens LiveChatActivity or the playback page.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.activity.AddCrowedActivity;
import com.welvolio.gsekt.bean.ArgumentBean;
import com.welvolio.gsekt.bean.CrowedBean;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.mvp.view.LiveActivity;
import com.welvolio.gsekt.mvp.view.LiveChatActivity;
import com.welvolio.gsekt.util.GlideUtil;
import com.welvolio.gsekt.util.HttpUtil;
import com.welvolio.gsekt.util.NoFastClickUtils;
import com.tencent.imsdk.TIMConversationType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeCrowdAdapter extends CommonAdapter<CrowedBean> {

    private Context mContext;
    /**
     * This is the same list passed to CommonAdapter, so the click handler and itemSetup read the
     * items the adapter displays.
     */
    private List<CrowedBean> mDatas;

    public HomeCrowdAdapter(Context context, List<CrowedBean> datas) {
        super(context, R.layout.home_crowed_item, datas);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, CrowedBean crowedBean, int position) {

        itemSetup(holder, position);
        itemClick(holder,position);
    }

    /**
     * The listener captures the position at bind time and looks the item up in mDatas only when
     * tapped, so it reads whatever item sits at that index at that moment.
     */
    private void itemClick(ViewHolder holder, final int position) {

        holder.setOnClickListener(R.id.home_crowed_item_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NoFastClickUtils.isSecondClick()){
                    return;
                }
                CrowedBean crowedBean = mDatas.get(position);
                //判断状态
                if(crowedBean.getEnable()==0){
                    Toast.makeText(mContext, crowedBean.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                /**
                 * 用途：0直播，1录播，2直播聊天，3加入公开课
                 */
                switch (crowedBean.getUse()){
                    case 0:
                        //点击 直播
                        Intent intent1 = new Intent(mContext, LiveActivity.class);
                        intent1.putExtra("KEY_CROWED_NAME",crowedBean.getRoomname());
                        intent1.putExtra("KEY_CROWED_MEDIATYPE", "livestream");
                        intent1.putExtra("KEY_CROWED_DECODETYPE", "hardware");
                        mContext.startActivity(intent1);
                        break;
                    case 1:
                        //点击 录播
                        Intent intent2 = new Intent(mContext, ContentActivity.class);
                        // Fragment key 6 is sent with the room name as the title. The ArgumentBean
                        // identifies the room as a group conversation, using its numeric id
                        // converted to a string.
                        intent2.putExtra("key_fragment", 6);
                        //房间名称
                        intent2.putExtra("key_title", crowedBean.getRoomname());
                        ArgumentBean argumentBean1 = new ArgumentBean.Builder()
                                .setIdentify(crowedBean.getId()+"")
                                .setType(TIMConversationType.Group)
                                .builder();
                        intent2.putExtra("key_argument_bean", argumentBean1);
                        mContext.startActivity(intent2);
                        break;
                    case 2:

                        //点击直播聊天
                        click2LiveChat(crowedBean);
                        break;
                    case 3:

                        //点击加入公开课
                        Intent intent3 = new Intent(mContext, AddCrowedActivity.class);
                        mContext.startActivity(intent3);
                        break;

                    default:
                        break;

                }
            }
        });
    }

    //点击直播聊天
    private void click2LiveChat(final CrowedBean crowedBean) {

        String url = "http://api.example/SundryManager.ashx?OperationType=tapedorlive";
        // Asks the tapedorlive operation which mode applies. Code 0 opens LiveChatActivity for
        // this room, 1 opens ContentActivity with fragment key 7 and the playback_name title, and
        // any other code does nothing.
        HttpUtil.getRequestCall(new OnRequestListen() {
            @Override
            public void onSucceed(String json) {
                // Integer.parseInt needs the reply body to be a bare integer such as "0" or "1";
                // any other text throws NumberFormatException.
                int code = Integer.parseInt(json);
                switch (code) {
                    case 0:
                        //点击 直播
                        Intent intent1 = new Intent(mContext, LiveChatActivity.class);
                        // Unlike the use-0 path, LiveChatActivity also receives the room id and
                        // key_click_form_notify_with_private set to false.
                        intent1.putExtra("KEY_CROWED_ID", crowedBean.getId());
                        intent1.putExtra("KEY_CROWED_NAME", crowedBean.getRoomname());
                        intent1.putExtra("KEY_CROWED_MEDIATYPE", "livestream");
                        intent1.putExtra("KEY_CROWED_DECODETYPE", "hardware");
                        intent1.putExtra("key_click_form_notify_with_private",false);
                        mContext.startActivity(intent1);
                        break;
                    case 1:
                        //点击 录播
                        Intent intent2 = new Intent(mContext, ContentActivity.class);
                        // Unlike use 1, this playback page gets no room id or ArgumentBean, only
                        // fragment key 7 and a fixed title from resources.
                        intent2.putExtra("key_fragment", 7);
                        intent2.putExtra("key_title",mContext.getResources().getString(R.string.playback_name));
                        mContext.startActivity(intent2);
                        break;
                }
            }

            @Override
            public void onError(String e) {

            }
        }, url);

    }

    private void itemSetup(ViewHolder holder, final int position) {

        ImageView ivHead = holder.getView(R.id.home_iv_head);
        //加载头像
        String url = mDatas.get(position).getHeadUrl();
        // Loads the head image cropped to a circle, passing the adapter's context directly instead
        // of the application context used by the chat rows.
        GlideUtil.loadCricleImg(mContext, ivHead, url);

        holder.setText(R.id.home_tv_roomname, mDatas.get(position).getRoomname());
    }
}

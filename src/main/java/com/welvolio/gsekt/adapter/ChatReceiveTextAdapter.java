/*
 * Renders a text message from another user, with faces drawn inline by GifTextView. In public
 * chats, when the local MyApplication.role is 3, the sender's nickname is coloured by the sender's
 * role. One Handler, created in the constructor, is passed to every row's GifTextView.setSpanText.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.chat.face.GifTextView;
import com.welvolio.gsekt.util.GlideUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Item delegate for text messages from other users. Any content that is not an image (starting
 * with "[sr_" and containing "/upload") counts as text.
 */
public class ChatReceiveTextAdapter implements ItemViewDelegate<ChatRecordServ> {

    private Context mContext;
    private Boolean isPublicChat =false;
    private Handler mHandler ;

    public ChatReceiveTextAdapter(Context mcContext ,Boolean isPublicChat) {
        this.mContext = mcContext;
        // Handler() binds to the Looper of the thread that runs this constructor. The adapter must
        // therefore be built on a thread that has a Looper, normally the main thread.
        this.mHandler = new Handler();
        this.isPublicChat = isPublicChat;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_chat_receive_text;
    }

    @Override
    public boolean isForViewType(ChatRecordServ item, int position) {
        //接受到的是文字 并且不是自己的微信号
        String chatContent = item.getContent();
        // A content string that has only one of the two image markers is text.
        if(!item.getWeixinhao().equals(MyApplication.weixinhao)  && !(chatContent.startsWith("[sr_") && chatContent.contains("/upload"))){
            return  true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, ChatRecordServ chatRecord, int position) {

        // Keeps this holder out of the recycle pool, so a nickname colour set below for one
        // message is not carried over to another message's row.
        holder.setIsRecyclable(false);

        //加载头像
        GlideUtil.loadCricleImg(mContext.getApplicationContext(), (ImageView) holder.getView(R.id.chat_receive_iv), chatRecord.getHeadurl());
        TextView nameTv =  holder.getView(R.id.chat_receive_name_tv);
        nameTv.setText(chatRecord.getNickname());
        //如果是公开群聊 那么按发送者身份设置昵称颜色
        if(isPublicChat && MyApplication.role==3){

            int r =  chatRecord.getRole();
            // Senders with role 1 or 2 get orange, and any other role, including 0, gets black.
            // Outside a public chat, or when the local role is not 3, the layout's default colour
            // stays.
            if(r==1 || r==2){
                nameTv.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
            }
            else{
                nameTv.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            }
        }

        holder.setText(R.id.chat_receive_time_tv,chatRecord.getDodatetime());


        GifTextView mGifTextView =  holder.getView(R.id.chat_receive_tv);
        // Face images are drawn at 60 by 60 and GIF faces are enabled before the content is parsed
        // into spans, matching the sent-text row.
        mGifTextView.setPicSize(60, 60);
        mGifTextView.setHasGif(true);
        mGifTextView.setSpanText(mHandler, chatRecord.getContent());

    }
}

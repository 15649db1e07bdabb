/*
 * Renders a text message sent by the local user, with faces and GIFs drawn inline by GifTextView.
 * It is chosen for records whose weixinhao matches MyApplication.weixinhao and whose content is
 * not an image. It fills in the avatar, nickname, time and message body.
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

public class ChatSendTextAdapter implements ItemViewDelegate<ChatRecordServ> {

    private Context mContext;

    public ChatSendTextAdapter(Context mcContext) {
        this.mContext = mcContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_chat_send_text;
    }

    @Override
    public boolean isForViewType(ChatRecordServ item, int position) {
        String chatContent = item.getContent();
        // Text means content that is not an image: not both the "[sr_" prefix and "/upload".
        if(item.getWeixinhao().equals(MyApplication.weixinhao) && !(chatContent.startsWith("[sr_") && chatContent.contains("/upload")))
        {
            return  true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, ChatRecordServ chatRecord, int position) {
        //加载头像
        GlideUtil.loadCricleImg(mContext.getApplicationContext(), (ImageView) holder.getView(R.id.chat_send_iv), chatRecord.getHeadurl());
        TextView nameTv =  holder.getView(R.id.chat_send_name_tv);
        nameTv.setText(chatRecord.getNickname());
        holder.setText(R.id.chat_send_time_tv,chatRecord.getDodatetime());

        String content = chatRecord.getContent();

        GifTextView mGifTextView =  holder.getView(R.id.chat_send_tv);
        // A new Handler is created for each bind. It attaches to the Looper of the thread running
        // convert, which is the UI thread during RecyclerView binding.
        Handler mHandler =new Handler();
        // Uses the same 60 by 60 face size and GIF setting as the received-text row, so faces
        // render alike on both sides of the conversation.
        mGifTextView.setPicSize(60, 60);
        mGifTextView.setHasGif(true);
        mGifTextView.setSpanText(mHandler, content);
    }
}

/*
 * Renders an image message sent by the local user. It mirrors the received-image row but is chosen
 * when the record's weixinhao equals MyApplication.weixinhao, and it binds to the chat_send_*
 * views. The image path is extracted from the content, prefixed with the server host and loaded by
 * Glide into a bubble-shaped view. The avatar, nickname and time come from the same record.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.ChatRecordServ;
import com.welvolio.gsekt.util.GlideUtil;
import com.welvolio.gsekt.view.BubbleImageView;
import com.welvolio.gsekt.view.CustomShapeTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ChatSendImgAdapter implements ItemViewDelegate<ChatRecordServ> {
    private Context mContext;

    public ChatSendImgAdapter(Context mcContext) {
        this.mContext = mcContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_chat_send_img;
    }

    @Override
    public boolean isForViewType(ChatRecordServ item, int position) {
        //已发送的并且为图片
        String chatContent = item.getContent();
        if(chatContent.startsWith("[sr_") && chatContent.contains("/upload") && item.getWeixinhao().equals(MyApplication.weixinhao)){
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

        /**设置显示图片**/
        String oriImgUrl =  chatRecord.getContent();
        // The path runs from "/upload" to just before the final character, so content
        // "[sr_b/upload/q.png]" yields "/upload/q.png". The "/upload" check in isForViewType keeps
        // indexOf from returning -1.
        String ImgUrl = oriImgUrl.substring(oriImgUrl.indexOf("/upload"),oriImgUrl.length()-1);

        BubbleImageView bubbleImageView = holder.getView(R.id.chat_send_image);

        // Uses the same Glide pipeline as received images, clipping the bitmap to the chat_bg_img
        // shape.
        Glide.with(mContext)
                .load("http://api.example"+ImgUrl)
                .asBitmap() // 强制Glide返回一个Bitmap对象
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原图和转换后的图
                .thumbnail(0.1f)  //缩略图 在大图没显示之前显示的内容
                .transform(new CustomShapeTransformation(mContext,R.drawable.chat_bg_img))//这里是变形操作
                .into(bubbleImageView);
    }
}

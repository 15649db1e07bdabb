/*
 * Renders a received image message as one row type in the multi-type chat list. isForViewType
 * claims a record when its content starts with "[sr_", contains "/upload" and its weixinhao
 * differs from MyApplication.weixinhao. convert then fills the avatar, nickname and time and loads
 * the image into the bubble view. The image path is cut out of the content and appended to the
 * server host before Glide loads it.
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

public class ChatReceiveImgAdapter implements ItemViewDelegate<ChatRecordServ> {

    private Context mContext;

    public ChatReceiveImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_chat_receive_img;
    }

    @Override
    public boolean isForViewType(ChatRecordServ item, int position) {
        //接受到的是图片 并且不是自己的微信号
        String chatContent = item.getContent();
        if(chatContent.startsWith("[sr_") && chatContent.contains("/upload") && !item.getWeixinhao().equals(MyApplication.weixinhao)){
            return  true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, ChatRecordServ chatRecord, int position) {

        //加载头像
        GlideUtil.loadCricleImg(mContext.getApplicationContext(), (ImageView) holder.getView(R.id.chat_receive_iv), chatRecord.getHeadurl());
        TextView nameTv =  holder.getView(R.id.chat_receive_name_tv);
        nameTv.setText(chatRecord.getNickname());

        holder.setText(R.id.chat_receive_time_tv,chatRecord.getDodatetime());

        /**设置显示图片**/
        String oriImgUrl =  chatRecord.getContent();
        // Takes the text from "/upload" up to, but not including, the last character. For example,
        // "[sr_a/upload/p.jpg]" gives "/upload/p.jpg". isForViewType guarantees that "/upload" is
        // present, so indexOf never returns -1 here.
        String ImgUrl = oriImgUrl.substring(oriImgUrl.indexOf("/upload"),oriImgUrl.length()-1);

        BubbleImageView bubbleImageView = holder.getView(R.id.chat_receive_image);

        // The loaded bitmap is clipped to the shape of the chat_bg_img drawable by
        // CustomShapeTransformation, so it appears inside the chat bubble outline.
        Glide.with(mContext)
                .load("http://api.example"+ImgUrl)
                .asBitmap() // 强制Glide返回一个Bitmap对象
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原图和转换后的图
                .thumbnail(0.1f)  //缩略图 在大图没显示之前显示的内容
                .transform(new CustomShapeTransformation(mContext,R.drawable.chat_bg_img))//这里是变形操作
                 .into(bubbleImageView);
    }
}

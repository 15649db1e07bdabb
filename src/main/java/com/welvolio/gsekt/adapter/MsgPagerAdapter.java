/*
 * Lists conversations with a round avatar, nickname, last content, time and an unread badge, and
 * hands a tapped row to the registered OnItemClickListen. setData refreshes the list in place and
 * redraws it.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.Conversation;
import com.welvolio.gsekt.util.GlideUtil;
import com.welvolio.gsekt.view.BadgeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MsgPagerAdapter extends CommonAdapter <Conversation>{

    private OnItemClickListen mOnItemClickListen;

    /**
     * This is the same list object given to CommonAdapter, so setData's clear and addAll change
     * what is displayed, and the caller's list changes too.
     */
    private List<Conversation> mData;
    private Context mContext;

    public void setData(List<Conversation> data){

        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Must be called before any row is tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        mOnItemClickListen = onItemClickListen;
    }

    public interface OnItemClickListen{

        void onClick(Conversation convers, int pos);
    }

    public MsgPagerAdapter(Context context, List<Conversation> datas) {
        super(context, R.layout.item_msg_pager, datas);
        mContext = context;
        mData = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final Conversation conversation, final int position) {

        ImageView imageView = holder.getView(R.id.img_head);
        GlideUtil.loadCricleImg(mContext,imageView, conversation.getHeadpath());

        holder.setText(R.id.txt_title, conversation.getNickname());
        holder.setText(R.id.txt_subtitle, conversation.getContent());
        holder.setText(R.id.txt_time, conversation.getDodatetime());

        Button btn = holder.getView(R.id.btn_msg_pager_badge);
        BadgeView badgeView = holder.getView(R.id.badge_msg_pager);
        // The badge is anchored to the row's btn_msg_pager_badge button before its count and
        // gravity are set.
        badgeView.setTargetView(btn);
        badgeView.setBadgeCount(conversation.getUnread()); //设置显示的未读数量
        badgeView.setBadgeGravity(Gravity.RIGHT); //设置Badge的位置


        // A fresh listener is set on every bind. It captures this conversation and its bind-time
        // position.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //事件
                mOnItemClickListen.onClick(conversation,position);

            }
        });

    }
}

/*
 * Shows playback entries with a cover image, description and opening time, and reports taps to the
 * registered OnRlsItemClickListen. Each bind attaches a click listener that carries the item and
 * its bind-time position.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.PlayBackBean;
import com.welvolio.gsekt.util.GlideUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlayBackAdapter extends CommonAdapter<PlayBackBean> {

    private Context mContext;

    public PlayBackAdapter(Context context, List<PlayBackBean> datas) {
        super(context, R.layout.item_playback_recycle, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final PlayBackBean bean, final int position) {

        //item上的控件初始化
        GlideUtil.loadImg(mContext.getApplicationContext(), (ImageView) holder.getView(R.id.item_playback_recycle_iv), bean.getPic());

        holder.setText(R.id.item_playback_recycle_tv_title,bean.getDescribe());
        holder.setText(R.id.item_playback_recycle_tv_time,bean.getOpentime());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //事件
                mOnRlsItemClickListen.onItemClick(position,bean);

            }
        });
    }

    /**
     * Set through setOnRlsItemClickListen and read on every tap, so a listener replaced later
     * applies to rows that were already bound.
     */
    private OnRlsItemClickListen mOnRlsItemClickListen;

    public interface OnRlsItemClickListen{
        void onItemClick(int pos, PlayBackBean bean);
        void onItemLongClick(int pos);
    }

    public void setOnRlsItemClickListen(OnRlsItemClickListen onRlsItemClickListen) {
        mOnRlsItemClickListen = onRlsItemClickListen;
    }
}

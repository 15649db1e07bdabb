package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.MoreBean;

import java.util.List;

/**
 * Tiles of the chat's "more" panel; a muted room shows its mute tile selected with an orange
 * label.
 */
public class ChatMoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<MoreBean> mData;
    private OnItemClickListen mOnItemClickListen;

    public interface OnItemClickListen {
        void shutUpClick(ImageView imageView, int position);
    }

    public ChatMoreAdapter(Context context, List<MoreBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        mOnItemClickListen = onItemClickListen;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_more, parent, false);
        }
        final ImageView iv = (ImageView) convertView.findViewById(R.id.item_chat_more_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.item_chat_more_tv);
        MoreBean bean = mData.get(position);
        iv.setImageResource(bean.getIcon());
        tv.setText(bean.getFuncName());
        // 禁言状态：图标选中，文字橙色
        iv.setSelected(bean.isShutUp());
        tv.setTextColor(mContext.getResources().getColor(bean.isShutUp() ? R.color.colorOrange : R.color.colorBlack));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListen != null) {
                    mOnItemClickListen.shutUpClick(iv, position);
                }
            }
        });
        return convertView;
    }
}

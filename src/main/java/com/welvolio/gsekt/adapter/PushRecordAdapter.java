/*
 * Binds a list of PushBean records to RecyclerView rows with the item_push_record layout, writing
 * each record's title, content and time into three text views after a fixed label prefix; rows can
 * be added later through addData.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.PushBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PushRecordAdapter extends CommonAdapter<PushBean> {
    private Context mContext;
    private List<PushBean> mData;

    /**
     * Appends to the list passed in at construction, the same reference handed to the superclass,
     * then redraws every row.
     */
    public void  addData(List<PushBean> data){//用来添加数据
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public PushRecordAdapter(Context context, List<PushBean> Homedata) {
        super(context, R.layout.item_push_record, Homedata);
        this.mContext = context;
        this.mData = Homedata;
    }


    @Override
    protected void convert(ViewHolder holder, final PushBean serv, final int position) {


        holder.setText(R.id.txt_title,"主题："+serv.getTitle());
        holder.setText(R.id.txt_content,"内容："+serv.getContent());
        holder.setText(R.id.txt_time,"时间："+serv.getDodatetime());


    }

}

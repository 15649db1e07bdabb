/*
 * Backs a ListView of stock quotes. Each row shows the name, current price, change and change
 * percent, all tinted by the stock's type. Rows reuse inflated views through a ViewHolder stored
 * in the view's tag, and setData replaces the contents and redraws.
 */
package com.welvolio.gsekt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.Stock;

import java.util.ArrayList;
import java.util.List;

public class HomeStockAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 when the constructor receives null. A
     * non-null list is kept as the same object, so setData's clear and addAll also change the
     * caller's list.
     */
    private List<Stock> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public HomeStockAdapter(Context context,List<Stock> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        if(data != null){
            mData = data;
        }
    }

    /**
     * data must be non-null, because addAll(null) throws NullPointerException after the old items
     * have already been cleared.
     */
    public void setData(List<Stock> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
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
        // The row index doubles as the id, so ids follow positions and change when setData
        // reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView == null){
            // Inflated with a null parent, so the root layout params from item_home_stock are not
            // applied. The holder is cached in the tag so later getView calls skip findViewById.
            convertView = inflater.inflate(R.layout.item_home_stock,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TextView name = viewHolder.txt_stock_name;
        TextView pri = viewHolder.txt_stock_nowPri;
        TextView increase = viewHolder.txt_stock_increase;
        TextView per = viewHolder.txt_stock_increPer;

        name.setText(mData.get(position).getName());
        pri.setText(mData.get(position).getNowPri());
        increase.setText(mData.get(position).getIncrease());
        per.setText(mData.get(position).getIncrePer());

        //获取颜色
        int greenFall =  mContext.getResources().getColor(R.color.home_stock_fall);
        int redUp = mContext.getResources().getColor(R.color.home_stock_up);
        int maintain = mContext.getResources().getColor(R.color.colorGray3);

        //设置颜色
        switch (mData.get(position).getStockType()){
            case -1:
                name.setTextColor(greenFall);
                pri.setTextColor(greenFall);
                increase.setTextColor(greenFall);
                per.setTextColor(greenFall);
                break;
            case 0:
                name.setTextColor(maintain);
                pri.setTextColor(maintain);
                increase.setTextColor(maintain);
                per.setTextColor(maintain);
                break;
            case 1:
                name.setTextColor(redUp);
                pri.setTextColor(redUp);
                increase.setTextColor(redUp);
                per.setTextColor(redUp);

                break;

        }

        return convertView;
    }

    /**
     * Holds the four text views of one row, which are looked up once per inflated view.
     */
    class ViewHolder{

        TextView txt_stock_name;
        TextView txt_stock_nowPri;
        TextView txt_stock_increase;
        TextView txt_stock_increPer;

        public ViewHolder(View view) {

            txt_stock_name = (TextView) view.findViewById(R.id.txt_stock_name);
            txt_stock_nowPri = (TextView) view.findViewById(R.id.txt_stock_nowPri);
            txt_stock_increase = (TextView) view.findViewById(R.id.txt_stock_increase);
            txt_stock_increPer = (TextView) view.findViewById(R.id.txt_stock_increPer);
        }
    }
}

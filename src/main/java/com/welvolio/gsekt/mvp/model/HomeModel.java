/*
 * Fetches quotes for a fixed set of six index codes on a background thread and hands the collected
 * Stock list to a callback. initMap fills an insertion-ordered map of code to display name, and
 * its keys fix the request order. getStockData starts a thread that runs taskRun, one blocking GET
 * per code, then passes mData to onResult on that same worker thread. Each call replaces mData
 * with a new list.
 */
package com.welvolio.gsekt.mvp.model;

import android.text.TextUtils;

import com.welvolio.gsekt.bean.Stock;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel {


    /**
     * The LinkedHashMap keeps keys in insertion order, so requests run in the order they were put
     * into the map.
     */
    private List<String> mKeyList;
    private Map<String, String> mMap;

    public HomeModel() {
        initMap();
    }

    private void initMap(){
        mMap = new LinkedHashMap<String, String>();
        mMap.put("sh000001","上证指数");
        mMap.put("sz399005","中小扳指");
        mMap.put("sz399006","创业扳指");
        mMap.put("sz399001","深证成指");
        mMap.put("sh000016","上证50");
        mMap.put("sh000300","沪深300");
        Set<String> keySet = mMap.keySet();
        mKeyList = new ArrayList<>(keySet);
    }

    private List<Stock> mData;


    public void getStockData(final OnTaskCompletListen completListen){
        new Thread(new Runnable() {
            @Override
            public void run() {
                taskRun();
                // Called on the worker thread, so callers must switch to the main thread
                // themselves before touching views.
                completListen.onResult(mData);
            }
        }).start();

    }

    private void taskRun()  {
        mData = new ArrayList<>();
        // The first IO or JSON error stops the loop, so if the third code fails the list holds at
        // most two stocks.
        for (int i = 0,size = mKeyList.size();i < size;i++){
            try {
                String URL = "http://web.juhe.cn:8080/finance/stock/hs?gid="+mKeyList.get(i)+"&key=YOUR_JUHE_APP_KEY";
                Response response = OkHttpUtils.get().url(URL).build().execute();
                parseStockJson(response);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }



    }

    private void parseStockJson(Response response) throws IOException, JSONException {
        String body = response.body().string();
        if (!TextUtils.isEmpty(body)) {
            JSONObject json = new JSONObject(body);
            // A resultcode other than the string "200" skips this code without stopping the loop.
            if ("200".equals(json.get("resultcode"))) {
                JSONArray resultArray = json.getJSONArray("result");
                // Only the first entry of the result array is used.
                JSONObject dataObject = resultArray.getJSONObject(0).getJSONObject("data");
                Stock stock = new Stock();
                stock.setIncrease(dataObject.getString("increase"));
                stock.setIncrePer(dataObject.getString("increPer"));
                stock.setName(dataObject.getString("name"));
                stock.setNowPri(dataObject.getString("nowPri"));
                mData.add(stock);
            }
        }
    }

    public interface OnTaskCompletListen{
        public void onResult(List<Stock> data);
    }
}

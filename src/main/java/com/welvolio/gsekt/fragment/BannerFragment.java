/*
 * Shows an auto-scrolling image carousel. After the activity is created, it fetches a JSON array
 * of banners over HTTP and parses it with Gson. It then puts a local placeholder banner at index 0
 * and configures the ConvenientBanner with that list, an image holder for each page and a dot
 * indicator. Tapping any page after the first opens ContentActivity on that banner's activity URL.
 * Turning starts in onResume and stops in onStop. mBannerList is shared by the network callback,
 * the click listener and the holders.
 */
package com.welvolio.gsekt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.Banner;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class BannerFragment extends Fragment {
    private static final String TAG = "BannerFragment";
    private ConvenientBanner<Banner> mConvenientBanner;
    /**
     * Replaced as a whole when the response arrives. Once parsing succeeds, index 0 is the local
     * placeholder.
     */
    private List<Banner> mBannerList;

    /**
     * Marker id for the local placeholder banner. ImageHolder compares getBanaid against it to
     * show a bundled drawable instead of loading a URL.
     */
    private static final int LOCAL_IMG = 2457;

    public BannerFragment() {
        // Required empty public constructor
    }


    public static BannerFragment newInstance() {
        Bundle args = new Bundle();
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        mConvenientBanner = (ConvenientBanner<Banner>) view.findViewById(R.id.convenient_banner);
        return view;
    }

    /**
     * Endpoint whose reply is expected to be a JSON array of banners.
     */
    String url = "http://banner.example/FileManager.ashx?OperationType=bana&device=android";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here, after onCreateView has run, so mConvenientBanner is already set
        // when the callback uses it.
        taskBannerList();

    }


    /**
     * 初始化图片轮播控件
     */
    private void initConvenientBanner() {
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {//点击跳转到活动页面
            @Override
            public void onItemClick(int position) {
                // Position 0 is the local placeholder, which has an empty activity URL and no page
                // to open.
                if (position==0){
                    return;
                }
                String activityurl = mBannerList.get(position).getActivityurl();
                // A null or empty activity URL skips navigation entirely.
                if (!TextUtils.isEmpty(activityurl)) {//验证该wap活动的链接是否为空
                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                    intent.putExtra("key_fragment", 2);
                    intent.putExtra("key_url", activityurl);
                    intent.putExtra("key_title", "活动");
                    getActivity().startActivity(intent);
                }
            }
        });

        // The chained calls set the pages from mBannerList and add two dot drawables, normal then
        // selected, centred horizontally.
        mConvenientBanner.setPages(  //设置广告轮播显示页面
                new CBViewHolderCreator() {
                    @Override
                    public Holder<Banner> createHolder() {
                        return new ImageHolder();
                    }
                }, mBannerList)

                .setPageIndicator(new int[]{R.drawable.ic_dot_normal, R.drawable.ic_dot_pressed})//设置小圆点滚动指示灯
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL); //设置滚动指示灯居中显示
    }

    public void taskBannerList() {
        // Starts as an empty list so the field is non-null before the reply arrives and stays so
        // if the body is not a JSON array.
        mBannerList = new ArrayList<>();


        //获取轮播图中的图片
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "onResponse: " + response);
                try {
                    // Parsing into a JSONArray first makes a non-array body throw JSONException,
                    // which skips both the Gson step and the placeholder; the array's string form
                    // is then mapped by Gson to a Banner list.
                    JSONArray jsonArray = new JSONArray(response);

                    TypeToken<List<Banner>> typeToken = new TypeToken<List<Banner>>() {
                    };
                    mBannerList = new Gson().fromJson(jsonArray.toString(), typeToken.getType());

                    // An empty server list stops turning. The placeholder is still added below, so
                    // one page is shown.
                    if (mBannerList.size() == 0 && mConvenientBanner != null) {
                        mConvenientBanner.stopTurning();
                    }
                    Banner localBanner  = new Banner(LOCAL_IMG,"本地的一张默认的图片","");
                    // Inserting at 0 shifts the server banners by one. For example, three server
                    // banners end up at positions 1 to 3, which matches the position check in the
                    // click listener.
                    mBannerList.add(0,localBanner); //  将自己的图片放在首页


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a JSONException, and then uses the empty list made in
                // taskBannerList.
                initConvenientBanner();
            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (mConvenientBanner != null) {
            if (!mConvenientBanner.isTurning()) { //  判断是否处于正在播放的状态，
                // 如果是，将不会执行操作
                mConvenientBanner.startTurning(4000);  //  设置播放的时间间隔为4000毫秒
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止自动翻页
        if (mConvenientBanner != null) {
            // Pairs with the start in onResume, so pages do not turn while the fragment is
            // stopped.
            mConvenientBanner.stopTurning();
        }
    }

    /**
     * Declared as an inner class so it can reach LOCAL_IMG and the fragment's getResources().
     */
    public class ImageHolder implements Holder<Banner> {
        private ImageView iv;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return iv;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // The placeholder shows the bundled main_top_bg drawable. Every other banner is loaded
            // from getPicurl by Glide, centre-cropped, with the original download cached on disk.
            if (LOCAL_IMG == data.getBanaid()) { //  本地图片
                iv.setImageDrawable(getResources().getDrawable(R.drawable.main_top_bg));
            } else {
                //采用Glide框架进行加载图片
                Glide.with(context)
                        .load(data.getPicurl())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始数据
                        .into(iv);
            }
        }
    }
}

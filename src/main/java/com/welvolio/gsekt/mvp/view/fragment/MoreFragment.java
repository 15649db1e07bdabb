/*
 * Shows the chat's "more" options as a three-entry grid (picture, shut-up toggle, member list) for
 * one room. The room id arrives as a sticky EventBus event of type 4; that event builds the list
 * and adapter and asks the presenter for the room's shut-up state. Grid taps come back through
 * shutUpClick by position. The presenter answers through getIsShutUp with the loaded state and
 * through updateShutUp after a toggle, which flips entry 1 and posts a type-5 event. Both
 * callbacks read the list that the room event creates, so that event has to arrive first.
 */
package com.welvolio.gsekt.mvp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.adapter.ChatMoreAdapter;
import com.welvolio.gsekt.bean.MessageEventBean;
import com.welvolio.gsekt.bean.MoreBean;
import com.welvolio.gsekt.mvp.base.MVPBaseFragment;
import com.welvolio.gsekt.mvp.presenter.MoreFragmentPresenter;
import com.welvolio.gsekt.mvp.view.ContentActivity;
import com.welvolio.gsekt.mvp.view.impl.MoreFragmentInterface;
import com.welvolio.gsekt.util.ImageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天更多选项
 */

public class MoreFragment extends MVPBaseFragment<MoreFragmentInterface, MoreFragmentPresenter>
        implements View.OnClickListener, MoreFragmentInterface, ChatMoreAdapter.OnItemClickListen {
    /**
     * Request code that onActivityResult matches to recognise the answer from the gallery picker.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    @BindView(R.id.grd_more)
    GridView mGridView;

    private ChatMoreAdapter mAdapter;
    /**
     * Order matters: index 0 is picture, 1 is shut-up and 2 is members; shutUpClick positions and
     * the index 1 used by both shut-up callbacks rely on it.
     */
    private ArrayList<MoreBean> mAppBeanList;

    /**
     * Taken from the type-4 event; sent with the shut-up request and passed on to the member list
     * screen.
     */
    private int mRoomId;

    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void init(View view) {

    }

    @Override
    protected MoreFragmentPresenter getPresenter() {
        return new MoreFragmentPresenter();
    }

    @Override
    public void showToast(String toastMsg) {
        Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and registration lasts until
        // onDestroy, so a second onStart must skip it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Being sticky, the last posted room event is delivered as soon as the fragment registers,
     * even if it was posted before.
     */
    @Subscribe(sticky = true)
    public void getRoomid(MessageEventBean eventBean) {
        // 4：房间号事件
        if (4 == eventBean.type) {
            // The event must carry an Integer, or this cast throws a ClassCastException.
            int roomId = (int) eventBean.mObject;
            mRoomId = roomId;
            // Every room event rebuilds the list and adapter, which resets shut-up to false until
            // the presenter answers; the list has to exist before that answer reaches getIsShutUp.
            initList();
            mBasePresenter.getRoomState(roomId);
        }
    }


    /**
     * @param isShutUp 房间的禁言状态
     */
    @Override
    public void getIsShutUp(boolean isShutUp) {
        mAppBeanList.get(1).setShutUp(isShutUp);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 成功把当前房间设定为禁言状态后，回调
     * 更新当前的禁言状态，同时，通知Adapter更新Model
     */
    @Override
    public void updateShutUp() {
        // Inverts the stored state, for example true becomes false, then posts that new value as a
        // type-5 event.
        boolean isShutUp = mAppBeanList.get(1).isShutUp();
        if (isShutUp) {
            isShutUp = false;
        } else {
            isShutUp = true;
        }
        mAppBeanList.get(1).setShutUp(isShutUp);
        // 5：禁言状态变更事件
        EventBus.getDefault().post(new MessageEventBean(5, isShutUp));
        mAdapter.notifyDataSetChanged();
    }

    private void initList() {
        mAppBeanList = new ArrayList<>();
        mAppBeanList.add(new MoreBean.Builder()
                .icon(R.drawable.img_pictrue_chioce)
                .funcName(R.string.more_pictrue_name)
                .build());
        //禁言默认为false
        mAppBeanList.add(new MoreBean.Builder()
                .icon(R.drawable.img_shutup_default)
                .funcName(R.string.more_shut_up_name)
                .isShutUp(false)
                .build());
        mAppBeanList.add(new MoreBean.Builder()
                .icon(R.drawable.img_member)
                .funcName(R.string.more_member_list_name)
                .build());

        mAdapter = new ChatMoreAdapter(getContext(), mAppBeanList);
        mAdapter.setOnItemClickListen(this);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void shutUpClick(ImageView imageView, int position) {
        // Positions follow the order built in initList; any other position does nothing.
        switch (position) {
            case 0:
                Toast.makeText(getActivity(), "暂不支持发送图片", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // The local state is not flipped here; updateShutUp does that.
                mBasePresenter.operationShuUp(mRoomId);
                break;
            case 2:
                startMember();
                break;
        }
    }

    /**
     * 查看群成员
     */
    private void startMember() {
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        // ContentActivity gets the selector 3, the room id and the title as extras.
        intent.putExtra("key_fragment", 3);
        intent.putExtra("key_room_id", mRoomId);
        intent.putExtra("key_title", getResources().getString(R.string.more_member_list_name));
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 跳转到相册
     */
    private void pickImgFromGallery() {
        // Opens a picker restricted to image types, whose result returns to onActivityResult under
        // PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    Uri uri = data.getData();
                    // The content Uri is turned into a file path before the presenter uploads it.
                    String headPath = ImageUtil.getRealFilePath(getActivity(), uri);
                    mBasePresenter.uploadImg(headPath);
                }
                break;
        }
    }
}

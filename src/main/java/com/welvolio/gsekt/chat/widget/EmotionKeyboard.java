package com.welvolio.gsekt.chat.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.welvolio.gsekt.chat.face.FaceData;
import com.welvolio.gsekt.chat.utils.GlobalOnItemClickManagerUtils;
import com.welvolio.gsekt.mvp.view.fragment.MoreFragment;

/**
 * Ties the chat input to the panel below it: the emotion button shows the face grid, the "+"
 * button shows MoreFragment, and a touch on the input closes the panel for the soft keyboard.
 */
public class EmotionKeyboard {

    private static final int FACE_COLUMNS = 7;

    private AppCompatActivity mActivity;
    private InputMethodManager mInputManager;
    private int mPanelId;
    private View mPanel;
    private EditText mEditText;
    private CheckBox mEmotionCheck;
    private CheckBox mMoreCheck;
    private GridView mFaceGrid;
    private Fragment mMoreFragment;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(AppCompatActivity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    /**
     * @param panelId id of the panel, the container MoreFragment goes into
     */
    public EmotionKeyboard bingLayoutId(int panelId) {
        mPanelId = panelId;
        return this;
    }

    public EmotionKeyboard setEmotionView(View panel) {
        mPanel = panel;
        return this;
    }

    /**
     * The content sits above the input and the panel opens below it, so the content (which may
     * be null) needs no change.
     */
    public EmotionKeyboard bindToContent(View content) {
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hidePanel();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(CheckBox emotionCheck) {
        mEmotionCheck = emotionCheck;
        mEmotionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionCheck.isChecked()) {
                    mMoreCheck.setChecked(false);
                    showFaces();
                } else {
                    mPanel.setVisibility(View.GONE);
                }
            }
        });
        return this;
    }

    public EmotionKeyboard bindToMoreButton(CheckBox moreCheck) {
        mMoreCheck = moreCheck;
        mMoreCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreCheck.isChecked()) {
                    mEmotionCheck.setChecked(false);
                    showMore();
                } else {
                    mPanel.setVisibility(View.GONE);
                }
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        mPanel.setVisibility(View.GONE);
        return this;
    }

    private void showFaces() {
        hideSoftInput();
        if (mMoreFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(mMoreFragment).commit();
            mMoreFragment = null;
        }
        if (mFaceGrid == null) {
            mFaceGrid = createFaceGrid();
            ((ViewGroup) mPanel).addView(mFaceGrid);
        }
        mFaceGrid.setVisibility(View.VISIBLE);
        mPanel.setVisibility(View.VISIBLE);
    }

    private void showMore() {
        hideSoftInput();
        if (mFaceGrid != null) {
            mFaceGrid.setVisibility(View.GONE);
        }
        mMoreFragment = MoreFragment.newInstance();
        mActivity.getSupportFragmentManager().beginTransaction().replace(mPanelId, mMoreFragment).commit();
        mPanel.setVisibility(View.VISIBLE);
    }

    private void hidePanel() {
        mPanel.setVisibility(View.GONE);
        mEmotionCheck.setChecked(false);
        mMoreCheck.setChecked(false);
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private GridView createFaceGrid() {
        GridView grid = new GridView(mActivity);
        grid.setNumColumns(FACE_COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return FaceData.faceResList.size();
            }

            @Override
            public Object getItem(int position) {
                return FaceData.faceResList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(mActivity);
                    int size = (int) (40 * mActivity.getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                imageView.setImageResource(FaceData.faceResList.get(position));
                return imageView;
            }
        });
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(mActivity).getOnItemClickListener());
        return grid;
    }
}

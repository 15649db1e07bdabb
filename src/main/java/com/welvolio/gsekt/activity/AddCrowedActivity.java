/*
 * Screen for creating a chat group: the user picks or shoots a head image, crops it, enters a
 * name, a note and a group type, then submits. The image path is kept in tempFile and replaced by
 * a cache copy of the cropped bitmap once the crop returns. Submitting first checks the inputs
 * with infoIsNull, which also stores mName and mMark, then uploads tempFile; only when the upload
 * reply has code 0 does upCrowedInfo post the group as JSON with the returned image path, and a
 * successful post closes the screen. Both requests carry MyApplication.weixinhao in the query
 * string.
 */
package com.welvolio.gsekt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.CrowedBean;
import com.welvolio.gsekt.bean.ServeJson;
import com.welvolio.gsekt.util.ImageUtil;
import com.welvolio.gsekt.util.ParseUtil;
import com.welvolio.gsekt.util.StringUtil;
import com.welvolio.gsekt.util.TimeUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddCrowedActivity extends BaseActivity {


    @BindView(R.id.addcrowed_add_iv)            ImageView mAddHeadImg;
    @BindView(R.id.addcrowed_name_et)           EditText mEtName;
    @BindView(R.id.addcrowed_mark_et)           EditText mEtMark;
    @BindView(R.id.addcrowed_rg)                RadioGroup mRadioGroup;
    @BindView(R.id.addcrowed_add_commit_but)    Button mCommit;


    /**
     * These request codes must stay distinct, since onActivityResult tells camera, gallery and
     * crop results apart by them alone.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1 ;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2 ;// 从相册中选择
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg" ;
    private static final int PHOTO_REQUEST_CUT = 3 ; // 结果
    /**
     * Set by takeAPic, the gallery result and the crop result; it stays null until one of these
     * runs, which is what infoIsNull checks first.
     */
    private File tempFile;
    /**
     * Group type sent in CrowedBean, set by the radio listener to 1, 0 or 2.
     */
    private int mCrowedType;
    private String headPath;
    private String mName;
    private String mMark;


    @OnClick(R.id.addcrowed_add_commit_but)
    public void commitClick(Button button){
        // infoIsNull must run first: it fills mName and mMark, which the upload callback later
        // passes to CrowedBean.
        if (!infoIsNull())
            uploadImg();
    }

    /**
     * Returns true when something is missing and false when all inputs are present; checks run in
     * order image, name, note, and only the first gap is toasted. With an image and a name but an
     * empty note, mName is stored, the note toast shows and true is returned.
     */
    private boolean infoIsNull(){
        boolean b = true;
        if (null == tempFile) {
            Toast.makeText(this, "请上传群头像", Toast.LENGTH_SHORT).show();
        } else {
            mName = mEtName.getText().toString();
            if (StringUtil.isEmpty(mName)) {
                Toast.makeText(this, "请填写群名称", Toast.LENGTH_SHORT).show();
            } else {
                mMark = mEtMark.getText().toString();
                if (StringUtil.isEmpty(mMark)) {
                    Toast.makeText(this, "请填写群说明", Toast.LENGTH_SHORT).show();
                } else {
                    b = false;
                }
            }
        }
        return b;
    }



    private void upCrowedInfo(CrowedBean bean) {
        // The group data travels in the JSON body built by Gson from CrowedBean; the user id goes
        // only in the query string.
        String url = "http://api.example/RoomManager.ashx?OperationType=addroom&weixinhao=" + MyApplication.weixinhao;
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AddCrowedActivity.this, "创建群失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Toast.makeText(AddCrowedActivity.this, "创建群成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }


    @Override
    protected boolean isImmersion() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_add_crowed;
    }

    @Override
    protected void initToolbar() {
        mTxtTitle.setText(R.string.addCrowed_name);
    }


    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Mapping: add_rb0 gives 1, add_rb1 gives 0, add_rb2 gives 2; any other id leaves
                // the type unchanged.
                switch (checkedId) {
                    case R.id.add_rb0:
                        mCrowedType = 1;
                        break;
                    case R.id.add_rb1:
                        mCrowedType = 0;
                        break;
                    case R.id.add_rb2:
                        mCrowedType = 2;
                        break;
                }
            }
        });
        // Clicking the first child checks it and fires the listener, so a type is set from the
        // start instead of relying on the field's default 0.
        mRadioGroup.getChildAt(0).performClick();

    }

    /**
     * Shows a two-item dialog; index 0 opens the gallery and index 1 the camera.
     */
    public void addHeadImg(View view){
        String[] items = {"相册", "拍照"};
        AlertDialog alertDialog =
                new AlertDialog.Builder(this)
                        .setTitle("选择图片")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //用户选中了A条目
                                        pickImgFromGallery();
                                        break;
                                    case 1:
                                        //用户选中了B条目
                                        takeAPic();
                                        break;
                                }
                            }
                        }).create();   //创建AlertDialog对象
        //显示对话框
        alertDialog.show();
    }

    // 拍照获取图片
    private void takeAPic(){
        // 执行拍照前，应该先判断SD卡是否存在
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The camera writes the full-size photo to this fixed file through EXTRA_OUTPUT, so a
            // later shot overwrites an earlier one and the result handler crops from the file, not
            // from the returned Intent.
            tempFile = new File(Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        }else{
            Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }
    }


    // 从相册获取图片
    private void pickImgFromGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so tempFile keeps whatever it held before.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAREMA:
                    // Storage is checked again because the camera's file lives on external
                    // storage.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        crop(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case PHOTO_REQUEST_GALLERY:
                    // 从相册中选择
                    if (data != null) {
                        Uri uri = data.getData();
                        // tempFile points at the picked original until the crop returns; if the
                        // crop is cancelled, that original is what commitClick uploads.
                        String head = ImageUtil.getRealFilePath(this, uri);
                        tempFile = new File(head);
                        crop(uri);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // 从剪切图片返回的数据
                    if (data.getExtras() != null) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        // The round version is only for display; the square crop is what gets
                        // written and uploaded.
                        Bitmap cricleBitmap = ImageUtil.rectToCricle(bitmap);
                        mAddHeadImg.setImageBitmap(cricleBitmap);
                        // 上传的是剪切后的图片，存入缓存目录（不改动相册里的原图）
                        tempFile = new File(getCacheDir(), PHOTO_FILE_NAME);
                        try (FileOutputStream out = new FileOutputStream(tempFile)) {
                            // Quality 100 is the highest JPEG setting; if writing fails the trace
                            // is printed and tempFile still names the cache file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    //剪切图片
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Requests a 1:1 square scaled to 250 by 250 pixels, returned inside the result Intent.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "JPG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void uploadImg(){
        final String time = TimeUtil.getCurrTime();
        // Backslashes separate the parts, as in \<time><weixinhao>\a.jpg; Uri.encode turns each
        // into %5C so the whole name fits in the dirUrl parameter.
        String fileName = "\\" + time + MyApplication.weixinhao +"\\a.jpg";

        final String url = "http://api.example/FileManager.ashx?OperationType=uploadfile&dirUrl=" + Uri.encode(fileName);
        OkHttpUtils
                .postFile()
                .url(url)
                .file(tempFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AddCrowedActivity.this, "上传群头像失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply's message holds the stored path with backslashes; the loop
                        // swaps each for a slash, so img\x\a.jpg becomes img/x/a.jpg before it is
                        // kept as headPath.
                        ServeJson serveJson = ParseUtil.parseSerJsonNoSlash(response);
                        String message = serveJson.getMessage();
                        StringBuilder tempmessage = new StringBuilder();
                        for (int i = 0; i < message.length(); i++) {
                            char c = message.charAt(i);
                            if (c == '\\') {
                                tempmessage.append("/");
                            } else {
                                tempmessage.append(c);
                            }
                        }
                        int code = serveJson.getCode();
                        // Only code 0 goes on to create the group; any other code shows the
                        // unconverted message and stops.
                        if (code == 0) {
                            headPath = tempmessage.toString();
                            upCrowedInfo(new CrowedBean(headPath, mMark, mName, mCrowedType));
                        } else {
                            Toast.makeText(AddCrowedActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

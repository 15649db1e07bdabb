/*
 * Runs the app's login screen and also receives WeChat SDK results, since the SDK delivers them to
 * this activity through handleIntent and onResp. At start it checks for a new app version and asks
 * the presenter for the agreement links, which come back through showProtocalUrl. A tap on the
 * login image either reruns the update check or, after the four consent boxes pass, sends a WeChat
 * auth request whose state is a random UUID. The returned code goes to the presenter, whose
 * callbacks fetch the user, switch the screen to staff-code entry when needed, upload the user and
 * finally open MainActivity.
 */
package com.welvolio.gsekt.wxapi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvolio.gsekt.MyApplication;
import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.UserBean;
import com.welvolio.gsekt.mvp.base.MVPBaseActivity;
import com.welvolio.gsekt.mvp.presenter.WXEntryPresenter;
import com.welvolio.gsekt.mvp.view.MainActivity;
import com.welvolio.gsekt.mvp.view.impl.WXEntryActivityInterface;
import com.welvolio.gsekt.util.NoFastClickUtils;
import com.welvolio.gsekt.util.T;
import com.welvolio.gsekt.util.UpdateAppHttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends MVPBaseActivity<WXEntryActivityInterface, WXEntryPresenter> implements WXEntryActivityInterface, IWXAPIEventHandler {

    @BindView(R.id.wxentry_editText)
    EditText mEditText;
    @BindView(R.id.wxentry_checkBox_all)
    CheckBox wxentry_checkBox_all;
    @BindView(R.id.wxentry_checkBox1)
    CheckBox mWxentryCheckBox1;
    @BindView(R.id.wxentry_checkBox2)
    CheckBox mWxentryCheckBox2;
    @BindView(R.id.wxentry_checkBox3)
    CheckBox mWxentryCheckBox3;
    @BindView(R.id.wxentry_checkBox4)
    CheckBox mWxentryCheckBox4;
    @BindView(R.id.wxentry_txt_all)
    TextView mWxentryTxtAll;
    @BindView(R.id.wxentry_txt_checkBox1)
    TextView mWxentryTxtCheckBox1;
    @BindView(R.id.wxentry_txt_checkBox2)
    TextView mWxentryTxtCheckBox2;
    @BindView(R.id.wxentry_txt_checkBox3)
    TextView mWxentryTxtCheckBox3;
    @BindView(R.id.wxentry_txt_checkBox4)
    TextView mWxentryTxtCheckBox4;
    @BindView(R.id.wxentry_weinxin)
    ImageView mWxentryWeinxin;
    /**
     * Staff authorization code read from mEditText, kept only when the trimmed text is non-empty.
     */
    private String staffId;
    private ProgressDialog mProgressDialog;
    /**
     * State value of the last WeChat auth request; static, so any instance of this class that
     * handles the response compares against it.
     */
    private static String uuid;
    /**
     * User returned through getUserThenIsAccredit; noAllowLogin adds the staff id to it before
     * upload.
     */
    private UserBean mUserBean;
    /**
     * 是否为新版本
     */
    private boolean isUpdate = false;
    /**
     * Built on the thread that creates the activity, so messages from showUpdataDialog are handled
     * there and the dialog is built on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String apkUrl = (String) msg.obj;
                    showUploadDialog(apkUrl);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected WXEntryPresenter getPresenter() {
        return new WXEntryPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initFullScreen() {
        // requestWindowFeature must run before any content is added to the window, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 判断当前app是否为第一次登陆
     */
    private boolean isAccredit = true;
    /**
     * While true, all four consent boxes must be checked before login; cleared together with
     * isAccredit.
     */
    private boolean isFirstLogin = true;

    @Override
    protected void init() {
        // A launch that brought an existing task to the front just finishes this instance, so it
        // neither handles the intent nor repeats the startup requests.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Passes the launching intent to the WeChat SDK, which calls onReq or onResp on this
            // activity when the intent carries an SDK message.
            MyApplication.wxapi.handleIntent(getIntent(), this);
            mBasePresenter.getProtocalUrl();

            /*做版本更新，判断是否为新版本*/
            versionUpdate();
        }
    }

    /**
     * 监测app版本
     */
    private void versionUpdate() {
        //检查新版本
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setUpdateUrl("https://update.example/FileManager.ashx?OperationType=Version&device=android")
                //自定义网络框架
                .setHttpManager(new UpdateAppHttpUtil())
                //自定义更新弹窗提示样式（建议使用）
                .setTopPic(R.drawable.img_version_upload_head)         //TopPic资源
                .setThemeColor(0xffffac5d)             //按钮，进度条颜色
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        // Compared as version name strings, not numbers: local "1.2" and server
                        // "1.3" give isUpdate true and "Yes", and "1.2" against "1.2" gives false
                        // and "No".
                        String appCode = AppUpdateUtils.getVersionName(WXEntryActivity.this);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String servVersionName = jsonObject.optString("version");
                            isUpdate = TextUtils.equals(appCode, servVersionName) ? false : true;
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(isUpdate == true ? "Yes" : "No")
                                    //（必须）新版本号，
                                    .setNewVersion(jsonObject.optString("version"))
                                    //（必须）下载地址
                                    .setApkFileUrl(jsonObject.optString("apkurl"))
                                    .setConstraint(true);
                        } catch (JSONException e) {
                            // On malformed JSON the bean is returned with nothing set, and
                            // isUpdate keeps its previous value.
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        版本实体类
                     * @param updateAppManager 版本更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Lets the update library show its own download dialog with the bean built
                        // in parseJson.
                        updateAppManager.showDialogFragment();
                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    public void noNewApp() {

                    }
                });
    }


    @Override
    protected void initListener() {
        // Sets the four boxes from the master box only; checking or unchecking a single box does
        // not change the master.
        wxentry_checkBox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWxentryCheckBox1.setChecked(true);
                    mWxentryCheckBox2.setChecked(true);
                    mWxentryCheckBox3.setChecked(true);
                    mWxentryCheckBox4.setChecked(true);
                } else {
                    mWxentryCheckBox1.setChecked(false);
                    mWxentryCheckBox2.setChecked(false);
                    mWxentryCheckBox3.setChecked(false);
                    mWxentryCheckBox4.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one, then hands it to the
        // SDK the same way init does.
        setIntent(intent);
        MyApplication.wxapi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "ERR_AUTH_DENIED";
                Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
                break;
            // An OK result is cast to an auth response, and its code is used only when the state
            // matches the uuid of the last request.
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                if (authResp.state.equals(uuid)) {
                    String code = authResp.code;
                    mBasePresenter.codeToService(code);
                }
                break;
            // A cancelled authorization is ignored without a message.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            default:
                result = "errcode_unknown";
                Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
                break;
        }
    }


    @OnClick(R.id.wxentry_weinxin)
    public void loginClick() {
        //防抖
        if (!NoFastClickUtils.isSecondClick()) {
            // Blocks login while a newer version is known and shows the update check again.
            if (isUpdate) {
                //应用需要更新了
                versionUpdate();
            } else {
                if (isFirstLogin) {
                    // The || stops at the first unchecked box, so only that box's message is
                    // shown; all four must be checked to continue.
                    if (isAgreeCheckbox(mWxentryCheckBox1, "请确认同意“风险揭示书”与 “服务协议”") ||
                            isAgreeCheckbox(mWxentryCheckBox2, "请确认本人已满18周岁且具备完全民事行为能力") ||
                            isAgreeCheckbox(mWxentryCheckBox3, "请确认本人有证券投资经验，了解并能承受股市投资风险") ||
                            isAgreeCheckbox(mWxentryCheckBox4, "请确认本人不属于法规限制或禁止入市")) {
                        return;
                    }
                }
                if (isAccredit) {
                    allowLogin();
                } else {
                    noAllowLogin();
                }
            }
        }
    }

    @Override
    public void showUpdataDialog(String apkUrl) {
        // Sends the URL as a what=1 message to mHandler instead of building the dialog on the
        // calling thread.
        Message message = mHandler.obtainMessage(1, apkUrl);
        mHandler.sendMessage(message);
    }

    private void showUploadDialog(final String apkUrl) {
        AlertDialog.Builder dialogBuiler = new AlertDialog.Builder(WXEntryActivity.this);
        dialogBuiler.setTitle("版本升级");
        dialogBuiler.setMessage("检测到有更新版本");
        // The dialog has no cancel button and cannot be dismissed, so the only way out is to open
        // the download URL.
        dialogBuiler.setCancelable(false);
        dialogBuiler.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens apkUrl with ACTION_VIEW so another app, such as a browser, handles
                        // the download.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(apkUrl));
                        startActivity(intent);
                    }
                });
        dialogBuiler.create();
        dialogBuiler.show();
    }

    private void noAllowLogin() {
        // An empty or whitespace-only code shows a prompt and sends nothing.
        staffId = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(staffId)) {
            Toast.makeText(this, "请输入“员工授权码”", Toast.LENGTH_SHORT).show();
        } else {
            mUserBean.setStaffid(staffId);
            upUserinfoToServ();
        }
    }

    private void allowLogin() {
        if (!MyApplication.wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            // A fresh random state for each request; onResp drops any response whose state
            // differs.
            uuid = UUID.randomUUID().toString();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = uuid;
            MyApplication.wxapi.sendReq(req);
        }
    }

    /**
     * Returns true when the box is unchecked, after showing msg, so callers can chain checks with
     * || and stop at the first failure.
     */
    private boolean isAgreeCheckbox(CheckBox checkBox, String msg) {
        if (!checkBox.isChecked()) {
            Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void showMsg(String msg) {
        T.showShort(this, msg);
    }

    @Override
    public void showProtocalUrl(ArrayList<String> data) {
        seeProtocal(data);
    }

    @Override
    public void getUserThenIsAccredit(UserBean userBean) {
        this.mUserBean = userBean;
        // Asks the presenter whether the account's WeChat id is authorized.
        mBasePresenter.isAccredit(mUserBean.getWeixinhao());
    }

    @Override
    public void weinxinLoginNoAccredit() {
        // Switches the screen to staff-code mode: the input appears, the button image changes and
        // all consent boxes and their labels are hidden.
        mEditText.setVisibility(View.VISIBLE);
        mWxentryWeinxin.setImageDrawable(getResources().getDrawable(R.drawable.login_comfirm));
        // Both flags are cleared here, so the next tap goes to noAllowLogin without the consent
        // checks.
        isAccredit = false;
        isFirstLogin = false;
        wxentry_checkBox_all.setVisibility(View.GONE);
        mWxentryCheckBox1.setVisibility(View.GONE);
        mWxentryCheckBox2.setVisibility(View.GONE);
        mWxentryCheckBox3.setVisibility(View.GONE);
        mWxentryCheckBox4.setVisibility(View.GONE);
        mWxentryTxtAll.setVisibility(View.GONE);
        mWxentryTxtCheckBox1.setVisibility(View.GONE);
        mWxentryTxtCheckBox2.setVisibility(View.GONE);
        mWxentryTxtCheckBox3.setVisibility(View.GONE);
        mWxentryTxtCheckBox4.setVisibility(View.GONE);
    }

    @Override
    public void upUserinfoToServ() {
        // Skips creating a second dialog while one is showing, then starts the presenter's upload.
        if (!mProgressDialog.isShowing()) {
            showProgressDialog();
        }
        mBasePresenter.upUserinfoToServ(mUserBean, getApplicationContext());
    }

    @Override
    public void login() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task, and finish
        // removes this screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgressDialog() {
        // Each call builds a new dialog and replaces the field, so dismissProdiaDialog closes only
        // the latest one.
        mProgressDialog = new ProgressDialog(WXEntryActivity.this);
        mProgressDialog.setMessage("信息审核中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//可以设置风格
        // Neither Back nor a tap outside closes it; only dismissProdiaDialog does.
        mProgressDialog.setCancelable(false);//点击回退键不销毁
        mProgressDialog.setCanceledOnTouchOutside(false);//点击周围不销毁
        mProgressDialog.show();
    }

    @Override
    public void dismissProdiaDialog() {
        mProgressDialog.dismiss();
    }

    //  ======以下为协议======  //
    private void seeProtocal(ArrayList<String> data) {
        // Cleared first so a repeated call does not append the links twice.
        mWxentryTxtCheckBox1.setText("");
        mWxentryTxtCheckBox1.append(" 本人同意“");
        //获取文本
        String ssTxt = "风险揭示书”与 “";
        SpannableString ss1 =
                new SpannableString(ssTxt);

        //涉及两个Span参数
        //第一个参数是我们需要使用的Span对象
        //另外还应传入开始和结束位置参数，超链接只包含“风险揭示书”五个字
        ss1.setSpan(new URLSpan(data.get(1)), 0, ssTxt.length() - 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.BLUE)
                , 0, ssTxt.length() - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        //将Span加入到TextView中
        mWxentryTxtCheckBox1.append(ss1);

        //获取文本
        String ssTxt2 = "服务协议”";
        final SpannableString ss2 =
                new SpannableString(ssTxt2);

        //涉及两个Span参数
        //第一个参数是我们需要使用的Span对象
        //另外还应传入开始和结束位置参数，超链接只包含“服务协议”四个字
        ss2.setSpan(new URLSpan(data.get(0)), 0, ssTxt2.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ssTxt2.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //将Span加入到TextView中
        mWxentryTxtCheckBox1.append(ss2);

        //必须通过若下代码才能使Span相关功能奏效
        mWxentryTxtCheckBox1.setMovementMethod(LinkMovementMethod.getInstance());
    }

}

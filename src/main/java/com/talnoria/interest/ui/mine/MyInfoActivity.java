/*
 * Shows the user's profile (name, mobile, avatar) and lets the user change the avatar and
 * nickname. upData loads the profile once at start and keeps it in retBean, which the avatar sheet
 * and setDataHead read later. Tapping the avatar opens a three-choice sheet: view large, camera or
 * gallery. A picked image returns through onActivityResult, is uploaded with ToolsUtils.upload,
 * and the upload's URL is sent to the server by setDataHead. One loading dialog covers that whole
 * chain. Tapping the nickname row opens SendDialog, and a confirmed name goes to setDataName.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnoria.interest.MyApplication;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.ImgHeadActivity;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.ui.mine.dialog.SendDialog;
import com.talnoria.interest.utils.GlideEngine;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.view.ImageTextView;
import com.talnoria.interest.view.IosPickBottomDialog;
import com.talnoria.interest.view.RoundImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 *  个人信息界面
 */
public class MyInfoActivity extends BaseBarActivity implements View.OnClickListener {

    private RoundImageView mRivHead;
    private LinearLayout mLlNickName;
    private TextView tv_name = null;
    private TextView tv_cardnum = null;
    /**
     * Profile from the last successful upData, or null until then. Until it is set, "view large"
     * does nothing and setDataHead has nothing to update locally.
     */
    private UserBean.RetBean retBean = null;

    @Override
    protected void onFindViews() {
        mRivHead = findViewById(R.id.riv_head);
        mLlNickName = findViewById(R.id.ll_nickname);
        tv_name = findViewById(R.id.tv_name);
        tv_cardnum = findViewById(R.id.tv_cardnum);
    }

    @Override
    public void onInitView() {
        mRivHead.setOnClickListener(this);
        mLlNickName.setOnClickListener(this);
        // 更新数据
        upData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.riv_head://设置头像
                 initHeadDialog();
                break;
            case R.id.ll_nickname://设置昵称
                sendComment();
                break;
        }
    }

    /**
     * Loads the profile and fills the name, mobile and avatar views. With no stored token it
     * returns at once, and the views keep their layout defaults.
     */
    private void upData() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requestUserInfo(token);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,result);
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "code" is missing. The catch below
                        // only prints it, and the screen stays unchanged.
                        String code = jsonObject.getString("code");
                        if (code.equals("200")){
                            Gson gson = new Gson();
                            UserBean user = gson.fromJson(result, UserBean.class);
                            if (user != null && user.getRet() != null){
                                retBean = user.getRet();
                                tv_name.setText(retBean.getUserName());
                                tv_cardnum.setText(retBean.getMobile());
                                // The avatar is only loaded when an image URL is present;
                                // otherwise the view keeps what the layout set. dontAnimate skips
                                // the fade from the placeholder to the loaded image.
                                if (!TextUtils.isEmpty(retBean.getImg())) {
                                    RequestOptions options = new RequestOptions()
                                            .placeholder(R.mipmap.ic_mine_noheadimg)
                                            .dontAnimate();
                                    Glide.with(mActivity)
                                            .load(retBean.getImg())
                                            .apply(options)
                                            .into(mRivHead);
                                }
                            }
                        }else if("501".equals(jsonObject.getString("code"))){
                            showToast(jsonObject.getString("err"));
                            ToolsUtils.overdueLogin(mActivity.getApplicationContext());
                        }else{
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())){
                    LogUtils.e(TAG,"异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * References handed over by the base bar callbacks below and kept for later use. barFun gets
     * the text "完成" but is hidden straight away, so it is not shown on this screen.
     */
    ImageTextView barFun;
    TextView barTitle;

    @Override
    protected void onBarTitle(TextView barTitle) {
        this.barTitle = barTitle;
        barTitle.setText("个人信息");
    }

    @Override
    protected void onBarFun(ImageTextView barFun) {
        this.barFun = barFun;
        barFun.getTextView().setText("完成");
        barFun.setVisibility(View.GONE);
    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }

    /**
     * Opens the avatar action sheet. Selected positions follow the array order: 0 is view large, 1
     * is camera, 2 is gallery. Choice 0 passes the current retBean image to ImgHeadActivity and
     * does nothing before the profile has loaded.
     */
    private void initHeadDialog(){
        IosPickBottomDialog iosPickBottomDialog = new IosPickBottomDialog(this);
        iosPickBottomDialog.setTitle("选择操作类型");
        iosPickBottomDialog.show(new String[]{"查看大图","拍照","从相册选择"});
        iosPickBottomDialog.setOnSelectedListener(new IosPickBottomDialog.OnSelectedListener() {
            @Override
            public void onSelected(int pos) {
                switch (pos){
                    case 0:
                        if (retBean != null){
                            ImgHeadActivity.lauch(mActivity,retBean.getImg());
                        }
                        break;
                    case 1:
                        pickerCamera();
                        break;
                    case 2:
                        pickerThumbs();
                        break;
                }
            }
        });
    }

    /**
     * 相机选择图片
     */
    private void pickerCamera() {
        // Takes a photo, crops it square to 500x500 and compresses it. The result comes back to
        // onActivityResult under CHOOSE_REQUEST, the same code the gallery picker uses, so one
        // branch handles both.
        PictureSelector.create(MyInfoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .cropWH(500, 500)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .compress(true)
                .rotateEnabled(true)// 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    /**
     * 相册里面获取
     */
    private void pickerThumbs() {
        // Picks exactly one image from the gallery, with the in-gallery camera button turned off.
        // The same crop and compression settings as the camera path apply, and it reports under
        // the same CHOOSE_REQUEST code.
        PictureSelector.create(MyInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)// 是否显示拍照按钮
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .cropWH(500, 500)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, before any dialog is shown.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only a result with exactly one item is handled; an empty or multi-item result is
                // ignored.
                if (selectList != null && selectList.size() == 1) {
                    LocalMedia localMedia = selectList.get(0);
                    // The path is chosen by overwriting in order: original, then compressed, then
                    // cropped. So the last flag that is set wins. For example, an image that is
                    // both compressed and cropped uploads its crop path.
                    String path = localMedia.getPath();
                    if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    }
                    if (localMedia.isCut()) {
                        path = localMedia.getCutPath();
                    }
                    // With an empty path nothing is uploaded and no dialog appears.
                    if (!TextUtils.isEmpty(path)){
                        // This dialog is closed by upload onError below, or by setDataHead (its
                        // no-token return and its success and error handlers).
                        showLogdingDialog("修改中,请稍后...");
                        // Both upload callbacks post their work through runOnUiThread before
                        // touching the dialog or views. On success the returned url is handed to
                        // setDataHead, which also closes the dialog.
                        ToolsUtils.upload(mActivity, path, new ToolsUtils.OnCallback() {
                            @Override
                            public void onSuccess(String url) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setDataHead(url);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLogdingDialog();
                                    }
                                });

                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Sends a new nickname. With no token it returns before showing the loading dialog. Otherwise
     * the dialog is open for the request and is closed first in both onSuccess and onError.
     */
    private void setDataName(String name) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("修改中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestUserEditName(token,name);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG,result);
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The label shows the new name only once the server has taken it.
                        if ("200".equals(jsonObject.getString("code"))){
                           tv_name.setText(name);
                           showToast("修改成功");
                        }else{
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())){
                    LogUtils.e(TAG,"异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Saves the uploaded image URL as the user's avatar. On a "200" reply it loads the URL the
     * server returns in "ret", not the uploaded one. It also stores that URL in retBean, so "view
     * large" then opens the new image.
     */
    private void setDataHead(String url) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            // The loading dialog shown before the upload closes here too.
            dismissLogdingDialog();
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requestUserHead(token,url);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG,result);
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("code"))){
                            // getString throws JSONException if "ret" is missing. In that case the
                            // catch below runs, and the avatar, retBean and success toast are all
                            // skipped.
                            String img = jsonObject.getString("ret");
                            if (!TextUtils.isEmpty(img)) {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.ic_mine_noheadimg)
                                        .dontAnimate();
                                Glide.with(mActivity)
                                        .load(img)
                                        .apply(options)
                                        .into(mRivHead);
                            }
                            if (retBean != null){
                                retBean.setImg(img);
                            }
                            showToast("修改成功");
                        }else{
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())){
                    LogUtils.e(TAG,"异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Non-null only while the nickname dialog is open. sendComment builds a dialog only when this
     * is null, so repeated taps do not stack dialogs. The dismiss listener clears it so the next
     * tap builds a fresh one.
     */
    private SendDialog sendDialog = null;
    private EditText mEditText = null;
    private void sendComment() {
        // 修改昵称对话框
        if (sendDialog == null){
            sendDialog = new SendDialog(this);
            sendDialog.setClicklistener(new SendDialog.OnListener() {
                @Override
                public void doConfirm(String msg) {
                  // Sends the typed text as the new name, then hides the keyboard. The label
                  // changes only when the server replies with "200".
                  setDataName(msg);
                  hideSoftKeyBoard();
                }

                @Override
                public void doCancel() {

                }
            });
            sendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The keyboard is hidden before mEditText is cleared, because hideSoftKeyBoard
                    // returns early once mEditText is null.
                    hideSoftKeyBoard();
                    sendDialog = null;
                    mEditText = null;
                }
            });
            sendDialog.show();
            // The input field is read after show(), and showSoftKeyBoard below needs it; it
            // returns early when the field is null.
            mEditText = sendDialog.getmEditText();
            showSoftKeyBoard();
        }
    }

    /**
     * Focuses the nickname field and opens the keyboard after a 200 ms delay posted on the field.
     * It does nothing if the input service or the field is missing.
     */
    private void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || mEditText == null) {
            return;
        }
        mEditText.postDelayed(() -> {
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, 0);
        }, 200);
    }

    /**
     * Hides the keyboard using the nickname field's window token, so it needs that field to still
     * be set.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || mEditText == null) {
            return;
        }
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_myinfo;
    }
}

/*
 * Shows an invitation code as a row of single-character tiles above a QR code, in a dialog as wide
 * as the screen. Both constructor strings must be non-empty for anything to be drawn. content
 * becomes the tiles, and the part of contentNR after its first colon is encoded into the QR image.
 * Tapping the save area captures the framed QR view as a bitmap through ToolsUtils, saves it, asks
 * the media scanner to index the file, then closes the dialog and calls doConfirm.
 */
package com.talnoria.interest.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoria.interest.R;
import com.talnoria.interest.utils.QRCode;
import com.talnoria.interest.utils.ToolsUtils;

public class InviQrcodeDialog extends Dialog {

    private String content = "";//内容
    private String contentNR = "";//二维码内容
    private Context context;
    private OnListener clickListener;//点击事件
    /**
     * Kept as a field so the click handler can pass this view to viewShot for capture.
     */
    private FrameLayout fr_dia_inviqr;

    public InviQrcodeDialog(Context context, String content, String contentNR) {
        super(context, R.style.return_Dialog);
        this.context = context;
        this.content = content;
        this.contentNR = contentNR;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_inviqrcode, null);
        setContentView(layout);

        LinearLayout line_inviqr_addview = layout.findViewById(R.id.line_inviqr_addview);
        fr_dia_inviqr = layout.findViewById(R.id.fr_dia_inviqr);
        iv_inviqr = layout.findViewById(R.id.iv_inviqr);
        // If either string is empty, neither the tiles nor the QR code are added, and the layout's
        // defaults remain.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(contentNR)) {
            addView(line_inviqr_addview, content);
            // Only the text after the first colon is encoded: "code:AB12" gives "AB12". With no
            // colon, indexOf returns -1, so substring(0) keeps the whole string.
            String qrdata = contentNR.substring(contentNR.indexOf(":") + 1);
            QRCode.createQRCode(qrdata, iv_inviqr);
        }

        findViewById(R.id.line_dia_invi_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //截取二维码
                ToolsUtils.viewShot(fr_dia_inviqr, new ToolsUtils.ShotCallback() {
                    @Override
                    public void onShotComplete(Bitmap bitmap) {
                        // An empty path from saveToSD counts as failure for the toast; upImg,
                        // dismiss and doConfirm still run in either case.
                        String path = ToolsUtils.saveToSD(bitmap, 0);
                        showToast(TextUtils.isEmpty(path) ? "保存失败" : "保存成功");
                        upImg(path);
                        dismiss();
                        if (clickListener != null) {
                            clickListener.doConfirm();
                        }

                    }

                    // On a capture error nothing is done, and the dialog stays open.
                    @Override
                    public void onError() {
                    }
                });
            }
        });

        // 设置宽度
        try {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // Uses the full display width in pixels, with no fraction.
            lp.width = d.widthPixels; // 宽度为屏幕宽度
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将图片更新到相册
     *
     * @param path 图片路径
     */
    private void upImg(final String path) {
        try {
            // The connection is stored in a field because the anonymous client refers back to it.
            // Its callbacks run only after connect(), when the assignment has finished. A local
            // variable could not be used, since it would not be definitely assigned inside its own
            // initialiser.
            mMediaConnection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {

                @Override
                public void onMediaScannerConnected() {
                    // scanFile can be called only once the service is connected, which is why it
                    // runs inside this callback.
                    mMediaConnection.scanFile(path, "image/*");

                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Disconnects after the scan to release the scanner service binding.
                    mMediaConnection.disconnect();
                }
            });
            // Any exception while creating or connecting is swallowed, so a scan problem never
            // stops the dialog from closing.
            mMediaConnection.connect();
        } catch (Exception e) {

        }
    }

    /**
     * 点击监听
     *
     * @param clickListener
     */
    public void setClicklistener(OnListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnListener {
        void doConfirm();

        void doCancel();
    }

    /**
     * toast 提示
     *
     * @param string
     */
    public void showToast(String string) {
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }
    }

    //扫码自动更新到相册
    private MediaScannerConnection mMediaConnection;
    private ImageView iv_inviqr;

    /**
     * Adds one tile per character, in string order: "AB12" appends four tiles to the row. An empty
     * or null content adds nothing.
     */
    private void addView(LinearLayout line_inviqr_addview, String content) {
        if (!TextUtils.isEmpty(content)) {
            for (int i = 0; i < content.length(); i++) {
                char ch = content.charAt(i);
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_qr_str, null, false);
                TextView tv_qr_str = view.findViewById(R.id.tv_qr_str);
                tv_qr_str.setText(String.valueOf(ch));
                line_inviqr_addview.addView(view);
            }
        }
    }
}

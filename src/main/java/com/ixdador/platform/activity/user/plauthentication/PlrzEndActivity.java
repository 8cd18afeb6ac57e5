/*
 * Shows the final screen of the chat-room companion certification, titled "聊天室陪陪认证", with a QR
 * code image loaded from a remote address. A long press on the code downloads the same image again
 * as a bitmap, writes it as a JPEG into a "qr" folder under the public Pictures directory, asks
 * the media scanner to index it and shows a toast. The two bound click targets both close the
 * screen.
 */
package com.ixdador.platform.activity.user.plauthentication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天室陪陪认证结束界面，长按二维码保存至相册
 */
@ContentView(R.layout.activity_plrz_end)
public class PlrzEndActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView txt_title;//标题

    @ViewInject(R.id.iv_qr)
    ImageView iv_qr;//二维码

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_title.setText("聊天室陪陪认证");
        // The displayed image and the long-press download use the same address, so the saved file
        // matches what the user sees.
        LoadLocalImageUtil.getInstance().setAcUrlImg(this
                ,iv_qr
                ,"https://files.example/Chatroom/dwnErm.png");
        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Glide.with(PlrzEndActivity.this)
                        .asBitmap()
                        .load("https://files.example/Chatroom/dwnErm.png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                saveImage(resource);
                            }
                        });

                // Returning false leaves the long press unconsumed, so other handling attached to
                // the view can still run.
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * xUtils binds this handler to both listed view ids; either one closes the screen.
     */
    @Event(value = {2131362264, 2131364673}
            ,type = View.OnClickListener.class)
    private void click(View view){
        //关闭
        finish();
    }
    private void saveImage(Bitmap bitmap) {
        // nextInt(10) yields 0 to 9, giving names such as JPEG_down7.jpg, so a later save that
        // draws the same digit writes to the same file.
        String fileName = "JPEG_" + "down" + new Random().nextInt(10) + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qr");
        boolean ff = true;
        // The folder is created only when missing; ff stays true for an existing folder, and if
        // mkdirs fails nothing is written and no toast appears.
        if (!file.exists()) {
            ff = file.mkdirs();
        }
        if (ff) {
            //文件夹可用
            File file1 = new File(file, fileName);
            String ss = file1.getAbsolutePath();

            OutputStream out = null;
            try {
                out = new FileOutputStream(file1);
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any write or compress failure returns here, so neither the scan nor the toast
                // runs.
                return;
            }
            // Without the scan the new file may not appear in the gallery until the system indexes
            // it on its own.
            galleryAddPic(ss);

            ToastUtils.showLong("群二维码已保存至相册");
        }

    }

    private void galleryAddPic(String currentPhotoPath) {
        // The broadcast carries a file URI built from the saved absolute path.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }
}

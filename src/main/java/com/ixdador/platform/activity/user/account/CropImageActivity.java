/*
 * Loads the image named by the IMAGE_PATH extra, turns it upright according to its EXIF
 * orientation, and hands it to CropImageView with the screen width as both dimensions. Saving
 * writes the cropped area as a randomly named JPEG into a drm folder at the external storage root.
 * It then returns that path with result code 1001.
 */
package com.ixdador.platform.activity.user.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_crop_img)
public class CropImageActivity extends BaseActivity{
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.crop_img)
    CropImageView crop_img;
    /**
     * Decoded source image, replaced by the rotated copy when a rotation is needed; recycled in
     * onDestroy.
     */
    private Bitmap bitmap;
    private String image_path;
    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle bundle) {
        title.setText("剪裁");
        image_path=getIntent().getStringExtra(CommonCode.IMAGE_PATH);
        // decodeFile gives null for an unreadable path; the rotation step then throws if a
        // rotation is needed, and the catch below only logs it.
        bitmap=BitmapFactory.decodeFile(image_path);
        try {
            handleImag(image_path);
        }catch (Exception e){
            Log.d("Exception","图片旋转出错");
        }
        BitmapDrawable bd=new BitmapDrawable(bitmap);
        // The width is passed for both dimensions, giving a square area.
        int ScreenWidth=Util.getScreenWidth(this);
        crop_img.setDrawable(bd,ScreenWidth,ScreenWidth);
    }

    /**
     * Sets or clears the translucent status bar flag with a bitmask, then reapplies the window
     * attributes.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public static String imgPath="drm";
    /**
     * Static, so it keeps the directory from an earlier call; it is assigned only when external
     * storage is mounted.
     */
    public static File myRecImageDir;
    @Event({R.id.ll_left,R.id.btn_save})
    private void  cropOnclick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }

    public static File getImgFile(){
        if (hasSDCard()){
            //跟目录的drm
            myRecImageDir=new File(Environment.getExternalStorageDirectory(),imgPath);
            if (!myRecImageDir.exists()){
                myRecImageDir.mkdir();
            }
        }
        return myRecImageDir;
    }

    public static boolean hasSDCard(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    private void saveImage(){
        File imgDir=getImgFile();
        // Null only when storage has not been mounted during any call so far, since the field is
        // static.
        if (imgDir==null){
            ToastUtils.showShort("上传失败");
            return;
        }
        // A random UUID name keeps each save from overwriting an earlier crop.
        String fileName=imgDir.getPath()+"/"+ UUID.randomUUID()+".jpg";
        try {
            crop_img.getCropImage(fileName);
        }catch (Exception e){
            ToastUtils.showShort("上传失败");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra(CommonCode.IMAGE_PATH,fileName);
        // Callers read the new file path from IMAGE_PATH in the result with code 1001; a failed
        // crop returns before this, so no result is set.
        setResult(1001,intent);
        onBackPressed();
    }

    /**
     * 处理旋转后的图片
     * @param originpath 原图路径
     */
    private void handleImag(String originpath) {
        int degree = getImageSpinAngle(originpath);
        if(degree!=0){
            Matrix matrix=new Matrix();
            matrix.postRotate(degree);
            // createBitmap with the rotation matrix yields a new bitmap whose width and height
            // swap for 90 and 270 degrees; the filter flag smooths the resampling.
            bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        }
    }

    /**
     * 读取照片旋转角度
     * @param path
     *  照片路径
     * @return
     *  角度
     */
    private int getImageSpinAngle(String path) {
        int degree = 0;
        ExifInterface exifInterface= null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation=0;
        if(exifInterface!=null){
            orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations map to angles; normal, undefined, mirrored or
            // transposed values, and an unreadable file, all give 0, so the image is left as it
            // is.
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
            }
        }
        return degree;
    }
}

/*
 * Builds a dialog in code that shows one image from imgUrl above three buttons: two share it
 * through ShareUtil.shareImg to SHARE_MEDIA.WEIXIN or SHARE_MEDIA.QQ, and one saves it through
 * ImageUtils.saveImgs. Callers chain build(), setImgUrl and setLinkUrl before showing it. Both
 * values go into the saved state and are read back in onCreateDialog, so they survive the fragment
 * being recreated. Each button closes the dialog after its action.
 */
package com.ixdador.platform.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享图片弹框：shows the image and shares it (or its link) to WeChat / QQ, or saves it.
 */
public class ShareImgDialog extends DialogFragment {

    private String imgUrl;
    /**
     * Sent as the share text; share() turns null into an empty string.
     */
    private String linkUrl;

    public static ShareImgDialog build() {
        return new ShareImgDialog();
    }

    public ShareImgDialog setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public ShareImgDialog setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateDialog.
        outState.putString("imgUrl", imgUrl);
        outState.putString("linkUrl", linkUrl);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A recreated fragment comes back without the setter values, so they are read from the
        // bundle. The current field is the fallback when a key is absent.
        if (savedInstanceState != null) {
            imgUrl = savedInstanceState.getString("imgUrl", imgUrl);
            linkUrl = savedInstanceState.getString("linkUrl", linkUrl);
        }
        Dialog dialog = new Dialog(requireActivity());
        LinearLayout root = new LinearLayout(requireActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Util.dip2px(requireActivity(), 16);
        root.setPadding(pad, pad, pad, pad);
        ImageView iv = new ImageView(requireActivity());
        int size = Util.dip2px(requireActivity(), 220);
        root.addView(iv, new LinearLayout.LayoutParams(size, size));
        ImageLoader.getInstance().displayImage(imgUrl, iv);
        LinearLayout buttons = new LinearLayout(requireActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("微信", () -> share(SHARE_MEDIA.WEIXIN)));
        buttons.addView(button("QQ", () -> share(SHARE_MEDIA.QQ)));
        buttons.addView(button("保存", () -> {
            ImageUtils.getInstance().saveImgs(requireActivity(), imgUrl);
            // dismissAllowingStateLoss is used rather than dismiss, so a click that lands after
            // the activity saved its state does not throw.
            dismissAllowingStateLoss();
        }));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        return dialog;
    }

    private Button button(String text, Runnable action) {
        Button b = new Button(requireActivity());
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    private void share(SHARE_MEDIA platform) {
        // ShareUtil checks that the target app is installed and reports the outcome by toast; the
        // dialog closes either way.
        new ShareUtil(requireActivity(), getParentFragmentManager()).shareImg(platform, imgUrl, linkUrl == null ? "" : linkUrl);
        dismissAllowingStateLoss();
    }
}

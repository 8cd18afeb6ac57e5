/*
 * Stand-in for BasePopup 2.x (razerdp.basepopup; only 3.x, without onCreateContentView, is
 * served): a full-window android.widget.PopupWindow whose backdrop (setBackgroundColor, dimmed by
 * default) holds the view from onCreateContentView, placed by setPopupGravity (centre by default)
 * or under the anchor given to showPopupWindow(View). A tap on the backdrop dismisses it.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final String TAG = "BasePopupWindow";
    private static final int DEFAULT_BACKGROUND = Color.parseColor("#8f000000");

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final FrameLayout mBackdrop;
    private final View mContentView;
    private int mPopupGravity = Gravity.CENTER;
    /**
     * Nothing reads this flag: BasePopup blurs the view behind the popup when blur is enabled, but
     * this stub draws only the plain backdrop colour.
     */
    private boolean mBlurBackground;
    private View mAnchor;

    public BasePopupWindow(Context context) {
        mContext = context;
        mBackdrop = new FrameLayout(context);
        mBackdrop.setBackgroundColor(DEFAULT_BACKGROUND);
        mBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // 内容区域的点击不传到背景
            mContentView.setClickable(true);
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, mPopupGravity);
            mBackdrop.addView(mContentView, flp);
        }
        mPopupWindow = new PopupWindow(mBackdrop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /** the view shown in the popup, usually createPopupById(layout) */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mBackdrop, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    /** shows the popup over the whole window, the content placed by the popup gravity */
    public void showPopupWindow() {
        mAnchor = null;
        View root = decorView();
        if (root == null) {
            Log.w(TAG, "no activity window to show the popup in");
            return;
        }
        placeContent();
        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    /** shows the popup with the content just below the anchor view */
    public void showPopupWindow(View anchor) {
        mAnchor = anchor;
        View root = decorView();
        if (root == null) {
            root = anchor.getRootView();
        }
        placeContent();
        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        placeContent();
    }

    public void setBackgroundColor(int color) {
        mBackdrop.setBackgroundColor(color);
    }

    /** remembered only: the platform PopupWindow has no blur of what lies behind */
    public void setBlurBackgroundEnable(boolean blur) {
        mBlurBackground = blur;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                Log.w(TAG, "dismiss failed", e);
            }
        }
    }

    private void placeContent() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        if (mAnchor != null) {
            int[] loc = new int[2];
            mAnchor.getLocationOnScreen(loc);
            Rect frame = new Rect();
            mAnchor.getWindowVisibleDisplayFrame(frame);
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = loc[0];
            lp.topMargin = loc[1] + mAnchor.getHeight() - Math.max(0, frame.top);
        } else {
            lp.gravity = mPopupGravity;
            lp.leftMargin = 0;
            lp.topMargin = 0;
        }
        mContentView.setLayoutParams(lp);
    }

    private View decorView() {
        Context c = mContext;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return ((Activity) c).getWindow().getDecorView();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}

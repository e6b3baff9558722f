/*
 * Stand-in for the popup library, which no registry here serves: a small wrapper of
 * android.widget.PopupWindow with the calls the app makes. The popup shows centred over the
 * anchor's window; with the dim on, the window behind it is darkened while it shows.
 */
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable;
    private boolean backgroundDimEnable;
    private float dimValue = 0.4f;
    private final ColorDrawable dim = new ColorDrawable(Color.BLACK);
    private View dimmedView;
    private PopupWindow.OnDismissListener onDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup apply() {
        popupWindow = new PopupWindow(contentView, width, height, focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            if (dimmedView != null) {
                dimmedView.getOverlay().remove(dim);
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Shows the popup over the anchor's window; the two gravities are kept for the library's
     * placements and not used.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        if (backgroundDimEnable) {
            dimmedView = anchor.getRootView();
            dim.setBounds(0, 0, dimmedView.getWidth(), dimmedView.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            dimmedView.getOverlay().add(dim);
        }
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }
}

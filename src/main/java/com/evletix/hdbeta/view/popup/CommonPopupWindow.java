/*
 * Builds a focusable PopupWindow from a layout resource through a fluent Builder. The setters only
 * record values, and nothing is inflated until create(). create() inflates the layout and sizes
 * the window from the stored width and height, which default to WRAP_CONTENT. It then applies the
 * animation, background and outside-touch settings. Last, it passes the inflated view and its
 * layout id to an optional ViewInterface, so the caller can bind the children before showing the
 * popup.
 */
package com.evletix.hdbeta.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout. After inflating, the builder hands the view to the
 * ViewInterface so the caller can fill it.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, int width, int height) {
        // The true flag makes the window focusable, so while it is shown it takes key events such
        // as back.
        super(contentView, width, height, true);
    }

    public static class Builder {
        private final Context context;
        /**
         * Starts at 0 and create() inflates whatever id is stored, so setView must be called
         * before create().
         */
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Zero means no style was set, and create() then keeps the window's default animation.
         */
        private int animationStyle;
        private ViewInterface listener;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // With a null root the layout's own root LayoutParams are not applied, so the window's
            // size comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            if (animationStyle != 0) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // A background is needed for outside touches to dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // Runs after every window setting, so the callback sees the final view; it gets
                // the view and the layout id but not the popup itself.
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }
}

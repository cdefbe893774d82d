package com.velsavex.floatad;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Popup window shared as one instance; the instance field is cleared on dismiss so the next
 * request builds a fresh popup.
 */
public class AdPopup extends PopupWindow {
    static AdPopup instance;

    public AdPopup(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Clearing the instance here is replaced if a caller sets its own dismiss listener, since
        // a popup window holds only one; such a listener clears it itself.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                instance=null;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lets the popup extend past the screen edges instead of being pushed back inside.
            setClippingEnabled(false);
        }



    }

    /**
     * Double-checked creation; the field is not volatile, and the context given on the first call
     * is the one the popup keeps until dismissed.
     */
    public static AdPopup getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPopup.class) {
                if (instance == null) {
                    instance = new AdPopup(context);
                }
            }
        }
        return instance;
    }

    /**
     * One row a name, with its image where given; with no names the popup stays empty.
     */
    public AdPopup setItems(List<String> items,List<Integer> imgs) {
        LinearLayout list = (LinearLayout) getContentView();
        list.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            TextView row = new TextView(list.getContext());
            row.setText(items.get(i));
            row.setTextColor(Color.BLACK);
            if (imgs != null && i < imgs.size()) {
                row.setCompoundDrawablesWithIntrinsicBounds(imgs.get(i), 0, 0, 0);
            }
            list.addView(row);
        }
        return this;
    }

    /**
     * item点击事件
     */

    public AdPopup setClickListener(ClickListener listener) {
        return this;
    }


    /**
     * 点击接口
     */
    public interface ClickListener {
    }









}

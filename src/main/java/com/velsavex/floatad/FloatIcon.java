/*
 * Adds a draggable floating icon over an Activity eight seconds after showFloatIcon is called: a
 * full-screen LinearLayout layer is added to the content, the icon is placed in it 45 dp square
 * and 100 dp from the top, and the layer is recorded. hideFloatIcon cancels pending shows and
 * removes the recorded layers; the Handler and list are static, so every call shares them and each
 * show adds another layer.
 */
package com.velsavex.floatad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velsavex.R;

import java.util.ArrayList;
import java.util.List;

public class FloatIcon {
    /**
     * One shared Handler for all pending shows, so removeCallbacksAndMessages(null) in
     * hideFloatIcon cancels every one.
     */
    static Handler handler=new Handler();
    // The overlay layers added so far, so that hideFloatIcon can remove them.
    static List<View> layers = new ArrayList<>();
    public static void showFloatIcon(Activity activity){

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout linearLayout = new LinearLayout(activity);
                // The layer fills the content area, which becomes the icon's parent and thus its
                // drag bounds.
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(linearLayout, linearLayoutParams);
                layers.add(linearLayout);
                DraggableFloatView draggableFloatView=new DraggableFloatView(activity);
                draggableFloatView.setBackgroundResource(R.drawable.ic_float_3);//设置背景
                draggableFloatView.setClickable(true);
                draggableFloatView.setClickListener(new AdPopup.ClickListener() {
                });
                linearLayout.addView(draggableFloatView);

                // With density 3.0, 45 dp gives 135 px and 100 dp gives 300 px.
                int pixel = dpToPx(activity, 45);// dip转px
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixel, pixel);
                pixel = dpToPx(activity, 100);// dip转px
                layoutParams.topMargin = pixel;
                draggableFloatView.setLayoutParams(layoutParams);



            }
        },8000);




    }

    /**
     * Cancels a show still pending and removes every layer added, with its icon.
     */
    public static void hideFloatIcon() {
        // Cancels a show still waiting out its 8000 ms delay before removing those already shown.
        handler.removeCallbacksAndMessages(null);
        for (View layer : layers) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layers.clear();
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: density 2.625 gives 45 dp * 2.625 =
        // 118.125, plus 0.5, truncated to 118.
        return (int) (dp * density + 0.5f);
    }
}

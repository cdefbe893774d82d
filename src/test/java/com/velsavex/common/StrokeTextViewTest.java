/*
 * Runs under Robolectric with native graphics and draws a StrokeTextView into a recording canvas.
 * It checks that the text is drawn twice, outline stroke first, then normal fill, both at the
 * view's text size.
 */
package com.velsavex.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE mode makes Paint and Canvas work for real, so style, color and size are meaningful.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class StrokeTextViewTest {

    @Test
    public void outlineTakesTheTextAtMeasureAndIsDrawnFirst() {
        StrokeTextView view = new StrokeTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Go").addAttribute(android.R.attr.textSize, "24sp").build());
        // Replacing the XML text Go before measuring checks that the outline uses the latest text.
        view.setText("Win");
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        List<String> drawn = new ArrayList<>();
        // Only this drawText overload is recorded; calls through other overloads would not appear
        // in the list.
        view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text + " " + paint.getStyle() + " " + Integer.toHexString(paint.getColor()) + " " + paint.getTextSize());
            }
        });
        float size = view.getTextSize();
        // Expects exactly two calls with the same text and size: STROKE in color ff4a0182, then
        // FILL in the view's current text color.
        assertEquals(List.of("Win STROKE ff4a0182 " + size, "Win FILL " + Integer.toHexString(view.getCurrentTextColor()) + " " + size), drawn);
    }
}

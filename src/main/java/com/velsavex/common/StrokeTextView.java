/*
 * Draws text with an outline by pairing this view with a hidden second TextView built from the
 * same attributes. The hidden view is styled as a stroke and drawn underneath the normal fill. The
 * parent's measure, layout and layout params are all copied onto it so both texts line up. Its
 * text is synced from the parent during each measure pass.
 */
package com.velsavex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    /**
     * The companion view is never added to a view hierarchy, so it is measured, laid out and drawn
     * only through the calls this class forwards to it.
     */
    private TextView strokeView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        setupStroke();
    }
    /**
     * Turns the companion's paint into a 3-pixel outline in a fixed colour. The parent's gravity
     * is copied once here, at construction, so it matches the alignment set by the XML attributes.
     */
    public void setupStroke() {
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.parseColor("#4A0182"));
        strokeView.setGravity(getGravity());

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so the normal filled text from super paints over the inner
        // half of the stroke and leaves only a rim visible.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = strokeView.getText();
        // setText is not mirrored, so a changed text reaches the companion only here.
        // postInvalidate then schedules a redraw with the new outline.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        // The companion gets the same specs as the parent, so it wraps its text at the same width.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams lp) {
        super.setLayoutParams(lp);
        strokeView.setLayoutParams(lp);
    }
}

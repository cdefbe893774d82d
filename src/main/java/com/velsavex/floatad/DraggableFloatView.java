/*
 * Provides a floating icon that the user drags inside its parent, that slides to the nearest side
 * edge on release, and that fades to half opacity and slides partly aside when left alone. A
 * Handler drives the timing: delayedHide fires once 5 s after construction, and autoDock fires 3 s
 * after each edge slide or popup dismissal but acts only while the view is still idle.
 * onTouchEvent records the press, moves the view clamped to the parent during a drag, and on
 * release either opens a URL for a short tap, slides to an edge, or opens the shared AdPopup when
 * released at an edge without dragging. The flags idle, faded, dragging and popupShowing are
 * shared between the touch handler, the runnables and setAnimats.
 */
package com.velsavex.floatad;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.NativeBridge;

import java.util.Calendar;
import java.util.List;

public class DraggableFloatView extends FrameLayout {
    /**
     * Set true after a slide to the right edge, false after a slide to the left edge or when
     * delayedHide runs.
     */
    public boolean docked = false;
    private Context context;

    private ViewGroup parentView;
    private int downX;
    private int downY;
    /**
     * Share of the parent width that setAnimats slides by; each call resets it to 0.03 in
     * landscape and 0.06 otherwise.
     */
    float slideOffset = 0.06F;
    /**
     * Parent size is read on every ACTION_DOWN and stays 0 until the first touch, so moves before
     * then are ignored.
     */
    private int parentWidth;
    private int parentHeight;
    /**
     * True once a MOVE with a nonzero distance happened since the last press; it separates a tap
     * from a drag and makes isAtEdge false.
     */
    private boolean dragging;
    /**
     * Remembers whether setAnimats last faded the view, so the next press knows to restore it.
     */
    private boolean faded = false;
    /**
     * Set on release and by delayedHide, cleared by every press and move; autoDock acts only while
     * it is true.
     */
    public boolean idle = false;
    /**
     * Rows and images handed to AdPopup.setItems; a null names list leaves the popup empty.
     */
    List<String> names;
    List<Integer> ids;
    private AdPopup.ClickListener clickListener;

    private long downTime;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    Handler handler = new Handler();

    /**
     * Posted only from the constructor; opening the popup cancels it.
     */
    Runnable delayedHide = new Runnable() {
        @Override
        public void run() {
            DraggableFloatView.this.docked = false;
            DraggableFloatView.this.idle = true;
            DraggableFloatView.this.setAnimats(true);
        }
    };

    Runnable autoDock = new Runnable() {
        @Override
        public void run() {
            if (DraggableFloatView.this.idle) {
                DraggableFloatView.this.setAnimats(true);
            }
        }
    };

    public DraggableFloatView(Context context) {
        super(context);
        this.context = context;

        // Unless a popup opens first, the icon fades 5000 ms after it is created, even if never
        // touched.
        handler.postDelayed(delayedHide, 5000);

    }

    /**
     * Exact float comparison: with parent width 1080 and view width 135, only getX values of 0 or
     * 945 count, and never while dragging.
     */
    private boolean isAtEdge() {
        return !dragging && (getX() == 0 || getX() == parentWidth - getWidth());
    }
    private void animateToEdge(int x) {
        // x is the raw finger X, so the side follows where the finger lifted: with parent width
        // 1080, x = 600 picks the right edge and xBy moves by 1080 - width - getX().
        if (x >= parentWidth / 2) {
            // 如果在右边，缓动到右边
            animate().setInterpolator(
                            new DecelerateInterpolator()).setDuration(500) // 设置缓动插值器和时长
                    .xBy(parentWidth - this.getWidth() - getX()) // 移动到右边
                    .start();
            docked = true;
            scheduleAutoDock();
        } else {
            // 如果在左边，缓动到左边
            ObjectAnimator d = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
            d.setInterpolator(new DecelerateInterpolator());
            d.setDuration(500);
            d.start();
            docked = false;
            scheduleAutoDock();
        }
    }

    public void setClickListener(AdPopup.ClickListener listener) {
        LogUtil.log("applovin","OnPopupClick========...");

        clickListener = listener;
    }

    private boolean popupShowing=false;
    /**
     * Removing before posting keeps at most one autoDock pending and restarts its 3000 ms wait.
     */
    public void scheduleAutoDock() {
        handler.removeCallbacks(autoDock);
        handler.postDelayed(autoDock, 3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because view-relative ones would shift as the view moves
        // under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // ACTION_MASK strips the pointer index bits so multi-touch actions still match these
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downTime= Calendar.getInstance().getTimeInMillis(); //当前触摸时间
                idle = false;
                if (faded) setAnimats(false);
                setPressed(true);
                dragging = false;
                // Stops ancestors from intercepting the rest of the gesture, so a drag is not
                // taken over mid-way.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                downY = y;

                if (getParent() != null) {
                    parentView = (ViewGroup)getParent();       // 父窗口
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                idle = false;
                // The sizes are ints, so this only requires a measured parent of at least 1 px.
                if (parentHeight > 0.2 && parentWidth > 0.2) {
                    dragging = true;
                    // 计算移动的距离
                    int offX = x - downX;
                    int offY = y - downY;
                    // 判断是否是一次移动
                    int distance = (int) Math.sqrt(offX * offX + offY * offY);
                    if (distance == 0) {
                        dragging = false;
                    } else {
                        // 重新放置它的位置
                        float left = getX() + offX, top = getY() + offY;
                        if (left < 0) {
                            left = 0;
                        } else if (left > parentWidth - this.getWidth()) {
                            left = parentWidth - this.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                        } else if ((top + getHeight()) > parentHeight) {
                            top = parentHeight-this.getHeight();
                        }
                        this.setX(left);
                        this.setY( top);
                        // 再次初始化起始移动点
                        downX = x;
                        downY = y;
                        Log.i("play_game_close", "isDrag=" +dragging+"getX=" + getX() + ";getY=" + getY() + ";parentWidth=" +
                                parentWidth);
                    }
                } else {
                    dragging = false;
                }
                break;

            case MotionEvent.ACTION_UP:

                long time = Calendar.getInstance().getTimeInMillis() - downTime;    //(毫秒)
                // A press shorter than 200 ms that did not drag the view counts as a tap and opens
                // the configured URL or the fallback.
                if (time < 200 && !dragging){
                    NativeBridge.openUrl(NativeBridge.hasKey("web_ad_url")?NativeBridge.getValue("web_ad_url"):"https://www.game-portal.example/index.html");
                }

                // 这个是手指离开时

                idle = true;

                // After a drag, dragging is still true, so isAtEdge is false and the view slides
                // to an edge instead of opening the popup.
                if (!isAtEdge()) {
                    setPressed(false);
                    animateToEdge(x);
                } else {
                    // 否则会显示广告列表的弹窗
                    if (!popupShowing) {
                        popupShowing = true;
                        // Both timers are cancelled so the icon does not fade while the popup is
                        // open; the dismiss listener restarts autoDock.
                        handler.removeCallbacks(delayedHide);
                        handler.removeCallbacks(autoDock);
                        AdPopup window = AdPopup.getInstance(context);
                        window.setItems(names, ids);
                        window.setClickListener(clickListener);

                        // This listener replaces the one set in the popup constructor, so it
                        // clears the shared instance itself.
                        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                LogUtil.log("applovin","onDismiss=====");
                                    AdPopup.instance = null;
                                    popupShowing=false;
                                    scheduleAutoDock();
                            }
                        });
                        // The popup appears just below the icon, offset 10 px down.
                        window.showAsDropDown(DraggableFloatView.this, 0, 10);
                    }
                }
                break;
        }


        // Checked after the switch: at an edge the event goes to FrameLayout's own handling,
        // otherwise it is consumed here.
        return isAtEdge() ? super.onTouchEvent(event) : true;
    }

    ///渐变效果
    public void setAnimats(boolean fade) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            slideOffset = 0.03F;//水平移动间距
        } else {
            slideOffset = 0.06F;//水平移动间距
        }
        LogUtil.log("applovin","z="+fade+"#isView="+docked+"#remove="+slideOffset+"#x="+getX());
        if (fade) {
            faded = true;
            this.setAlpha(0.5F);
        } else {
            faded = false;
            this.setAlpha(1F);
        }

        float fromXDelta = 0,toXDelta= 0;
        TranslateAnimation animation;
        // On fading, a view within 1 px of the left edge slides left, anything else slides right,
        // by a share of the parent width; on un-fading it slides back from there into view.
        if (getX() <= 1 ){  //向左移动
            // Traced in landscape: a fade near the left edge slides from 0.03 to -0.03 of the
            // parent width, an un-fade slides from -0.03 back to 0.
            fromXDelta= fade ? slideOffset : -slideOffset;
            toXDelta= fade ? -fromXDelta : 0;
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, toXDelta,    //向左移动
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        } else {    //向右移动
            toXDelta= fade ? slideOffset : 0;
            // Near the right: a fade slides from -0.06 to 0.06 in portrait, an un-fade slides from
            // 0.06 back to 0.
            fromXDelta= fade ? -toXDelta : slideOffset;


            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, toXDelta,    //向右移动
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        }
        animation.setDuration(500);
        AnimationSet set = new AnimationSet(true);
        /* 动画执行完后是否停留在执行完的状态 */
        set.setFillAfter(fade);
        set.addAnimation(animation);
        startAnimation(set);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}

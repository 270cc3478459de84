/*
 * A ScrollView that stops intercepting touches once the finger has moved sideways more than the
 * touch slop from where it went down, so children can handle horizontal gestures. Other events use
 * the default interception.
 */
package com.melrato.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollViewMe extends ScrollView {
    public float downX;
    /**
     * The slop is in pixels, scaled for screen density by ViewConfiguration.
     */
    public int touchSlop;

    public ScrollViewMe(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction keeps the pointer-index bits, so events from secondary pointers match neither
        // case and go to the superclass.
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags beyond the touch slop are left to the children
                final float xDiff = Math.abs(event.getX() - downX);
                if (xDiff > touchSlop) {
                    return false;
                }
        }
        // Also reached by move events still within the slop, since the MOVE case falls through.
        return super.onInterceptTouchEvent(event);
    }
}

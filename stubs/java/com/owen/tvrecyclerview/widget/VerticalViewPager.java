// Stand-in for com.owen:tv-recyclerview's VerticalViewPager (no registry serves it), written from the app's calls.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages follow each other from top to bottom: each page is moved from its
 * horizontal slot to the vertical one, and touch moves are read with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float x = ev.getX() / getWidth() * getHeight();
        float y = ev.getY() / getHeight() * getWidth();
        ev.setLocation(y, x);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Left and right keys must not turn vertical pages: keys move focus between the views, and the
     * pages turn through setCurrentItem.
     */
    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return false;
    }
}

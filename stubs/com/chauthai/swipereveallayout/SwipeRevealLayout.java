// Stand-in for the SwipeRevealLayout library, which no registry serves: a row whose first child is the
// hidden actions layer, revealed on the right when the second child, the main row, is dragged left.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Only dragging the main row left to reveal actions on the right is built here, whereas the
 * library also reads other drag edges and modes from its XML attributes.
 */
public class SwipeRevealLayout extends ViewGroup {

    interface StateListener {
        void onStateChanged(boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private boolean opened;
    private boolean lockDrag;
    private int mainLeft;
    StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    private View actions() {
        return getChildAt(0);
    }

    private View main() {
        return getChildAt(1);
    }

    private int revealWidth() {
        return actions().getWidth();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private void moveTo(boolean open, boolean animation) {
        setOpened(open);
        if (animation && isLaidOut() && dragHelper.smoothSlideViewTo(main(), open ? -revealWidth() : 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            requestLayout();
        }
    }

    private void setOpened(boolean open) {
        if (opened == open) return;
        opened = open;
        if (stateListener != null) stateListener.onStateChanged(open);
    }

    private void place(int left) {
        mainLeft = left;
        actions().setVisibility(left == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = main();
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int height = main.getMeasuredHeight();
        measureChild(actions(), widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(main.getMeasuredWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View actions = actions();
        actions.layout(width - actions.getMeasuredWidth(), 0, width, height);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            place(opened ? -actions.getMeasuredWidth() : 0);
        }
        main().layout(mainLeft, 0, mainLeft + width, height);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lockDrag && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == main();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return revealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-revealWidth(), Math.min(0, left));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            place(left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any nonzero release speed decides the state here, whereas the library first compares
            // the speed with a minimum fling velocity and otherwise uses the halfway point.
            boolean open = xvel != 0 ? xvel < 0 : mainLeft < -revealWidth() / 2;
            setOpened(open);
            dragHelper.settleCapturedViewAt(open ? -revealWidth() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }
    }
}

/*
 * Shows an ImageView drawable moved to the top-left of contentBounds and enlarged by scale.
 * Gestures go to a ScaleGestureDetector and a GestureDetector, each built with a listener that
 * holds this view. onLayout resets contentBounds to the layout rectangle and records the view size
 * and centre. It also records the offsets that would centre the unscaled drawable. clampToView
 * moves contentBounds without resizing it. On each axis where the scaled image is larger than the
 * view, it pulls back an edge that strays past the limits set by offset and scale. On each axis
 * where the image fits, it centres the image.
 */
package com.example.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import gestures.ScaleListener;
import gestures.GestureListener;

public final class CustomImageView extends ImageView {

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    /**
     * onDraw uses left and top as the drawing translation. clampToView keeps the width and height
     * fixed while it moves the edges.
     */
    public final RectF contentBounds = new RectF();
    public float scale = 1f;
    public float offsetX;
    public float offsetY;
    public float viewWidth;
    public float viewHeight;
    public float centerX;
    public float centerY;

    /**
     * Keeps the scaled image within the view on each axis where it is larger than the view,
     * and centres it on each axis where it fits.
     */
    public static final void clampToView(CustomImageView customImageView) {
        // Both extents are captured before any edge moves, so each branch shifts the rectangle
        // rather than resizing it.
        float width = customImageView.contentBounds.width();
        float height = customImageView.contentBounds.height();
        if (customImageView.isOverflowingWidth()) {
            // Example: viewWidth 100, intrinsic width 200 and scale 1 give offsetX -50, so minLeft
            // is 50 and maxRight is 50. A left edge of 60 is pulled back to 50. Otherwise, a right
            // edge of 40 is pushed out to 50.
            float minLeft = -customImageView.offsetX * customImageView.scale;
            float right = customImageView.contentBounds.right;
            float maxRight = customImageView.offsetX * customImageView.scale + customImageView.viewWidth;
            if (customImageView.contentBounds.left > minLeft) {
                customImageView.contentBounds.left = minLeft;
                customImageView.contentBounds.right = minLeft + width;
            } else if (right < maxRight) {
                customImageView.contentBounds.right = maxRight;
                customImageView.contentBounds.left = maxRight - width;
            }
        } else {
            // When the scaled width fits inside the view, the rectangle is centred on centerX with
            // its width kept.
            customImageView.contentBounds.left = customImageView.centerX - width / (float) 2;
            customImageView.contentBounds.right = customImageView.centerX + width / (float) 2;
        }

        // The overflow branch returns on every path. So the bottom assignment after this if/else
        // runs only when the image is being centred vertically.
        if (customImageView.isOverflowingHeight()) {
            float minTop = -customImageView.offsetY * customImageView.scale;
            float bottom = customImageView.contentBounds.bottom;
            float maxBottom = customImageView.offsetY * customImageView.scale + customImageView.viewHeight;
            if (customImageView.contentBounds.top > minTop) {
                customImageView.contentBounds.top = minTop;
                customImageView.contentBounds.bottom = minTop + height;
                return;
            } else {
                // If the bottom edge already reaches maxBottom, the rectangle stays where it is.
                if (!(bottom < maxBottom)) {
                    return;
                }

                customImageView.contentBounds.bottom = maxBottom;
                customImageView.contentBounds.top = maxBottom - height;
                return;
            }
        } else {
            customImageView.contentBounds.top = customImageView.centerY - height / (float) 2;
        }

        // Reached only from the centring branch, where it completes the vertical centring started
        // above.
        customImageView.contentBounds.bottom = customImageView.centerY + height / (float) 2;
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Both listeners receive this view before the detectors that call them are created.
        ScaleListener scaleListener = new ScaleListener(this);
        GestureListener gestureListener = new GestureListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
        this.gestureDetector = new GestureDetector(context, gestureListener);
    }

    public final boolean isOverflowingWidth() {
        // Compares the intrinsic width times the current scale against the view width recorded in
        // onLayout. Throws NullPointerException if no drawable is set.
        return (float) this.getDrawable().getIntrinsicWidth() * this.scale > this.viewWidth;
    }

    public final boolean isOverflowingHeight() {
        return (float) this.getDrawable().getIntrinsicHeight() * this.scale > this.viewHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != canvas) {
            canvas.save();
            // Translation comes before scaling, so the offset is in view pixels and is not
            // multiplied by scale.
            canvas.translate(this.contentBounds.left, this.contentBounds.top);
            canvas.scale(this.scale, this.scale);
            super.onDraw(canvas);
            // Restoring undoes the translate and scale so later drawing on this canvas is
            // unaffected.
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass resets contentBounds to the rectangle given by onLayout, discarding
        // any earlier pan.
        this.contentBounds.left = (float) left;
        this.contentBounds.top = (float) top;
        this.contentBounds.right = (float) right;
        this.contentBounds.bottom = (float) bottom;
        // Centre comes from the rectangle's size, not its position. A 400 by 300 layout gives
        // centerX 200 and centerY 150.
        this.centerX = this.contentBounds.width() / (float) 2;
        this.centerY = this.contentBounds.height() / (float) 2;
        this.viewWidth = (float) (right - left);
        this.viewHeight = (float) (bottom - top);
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            // Half the gap between view and drawable, negative when the drawable is larger. A view
            // 100 wide and a drawable 60 wide give 20. Without a drawable, the previous offsets
            // remain.
            this.offsetX = (this.viewWidth - (float) drawable.getIntrinsicWidth()) / (float) 2;
            this.offsetY = (this.viewHeight - (float) drawable.getIntrinsicHeight()) / (float) 2;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector is skipped while a pinch is in
        // progress, so scroll and fling callbacks do not fire mid-pinch.
        this.scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(event);
        }

        super.onTouchEvent(event);
        // Always returns true, so the view keeps receiving the rest of each gesture's event
        // stream.
        return true;
    }

}

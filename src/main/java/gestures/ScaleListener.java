/*
 * Handles pinch events on a CustomImageView by writing the view's own scale and contentBounds
 * fields, the same bounds the pan listener shifts. Each event multiplies the stored scale and
 * clamps the result, then rescales the bounds about the focus point by the step actually taken,
 * clamps them with clampToView and redraws.
 */
package gestures;

import android.view.ScaleGestureDetector;

import com.example.widget.CustomImageView;

/**
 * Zooms the image of a CustomImageView between its fitted size and five times that, about the
 * pinch's focus point.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CustomImageView view;

    public ScaleListener(CustomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: a stored scale of 4 and a detector factor of 1.5 give 6, which is clamped to 5.
        float scale = Math.max(1f, Math.min(5f, view.scale * detector.getScaleFactor()));
        // This is the step really applied: 5 / 4 = 1.25 in that example, and 1 when the scale
        // already sits at a limit, which leaves the bounds unchanged.
        float factor = scale / view.scale;
        view.scale = scale;
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // Each edge's distance from the focus grows by the factor. With focusX 100, left 60 and
        // factor 1.25, the new left is 100 - 40 * 1.25 = 50, so the content point under the
        // fingers stays in place.
        view.contentBounds.set(focusX - (focusX - view.contentBounds.left) * factor,
                focusY - (focusY - view.contentBounds.top) * factor,
                focusX + (view.contentBounds.right - focusX) * factor,
                focusY + (view.contentBounds.bottom - focusY) * factor);
        // Applies the view's bounds rule after the rescale, just as the pan listener does after a
        // scroll.
        CustomImageView.clampToView(view);
        view.invalidate();
        // Returning true marks the event as handled, so ScaleGestureDetector measures the next
        // factor from this event instead of adding up movement.
        return true;
    }
}

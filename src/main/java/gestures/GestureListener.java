package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.widget.CustomImageView;

/**
 * Pans the image of a CustomImageView: a scroll shifts its contentBounds, kept within the view.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CustomImageView view;

    public GestureListener(CustomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
        view.contentBounds.offset(-distanceX, -distanceY);
        CustomImageView.clampToView(view);
        view.invalidate();
        return true;
    }
}

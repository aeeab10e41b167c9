package company.trud.rabota.ui.orders.completed

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar

// MainActivity.toolbar is the lazy that finds the activity's Toolbar; DoneMapFragment sets the icon on that Toolbar.
internal fun Lazy<*>.setOverflowIcon(icon: Drawable?) {
    (value as Toolbar).overflowIcon = icon
}

package listeners;

import android.view.View;

import app.navigation.OnClickDispatcher;

/** Snackbar action that only closes the snackbar (OnClickDispatcher.NOOP). */
public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        OnClickDispatcher.NOOP.onClick(view);
    }
}

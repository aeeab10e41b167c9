/*
 * Runs the login screen and shows its view model's messages as snackbars. The view model is
 * resolved lazily through LoginActViewModelProvider on first use, which happens in setObservers
 * during onCreate. From then on, each SnackMessage posted to the view model's LiveData is shown
 * and styled by its type. A lock view from the layout is stored in onCreate and must not be read
 * before then.
 */
package company.trud.rabota.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import company.trud.rabota.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LoginActivity extends
        AppCompatActivity {

    /**
     * NONE mode does no locking, so the first access must come from a single thread, as it does
     * from onCreate; the provider is built with the activity but resolves nothing until getValue
     * is called.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            new LoginActViewModelProvider(this,
                    null, new ViewModelStoreProvider(this), null));
    public View lock;

    public LoginActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        View view = findViewById(R.id.lock);
        // An empty listener still makes the view clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        view.setOnClickListener(v -> {
        });
        setLock(view);
        setObservers();
    }

    public final LoginActViewModel getViewModel() {
        return (LoginActViewModel) viewModelDelegate.getValue();
    }

    public final void setObservers() {
        // With the activity as lifecycle owner, messages are delivered only while it is active,
        // and observation ends when it is destroyed.
        getViewModel().getSnackLiveData().observe(this,
                message -> showSnackbar(message));
    }

    public final void showSnackbar(SnackMessage msg) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.nav_host_fragment),
                        msg.getMsg(), -2);
        View view = snackbar.getView();
        TextView snackTv = (TextView) view
                .findViewById(R.id.snackbar_text);
        // Lets long messages wrap onto up to five lines.
        snackTv.setMaxLines(5);
        switch (msg.getType()) {
            case ERROR:
                view.setBackgroundColor(
                        ContextCompat
                                .getColor(this,
                                        R.color.error_background));
                snackTv.setTextColor(
                        ContextCompat
                                .getColor(this,
                                        R.color.error_message));
                snackbar.setActionTextColor(ContextCompat
                        .getColor(this,
                                R.color.dark_background));
                break;
            // INFO keeps the Snackbar's default colors.
            default:
                break;
        }
        snackbar.setAction(msg.getAction(), msg.getListener());
        snackbar.show();
    }

    /**
     * Throws if read before onCreate has called setLock.
     */
    public final View getLock() {
        View lock = this.lock;
        if (lock == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lock");
        }
        return lock;
    }

    public final void setLock(@NotNull View lock) {
        this.lock = lock;
    }

    /**
     * Immutable message posted through the view model, holding the text, ERROR or INFO styling,
     * and an action label with the listener that the action runs.
     */
    public final static class SnackMessage {
        public final String msg;
        public final Type type;
        public final String action;
        public final View.OnClickListener listener;

        public enum Type {
            ERROR, INFO
        }

        public SnackMessage(@NotNull String msg, @NotNull Type type, @NotNull String action, @NotNull View.OnClickListener listener) {
            super();
            this.msg = msg;
            this.type = type;
            this.action = action;
            this.listener = listener;
        }

        @NotNull
        public final String getMsg() {
            return this.msg;
        }

        @NotNull
        public final Type getType() {
            return this.type;
        }

        @NotNull
        public final String getAction() {
            return this.action;
        }

        @NotNull
        public final View.OnClickListener getListener() {
            return this.listener;
        }
    }
}

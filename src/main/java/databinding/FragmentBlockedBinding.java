/*
 * Binds the views of the fragment_blocked layout from an already inflated root. bind casts the
 * root to ScrollView and finds each child by ID through Bindings.require. A root of another type
 * therefore throws ClassCastException, and a layout lacking any of the ten IDs throws
 * NullPointerException naming that ID. The constructor only stores the views, and getRoot returns
 * the scroll view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import company.trud.rabota.R;

/**
 * View binding of R.layout.fragment_blocked.
 */
public final class FragmentBlockedBinding {
    public final ScrollView root;
    public final Button btnFeedback;
    public final Button btnInfo;
    public final Button btnUnban;
    public final ProgressBar progress;
    /**
     * As a ViewGroup it can be the parent that BlockedReasonTruancyBinding.inflate fills with the
     * truancy details.
     */
    public final LinearLayout reasonTruancy;
    public final TextView tvCheckInfo;
    public final TextView tvReason;
    public final TextView tvTimer;
    public final TextView tvTimerTitle;
    public final TextView tvTitle;

    public FragmentBlockedBinding(ScrollView root, Button btnFeedback, Button btnInfo, Button btnUnban,
                                  ProgressBar progress, LinearLayout reasonTruancy, TextView tvCheckInfo,
                                  TextView tvReason, TextView tvTimer, TextView tvTimerTitle, TextView tvTitle) {
        this.root = root;
        this.btnFeedback = btnFeedback;
        this.btnInfo = btnInfo;
        this.btnUnban = btnUnban;
        this.progress = progress;
        this.reasonTruancy = reasonTruancy;
        this.tvCheckInfo = tvCheckInfo;
        this.tvReason = tvReason;
        this.tvTimer = tvTimer;
        this.tvTimerTitle = tvTimerTitle;
        this.tvTitle = tvTitle;
    }

    public ScrollView getRoot() {
        return root;
    }

    public static FragmentBlockedBinding bind(View rootView) {
        // Lookups run in constructor argument order, so the first missing ID stops the bind.
        return new FragmentBlockedBinding((ScrollView) rootView,
                Bindings.require(rootView, R.id.btn_feedback), Bindings.require(rootView, R.id.btn_info),
                Bindings.require(rootView, R.id.btn_unban), Bindings.require(rootView, R.id.progress),
                Bindings.require(rootView, R.id.reason_truancy), Bindings.require(rootView, R.id.tv_check_info),
                Bindings.require(rootView, R.id.tv_reason), Bindings.require(rootView, R.id.tv_timer),
                Bindings.require(rootView, R.id.tv_timer_title), Bindings.require(rootView, R.id.tv_title));
    }
}

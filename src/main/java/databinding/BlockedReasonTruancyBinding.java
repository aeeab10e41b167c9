/*
 * Inflates the truancy reason layout straight into a given parent and wraps three of its text
 * views. Because the layout is a merge, its views become children of the parent. The parent
 * therefore serves as the root, and the views are looked up under it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import company.trud.rabota.R;

/**
 * View binding of the merge layout R.layout.blocked_reason_truancy: its views join the parent.
 */
public final class BlockedReasonTruancyBinding {
    public final ViewGroup root;
    public final TextView tvOrderAddress;
    public final TextView tvOrderDate;
    public final TextView tvOrderId;

    public BlockedReasonTruancyBinding(ViewGroup root, TextView tvOrderAddress, TextView tvOrderDate,
                                       TextView tvOrderId) {
        this.root = root;
        this.tvOrderAddress = tvOrderAddress;
        this.tvOrderDate = tvOrderDate;
        this.tvOrderId = tvOrderId;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public static BlockedReasonTruancyBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout needs a non-null parent; with null, inflation throws InflateException.
        inflater.inflate(R.layout.blocked_reason_truancy, parent);
        // Each lookup throws NullPointerException naming the resource ID when that view is absent.
        return new BlockedReasonTruancyBinding(parent, Bindings.require(parent, R.id.tv_order_address),
                Bindings.require(parent, R.id.tv_order_date), Bindings.require(parent, R.id.tv_order_id));
    }
}

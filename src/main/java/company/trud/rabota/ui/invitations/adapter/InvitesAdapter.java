/*
 * Turns a list of UserReferral records into RecyclerView cards inflated from card_invite.
 * onCreateViewHolder inflates a card, finds its six child views, packs them into an ApiSession
 * binding and wraps that in an InviteViewHolder. onBindViewHolder then hands the referral at each
 * position to bindTo, which fills in the name, phone, status text, shift count and status color.
 * Every holder shares the adapter's list and click listener, and tapping a card passes its
 * referral to that listener.
 */
package company.trud.rabota.ui.invitations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import company.trud.rabota.R;
import company.trud.rabota.repository.models.UserReferral;

import databinding.ApiSession;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InvitesAdapter extends
        RecyclerView.Adapter<InvitesAdapter.InviteViewHolder> {

    /**
     * Receives the referral whose card was tapped; bindTo attaches it to each card's root view.
     */
    public interface IAdapterListener {
        void onItemClick(UserReferral item);
    }

    /**
     * The adapter keeps the caller's reference rather than a copy, so the item count and bound
     * rows reflect whatever the list holds when RecyclerView asks.
     */
    public final List<UserReferral> list;
    public final IAdapterListener listener;

    public InvitesAdapter(List<UserReferral> list, IAdapterListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NotNull
    @Override
    public InvitesAdapter.InviteViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
                                                  int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_invite, parent, false);
        // Look up each child view of the card; the id of the first missing one goes into the error
        int missingId = R.id.card_layout;
        ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.card_layout);
        if (cardLayout != null) {
            // The inflated root is itself the card, so it is cast rather than looked up.
            MaterialCardView cardView = (MaterialCardView) view;
            missingId = R.id.tv_phone;
            TextView tvPhone = (TextView) ViewBindings.findChildViewById(view, R.id.tv_phone);
            if (tvPhone != null) {
                missingId = R.id.tv_referral_name;
                TextView tvReferralName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_referral_name);
                if (tvReferralName != null) {
                    missingId = R.id.tv_shifts;
                    TextView tvShifts = (TextView) ViewBindings.findChildViewById(view, R.id.tv_shifts);
                    if (tvShifts != null) {
                        missingId = R.id.tv_status;
                        TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_status);
                        if (tvStatus != null) {
                            missingId = R.id.tv_title_shifts;
                            TextView tvTitleShifts = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_shifts);
                            if (tvTitleShifts != null) {
                                ApiSession binding = new ApiSession(cardView, cardLayout, cardView,
                                        tvPhone, tvReferralName, tvShifts, tvStatus, tvTitleShifts);
                                Context context = parent.getContext();
                                return new InviteViewHolder(context, binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds the id tried last; a
        // layout without tv_status, for example, fails with that resource name in the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NotNull final InviteViewHolder holder, int position) {
        // Position comes from RecyclerView and is within 0 to getItemCount() - 1, which is the
        // list size.
        UserReferral referral = list.get(position);
        holder.bindTo(referral);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner rather than static class, so bindTo can reach the adapter's listener.
     */
    public final class InviteViewHolder extends RecyclerView.ViewHolder {

        public final Context context;
        public final ApiSession binding;

        public InviteViewHolder(@NotNull Context context, @NotNull ApiSession binding) {
            super(binding.root);
            this.context = context;
            this.binding = binding;
        }

        public final void bindTo(@NotNull final UserReferral referral) {
            ApiSession card = this.binding;
            card.tvReferralName
                    .setText(referral.getName());
            card.tvPhone.setText(referral.getPhone());
            card.tvStatus
                    .setText(referral.getDisplayedStatus());

            // Stays null when the referral has no shift list, so a missing list and an empty list
            // are treated the same below.
            Integer countShift = null;

            List<UserReferral.Shift> shifts = referral.getWorkShifts();
            if (shifts != null) {
                countShift = shifts.size();
            }
            // With no shifts, both the title and the count are hidden; with 3 shifts, both are
            // shown and the count reads "3". Visibility is set in both branches because a recycled
            // holder may still carry an earlier referral's state.
            if ((countShift == null) || (countShift == 0)) {
                card.tvTitleShifts
                        .setVisibility(View.GONE);
                card.tvShifts.setVisibility(View.GONE);
            } else {
                card.tvTitleShifts
                        .setVisibility(View.VISIBLE);
                card.tvShifts
                        .setVisibility(View.VISIBLE);
                card.tvShifts
                        .setText(countShift.toString());
            }

            // Each status string is compared with a Status singleton's toString using null-safe
            // equality; Login and Worked share green with FilledData. A status that matches no
            // branch leaves the text color as the view already had it.
            if (Intrinsics.areEqual(referral.getStatus(),
                    UserReferral.Status.New.INSTANCE.toString())) {
                int color = R.color.yellow;
                setStatusColor(color);
            } else if (Intrinsics.areEqual(referral.getStatus(),
                    UserReferral.Status.VerifiedCode
                            .INSTANCE.toString())) {
                int color = R.color
                        .colorPrimary;
                setStatusColor(color);
            } else if (Intrinsics.areEqual(referral.getStatus(),
                    UserReferral.Status.Login.INSTANCE
                            .toString()) || Intrinsics.areEqual(referral.getStatus(),
                    UserReferral.Status.Worked.INSTANCE
                            .toString())) {
                int color = R.color.green;
                setStatusColor(color);
            } else if (Intrinsics.areEqual(referral.getStatus(),
                    UserReferral.Status.SelfRegistration
                            .INSTANCE.toString())) {
                int color = R.color.red;
                setStatusColor(color);
            } else if (Intrinsics.areEqual(referral.getStatus(),
                    UserReferral.Status.FilledData
                            .INSTANCE.toString())) {
                int color = R.color
                        .green;
                setStatusColor(color);
            }

            // A new listener replaces the old one on every bind, so a recycled card reports the
            // referral it currently shows.
            card.root.setOnClickListener(v -> listener.onItemClick(referral));

        }

        /**
         * Takes a color resource id, not a color value, and resolves it through the holder's
         * context.
         */
        public final void setStatusColor(int color) {
            binding.tvStatus
                    .setTextColor(ContextCompat.getColor(context, color));
        }
    }
}

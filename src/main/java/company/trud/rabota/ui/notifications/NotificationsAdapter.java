/*
 * Shows notifications in a RecyclerView and reports clicks, by notification id, to one listener.
 * ListAdapter compares submitted lists with notificationDiffer. onCreateViewHolder builds the card
 * binding by hand, and bindTo fills the card and sets the description click. A card click reports
 * only unread items, while a description click reports every item.
 */
package company.trud.rabota.ui.notifications;

import kotlin.text.StringsKt;
import androidx.core.text.util.LinkifyCompat;
import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBindings;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import company.trud.rabota.R;
import company.trud.rabota.repository.models.Notification;

import databinding.CardNotificationBinding;




public final class NotificationsAdapter extends ListAdapter<Notification, NotificationsAdapter.NotificationViewHolder> {

    /**
     * Receives ids from both the card click and the description click.
     */
    public final INotificationClickListener listener;

    public static final void onItemClick(Notification notification, NotificationsAdapter this$0, View view) {
        // Only unread notifications report a click on the whole card
        if (notification.isRead()) {
            return;
        }
        this$0.listener.onClick(notification.getId());
    }

    public final INotificationClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification item = getItem(position);
        if (item == null) {
            return;
        }
        holder.bindTo(item);
        // Set on every bind, so a recycled holder's click refers to the item now shown, not the
        // one it held before.
        holder.itemView.setOnClickListener(view -> onItemClick(item, this, view));
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false);
        // i tracks the id being looked up, so the exception below names the first missing view.
        // For example, if tv_description is absent, the lookups stop with i set to
        // R.id.tv_description.
        int i = R.id.iv_check;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_check);
        if (imageView != null) {
            i = R.id.tv_date;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_date);
            if (textView != null) {
                i = R.id.tv_description;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_description);
                if (textView2 != null) {
                    i = R.id.tv_title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                    if (textView3 != null) {
                        CardNotificationBinding binding = new CardNotificationBinding((MaterialCardView) inflate, imageView, textView, textView2, textView3);
                        return new NotificationViewHolder(binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public NotificationsAdapter(INotificationClickListener listener) {
        super(NotificationsAdapterKt.notificationDiffer);
        this.listener = listener;
    }

    /**
     * An inner class, so bindTo reaches the enclosing adapter's listener.
     */
    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final CardNotificationBinding binding;

        /**
         * Reports the id whether or not the notification is read, unlike the card click.
         */
        public static final void onDescriptionClick(NotificationsAdapter this$0, Notification notification, View v) {
            this$0.getListener().onClick(notification.getId());
        }

        public final void bindTo(Notification notification) {
            CardNotificationBinding binding = this.binding;
            NotificationsAdapter notificationsAdapter = NotificationsAdapter.this;
            // The check icon is GONE (8) for read items and VISIBLE (0) for unread ones.
            binding.ivCheck.setVisibility(notification.isRead() ? 8 : 0);
            binding.tvDate.setText(notification.getFormattedDateTime());
            binding.tvTitle.setText(notification.getName());
            // Descriptions with markup are shown as HTML with clickable links
            if (StringsKt.startsWith(notification.getDescription(), '<', false)) {
                // 63 is HtmlCompat.FROM_HTML_MODE_COMPACT; LinkMovementMethod makes the parsed
                // link spans respond to taps.
                binding.tvDescription.setText(HtmlCompat.fromHtml(notification.getDescription(), 63));
                binding.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                binding.tvDescription.setText(notification.getDescription());
                // Mask 15 is Linkify.ALL, so web addresses, email addresses, phone numbers and map
                // addresses become links.
                LinkifyCompat.addLinks(binding.tvDescription, 15);
            }
            binding.tvDescription.setOnClickListener(view -> onDescriptionClick(notificationsAdapter, notification, view));
            // An empty description still passes through the plain-text branch above and is then
            // hidden as GONE.
            binding.tvDescription.setVisibility(notification.getDescription().length() == 0 ? 8 : 0);
        }

        public NotificationViewHolder(CardNotificationBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}

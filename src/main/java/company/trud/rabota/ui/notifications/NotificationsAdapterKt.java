/*
 * Tells ListAdapter how to diff notification lists: rows are matched by id and redrawn when
 * Notification.equals reports a change.
 */
package company.trud.rabota.ui.notifications;

import androidx.recyclerview.widget.DiffUtil;

import company.trud.rabota.repository.models.Notification;

import java.util.Objects;

public final class NotificationsAdapterKt {
    public static final DiffUtil.ItemCallback<Notification> notificationDiffer = new DiffUtil.ItemCallback<Notification>() {
        @Override
        public boolean areContentsTheSame(Notification oldItem, Notification newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Notification oldItem, Notification newItem) {
            // When ids match but contents differ, DiffUtil rebinds the existing row instead of
            // removing it and inserting a new one.
            return oldItem.getId() == newItem.getId();
        }
    };
}

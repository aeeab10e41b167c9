/*
 * Callback that hands the id of a clicked notification to its receiver.
 */
package company.trud.rabota.ui.notifications;

public interface INotificationClickListener {
    void onClick(long id);
}

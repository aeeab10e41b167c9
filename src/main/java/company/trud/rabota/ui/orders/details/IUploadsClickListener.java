/*
 * Receives taps from the upload grid: the add card, or a file's full download URL.
 */
package company.trud.rabota.ui.orders.details;

public interface IUploadsClickListener {
    void onButtonClick();

    void onFileClick(String url);
}

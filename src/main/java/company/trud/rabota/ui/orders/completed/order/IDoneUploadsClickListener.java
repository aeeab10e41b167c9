/*
 * Callback that DoneUploadAdapter invokes with the full download URL of a tapped thumbnail.
 */
package company.trud.rabota.ui.orders.completed.order;

public interface IDoneUploadsClickListener {
  void onFileClick(String url);
}

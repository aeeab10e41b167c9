/*
 * Callbacks from the uploads list: opening an uploaded file by URL, or pressing the add button.
 */
package company.trud.rabota.ui.account.photos;

public interface IPhotoUploadsClickListener {

  void onFileClick(String url);

  void onButtonClick();
}

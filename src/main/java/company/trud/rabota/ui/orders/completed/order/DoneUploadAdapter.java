/*
 * Lists the file ids of a completed order as 92dp thumbnails loaded by Glide, and reports taps
 * through IDoneUploadsClickListener. setUploads replaces the ids and the token. The isNew setting,
 * read once at construction, decides the download URL form used for each item.
 */
package company.trud.rabota.ui.orders.completed.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import company.trud.rabota.App;
import company.trud.rabota.R;

import java.util.ArrayList;
import java.util.List;

import app.common.UiUtilsKt;

import imageloading.GlideApp;

public final class DoneUploadAdapter extends RecyclerView.Adapter<DoneUploadAdapter.FileViewHolder> {
  public final IDoneUploadsClickListener listener;
  public final List<String> uploads;
  /**
   * Starts empty and only changes through setUploads.
   */
  public String token;
  /**
   * Read once from the app settings, so a later change to the setting does not affect an existing
   * adapter.
   */
  public final boolean isNew;

  public final void bindFileCard(final DoneUploadAdapter.FileViewHolder holder, int position) {
    StringBuilder builder;
    // For id "abc" and token "t", the new form gives "...download?token=t&id=abc" and the old form
    // gives "...api/v1/download?id=abc". Neither form encodes the values.
    if (this.isNew) {
      builder = (new StringBuilder()).append("https://files.example:5001/download?token=");
      builder = builder.append(this.token).append("&id=");
    } else {
      builder = (new StringBuilder()).append("https://files.example:5001/api/v1/download?id=");
    }

    final String url = builder.append(this.uploads.get(position)).toString();
    // Loads a square at 92dp per side in pixels, center-cropped into the card image.
    GlideApp.with(holder.itemView).load(url).override(UiUtilsKt.dpToPx(92), UiUtilsKt.dpToPx(92))
            .centerCrop().into(holder.getImage());
    // The listener receives the same URL that was used to load the thumbnail.
    holder.getImage().setOnClickListener(view -> listener.onFileClick(url));
  }

  @Override
  public int getItemCount() {
    return this.uploads.size();
  }

  @Override
  public void onBindViewHolder(DoneUploadAdapter.FileViewHolder holder, int position) {
    this.bindFileCard(holder, position);
  }

  @Override
  public DoneUploadAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_file, parent, false);
    return new DoneUploadAdapter.FileViewHolder(view);
  }

  /**
   * The ids are copied into the adapter's own list, so later changes to the caller's list are not
   * seen. The whole list is redrawn.
   */
  public final void setUploads(List<String> uploads, String token) {
    this.token = token;
    this.uploads.clear();
    this.uploads.addAll(uploads);
    this.notifyDataSetChanged();
  }

  public DoneUploadAdapter(IDoneUploadsClickListener listener) {
    super();
    this.listener = listener;
    this.uploads = new ArrayList<>();
    this.token = "";
    this.isNew = App.Companion.getSettings().isNew();
  }

  /**
   * An inner class, so each holder keeps a reference to its adapter.
   */
  public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public final ImageView getImage() {
      return this.image;
    }

    public FileViewHolder(View item) {
      super(item);
      // The cast requires iv_content in card_file to be an ImageView.
      View view = item.findViewById(R.id.iv_content);
      this.image = (ImageView) view;
    }
  }
}

/*
 * Feeds a RecyclerView grid of uploaded photos in which the first cell is an add button and the
 * other cells are thumbnails. setUploads rebuilds the list with an empty-string slot in front.
 * getItemViewType maps empty strings to the add card (type 1) and the rest to file cards (type 0),
 * and onCreateViewHolder and onBindViewHolder pick the matching holder and binder. Each file cell
 * turns its id into a download URL, which Glide shows and which is passed to the listener on tap.
 */
package company.trud.rabota.ui.account.photos;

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

import com.bumptech.glide.Glide;

public final class PhotoUploadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final Companion Companion = new Companion();
  public final IPhotoUploadsClickListener listener;
  /**
   * Sent in the download URL only when isNew is set, and replaced on every setUploads call.
   */
  public String token;
  public final List<String> uploads;
  /**
   * Read once from the app settings at construction, so a later change of that setting does not
   * reach an existing adapter. It picks which of the two URL forms bindFileCard builds.
   */
  public final boolean isNew;

  public final class AddViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public AddViewHolder(View item) {
      super(item);
      View findViewById = item.findViewById(R.id.iv_add);
      this.image = (ImageView) findViewById;
    }

    public final ImageView getImage() {
      return this.image;
    }
  }

  public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public FileViewHolder(View item) {
      super(item);
      View findViewById = item.findViewById(R.id.iv_content);
      this.image = (ImageView) findViewById;
    }

    public final ImageView getImage() {
      return this.image;
    }
  }

  public static final class Companion {
    public Companion() {
    }
  }

  public PhotoUploadsAdapter(final IPhotoUploadsClickListener listener) {
    super();
    this.listener = listener;
    // Stays empty until setUploads runs, so getItemCount is 0 and not even the add button shows
    // before then.
    this.uploads = new ArrayList<String>();
    this.token = "";
    this.isNew = App.Companion.getSettings().isNew();
  }

  /**
   * The view argument is not used; the tap only forwards to the listener.
   */
  public static final void onButtonCardClick(final PhotoUploadsAdapter photoUploadsAdapter, final View view) {
    photoUploadsAdapter.listener.onButtonClick();
  }

  public static final void onFileCardClick(final PhotoUploadsAdapter photoUploadsAdapter, final String url, final View view) {
    photoUploadsAdapter.listener.onFileClick(url);
  }

  public final void bindButtonCard(final AddViewHolder addViewHolder) {
    addViewHolder.getImage().setOnClickListener(view -> onButtonCardClick(this, view));
  }

  public final void bindFileCard(final FileViewHolder fileViewHolder, int i) {
    final StringBuilder sb = new StringBuilder();
    // The isNew form carries both the token and the id as query parameters; the other form carries
    // only the id.
    if (this.isNew) {
      sb.append("https://api.example:5001/download?token=");
      sb.append(this.token);
      sb.append("&id=");
    } else {
      sb.append("https://api.example:5001/api/v1/download?id=");
    }
    sb.append(this.uploads.get(i));
    final String string = sb.toString();
    // The listener receives the full URL, the same string Glide loads, not the bare id.
    fileViewHolder.getImage().setOnClickListener(view -> onFileCardClick(this, string, view));
    // Loads the image at a 92 dp square, center-cropped, tied to the item view's lifecycle.
    Glide.with(fileViewHolder.itemView).load(string).override(UiUtilsKt.dpToPx(92), UiUtilsKt.dpToPx(92)).centerCrop().into(fileViewHolder.getImage());
  }

  @Override
  public int getItemCount() {
    return this.uploads.size();
  }

  @Override
  public int getItemViewType(final int n) {
    int n2 = 0;
    // Any empty string is typed as the add card, not only the slot added by setUploads.
    if (this.uploads.get(n).length() == 0) {
      n2 = 1;
    }
    return n2;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
    if (holder instanceof FileViewHolder) {
      this.bindFileCard((FileViewHolder)holder, n);
    }
    else if (holder instanceof AddViewHolder) {
      this.bindButtonCard((AddViewHolder)holder);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    RecyclerView.ViewHolder holder;
    // Type 0 gives a file card and type 1 the add card. getItemViewType returns no other value.
    if (viewType != 0) {
      if (viewType != 1) {
        throw sneakyThrow(new Exception("undefined viewType"));
      }
      final View inflate = inflater.inflate(R.layout.card_upload, viewGroup, false);
      holder = new AddViewHolder(inflate);
    }
    else {
      final View inflate2 = inflater.inflate(R.layout.card_file, viewGroup, false);
      holder = new FileViewHolder(inflate2);
    }
    return holder;
  }

  public final void setUploads(final List<String> uploads, final String token) {
    this.token = token;
    this.uploads.clear();
    // Puts the add button at position 0; e.g. ids a and b give the list "", a, b with count 3 and
    // types 1, 0, 0.
    this.uploads.add("");
    this.uploads.addAll(uploads);
    // Redraws every cell, since the whole list was replaced.
    this.notifyDataSetChanged();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Feeds a grid of uploaded files, preceded by a single add card, to a RecyclerView. setUploads
 * stores the download token, rebuilds the list with an empty string at index 0 and refreshes every
 * item. getItemViewType maps that empty entry to the add card and treats every other entry as a
 * file id. Binding a file id builds a download URL, loads a 92 dp centre-cropped thumbnail with
 * Glide and reports taps to the listener.
 */
package company.trud.rabota.ui.orders.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import company.trud.rabota.App;
import company.trud.rabota.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.common.UiUtilsKt;

public final class UploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();

    public final IUploadsClickListener listener;
    public final List<String> uploads = new ArrayList<>();
    /**
     * Used only in the newer URL form; it stays empty until setUploads is first called.
     */
    public String token = "";
    /**
     * Read once, when the adapter is built; changing the setting later does not switch the URL
     * format this adapter uses.
     */
    public final boolean isNew = App.Companion.getSettings().isNew();

    public UploadAdapter(IUploadsClickListener listener) {
        this.listener = listener;
    }

    public final void setUploads(List<String> uploads, String token) {
        this.token = token;
        this.uploads.clear();
        // Marker entry for the add card; adding it first keeps the button at position 0. An upload
        // id that is itself empty would also be shown as an add card.
        this.uploads.add("");
        this.uploads.addAll(uploads);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return uploads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: after setUploads(["a1"], t) the list is ["", "a1"], so position 0 gives type 1
        // (add card) and position 1 gives type 0 (file card).
        return uploads.get(position).length() == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.card_file, parent, false);
                holder = new FileViewHolder(view);
                break;
            }
            case 1: {
                View view = inflater.inflate(R.layout.card_upload, parent, false);
                holder = new AddViewHolder(view);
                break;
            }
            default:
                // getItemViewType returns only 0 or 1, so this branch is reached only if that
                // mapping changes.
                throw sneakyThrow(new Exception("undefined viewType"));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileViewHolder) {
            bindFileCard((FileViewHolder) holder, position);
        } else if (holder instanceof AddViewHolder) {
            bindButtonCard((AddViewHolder) holder);
        }
    }

    public final void bindFileCard(FileViewHolder holder, int position) {
        // With isNew true, the prefix puts the token in the query string ahead of the id.
        // Otherwise an older API path that takes only the id is used, and the token is ignored.
        String fullUrlPrefix = isNew
                ? new StringBuilder("https://files.example:5001/download?token=").append(token).append("&id=").toString()
                : "https://files.example:5001/api/v1/download?id=";
        String fullUrl = fullUrlPrefix + uploads.get(position);
        // Glide ties the request to the item view's lifecycle; override asks for a 92 by 92 dp
        // bitmap converted to pixels, and centerCrop fills that square.
        Glide.with(holder.itemView)
                .load(fullUrl)
                .override(UiUtilsKt.dpToPx(92), UiUtilsKt.dpToPx(92))
                .centerCrop()
                .into(holder.getImage());

        // The lambda captures this position's URL, so when a recycled holder is bound again, its
        // listener is replaced with one for the new URL.
        holder.getImage().setOnClickListener(view -> listener.onFileClick(fullUrl));
    }

    public final void bindButtonCard(AddViewHolder holder) {
        // The listener goes on the add card's image view, so taps must land on that image to reach
        // onButtonClick.
        holder.getImage().setOnClickListener(view -> listener.onButtonClick());
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the thumbnail from card_file; if iv_content were missing from that layout, image would
     * be null and binding would fail.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public FileViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_content);
        }

        public final ImageView getImage() {
            return image;
        }
    }

    public final class AddViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public AddViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_add);
        }

        public final ImageView getImage() {
            return image;
        }
    }

    public static final class Companion {
        public Companion() {}
    }
}

/*
 * Shows ads from three parallel lists (names, image URLs and links), all read by the same
 * position. Tapping a cell opens its link with ACTION_VIEW, and images load through a Volley queue
 * made for this adapter.
 */
package pixel.art.lovephotovideomaker.c;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

// Each cell shows an ad's image over its name
public class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> images, names, links;
    private final RequestQueue queue;

    public AdsAdapter(Context context, ArrayList<String> images, ArrayList<String> names, ArrayList<String> links) {
        this.images = images;
        this.names = names;
        this.links = links;
        this.queue = Volley.newRequestQueue(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Android's one-line text layout makes the cell itself the TextView, which later carries
        // the image as its top drawable.
        TextView cell = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {
        };
        cell.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(holder.getAdapterPosition())))));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        cell.setText(names.get(position));
        queue.add(new ImageRequest(images.get(position), bitmap -> cell.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(cell.getResources(), bitmap), null, null),
                0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, null));
    }

    @Override
    public int getItemCount() {
        // The count comes from names, so images and links must be at least as long.
        return names.size();
    }
}

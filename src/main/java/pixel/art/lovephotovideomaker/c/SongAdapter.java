/*
 * Lists songs by title and reports taps by position to an ItemClickListener; its filter keeps
 * titles containing the query, ignoring case. The shown list is the caller's own and is refilled
 * in place, while allSongs is a copy made at construction. Songs added to the caller's list later
 * are therefore dropped by the next filter.
 */
package pixel.art.lovephotovideomaker.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import pixel.art.lovephotovideomaker.h.ItemClickListener;
import pixel.art.lovephotovideomaker.h.Song;

// The filter narrows the list it was handed
public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final ArrayList<Song> songs, allSongs;
    private final ItemClickListener listener;

    public SongAdapter(Context context, ArrayList<Song> songs, ItemClickListener listener) {
        this.songs = songs;
        this.allSongs = new ArrayList<>(songs);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
        };
        // The position passed on is in the filtered list, so the listener must look it up in that
        // same list.
        item.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(songs.get(position).title);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // performFiltering runs on Filter's worker thread and only reads allSongs;
            // publishResults runs on the main thread, so songs changes only there.
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // An empty query matches every title, so clearing the search brings back the full
                // list.
                String q = query.toString().toLowerCase();
                ArrayList<Song> found = new ArrayList<>();
                for (Song song : allSongs) {
                    if (song.title.toLowerCase().contains(q)) {
                        found.add(song);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                songs.clear();
                songs.addAll((ArrayList<Song>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}

/*
 * Receives the adapter position of a tapped list item.
 */
package pixel.art.lovephotovideomaker.h;

public interface ItemClickListener {
    void onItemClick(int position);
}

/*
 * Callbacks for a song search: started, songs found, none found, or failed.
 */
package pixel.art.lovephotovideomaker.h;

import java.util.ArrayList;

public interface AudioListener {
    void onStart();

    void onSuccess(ArrayList<Song> songs);

    void onEmpty();

    void onError(String err);
}

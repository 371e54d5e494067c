package pixel.art.lovephotovideomaker.h;

import java.util.ArrayList;

public interface a_2 {
    void onStart();

    void onSuccess(ArrayList<c> songs);

    void onEmpty();

    void onError(String err);
}

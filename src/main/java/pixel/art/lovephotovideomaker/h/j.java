package pixel.art.lovephotovideomaker.h;

public interface j {
    void onItemClick(int position);
}

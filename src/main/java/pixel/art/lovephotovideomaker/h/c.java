package pixel.art.lovephotovideomaker.h;

public class c {
    public String path;
    public String title;

    public c(String path, String title) {
        this.path = path;
        this.title = title;
    }
}

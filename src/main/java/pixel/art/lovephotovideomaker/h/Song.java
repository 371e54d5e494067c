/*
 * Holds one song's file path and display title.
 */
package pixel.art.lovephotovideomaker.h;

public class Song {
    public String path;
    public String title;

    public Song(String path, String title) {
        this.path = path;
        this.title = title;
    }
}

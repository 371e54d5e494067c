// Stand-in for the phone's media store: lists the audio files of a folder
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreStub extends ContentProvider {
    public static File folder;

    /**
     * Ignores uri, selection and sort order, unlike the real media store, and fills only path and
     * title columns.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            String name = file.getName();
            if (name.matches(".*\\.(mp3|m4a|ogg|wav)")) {
                cursor.newRow().add(MediaStore.Audio.Media.DATA, file.getPath())
                        .add(MediaStore.Audio.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
            }
        }
        return cursor;
    }

    public boolean onCreate() { return true; }
    public String getType(Uri uri) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String selection, String[] args) { return 0; }
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}

/*
 * Loads the path and title of every audio file in the media store on a background thread and
 * reports to an AudioListener. onStart comes first, then one of onSuccess, onEmpty or onError.
 */
package pixel.art.lovephotovideomaker.h;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

public class GetAudioTask extends AsyncTask<Void, Void, ArrayList<Song>> {
    private final Context context;
    private final AudioListener callback;

    public GetAudioTask(Context context, AudioListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... params) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE}, null, null, null);
        if (cursor == null) {
            // onError and onEmpty run here on the background thread, unlike onStart and onSuccess
            // on the main thread; returning null keeps onSuccess from firing.
            callback.onError("Could not read the songs");
            return null;
        }
        ArrayList<Song> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns 0 and 1 follow the projection order: path, then title.
            songs.add(new Song(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        if (songs.isEmpty()) {
            callback.onEmpty();
            return null;
        }
        return songs;
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songs) {
        if (songs != null) {
            callback.onSuccess(songs);
        }
    }
}

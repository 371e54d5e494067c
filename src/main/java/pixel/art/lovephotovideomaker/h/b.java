package pixel.art.lovephotovideomaker.h;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

public class b extends AsyncTask<Void, Void, ArrayList<c>> {
    private final Context context;
    private final a_2 callback;

    public b(Context context, a_2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected ArrayList<c> doInBackground(Void... params) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE}, null, null, null);
        if (cursor == null) {
            callback.onError("Could not read the songs");
            return null;
        }
        ArrayList<c> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            songs.add(new c(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        if (songs.isEmpty()) {
            callback.onEmpty();
            return null;
        }
        return songs;
    }

    @Override
    protected void onPostExecute(ArrayList<c> songs) {
        if (songs != null) {
            callback.onSuccess(songs);
        }
    }
}

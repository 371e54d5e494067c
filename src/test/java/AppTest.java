/*
 * Robolectric tests that drive the screens and check the intents they start and the results they
 * return. They cover the main screen, the song chooser fed by MediaStoreStub over a temporary
 * folder, the trimmer on a hand-built MP3, and the exit screen with ads served by a local Python
 * HTTP server.
 */
import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import pixel.art.lovephotovideomaker.R;
import pixel.art.lovephotovideomaker.activity.*;
import pixel.art.lovephotovideomaker.audiotrim.RingdroidEditUpdateActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // lets Volley, AsyncTask and filters deliver on the main looper
    private static void await(BooleanSupplier done) throws Exception {
        // Up to 100 rounds of 30 ms, about 3 s, each running what the main looper has queued; on
        // timeout it just returns, and the next assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent started(Class<?> screen, Activity from) {
        // Pops the next intent this activity started and checks its target class; the caller then
        // reads its extras or answers it with a result.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mainScreenPicksMusicAndBackOpensExitScreen() {
        Activity main = Robolectric.buildActivity(Paz_Love_MainActivity.class).setup().get();
        main.findViewById(R.id.btn_music).performClick();
        Intent chooser = started(ChooseAudioActivity.class, main);
        shadowOf(main).receiveResult(chooser, RESULT_OK, new Intent().putExtra("path", "/a.mp3"));
        assertEquals("/a.mp3", ((TextView) main.findViewById(R.id.tv_path)).getText().toString());
        main.onBackPressed();
        started(BackActivity.class, main);
    }

    private RecyclerView songs(String... names) throws Exception {
        for (String name : names) {
            folder.newFile(name);
        }
        MediaStoreStub.folder = folder.getRoot();
        // Registering under the authority "media" routes the media store query to MediaStoreStub.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        RecyclerView list = Robolectric.buildActivity(ChooseAudioActivity.class).setup().get().findViewById(R.id.rv_audios);
        await(() -> list.getChildCount() == names.length);
        return list;
    }

    @Test
    public void chooserListsSearchesAndHandsTheTrimmedSongBack() throws Exception {
        RecyclerView list = songs("Love Song.mp3", "Rain.mp3");
        assertEquals(2, list.getChildCount());
        Activity chooser = (Activity) list.getContext();
        ((SearchView) chooser.findViewById(R.id.search_video)).setQuery("LOVE", false);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent trim = started(RingdroidEditUpdateActivity.class, chooser);
        assertEquals(folder.getRoot() + "/Love Song.mp3", trim.getStringExtra("path"));
        assertEquals("Love Song", trim.getStringExtra("title"));
        // The trimmer's own intent is handed back as its result, so its path is what the chooser
        // must pass on as its own result.
        shadowOf(chooser).receiveResult(trim, RESULT_OK, trim);
        assertEquals(trim.getStringExtra("path"), shadowOf(chooser).getResultIntent().getStringExtra("path"));

        // With the folder gone the listed file no longer exists, and a fresh chooser's query gets
        // null from listFiles, hence the error toast.
        folder.delete();
        list.getChildAt(0).performClick();
        assertEquals("File not exist", ShadowToast.getTextOfLatestToast());
        songs();
        assertEquals("Could not read the songs", ShadowToast.getTextOfLatestToast());
        // An empty folder gives an empty cursor, so the empty-list message is expected.
        folder.create();
        assertTrue(((Activity) songs().getContext()).findViewById(R.id.tv_empty).isShown());
    }

    private Activity trimmer(byte[] song) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), song);
        Intent intent = new Intent().putExtra("path", file.getPath());
        return Robolectric.buildActivity(RingdroidEditUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void trimmerSavesTheFramesBetweenTheMarksAndRefusesAFileThatIsNotMp3() throws Exception {
        // an ID3 tag, then 4 frames of 128 kbit/s at 44100 Hz: 417 bytes, frame 1 padded to 418
        ByteArrayOutputStream song = new ByteArrayOutputStream();
        // ID3 version 3, flags 0 so no footer, size 20 in the last byte: frames begin at byte 30.
        song.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20});
        song.write(new byte[20]);
        for (int i = 0; i < 4; i++) {
            // 0xFF 0xFB is the sync with MPEG-1 Layer III; 0x90 selects 128 kbit/s and 44100 Hz
            // and 0x92 adds padding, so frames start at 30, 447, 865 and 1282 and end at 1699.
            song.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) (i == 1 ? 0x92 : 0x90), 0});
            song.write(new byte[i == 1 ? 414 : 413]);
        }
        Activity trimmer = trimmer(song.toByteArray());
        ((SeekBar) trimmer.findViewById(R.id.sb_start)).setProgress(1);
        ((SeekBar) trimmer.findViewById(R.id.sb_end)).setProgress(3);
        // Marks 1 and 3 select bytes 447 to 1282, that is, frames 1 and 2.
        trimmer.findViewById(R.id.btn_save).performClick();
        File cut = new File(shadowOf(trimmer).getResultIntent().getStringExtra("path"));
        assertArrayEquals(Arrays.copyOfRange(song.toByteArray(), 447, 1282), Files.readAllBytes(cut.toPath()));
        // Plain text has neither an ID3 tag nor a sync byte, so no frame is found and the trimmer
        // quits at once.
        assertEquals(RESULT_FIRST_USER, shadowOf(trimmer("not a song".getBytes())).getResultCode());
    }

    private RecyclerView ads(String file) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ads_url", "http://127.0.0.1:8642/" + file).commit();
        RecyclerView grid = Robolectric.buildActivity(BackActivity.class).setup().get().findViewById(R.id.rvvertical);
        await(() -> grid.getChildCount() == 2);
        return grid;
    }

    @Test
    public void exitScreenShowsTheAdsOpensTheirLinksAndLeaves() throws Exception {
        Process server = new ProcessBuilder("python3", "-um", "http.server", "8642", "-b", "127.0.0.1", "-d", "stubs/ads").start();
        // Reading one line of the server's unbuffered output blocks until it reports that it is
        // serving, so no request arrives before it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        RecyclerView grid = ads("vv.json");
        // For ad1.png the wait runs its full 3 s and no adapter is expected.
        assertNull(ads("ad1.png").getAdapter());
        server.destroy();
        TextView cell = (TextView) grid.getChildAt(1);
        assertEquals("Music Player", cell.getText());
        // Index 1 of the compound drawables is the top one, where the ad image goes.
        assertNotNull(cell.getCompoundDrawables()[1]);
        cell.performClick();
        Activity back = (Activity) grid.getContext();
        assertEquals("http://127.0.0.1:8642/player", shadowOf(back).getNextStartedActivity().getDataString());
        // Cancel is expected to return to the main screen, and done to go to the home screen.
        back.findViewById(R.id.cancel).performClick();
        started(Paz_Love_MainActivity.class, back);
        back.findViewById(R.id.done).performClick();
        assertTrue(shadowOf(back).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}

/*
 * Reads the file in the "path" extra and records where each frame starts. Two seek bars then
 * choose a start and an end frame. On save it writes the bytes between them to a new file in the
 * app's files folder and returns that file's path. A file with no frame, or a failed write,
 * returns RESULT_FIRST_USER instead.
 */
package pixel.art.lovephotovideomaker.audiotrim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import pixel.art.lovephotovideomaker.R;

// Cuts an MP3 (MPEG-1 Layer III) between two marks, by whole frames, into a new file
public class RingdroidEditUpdateActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000, 0};

    private byte[] data;
    // where each frame starts, then where the last one ends
    private final ArrayList<Integer> offsets = new ArrayList<>();
    /**
     * Seconds per frame: 1152 samples over the sample rate, about 0.026 s at 44100 Hz.
     */
    private double frameSeconds;
    private SeekBar sbStart, sbEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        try {
            data = Files.readAllBytes(new File(getIntent().getStringExtra("path")).toPath());
            readFrames();
        } catch (IOException e) {
            // no frames
        }
        if (offsets.size() < 2) {
            setResult(RESULT_FIRST_USER);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        sbStart = findViewById(R.id.sb_start);
        sbEnd = findViewById(R.id.sb_end);
        // Seek bar value k picks offsets[k], so both bars run from 0 to the frame count, and the
        // end bar starts at the top so that the whole file is selected.
        int frames = offsets.size() - 1;
        sbStart.setMax(frames);
        sbEnd.setMax(frames);
        sbEnd.setProgress(frames);
        sbStart.setOnSeekBarChangeListener(this);
        sbEnd.setOnSeekBarChangeListener(this);
        // Called once by hand so both labels show their times before any bar moves; it must run
        // after sbStart and sbEnd are set.
        onProgressChanged(sbStart, 0, false);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void readFrames() {
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // An ID3v2 tag is skipped: 10 header bytes plus its size, stored as four 7-bit groups,
            // plus 10 more when flag 0x10 says a footer follows; e.g. size bytes 0,0,0,20 put the
            // first frame at byte 30.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F))
                    + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        // a frame header: 11 sync bits, MPEG-1, Layer III
        while (pos + 4 <= data.length && (data[pos] & 0xFF) == 0xFF && (data[pos + 1] & 0xFE) == 0xFA) {
            int bitrate = BITRATES[(data[pos + 2] >> 4) & 0xF];
            int rate = SAMPLE_RATES[(data[pos + 2] >> 2) & 3];
            if (bitrate == 0 || rate == 0) {
                break;
            }
            // Frame length is 144 × bitrate / sample rate plus one padding byte; for 128 kbit/s at
            // 44100 Hz, 18432000 / 44100 truncates to 417, or 418 when padded.
            int length = 144000 * bitrate / rate + ((data[pos + 2] >> 1) & 1);
            // A frame cut short by the end of the file is left out, so its bytes lie past the last
            // offset and are never saved.
            if (pos + length > data.length) {
                break;
            }
            offsets.add(pos);
            pos += length;
            frameSeconds = 1152.0 / rate;
        }
        offsets.add(pos);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) findViewById(R.id.tv_start)).setText(String.format(Locale.US, "Start %.2f s", sbStart.getProgress() * frameSeconds));
        ((TextView) findViewById(R.id.tv_end)).setText(String.format(Locale.US, "End %.2f s", sbEnd.getProgress() * frameSeconds));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void save() {
        int start = offsets.get(sbStart.getProgress());
        int end = offsets.get(sbEnd.getProgress());
        // Equal marks give the same offset, so a zero-length cut is refused too.
        if (end <= start) {
            Toast.makeText(this, "The end must be after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        File out = new File(getFilesDir(), "cut_" + System.currentTimeMillis() + ".mp3");
        try {
            Files.write(out.toPath(), Arrays.copyOfRange(data, start, end));
            setResult(RESULT_OK, new Intent().putExtra("path", out.getPath()));
        } catch (IOException e) {
            setResult(RESULT_FIRST_USER);
        }
        finish();
    }
}

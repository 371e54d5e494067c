/*
 * Main screen: the music button opens ChooseAudioActivity for a result and shows the path it
 * returns, and Back opens BackActivity.
 */
package pixel.art.lovephotovideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import pixel.art.lovephotovideomaker.R;

public class Paz_Love_MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_music).setOnClickListener(
                v -> startActivityForResult(new Intent(this, ChooseAudioActivity.class), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 marks the chooser; a cancelled or failed pick leaves the shown path
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.tv_path)).setText(data.getStringExtra("path"));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen; it only starts BackActivity on
        // top.
        startActivity(new Intent(this, BackActivity.class));
    }
}

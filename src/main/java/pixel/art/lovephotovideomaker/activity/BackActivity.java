/*
 * Shows an exit screen that downloads a JSON list of ads with Volley and shows them in a
 * three-column grid, with one button that leaves the app for the home screen and one that returns
 * to Paz_Love_MainActivity. The request URL starts as the field's default and is replaced by the
 * "ads_url" preference when one is saved. The request is asynchronous, so parseJsonData builds and
 * attaches the adapter only when a response arrives; until then, and after any network error, the
 * grid stays empty.
 */
package pixel.art.lovephotovideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.lovephotovideomaker.R;
import pixel.art.lovephotovideomaker.c.AdsAdapter;

public class BackActivity extends AppCompatActivity {
    private RecyclerView rvvertical;

    String url = "http://203.0.113.10/vv.json";

    /**
     * Static, so it is shared by every instance and replaced on each successful parse.
     */
    public static AdsAdapter mAdaptervertical;
    RelativeLayout  done , cancel;

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this activity is not finished and stays on the
        // back stack under the main screen.
        startActivity(new Intent(BackActivity.this, Paz_Love_MainActivity.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // A saved "ads_url" preference overrides the default; with none, the field keeps its
        // initial value.
        url = PreferenceManager.getDefaultSharedPreferences(this).getString("ads_url", url);
        this.rvvertical = findViewById(R.id.rvvertical);

        StringRequest stringRequest = new StringRequest(this.url, new Response.Listener<String>() {
            public void onResponse(String response) {
                parseJsonData(response);
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so a failed download leaves the grid without an adapter and
            // shows nothing.
            public void onErrorResponse(VolleyError error) {
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
        done = findViewById( R.id.done);
        cancel = findViewById( R.id.cancel);
        done.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing first and then sending a MAIN/HOME intent takes the user to the
                // launcher.
                finish();
                Intent startMain = new Intent( "android.intent.action.MAIN" );
                startMain.addCategory( "android.intent.category.HOME" );
                startMain.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity( startMain );
            }
        } );
        this.cancel.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent( BackActivity.this, Paz_Love_MainActivity.class );
                startActivity( intent );
            }
        } );
    }

    // Fills the grid with the ad entries of the "quiz" array
    void parseJsonData(String response) {
        try {
            // Expects an object with a "quiz" array whose elements all have image_path, ads_name
            // and ads_Link; any missing key throws JSONException, which skips the adapter setup
            // below. The three lists are filled in the same loop, so index i in each describes the
            // same ad.
            JSONArray jsA = new JSONObject(response).getJSONArray("quiz");
            ArrayList<String> imgpath = new ArrayList();
            ArrayList<String> ad_title = new ArrayList();
            ArrayList<String> ad_link = new ArrayList();
            // An empty array still reaches the adapter setup and yields an empty grid.
            if (jsA.length() != 0) {
                for (int j = 0; j < jsA.length(); j++) {
                    JSONObject data = jsA.getJSONObject(j);
                    String image_path = data.getString("image_path");
                    String ads_name = data.getString("ads_name");
                    String ads_Link = data.getString("ads_Link");
                    imgpath.add(image_path);
                    ad_title.add(ads_name);
                    ad_link.add(ads_Link);
                }
            }
            rvvertical.setLayoutManager(new GridLayoutManager(this,3));
            mAdaptervertical = new AdsAdapter(this, imgpath, ad_title, ad_link);
            rvvertical.invalidate();
            rvvertical.setItemAnimator(new DefaultItemAnimator());
            rvvertical.setAdapter(mAdaptervertical);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

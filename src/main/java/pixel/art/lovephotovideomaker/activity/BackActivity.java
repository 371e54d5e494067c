package pixel.art.lovephotovideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.d;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aj;
import android.view.View;
import android.widget.RelativeLayout;

import com.a.a.a.l;
import com.a.a.o;
import com.a.a.t;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.lovephotovideomaker.R;
import pixel.art.lovephotovideomaker.c.m;

public class BackActivity extends d {
    private RecyclerView rvvertical;

    String url = "http://203.0.113.10/vv.json";

    public static m mAdaptervertical;
    RelativeLayout  done , cancel;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(BackActivity.this, Paz_Love_MainActivity.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        this.rvvertical = (RecyclerView) findViewById(R.id.rvvertical);

        l stringRequest = new l(this.url, new o.b<String>() {
            public void onResponse(String response) {
                parseJsonData(response);
            }
        }, new o.a_2() {
            public void onErrorResponse(t error) {
            }
        });
        com.a.a.a.m.a(this).a(stringRequest);
        done = (RelativeLayout) findViewById( R.id.done);
        cancel = (RelativeLayout) findViewById( R.id.cancel);
        done.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent startMain = new Intent( "android.intent.action.MAIN" );
                startMain.addCategory( "android.intent.category.HOME" );
                startMain.setFlags( 67108864 );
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
            JSONArray jsA = new JSONObject(response).getJSONArray("quiz");
            ArrayList<String> imgpath = new ArrayList();
            ArrayList<String> ad_title = new ArrayList();
            ArrayList<String> ad_link = new ArrayList();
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
            mAdaptervertical = new m(this, imgpath, ad_title, ad_link);
            rvvertical.invalidate();
            rvvertical.setItemAnimator(new aj());
            rvvertical.setAdapter(mAdaptervertical);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

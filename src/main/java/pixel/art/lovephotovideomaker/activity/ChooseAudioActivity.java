/*
 * Lists the audio files that GetAudioTask finds in a single-column list, lets the user filter them
 * through a search bar that replaces the toolbar, and opens the picked file in
 * RingdroidEditUpdateActivity for trimming. When that editor returns RESULT_OK, the "path" it
 * sends back is passed on unchanged as this activity's own result, and this activity finishes.
 * onCreate only sets the layout; initViews, initActions and initData override BaseActivity hooks.
 * initViews must run before initActions, because initActions attaches listeners to the views and
 * the SearchView that initViews looks up. The toolbar's visibility is the only record of whether
 * search is open, and onBackPressed relies on it.
 */
package pixel.art.lovephotovideomaker.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import pixel.art.lovephotovideomaker.BaseActivity;
import pixel.art.lovephotovideomaker.R;
import pixel.art.lovephotovideomaker.audiotrim.RingdroidEditUpdateActivity;
import pixel.art.lovephotovideomaker.c.SongAdapter;
import pixel.art.lovephotovideomaker.h.AudioListener;
import pixel.art.lovephotovideomaker.h.GetAudioTask;
import pixel.art.lovephotovideomaker.h.GridSpacing;
import pixel.art.lovephotovideomaker.h.ItemClickListener;
import pixel.art.lovephotovideomaker.h.Song;

public class ChooseAudioActivity extends BaseActivity {

    private Context mContext;
    /**
     * Request code that ties the editor's result to onActivityResult.
     */
    private static final int REQUES_EDIT_AUDIO = 101;
    private RecyclerView rvAudios;
    private ProgressBar progressBar;
    private SongAdapter adapter;
    private GetAudioTask mGetAudioTask;
    private TextView tvEmpty, tvTitle;
    private ImageView ivBack, ivSearch, ivSearchBack;
    private SearchView searchAudio;
    private RelativeLayout activityChooseVideo, relativeSearch, relativeToolbar;
    private LinearLayout linearToolbar;
    private View statusBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_choose_audio);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the editor are handled; on RESULT_OK the returned Intent must exist,
        // because its "path" extra is read straight away.
        if (requestCode == REQUES_EDIT_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intentResult = new Intent();
                intentResult.putExtra("path", data.getStringExtra("path"));
                setResult(Activity.RESULT_OK, intentResult);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled edit keeps this list open so another song can be picked.
                Toast.makeText(mContext, "Song selection cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initViews() {
        activityChooseVideo = (RelativeLayout) findViewById(R.id.activity_choose_audio);
        linearToolbar = (LinearLayout) findViewById(R.id.linear_toolbar);
        statusBar = findViewById(R.id.status_bar);
        relativeToolbar = (RelativeLayout) findViewById(R.id.relative_toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        relativeSearch = (RelativeLayout) findViewById(R.id.relative_search);
        ivSearchBack = (ImageView) findViewById(R.id.iv_search_back);
        rvAudios = (RecyclerView) findViewById(R.id.rv_audios);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // A grid with a span count of 1 lays the songs out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        rvAudios.addItemDecoration(new GridSpacing(1, 15, true));
        rvAudios.setLayoutManager(gridLayoutManager);
        // Must run here, because initActions sets the query listener on the searchAudio field that
        // this call assigns.
        initSearchView();
    }


    @Override
    public void initActions() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseAudioActivity.this.onBackPressed();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        ivSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
            }
        });

        // Filtering runs on every text change as well as on submit. On submit, clearing focus also
        // hides the keyboard through the focus listener set in initSearchView.
        searchAudio.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextChange(String s) {
                callSearch(s);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                callSearch(s);
                searchAudio.clearFocus();
                return true;
            }

            public void callSearch(String query) {
                //Do searching
                Log.i("query", "" + query);
                // The adapter is null until onSuccess runs, so text typed before the list has
                // loaded filters nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // A hidden toolbar means the search bar is showing, so Back first closes the search and
        // only leaves the screen from the normal toolbar state.
        if (relativeToolbar.getVisibility() != View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        getDatas();
    }

    private void getDatas() {
        // The listener's callbacks drive the UI: onStart shows the spinner, onSuccess builds the
        // adapter, and onError or onEmpty show the empty text. onError and onEmpty post their view
        // changes through runOnUiThread.
        mGetAudioTask = new GetAudioTask(mContext, new AudioListener() {
            @Override
            public void onSuccess(final ArrayList<Song> songs) {
                progressBar.setVisibility(View.GONE);
                adapter = new SongAdapter(mContext, songs, new ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String videoPath = songs.get(position).path;
                        final String title = songs.get(position).title;
                        final File file = new File(videoPath);
                        // A listed song whose file no longer exists is rejected here, before the
                        // editor is opened.
                        if (!file.exists()) {
                            Toast.makeText(mContext, "File not exist", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        try {
                            Intent newIntent = new Intent(mContext, RingdroidEditUpdateActivity.class);
                            newIntent.putExtra("path", videoPath);
                            newIntent.putExtra("title", title);
                            // The editor's answer comes back to onActivityResult under
                            // REQUES_EDIT_AUDIO.
                            startActivityForResult(newIntent, REQUES_EDIT_AUDIO);
                            return;
                        } catch (Exception e) {
                            Log.e("Ringdroid", "Couldn't start editor");
                            return;
                        }


                    }
                });

                rvAudios.setAdapter(adapter);

            }

            @Override
            public void onError(final String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onEmpty() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // Starts the scan; nothing is shown in the list until a callback runs.
        mGetAudioTask.execute();
    }

    private void initSearchView() {
        searchAudio = (SearchView) findViewById(R.id.search_video);
        // Together these calls keep the SearchView expanded with its text field ready, rather than
        // showing it as a collapsed icon.
        searchAudio.setIconifiedByDefault(true);
        searchAudio.setFocusable(true);
        searchAudio.setIconified(false);
        searchAudio.requestFocusFromTouch();
        searchAudio.setSubmitButtonEnabled(false);
        searchAudio.onActionViewExpanded();
        // Multiplies the underline background by white so it shows on the toolbar colour.
        searchAudio.findViewById(R.id.search_plate).getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        ((ImageView) searchAudio.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.close);
        EditText searchEditText = (EditText) searchAudio.findViewById(R.id.search_src_text);
        searchEditText.setHint("Search");
        searchEditText.setHintTextColor(Color.WHITE);
        searchEditText.setTextColor(getResources().getColor(R.color.white));

        //Cursor color
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchAudio.findViewById(R.id.search_src_text);
        try {
            // Writes TextView's private cursor-drawable field through reflection; if the field is
            // missing, the exception is only printed and the default cursor remains.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //This sets the cursor
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the soft keyboard when the SearchView gains focus and hides it when focus is lost.
        searchAudio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == searchAudio) {
                    if (hasFocus) {
                        InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(searchAudio, InputMethodManager.SHOW_FORCED);
                    } else {
                        InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(searchAudio.getWindowToken(), 0);
                    }
                }
            }
        });

        // Undoes the earlier requestFocusFromTouch, so the keyboard does not open when the screen
        // first appears.
        searchAudio.clearFocus();
    }

    private void showSearch() {
        searchAudio.requestFocus();
        // The circular reveal needs API 21; older devices simply swap the visibility of the search
        // bar and the toolbar.
        if (Build.VERSION.SDK_INT >= 21) {
            circleReveal(R.id.relative_search, 1, true, true);
        } else {
            relativeSearch.setVisibility(View.VISIBLE);
            relativeToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals or hides a view with a circle centred near its right edge. The centre x is the width
     * minus half of one action button (the term posFromRight*button - button/2 is subtracted as a
     * whole), minus the overflow button's width when containsOverflow is true. For example, with
     * width 1080, a button width of 144 and an overflow width of 108: 1080 - (144 - 72) = 1008,
     * then 1008 - 108 = 900. The radius is this same adjusted width, so the circle need not reach
     * the far left edge.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = findViewById(viewID);

        int width = myView.getWidth();

        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material))
                    - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, width, 0);

        // On show, the view is made visible just before the animation starts. The circle grows
        // from radius 0 to width when showing and shrinks from width to 0 when hiding.
        anim.setDuration(220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After hiding, the search bar becomes INVISIBLE. After showing, the toolbar is
                // hidden only at the end, so it stays visible underneath while the circle grows.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                } else {
                    relativeToolbar.setVisibility(View.GONE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();
    }


    public void hideSearch() {
        // Setting an empty query also resets the adapter's filter through onQueryTextChange, so
        // the full list returns when search closes.
        searchAudio.setQuery("", false);
        searchAudio.clearFocus();

        if (Build.VERSION.SDK_INT >= 21) {
            // The toolbar is made visible before the shrink animation, so it is already underneath
            // as the search bar collapses.
            relativeToolbar.setVisibility(View.VISIBLE);
            circleReveal(R.id.relative_search, 1, true, false);
        } else {
            relativeSearch.setVisibility(View.GONE);
            relativeToolbar.setVisibility(View.VISIBLE);
        }
    }
}

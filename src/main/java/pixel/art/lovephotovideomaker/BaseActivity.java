/*
 * Makes every subclass set up its screen in a fixed order: setContentView inflates the layout,
 * then runs initViews, initActions and initData.
 */
package pixel.art.lovephotovideomaker;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract void initViews();

    public abstract void initActions();

    public abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initActions();
        initData();
    }
}

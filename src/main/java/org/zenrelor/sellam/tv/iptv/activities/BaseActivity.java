/*
 * Base for the app's screens: onCreate applies the light or dark theme from the "theme"
 * preference, then inflates the layout a subclass names through getLayoutId. When that layout
 * holds an R.id.toolbar, it becomes the action bar, with an up arrow that finishes the screen.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.zenrelor.sellam.tv.iptv.R;

public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private SharedPreferences preferences;

    protected abstract int getLayoutId();

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only the stored value "1" picks the light theme; "0", a missing key or any other value
        // gives the dark one.
        if (preferences.getString("theme", "0").equals("1")) {
            setTheme(R.style.Theme_IPTV_Light);
        } else {
            setTheme(R.style.Theme_IPTV_Dark);
        }
        // setTheme runs before super.onCreate and setContentView so the inflated views take the
        // chosen theme.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        // Every item is reported as handled, so a subclass that needs other items must override
        // this.
        return true;
    }

}

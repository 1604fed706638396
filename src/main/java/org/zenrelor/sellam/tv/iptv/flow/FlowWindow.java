/*
 * Runs a floating StandOut window for picking another channel. onCreate reads preferences and
 * pixel sizes. The content callback inflates a logo button and a channel grid from
 * MainActivity.loadedPlaylist, and the layout-params callback sizes the window from the shown
 * flag. The logo toggles between an icon-sized collapsed window and an expanded one; choosing a
 * channel broadcasts its URL and, by default, collapses again. The flow_window_layout preference
 * picks a slideWidth-wide panel ("1"), a slideHeight-tall strip ("2") or full width and height
 * ("3", the default), which also sets grid orientation and whether a banner ad is added.
 */
package org.zenrelor.sellam.tv.iptv.flow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.zenrelor.sellam.tv.iptv.R;
import org.zenrelor.sellam.tv.iptv.activities.MainActivity;
import org.zenrelor.sellam.tv.iptv.adapter.ChannelAdapter;
import org.zenrelor.sellam.tv.iptv.common.AutofitGridRecyclerView;
import org.zenrelor.sellam.tv.iptv.common.BillingManager;
import org.zenrelor.sellam.tv.iptv.playlist.Channel;
import org.zenrelor.sellam.tv.iptv.util.StreamLauncher;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

public class FlowWindow extends OwnStandOutWindow {
    /**
     * Static and assigned in onCreate; every method that reads preferences relies on onCreate
     * having run first.
     */
    private static SharedPreferences prefs;
    AutofitGridRecyclerView gridView;
    Context windowContext;
    ChannelAdapter adapter;
    private AdView adView;
    /**
     * Pixel sizes loaded from dimension resources in onCreate: slide sizes for expanded modes "1"
     * and "2", icon sizes for the collapsed window.
     */
    private int slideWidth = 0;
    private int slideHeight = 0;
    private int iconHeight = 0;
    private int iconWidth = 0;
    /**
     * True while expanded; hide and show check it so repeated calls do nothing, and a(int, Window)
     * uses it to choose params.
     */
    boolean shown = false;
    private ImageButton logoButton = null;
    /**
     * Index of the last tapped channel, or of the playing channel when the grid is built.
     */
    int selectedPosition = 0;
    /**
     * True only while show applies the expanded params, so a focus-loss callback arriving in that
     * span does not call hide.
     */
    private boolean suppressHide = false;
    /**
     * Mode used whenever flow_window_layout is unset.
     */
    private String layoutMode = "3";

    private void sendUrl(String url) {
        // The action extra tells this channel request (2) apart from the one sent by the back key
        // while collapsed (1).
        Intent intent = new Intent("org.zenrelor.sellam.tv.iptv");
        try {
            intent.putExtra("action", 2);
            intent.putExtra("url", url);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Collapses after each selection unless autohide_flow_window is turned off; it defaults to
        // on.
        if (prefs.getBoolean("autohide_flow_window", true)) {
            hide();
        }
    }


    void sendChannel(Channel channel) {
        if (null != channel) {
            sendUrl(channel.url);
        }
    }

    final void hide() {
        // Does nothing when already collapsed; otherwise passes icon-sized params at position 0,0
        // for window id 0.
        if (shown) {
            shown = false;
            this.a(0, createHiddenParams(0));
        }
    }

    final void show() {
        if (!shown) {
            shown = true;
            if (prefs.getString("flow_window_layout", layoutMode).equals("3")) {
            }
            // suppressHide brackets both calls so a focus-loss callback during them leaves the
            // window expanded; clearing it afterwards lets later focus loss collapse the window.
            suppressHide = true;
            this.a(0, createVisibleParams(0));
            this.t(0);
            suppressHide = false;
        }
    }

    private StandOutWindow.StandOutLayoutParams createHiddenParams(int id) {
        return new StandOutWindow.StandOutLayoutParams(this, id,
                iconWidth, iconHeight, 0, 0);
    }

    private StandOutWindow.StandOutLayoutParams createVisibleParams(int id) {
        // Mode "1" gives slideWidth by full height, "2" gives full width by slideHeight, and any
        // other value, including the default "3", gives full width and height.
        int width = prefs.getString("flow_window_layout", layoutMode).equals("1") ? slideWidth :
                StandOutWindow.StandOutLayoutParams.MATCH_PARENT;
        int height = prefs.getString("flow_window_layout", layoutMode).equals("2") ? slideHeight :
                StandOutWindow.StandOutLayoutParams.MATCH_PARENT;

        return new StandOutWindow.StandOutLayoutParams(this, id,
                width, height, 0, 0);
    }

    @Override
    public int a(int id) {
        // Adds three library flags to the superclass flags for every window id.
        return super.a(id)
                | wei.mark.standout.a.a_2.g
                | wei.mark.standout.a.a_2.n
                | wei.mark.standout.a.a_2.j;
    }

    @Override
    public String a() {
        return getResources().getString(R.string.flow_control_title);
    }

    @Override
    public StandOutWindow.StandOutLayoutParams a(int i, Window window) {
        // Returns expanded or icon-sized params according to shown, so the size matches the
        // current state.
        return shown ? createVisibleParams(i) : createHiddenParams(i);
    }

    @Override
    public void a(int id, FrameLayout frame) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_flow_window, frame, true);
        logoButton = (ImageButton) frame.findViewById(R.id.FlowLogo);
        // The getDrawable overload taking a theme exists only from Lollipop on; older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            logoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher, null));
        } else {
            logoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
        }

        logoButton.setOnClickListener(new LogoClickListener(this));

        gridView = (AutofitGridRecyclerView) frame.findViewById(R.id.gridview);
        gridView.setHasFixedSize(true);
        // Without a loaded playlist the grid gets no adapter, and neither focus nor windowContext
        // is set.
        if (MainActivity.loadedPlaylist != null) {
            adapter = new ChannelAdapter(this, gridView, 0,
                    MainActivity.loadedPlaylist, MainActivity.loadedPlaylist.getGroups().get(1), null); // All channels
            adapter.setClickListener(new ChannelClickListener(this));

            // In mode "3" the layout_orientation preference decides scrolling: "2" is horizontal
            // and anything else vertical, and a banner is added only for non-premium users.
            if (prefs.getString("flow_window_layout", layoutMode).equals("3")) {
                String orientation = prefs.getString("layout_orientation", "1");
                if (orientation.equals("2")) {
                    gridView.setOrientation(GridLayoutManager.HORIZONTAL);
                } else
                    gridView.setOrientation(GridLayoutManager.VERTICAL);
                if (!BillingManager.isPremium) {
                    this.adView = new AdView(this);
                    this.adView.setAdSize(AdSize.BANNER);
                    this.adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
                    RelativeLayout layout = (RelativeLayout) frame.findViewById(R.id.flowLayout);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The banner is pinned to the bottom of the layout, and the grid is then
                    // constrained to sit above it.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layout.addView(adView, params);
                    // The id must be set before the grid's ABOVE rule reads it through getId;
                    // otherwise the rule would not point at the banner.
                    this.adView.setId(R.id.adView);
                    RelativeLayout.LayoutParams search_params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
                    search_params.addRule(RelativeLayout.ABOVE, this.adView.getId());
                    gridView.setLayoutParams(search_params);

                    this.adView.setAdListener(new FlowAdListener(this));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    this.adView.loadAd(adRequest);
                }
            } else {
                // Mode "2" scrolls horizontally; mode "1" or any other value scrolls vertically,
                // with the grid's margins cleared.
                if (prefs.getString("flow_window_layout", layoutMode).equals("2")) {
                    gridView.setOrientation(GridLayoutManager.HORIZONTAL);
                } else {
                    gridView.setOrientation(GridLayoutManager.VERTICAL);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }

            gridView.setAdapter(adapter);
            int pos = 0;
            // selectedPosition takes the raw indexOfChannel result. Scrolling happens only above position
            // 0, and a negative result falls back to 0 for focus.
            if (!TextUtils.isEmpty(StreamLauncher.currentUrl)) {
                // If the playing URL is at index 12, selectedPosition becomes 12, the grid scrolls
                // there, and focus goes to item 12 if it is laid out.
                pos = MainActivity.loadedPlaylist.indexOfChannel(StreamLauncher.currentUrl);
                selectedPosition = pos;
                if (pos > 0) {
                    gridView.scrollToPosition(pos);
                }
            }
            if (pos < 0) {
                pos = 0;
            }

            // findViewByPosition returns null when no view is laid out for that position, and then
            // no focus is requested.
            View v = gridView.getLayoutManager().findViewByPosition(pos);
            if (v != null) {
                v.requestFocus();
            }
            windowContext = this;
        }
    }

    @Override
    public boolean a(int id, Window window, KeyEvent event) {
        // Only key releases are handled, so each press acts once; any other event, or any other
        // key, falls through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_BACK:
                    // Back collapses an expanded window; on a collapsed one it broadcasts action 1
                    // and calls r(0), and the key is consumed either way, even if the broadcast
                    // throws.
                    if (shown) {
                        hide();
                        return true;
                    } else {
                        Intent intent = new Intent("org.zenrelor.sellam.tv.iptv");

                        try {
                            intent.putExtra("action", 1);
                            sendBroadcast(intent);
                            r(0);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                case KeyEvent.KEYCODE_HOME:
                    // Home calls r(0) and still passes the event on to the superclass.
                    r(0);
                    break;
            }
        }
        return super.a(id, window, event);
    }

    @Override
    public boolean a(int id, Window window, View view, MotionEvent event) {
        return super.a(id, window, view, event);

    }

    @Override
    public boolean a(int id, Window window, boolean hasFocus) {

        // Collapses on any focus loss, except while show is applying expanded params.
        if ((!hasFocus) & (!suppressHide)) {
            hide();
        }
        return super.a(id, window, hasFocus);
    }

    @Override
    public int b() {
        return R.drawable.ic_notify;
    }

    @Override
    public Animation b(int id) {
        return null;
    }

    @Override
    public Animation c(int id) {
        return null;
    }

    @Override
    public Intent d(int id) {
        return StandOutWindow.d(this, FlowWindow.class, id);
    }


    @Override
    public String e(int id) {
        return getResources().getString(R.string.close_iptv);
    }

    @Override
    public String f(int id) {
        // Reuses the flow control title returned by a().
        return a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static prefs and pixel sizes are filled here because the hide, show, params and
        // content methods all read them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        slideWidth = getResources().getDimensionPixelOffset(R.dimen.slide_width);
        slideHeight = getResources().getDimensionPixelOffset(R.dimen.slide_height);
        iconWidth = getResources().getDimensionPixelOffset(R.dimen.flow_icon_width);
        iconHeight = getResources().getDimensionPixelOffset(R.dimen.flow_icon_height);
    }
}

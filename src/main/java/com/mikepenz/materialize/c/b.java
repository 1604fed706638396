/*
 * Static UI helpers for unit conversion, system bar and action bar sizes, theme attribute lookup,
 * window flags and state-list backgrounds. Several helpers build on each other. The action bar
 * height reads a theme dimension and then falls back to a library dimen. The default selector
 * background resolves the selectable-item attribute, then loads its drawable. Resource lookups
 * that find nothing return 0 or null instead of throwing, so callers must handle those results.
 */
package com.mikepenz.materialize.c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mikepenz.materialize.R;

@SuppressLint("InlinedApi")
public class b {
    /**
     * converts dp to px
     */
    public static float a(float dp, Context context) {
        // Scales by densityDpi/160. For example, 16 dp at 320 dpi gives 16 * 2 = 32 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * helper method to get the height of the navigation bar
     */
    public static int a(Context context) {
        Resources resources = context.getResources();

        int orientation = resources.getConfiguration().orientation;

        int resourceId;
        // Portrait and landscape use separate framework dimen names.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        } else {
            resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        }
        // getIdentifier returns 0 when the framework has no such dimen, which makes the result 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;

    }

    /**
     * resolves an attribute value from the theme
     *
     * @param context
     * @param attribute
     * @return the value, or 0 if it could not be resolved
     */
    public static int a(Context context, @AttrRes int attribute) {
        TypedValue typedvalueattr = new TypedValue();
        if (context.getTheme().resolveAttribute(attribute, typedvalueattr, true)) {
            // Returns the raw data word, so a reference or color resolves to its packed value, not
            // a resource id.
            return typedvalueattr.data;
        }
        return 0;
    }

    public static int a(Context context, @AttrRes int colorResId, @ColorRes int fallback) {
        int color = a(context, colorResId);
        // Zero counts as unresolved, so a theme color that is genuinely 0 also falls back to the
        // color resource.
        if (color == 0) {
            color = ContextCompat.getColor(context, fallback);
        }
        return color;
    }

    /**
     * helper method to get the dimen of the status bar
     *
     * @param activity
     * @return
     */
    public static int a(Context activity, boolean withActionBarPadding) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        int resourceTopPaddinId = activity.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);

        // With padding 25 and a status bar of 24, the result is 24. With a status bar of 0, it is
        // 25. With padding 0 and withActionBarPadding false, the result is 0 whatever the status
        // bar height.
        if (resourceTopPaddinId != 0 || withActionBarPadding) {
            //if the status bar height is 0 use the toolbarPadding
            result = statusBarHeight == 0 ? resourceTopPaddinId : statusBarHeight;
        }

        return result;
    }

    public static StateListDrawable a(Context context, int activeColor, boolean rounded) {
        StateListDrawable sld = new StateListDrawable();
        ColorDrawable cd = new ColorDrawable(activeColor);
        /* active */
        sld.addState(new int[]{android.R.attr.state_selected}, cd);
        /* default */
        sld.addState(new int[]{}, b.e(context));
        // Fade durations are applied only when rounded is requested and the API level is at least
        // 11.
        if (rounded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int time = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            sld.setEnterFadeDuration(time);
            sld.setExitFadeDuration(time);
        }
        return sld;
    }

    public static StateListDrawable a(Drawable unchecked, Drawable checked) {
        // The order of states matters: the catch-all empty state is added last so the selected
        // state can match first.
        StateListDrawable sld = new StateListDrawable();
        /* checked */
        sld.addState(new int[]{android.R.attr.state_selected}, checked);
        /* default */
        sld.addState(new int[]{}, unchecked);
        return sld;
    }

    /**
     * sets or clears the given window flags
     *
     * @param activity
     * @param bits
     */
    public static void a(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // OR sets the given bits and leaves every other flag as it was. Clearing uses AND with
            // the complement.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The modified attributes must be written back for the window to pick up the change.
        win.setAttributes(winParams);
    }

    /**
     * enables translucentStatus for a given Activity
     *
     * @param activity the activity to be changed
     * @param on
     */
    public static void a(Activity activity, boolean on) {
        //only available from KitKat (4.4) on
        if (Build.VERSION.SDK_INT >= 19) {
            // On earlier versions the call does nothing, and the flag is neither set nor cleared.
            a(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
        }
    }

    public static void a(View view, @DrawableRes int resId) {
        // If loading fails, the drawable is null and the background is removed.
        Drawable drawable = b(view.getContext(), resId);
        a(view, drawable);
    }

    @SuppressLint("NewApi")
    public static void a(View view, Drawable drawable) {
        // Below API 16 only the deprecated setter exists.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * helper method to get the height of the action bar
     */
    public static int b(Context ctx) {
        // Reads the actionBarSize theme dimension, which is 0 when the theme does not define it.
        int actionBarHeight = b.c(ctx, R.attr.actionBarSize);

        // Backup plan
        if (actionBarHeight == 0) {
            // Uses a fixed dimen when the theme gives nothing.
            actionBarHeight = ctx.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        }

        return actionBarHeight;
    }

    public static Drawable b(Context ctx, @DrawableRes int resId) {
        Drawable drawable = null;
        try {
            // From API 21 the theme is passed so themed attributes inside the drawable resolve.
            drawable = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?
                    ctx.getResources().getDrawable(resId) : ctx.getResources().getDrawable(resId, ctx.getTheme());
        } catch (Exception ignore) {
        }
        // Any exception, such as an unknown resource id, is swallowed, so callers receive null.
        return drawable;
    }

    /**
     * enables translucentNavigation for a given Activity
     */
    public static void b(Activity activity, boolean on) {
        //only available from KitKat (4.4) on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
        }
    }

    public static int c(Context activity) {
        // Status bar height without forcing action bar padding, so a 0 toolbar padding yields 0.
        return a(activity, false);
    }

    /**
     * resolves a dimension attribute from the theme
     */
    public static int c(Context context, @AttrRes int dimen) {
        TypedArray ta = null;
        try {
            // Wraps the single attribute in an array, so its value is read at index 0.
            ta = context.getTheme().obtainStyledAttributes(new int[]{dimen});
            // The default of 0 is returned when the attribute is missing. The finally block still
            // recycles the TypedArray after this return.
            return ta.getDimensionPixelSize(0, 0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    /**
     * resolves the resource id of the selectable item background
     */
    public static int d(Context context) {
        // The selectableItemBackground attribute is used from API 11, and the older itemBackground
        // attribute before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            // Stays 0 when the attribute does not resolve to a resource.
            return outValue.resourceId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.itemBackground, outValue, true);
            return outValue.resourceId;
        }
    }

    public static Drawable e(Context context) {
        // Resolves the theme's item background id with d, then loads it as a drawable.
        int res = d(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return ContextCompat.getDrawable(context, res);
        } else {
            // Before API 11, loading goes through b, which returns null on failure.
            return b(context, res);
        }
    }

    public static int f(Context context) {
        // Current display width in pixels, which follows the orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Holds one image source and applies drawables to an ImageView. Only the Bitmap constructor is
 * shown, so the Uri and Drawable fields stay null and the int field stays -1. The static helper
 * picks how an ImageView shows an enabled and optional disabled drawable, or hides the view when
 * there is nothing to show.
 */
package com.mikepenz.materialize.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mikepenz.materialize.drawable.PressedEffectStateListDrawable;

/**
 * Holder for Images (Uri, Drawable or Bitmap)
 *
 */
public class c {
    private Uri a;
    private Drawable b_3;
    /**
     * Defaults to -1, and the shown constructor leaves it there.
     */
    private int d = -1;
    private Bitmap c;

    /**
     * applies the drawables to the given ImageView, or hides it if there is no drawable
     *
     * @param drawable
     * @param tintColor
     * @param drawableDisabled
     * @param tintColorDisabled
     * @param alwaysReserveSpace
     * @param imageView
     */
    public static void a(Drawable drawable, int tintColor, Drawable drawableDisabled, int tintColorDisabled, boolean alwaysReserveSpace, ImageView imageView) {
        // A null drawable hides the view even if a disabled drawable is given.
        if (drawable != null) {
            if (drawableDisabled != null) {
                if (alwaysReserveSpace) {
                    // Reserving space wraps both drawables with their tint colors in one
                    // pressed-effect state list.
                    imageView.setImageDrawable(new PressedEffectStateListDrawable(drawable, drawableDisabled, tintColor, tintColorDisabled));
                } else {
                    // Builds a selector from materialize.c.b that shows drawableDisabled in the
                    // selected state and drawable otherwise.
                    imageView.setImageDrawable(com.mikepenz.materialize.c.b.a(drawable, drawableDisabled));
                }
            } else {
                if (alwaysReserveSpace) {
                    // Without a disabled drawable, the single drawable is still wrapped so both
                    // tint colors apply.
                    imageView.setImageDrawable(new PressedEffectStateListDrawable(drawable, tintColor, tintColorDisabled));
                } else {
                    imageView.setImageDrawable(drawable);
                }
            }

            imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the empty icon takes no layout space.
            imageView.setVisibility(View.GONE);
        }
    }

    public c(Bitmap bitmap) {
        this.c = bitmap;
    }

    public Uri a() {
        return a;
    }

    public Drawable b() {
        return b_3;
    }

    public int c() {
        return d;
    }

}

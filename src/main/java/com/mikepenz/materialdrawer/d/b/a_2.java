package com.mikepenz.materialdrawer.d.b;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialize.c.b;

public class a_2 {
    private BadgeStyle a;

    public a_2(BadgeStyle item) {
        a = item;
    }

    /**
     * generates an item selector drawable
     *
     * @param ctx
     * @return
     */
    public StateListDrawable a(Context ctx) {
        StateListDrawable states = new StateListDrawable();

        // The cast requires the resource to resolve to a shape drawable (a GradientDrawable).
        GradientDrawable activated = (GradientDrawable) b.b(ctx, a.getGradientDrawable());

        // This is a mutated copy of the constant state. Without it, coloring the pressed variant
        // would also recolor the default drawable, because both would share one state.
        GradientDrawable activatedPressed = (GradientDrawable) activated.getConstantState().newDrawable().mutate();
        //color the default and the pressed drawables
        ColorHolder.applyToOrTransparent(a.getColor(), ctx, activated);
        if (a.getColorPressed() == null) {
            //if we have no pressed color just use the default color
            ColorHolder.applyToOrTransparent(a.getColor(), ctx, activatedPressed);
        } else {
            //if we have a pressed color, use this one
            ColorHolder.applyToOrTransparent(a.getColorPressed(), ctx, activatedPressed);
        }

        //apply our corner radius
        if (a.getCorners() != null) {
            activated.setCornerRadius(a.getCorners().asPixel(ctx));
            activatedPressed.setCornerRadius(a.getCorners().asPixel(ctx));
        }

        // The pressed state must be added before the wildcard. StateListDrawable picks the first
        // matching entry, so a wildcard first would hide the pressed look.
        states.addState(new int[]{android.R.attr.state_pressed}, activatedPressed);
        states.addState(StateSet.WILD_CARD, activated);
        return states;
    }
}

package com.mikepenz.materialdrawer.d.b;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.mikepenz.materialize.util.b;

public class a_2 {
    private com.mikepenz.materialdrawer.a.a_2 a;

    public a_2(com.mikepenz.materialdrawer.a.a_2 item) {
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
        GradientDrawable activated = (GradientDrawable) b.b(ctx, a.a());

        // This is a mutated copy of the constant state. Without it, coloring the pressed variant
        // would also recolor the default drawable, because both would share one state.
        GradientDrawable activatedPressed = (GradientDrawable) activated.getConstantState().newDrawable().mutate();
        //color the default and the pressed drawables
        com.mikepenz.materialdrawer.a.b.a(a.b(), ctx, activated);
        if (a.c() == null) {
            //if we have no pressed color just use the default color
            com.mikepenz.materialdrawer.a.b.a(a.b(), ctx, activatedPressed);
        } else {
            //if we have a pressed color, use this one
            com.mikepenz.materialdrawer.a.b.a(a.c(), ctx, activatedPressed);
        }

        //apply our corner radius
        if (a.d() != null) {
            activated.setCornerRadius(a.d().a(ctx));
            activatedPressed.setCornerRadius(a.d().a(ctx));
        }

        // The pressed state must be added before the wildcard. StateListDrawable picks the first
        // matching entry, so a wildcard first would hide the pressed look.
        states.addState(new int[]{android.R.attr.state_pressed}, activatedPressed);
        states.addState(StateSet.WILD_CARD, activated);
        return states;
    }
}

/*
 * Stand-in for the StandOut library's window frame: holds the body the service fills and hands
 * key, touch and focus events to the service.
 */
package wei.mark.standout.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

/**
 * Wraps a full-size body and passes key, touch and focus events to the owning service with its id;
 * unconsumed keys dispatch normally.
 */
public class Window extends FrameLayout implements View.OnTouchListener {
    public final FrameLayout body;
    private final StandOutWindow service;
    private final int id;

    public Window(StandOutWindow service, int id) {
        super(service);
        this.service = service;
        this.id = id;
        body = new FrameLayout(service);
        body.setOnTouchListener(this);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return service.a(id, this, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return service.a(id, this, view, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        service.a(id, this, hasWindowFocus);
    }
}

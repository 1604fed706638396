/*
 * Stand-in for the StandOut floating-window library, which no registry serves. Only what the
 * app calls: show, hide and close windows of a service as overlays in the WindowManager, apply
 * new params, focus, hand key, touch and focus events to the subclass, and keep a persistent
 * notification. Written from the app's callers.
 */
package wei.mark.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {
    static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    static final String ACTION_HIDE = "wei.mark.standout.HIDE";
    static final String ACTION_CLOSE = "wei.mark.standout.CLOSE";
    static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
    private static final String EXTRA_ID = "id";
    private static final String CHANNEL = "standout";

    private final SparseArray<Window> windows = new SparseArray<Window>();
    private WindowManager windowManager;

    /** Window params of one window of the given service. */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {
        public StandOutLayoutParams(StandOutWindow window, int id, int width, int height, int x, int y) {
            super(width, height, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            this.x = x;
            this.y = y;
        }
    }

    private static Intent intent(Context context, Class<? extends StandOutWindow> cls, String action, int id) {
        return new Intent(context, cls).setAction(action).putExtra(EXTRA_ID, id);
    }

    /** Shows window id of the service class. */
    public static void a(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(intent(context, cls, ACTION_SHOW, id));
    }

    /** Hides window id of the service class. */
    public static void b(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(intent(context, cls, ACTION_HIDE, id));
    }

    /** Closes every window of the service class, and with them the service. */
    public static void c(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(intent(context, cls, ACTION_CLOSE_ALL, 0));
    }

    /** The intent that closes window id. */
    public static Intent d(Context context, Class<? extends StandOutWindow> cls, int id) {
        return intent(context, cls, ACTION_CLOSE, id);
    }

    /** The app name. */
    public abstract String a();

    /** Fills the body of window id. */
    public abstract void a(int id, FrameLayout frame);

    /** The params window id is shown with. */
    public abstract StandOutLayoutParams a(int id, Window window);

    /** The notification icon. */
    public abstract int b();

    /** The show animation, or null. */
    public abstract Animation b(int id);

    /** The hide animation, or null. */
    public abstract Animation c(int id);

    /** The notification's intent. */
    public abstract Intent d(int id);

    /** The notification's message. */
    public abstract String e(int id);

    /** The notification's title. */
    public abstract String f(int id);

    /** Flag bits of window id (see a.a_2). */
    public int a(int id) {
        return 0;
    }

    /** A key event on window id; true when consumed. */
    public boolean a(int id, Window window, KeyEvent event) {
        return false;
    }

    /** A touch on the body of window id; true when consumed. */
    public boolean a(int id, Window window, View view, MotionEvent event) {
        return false;
    }

    /** Window id gained or lost focus; true when handled. */
    public boolean a(int id, Window window, boolean hasFocus) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        String action = intent.getAction();
        if (ACTION_SHOW.equals(action)) {
            show(id);
        } else if (ACTION_HIDE.equals(action) || ACTION_CLOSE.equals(action)) {
            remove(id);
        } else if (ACTION_CLOSE_ALL.equals(action)) {
            while (windows.size() > 0) {
                remove(windows.keyAt(0));
            }
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void show(int id) {
        if (windows.get(id) != null) {
            return;
        }
        Window window = new Window(this, id);
        a(id, window.body);
        windows.put(id, window);
        windowManager.addView(window, a(id, window));
        startForeground(1, notification(id));
    }

    private void remove(int id) {
        Window window = windows.get(id);
        if (window != null) {
            windows.remove(id);
            windowManager.removeView(window);
        }
        if (windows.size() == 0) {
            stopForeground(true);
        }
    }

    private Notification notification(int id) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, a(), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(b()).setContentTitle(f(id)).setContentText(e(id))
                .setContentIntent(PendingIntent.getService(this, id, d(id),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true).build();
    }

    /** Applies new params to window id, where it is shown. */
    public void a(int id, StandOutLayoutParams params) {
        Window window = windows.get(id);
        if (window != null) {
            windowManager.updateViewLayout(window, params);
        }
    }

    /** Gives window id the focus. */
    public void t(int id) {
        setFocus(id, true);
    }

    /** Takes the focus from window id. */
    public void r(int id) {
        setFocus(id, false);
    }

    private void setFocus(int id, boolean focus) {
        Window window = windows.get(id);
        if (window != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (focus) {
                params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            } else {
                params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            windowManager.updateViewLayout(window, params);
        }
    }
}

/*
 * Base for the app's StandOut windows. It adds static helpers that build an explicit intent for a
 * window service and stop it, and it keeps the PendingIntent passed with each start command.
 */
package org.zenrelor.sellam.tv.iptv.flow;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import wei.mark.standout.StandOutWindow;

public abstract  class OwnStandOutWindow extends StandOutWindow {
    /**
     * Replaced on every start command with the intent's pendingIntent extra, which is null when
     * that extra is absent.
     */
    PendingIntent pendingIntent=null;
    public static void stopWindow(Context context,
                                  Class<? extends StandOutWindow> cls) {
        // Stops the service named by cls through an intent that carries only the component.
        context.stopService(createIntent(context, cls));
    }
    public static Intent createIntent(Context context,
                                      Class<? extends StandOutWindow> cls) {
        return new Intent(context, cls);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        pendingIntent=intent.getParcelableExtra("pendingIntent");
        return super.onStartCommand(intent,flags,startId);
    }
}

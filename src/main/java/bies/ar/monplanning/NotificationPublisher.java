/*
 * Broadcast receiver that turns pending appointment alerts into system notifications. On each
 * broadcast it asks MesTables for the alerts to show and posts one high-priority notification per
 * RendezVous on the Constants.CHANNEL_ID channel. It marks each alert done after posting it, and
 * after the loop it always calls updateAlarm. An empty list posts nothing but still reaches
 * updateAlarm.
 */
package bies.ar.monplanning;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import bies.ar.monplanning.bdd.MesTables;
import bies.ar.monplanning.objet.RendezVous;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

@SuppressWarnings("ALL")
public class NotificationPublisher extends BroadcastReceiver {
    public static final String TAG = "planning_notif";

    @Override
    public void onReceive(Context context, Intent intent){

        MesTables maBase = MesTables.getInstance(context);
        //On s'occupe des éventuelles alertes de rendez-vous à afficher
        ArrayList<RendezVous> listeAlert = maBase.getAlertToShowAndUpdate();
        Iterator<RendezVous> alertABase = listeAlert.iterator();
        RendezVous courant;
        // Vibration timings in milliseconds, alternating off and on and starting with a delay:
        // wait 500, vibrate 200, pause 200, vibrate 500.
        long[] pattern={500,200,200,500};

        while (alertABase.hasNext()) {
            courant=alertABase.next();
            DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
            Log.d(TAG, "notification");


            String titre=context.getString(R.string.rendez_vous) + " : " + courant.getLibelle();
            String texte;
            // Alerts for a later day get the full localized date before the time; same-day alerts
            // show only the time. Minutes are zero-padded but hours are not, so 9 h 5 min gives
            // 9:05.
            if(!courant.isToday()) {
                texte = df.format(courant.getDate().getTime()) + " " + courant.getHeure() + ":" + String.format(Locale.ENGLISH,"%02d", courant.getMinute());
            } else {
                texte = courant.getHeure() + ":" + String.format(Locale.ENGLISH,"%02d", courant.getMinute());
            }
            // Called on every iteration. Registering the same channel id again does not change its
            // importance or behaviour, so the first registration sets how alerts behave.
            createNotificationChannel(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(titre)
                    .setVibrate(pattern)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(texte);

            // Using the appointment id as the notification id means a second alert for the same
            // appointment replaces the first instead of stacking.
            int notificationId=courant.getId();

            NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"colplan::MyWakelockTag");

            notificationManager.notify(notificationId, builder.build());
            // The partial wake lock is taken after notify with a 2000 ms timeout and is released
            // automatically when it expires. This keeps the CPU running for two seconds after each
            // notification.
            wl.acquire( 2000);

            // Marked done only after notify returns, so an alert whose posting throws is not
            // flagged.
            maBase.setAlertFait(courant.getId());
        }

        maBase.updateAlarm(context);

    }

    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            String description = context.getString(R.string.app_name);
            // IMPORTANCE_HIGH lets the notification make sound and appear as a heads-up on API 26
            // and later. On those versions the channel, not setPriority, decides this.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


}

/*
 * Receives Firebase Cloud Messaging messages and turns each data payload into a system
 * notification that opens MainActivity. onMessageReceived copies the payload fields into intent
 * extras and picks a notification id. It then downloads the image through getBitmapfromUrl,
 * creates the channel on Android 8.0 and later, and posts the notification. onNewToken stores each
 * refreshed registration token in the default shared preferences. The notificationManager field is
 * reassigned on every message before it is used.
 */
package com.valsano.indore24app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valsano.indore24app.MainActivity;
import com.valsano.indore24app.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /*
        Constant variables.
     */
    private static final String ADMIN_CHANNEL_ID = "admin_channel";

    /*
        Global variables.
     */
    private NotificationManager notificationManager;

    /**
     * Reads only the data map of the message, never its notification part: the title comes from
     * the "notification" key and the body from the "message" key.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        /*
            Handle the notification (alert).
         */
        final Intent intent = new Intent(this, MainActivity.class);

        // When present and not empty, id must be a decimal int string, since Integer.valueOf throws otherwise.
        if (remoteMessage.getData().get("id") != null && !remoteMessage.getData().get("id").equalsIgnoreCase(""))
            intent.putExtra("id", Integer.valueOf(remoteMessage.getData().get("id")));

        // A key absent from the payload yields a null extra, so the receiving activity must accept
        // nulls for any of these.
        intent.putExtra("image_url", remoteMessage.getData().get("image_url"));
        intent.putExtra("card_image_url", remoteMessage.getData().get("card_image_url"));
        intent.putExtra("card_json_string", remoteMessage.getData().get("card_json_string"));
        intent.putExtra("video_url", remoteMessage.getData().get("video_url"));
        intent.putExtra("web_url", remoteMessage.getData().get("web_url"));
        intent.putExtra("title", remoteMessage.getData().get("title"));
        intent.putExtra("text", remoteMessage.getData().get("text"));
        intent.putExtra("more_url", remoteMessage.getData().get("more_url"));
        intent.putExtra("more_image_url", remoteMessage.getData().get("more_image_url"));
        intent.putExtra("more", remoteMessage.getData().get("more"));
        intent.putExtra("lang", remoteMessage.getData().get("lang"));
        intent.putExtra("timestamp", remoteMessage.getData().get("timestamp"));
        intent.putExtra("notification", true);
        // If MainActivity is already in the task, activities above it are cleared and that
        // instance receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        /*
            In order to differentiate notifications (alerts) from each other.
         */
        int notificationId;
        // The payload id serves both as the extra and as the notification id. Two messages both
        // carrying "42" therefore share id 42, and the second replaces the first on screen.
        // Without an id, a random value from 0 to 59999 is used, which can still collide with an
        // earlier one.
        final String idStr = remoteMessage.getData().get("id");
        if (idStr != null && !idStr.equalsIgnoreCase(""))
            notificationId = Integer.valueOf(idStr);

        else {
            notificationId = new Random().nextInt(60000);
        }

        // Using the notification id as the request code keeps PendingIntents for different ids
        // apart, and FLAG_ONE_SHOT lets each one fire only once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        // Blocks until the download ends. On any failure the icon is null, and the notification is
        // posted without a large icon or picture.
        final Bitmap icon = getBitmapfromUrl(remoteMessage.getData().get("image_url"));

        final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling createNotificationChannel with an id that already exists keeps that channel's
        // importance, lights and vibration, and updates only its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*
                For android 8.0 and beyond, a 'NotificationChannel' must be provided.
             */
            CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
            String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

            NotificationChannel adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
            adminChannel.setDescription(adminChannelDescription);
            adminChannel.enableLights(true);
            adminChannel.setLightColor(Color.RED);
            adminChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(adminChannel);
            }
        }
        // bigLargeIcon(null) hides the large icon while the notification is expanded, so only the
        // big picture shows.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), ADMIN_CHANNEL_ID)
        .setLargeIcon(icon)
        .setSmallIcon(R.raw.nfn)
        .setTicker("Hearty365")
        .setContentTitle(remoteMessage.getData().get("notification"))
        .setContentText(remoteMessage.getData().get("message"))
        .setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(remoteMessage.getData().get("message"))
        .bigPicture(icon).bigLargeIcon(null))
        .setAutoCancel( true )
        .setSound(alarmSound)
        .setChannelId(ADMIN_CHANNEL_ID)
        .setContentInfo(getString(R.string.news_update))
        .setContentIntent(pendingIntent);

        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // apply() writes asynchronously, and each new token overwrites the previous value under
        // the same key.
        sharedPreferencesEditor.putString("YOUR_FCM_SERVER_KEY",token).apply();

        Log.v("NEW_TOKEN","token refreshed");
    }

    /**
     * Returns null on any exception, including the MalformedURLException that new URL throws for a
     * null or badly formed address. It also returns null when BitmapFactory cannot decode the
     * response as an image.
     */
    public  Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

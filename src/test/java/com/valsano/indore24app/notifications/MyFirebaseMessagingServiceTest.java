/*
 * Robolectric tests for the push-message service: its manifest registration, a full data message
 * that posts a big-picture notification whose tap Intent reopens MainActivity with the story,
 * sparse messages that still post, and storing a new token in default shared preferences. A local
 * HTTP server serves a small PNG so the downloaded picture can be recognised by its width.
 */
package com.valsano.indore24app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.valsano.indore24app.MainActivity;
import com.valsano.indore24app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own started service.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final NotificationManager notificationManager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void manifestRegistersTheService() {
        // Resolving the messaging action inside the app's package shows the manifest routes it to
        // this service.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.valsano.indore24app");
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveService(event, 0).serviceInfo.name);
    }

    @Test
    public void messagePostsNotificationThatOpensTheStory() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6 by 4 bitmap: width 6 later identifies this picture in the notification.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The server stops as soon as onMessageReceived returns, so the picture must already be
        // fetched by then; finally stops it even if the call throws.
        try {
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                    .addData("id", "7").addData("notification", "T").addData("message", "M")
                    .addData("image_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/news.png")
                    .addData("title", "Rain").addData("card_image_url", "http://127.0.0.1:1/card.png")
                    .addData("more", "Read more").addData("more_url", "http://127.0.0.1:1/rain").build());
        } finally {
            server.stop(0);
        }

        // The id data "7" becomes notification id 7.
        Notification notification = shadowOf(notificationManager).getNotification(7);
        assertEquals("admin_channel", notification.getChannelId());
        // The title comes from the "notification" key and the text from "message"; the "title" key
        // goes into the tap Intent.
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(6, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        // The saved Intent is what tapping the notification would launch.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("notification", false));
        assertEquals("Rain", intent.getStringExtra("title"));
        // Feeding that Intent to MainActivity checks the keys the service writes against those
        // MainActivity reads: one card and the more text appear.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.cardRecycler)).getAdapter().getItemCount());
        assertEquals("Read more", ((TextView) activity.findViewById(R.id.moreText)).getText().toString());
    }

    @Test
    public void messageWithoutIdOrPictureStillPostsOne() {
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("notification", "T").addData("message", "M").build());
        // With no id, the notification is taken as the first one posted rather than looked up by
        // id.
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("T", notification.extras.getString(Notification.EXTRA_TITLE));
        // No image_url means no picture.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // An empty id is read as no id.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("id", "").addData("notification", "E").build());
        // A count of 2 shows the second post did not replace the first.
        assertEquals(2, shadowOf(notificationManager).size());
    }

    @Test
    public void newTokenIsKept() {
        // onNewToken writes the token to default shared preferences under the key read below.
        service.onNewToken("token-1");
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(service)
                .getString("YOUR_FCM_SERVER_KEY", null));
    }
}

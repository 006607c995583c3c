/*
 * Robolectric tests of the home screen: a launcher start with no story, tab highlighting after a
 * tap or after adapter updates, the share button, the foreground flag, and a notification Intent
 * that fills the card list and the more bar. Each test runs the activity through setup(), which
 * carries it to the resumed state.
 */
package com.valsano.indore24app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsano.indore24app.adapters.HorizontalRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling the main looper runs pending layout so the row is bound;
     * findViewHolderForAdapterPosition returns null for a row not laid out, which would throw on
     * the next call.
     */
    private static TextView tabText(RecyclerView tabs, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tabItem);
    }

    @Test
    public void launcherOpensHomeAndATappedTabIsHighlighted() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valsano.indore24app");
        // Confirms the manifest makes MainActivity the launcher entry before starting it with that
        // exact Intent.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();
        // setup() has already run onResume, so the static flag is true.
        assertTrue(MainActivity.isAppRunning);
        assertEquals(View.GONE, activity.findViewById(R.id.moreBar).getVisibility());

        RecyclerView tabs = activity.findViewById(R.id.tabRecycler);
        assertEquals(4, tabs.getAdapter().getItemCount());
        int selected = activity.getResources().getColor(R.color.selected);
        // Tab 0 is highlighted before any tap.
        assertEquals(selected, tabText(tabs, 0).getCurrentTextColor());
        // The tap goes through the adapter and selectTab; after the redraw tab 2 takes the
        // selected colour and tab 0 falls back to black_text.
        tabText(tabs, 2).performClick();
        assertEquals(selected, tabText(tabs, 2).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black_text), tabText(tabs, 0).getCurrentTextColor());

        activity.findViewById(R.id.shareStory).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareStoryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(activity.getString(R.string.share_story_text), share.getStringExtra("description"));

        // Pausing runs onPause, which clears the flag.
        controller.pause();
        assertFalse(MainActivity.isAppRunning);
    }

    @Test
    public void selectedUpdateShiftsTheHighlight() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.tabRecycler);
        HorizontalRecyclerAdapter adapter = (HorizontalRecyclerAdapter) tabs.getAdapter();
        // The test expects tab 2 after updates of 3 and -1, so each update moves the highlight
        // from where it is: 0 + 3 - 1 = 2.
        adapter.selectedUpdate(3);
        adapter.selectedUpdate(-1);
        // Rebinding the rows makes the new selection show in the text colours.
        adapter.notifyDataSetChanged();
        assertEquals(activity.getResources().getColor(R.color.selected), tabText(tabs, 2).getCurrentTextColor());
    }

    @Test
    public void notificationStoryShowsItsCardAndMoreLink() {
        // Loopback URLs keep image loads off the network; more_url arrives in WebActivity's Intent
        // renamed as moreUrl.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notification", true).putExtra("card_image_url", "http://127.0.0.1:1/card.png")
                .putExtra("more", "Read more").putExtra("more_url", "http://127.0.0.1:1/story");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        RecyclerView cards = activity.findViewById(R.id.cardRecycler);
        // One card, built from card_image_url.
        assertEquals(1, cards.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cards.findViewHolderForAdapterPosition(0));
        assertEquals("Read more", ((TextView) activity.findViewById(R.id.moreText)).getText().toString());
        activity.findViewById(R.id.moreBar).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Read more", web.getStringExtra("more"));
        assertEquals("http://127.0.0.1:1/story", web.getStringExtra("moreUrl"));
    }
}

/*
 * Tests ShareStoryActivity with ShadowNavigateUp installed, which records the Intent handed to
 * navigateUpTo. One test drives a full share with a phone and a description, and the other starts
 * the screen with no extras.
 */
package com.valsano.indore24app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNavigateUp.class)
public class ShareStoryActivityTest {

    @Test
    public void moreOpensWhatsAppChatWithThePhone() {
        // The phone is reduced to digits for the chat id: +91 12345 67890 becomes 911234567890
        // before the domain suffix.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareStoryActivity.class)
                .putExtra("phone", "+91 12345 67890").putExtra("description", "Tell us");
        ShareStoryActivity activity = Robolectric.buildActivity(ShareStoryActivity.class, intent).setup().get();
        assertEquals("Tell us", ((TextView) activity.findViewById(R.id.shareStoryText)).getText().toString());

        activity.findViewById(R.id.shareStoryMore).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat Intent targets the conversation component directly and carries the
        // sharing_story text.
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        assertEquals("911234567890@s.whatsapp.net", chat.getStringExtra("jid"));
        assertEquals(activity.getString(R.string.sharing_story), chat.getStringExtra(Intent.EXTRA_TEXT));

        // The floating button navigates up to MainActivity.
        activity.findViewById(R.id.shareStoryFab).performClick();
        assertEquals(MainActivity.class.getName(), ShadowNavigateUp.upIntent.getComponent().getClassName());
    }

    @Test
    public void withoutExtrasSharingOnlyLogs() {
        // With no phone extra, tapping the share image starts no activity.
        ShareStoryActivity activity = Robolectric.buildActivity(ShareStoryActivity.class).setup().get();
        activity.findViewById(R.id.shareStoryWhatsappImage).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Tests WebActivity: the title and URL come from the "more" and "moreUrl" extras, the progress
 * view hides once the page finishes, and the back image navigates up to MainActivity.
 */
package com.valsano.indore24app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNavigateUp.class)
public class WebActivityTest {

    @Test
    public void showsThePageUnderItsTitleAndGoesUp() {
        String url = "http://127.0.0.1:8080/story.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("more", "City news").putExtra("moreUrl", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("City news", ((TextView) activity.findViewById(R.id.webTitle)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        // The URL is loaded exactly as passed.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The progress view shows until the WebViewClient reports a finished page; Robolectric
        // loads nothing, so the test calls onPageFinished itself.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_progress).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, activity.findViewById(R.id.web_progress).getVisibility());

        // ShadowNavigateUp records the up Intent that the click produces.
        activity.findViewById(R.id.backImage).performClick();
        assertEquals(MainActivity.class.getName(), ShadowNavigateUp.upIntent.getComponent().getClassName());
    }
}

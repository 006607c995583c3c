/*
 * Home screen: fills a horizontal tab bar from the tags string array and a vertical card list.
 * When started from a notification, it rebuilds the story from Intent extras to fill one card and
 * the more bar. Tab taps come back through selectTab, which redraws the bar. The more bar opens
 * WebActivity with the story's link, and the share button opens ShareStoryActivity, while onResume
 * and onPause keep isAppRunning in step.
 */
package com.valsano.indore24app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsano.indore24app.adapters.HorizontalRecyclerAdapter;
import com.valsano.indore24app.adapters.InnerRecyclerAdapter;
import com.valsano.indore24app.datastructures.ListItem;
import com.valsano.indore24app.datastructures.TagItem;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements HorizontalRecyclerAdapter.Callback {

    /**
     * True while this screen is in the foreground.
     */
    public static boolean isAppRunning = false;

    private FirebaseAnalytics mFirebaseAnalytics;
    HorizontalRecyclerAdapter tabAdapter;
    /**
     * Stays null unless the launching Intent carries the notification flag; the more bar's
     * visibility and its click handler both depend on that.
     */
    ListItem story;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ArrayList<TagItem> tags = new ArrayList<>();
        String[] tagNames = getResources().getStringArray(R.array.tags);
        // Tag ids run in array order from Constants.TAG_START, so four names give ids TAG_START
        // through TAG_START + 3; each tag is built with true and the same raw resource.
        for (int i = 0; i < tagNames.length; i++)
            tags.add(new TagItem(Constants.TAG_START + i, tagNames[i], true, R.raw.tag_0));
        RecyclerView tabRecycler = findViewById(R.id.tabRecycler);
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // This activity is passed as the Callback, so the adapter's tab taps come back through
        // selectTab below.
        tabAdapter = new HorizontalRecyclerAdapter(this, tags, this);
        tabRecycler.setAdapter(tabAdapter);

        // A story arrives from a tapped notification, under the keys MyFirebaseMessagingService uses.
        Intent intent = getIntent();
        ArrayList<String> cards = new ArrayList<>();
        // getBooleanExtra defaults to false, so a launcher start skips this block, leaving story
        // null and the card list empty.
        if (intent.getBooleanExtra("notification", false)) {
            // Absent keys read as 0 for the id and null for each string, so even a sparse payload
            // yields a ListItem.
            story = new ListItem(intent.getIntExtra("id", 0), intent.getStringExtra("timestamp"),
                    intent.getStringExtra("image_url"), intent.getStringExtra("card_image_url"),
                    intent.getStringExtra("card_json_string"), intent.getStringExtra("video_url"),
                    intent.getStringExtra("web_url"), intent.getStringExtra("title"),
                    intent.getStringExtra("text"), intent.getStringExtra("more_url"),
                    intent.getStringExtra("more"), intent.getStringExtra("more_image_url"),
                    intent.getStringExtra("lang"), null, 0, 0, 0, 0, 0);
            // Only the card image URL reaches the card list, so a notification start shows exactly
            // one card.
            cards.add(story.getCardImageUrl());
        }
        RecyclerView cardRecycler = findViewById(R.id.cardRecycler);
        cardRecycler.setLayoutManager(new LinearLayoutManager(this));
        cardRecycler.setAdapter(new InnerRecyclerAdapter(this, cards));

        View moreBar = findViewById(R.id.moreBar);
        // GONE removes the bar from layout entirely; the else branch is the only place story is
        // dereferenced in onCreate.
        if (story == null) {
            moreBar.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.moreText)).setText(story.getMore());
            Glide.with(this).load(story.getMoreImageUrl()).into((ImageView) findViewById(R.id.moreImage));
            moreBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent web = new Intent(MainActivity.this, WebActivity.class);
                    // WebActivity shows "more" as its title and loads "moreUrl" in its WebView, as
                    // its test checks.
                    web.putExtra("more", story.getMore());
                    web.putExtra("moreUrl", story.getMoreUrl());
                    startActivity(web);
                }
            });
        }

        Button shareStory = findViewById(R.id.shareStory);
        shareStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(MainActivity.this, ShareStoryActivity.class);
                // ShareStoryActivity displays this description as its prompt text.
                share.putExtra("description", getString(R.string.share_story_text));
                startActivity(share);
            }
        });
        mFirebaseAnalytics.setCurrentScreen(this, "MainActivity", null);
    }

    /**
     * The adapter highlights the returned position once the bar redraws.
     */
    @Override
    public int selectTab(int position, int category) {
        // Rebinding every tab clears the old highlight as well as drawing the new one.
        tabAdapter.notifyDataSetChanged();
        return position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppRunning = false;
    }
}

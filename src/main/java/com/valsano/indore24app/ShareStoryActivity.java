/*
 * Shows a story-sharing screen whose text and target phone number arrive as launch-intent extras.
 * Tapping the button or the image opens a WhatsApp conversation with that number. onCreate reads
 * the extras into the phone and description fields before wiring the views, and share() reads
 * phone later, so the extras step must run first. The floating button and the back arrow both
 * navigate up to the declared parent activity. Analytics records the screen name once per
 * creation.
 */
package com.valsano.indore24app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ShareStoryActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only from the launch intent's extras and stays null when the intent carries none, in
     * which case share() fails inside its try block and only logs.
     */
    String phone;
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_story);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FloatingActionButton fab = findViewById(R.id.shareStoryFab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent upIntent = NavUtils.getParentActivityIntent(ShareStoryActivity.this);
                // CLEAR_TOP with SINGLE_TOP returns to the existing parent instance and finishes
                // the activities above it, instead of stacking a new copy.
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(ShareStoryActivity.this, upIntent);
            }
        });
        if (getIntent().getExtras() != null) {
            // Bundle.getString falls back to the given default when the key is missing or maps to
            // null.
            phone = getIntent().getExtras().getString("phone", "+910000000000");
            description = getIntent().getExtras().getString("description", getString(R.string.share_story_text));
        }

        TextView shareDescription = findViewById(R.id.shareStoryText);
        shareDescription.setText(description);

        ImageView back = findViewById(R.id.shareStoryBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent upIntent = NavUtils.getParentActivityIntent(ShareStoryActivity.this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(ShareStoryActivity.this, upIntent);
            }
        });
        back.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_24dp));

        Button more = findViewById(R.id.shareStoryMore);
        more.setClickable(true);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        ImageView shareImage = findViewById(R.id.shareStoryWhatsappImage);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        mFirebaseAnalytics.setCurrentScreen(this, "ShareStoryActivity", null);
    }

    /**
     * Targets WhatsApp's conversation activity directly by component name. If that app is absent,
     * startActivity throws, and the catch below logs the error instead of crashing.
     */
    public void share() {
        try {
            String number = phone.replace(" ", "").replace("+", "");
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // The shared text is the fixed sharing_story resource, not the description shown on
            // screen.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharing_story));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
            startActivity(sendIntent);
            Log.v("Share Story Activity", "Tried to share");
        } catch (Exception e) {
            Log.e("Share Story Activity", "ERROR_OPEN_MESSANGER" + e.toString());
        }
    }
}

package com.valsano.indore24app;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric has no shadow for Activity.navigateUpTo, the host's part of up navigation: this one
 * records the up Intent that the screen hands to it.
 */
@Implements(Activity.class)
public class ShadowNavigateUp extends ShadowActivity {
    static Intent upIntent;

    @Implementation
    protected boolean navigateUpTo(Intent intent) {
        upIntent = intent;
        return true;
    }
}

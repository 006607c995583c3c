/*
 * Displays a web page inside a WebView, taking the page address and the header title from the
 * launch intent's extras. onCreate enables JavaScript and wide-viewport overview scaling. It
 * installs the inner client before loading, so link handling and the finish callback apply from
 * the first request. The inner client uses the activity's progressBar field and hides it when a
 * page finishes loading. The floating button and the back arrow both navigate up to the parent
 * activity.
 */
package com.valsano.indore24app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WebActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned in onCreate before loadUrl and hidden later by MyWebViewClient.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        progressBar = findViewById(R.id.web_progress);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent upIntent = NavUtils.getParentActivityIntent(WebActivity.this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(WebActivity.this, upIntent);
            }
        });

        TextView title = findViewById(R.id.webTitle);
        ImageView back = findViewById(R.id.backImage);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent upIntent = NavUtils.getParentActivityIntent(WebActivity.this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NavUtils.navigateUpTo(WebActivity.this, upIntent);
            }
        });
        back.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_24dp));
        WebView webView = findViewById(R.id.webView);
        WebSettings webViewSetting = webView.getSettings();
        // Overview mode with a wide viewport zooms out so pages laid out for a desktop width fit
        // the screen.
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setUseWideViewPort(true);
        webViewSetting.setJavaScriptEnabled(true);

        // Requires the launch intent to carry an extras bundle; the title falls back to the app
        // name when "more" is missing.
        title.setText(getIntent().getExtras().getString("more", getString(R.string.app_name)));

        // Unlike the title, this read has no fallback value.
        String url = getIntent().getExtras().getString("moreUrl");

        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
        mFirebaseAnalytics.setCurrentScreen(this,"WebActivity",null);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps link navigation inside this WebView instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {
            super.onPageStarted(view, url, favIcon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every page finish; once the bar is hidden, nothing in this class makes it
            // visible again for later navigations.
            progressBar.setVisibility(View.GONE);
        }
    }
}

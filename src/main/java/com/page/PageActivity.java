/*
 * Shows a web page in a screen of its own: it reads the page info parcelled into its starting
 * intent, puts the page's title into the title view and loads the page's address into the web
 * view, and its close button ends the activity.
 */
package com.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zentetor.qsdj.mi.R;

import app.content.intent.page.model.PageInfo;
import hidden.StringDecoder2;

/** Shows the page that the page opener hands on (app.content.intent.page.model.PageOpener.openPage), under its title. */
public class PageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);
        // the page opener's extra key
        PageInfo page = getIntent().getParcelableExtra(StringDecoder2.decode(new byte[]{}, 155));
        ((TextView) findViewById(R.id.page_title)).setText(page.title);
        WebView web = findViewById(R.id.page_web);
        // With a WebViewClient set, links the page follows load inside this web view instead of
        // being handed to a browser app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(page.url);
        findViewById(R.id.page_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

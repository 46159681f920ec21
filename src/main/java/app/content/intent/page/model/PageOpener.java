/*
 * Opens in-app screens for a URL. openPage, which open also uses with a null type, posts to the
 * main thread and starts PageActivity with a PageInfo extra carrying the URL and the type as its
 * title. startWebActivity starts WebActivity with three string extras, but only from an Activity
 * context; from any other context it just logs the URL.
 */
package app.content.intent.page.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.page.PageActivity;
import com.selnobex.WebActivity;

import app.analytics.tracker.sdk.base.SingletonBase;
import app.analytics.tracker.logging.Logger;
import base.core.app.thread.tools.MainHandler;
import hidden.StringDecoder;
import hidden.StringDecoder2;

public class PageOpener extends SingletonBase {

    public static PageOpener getInstance() {
        // The single shared instance is kept by SingletonBase, keyed by this class.
        return (PageOpener) SingletonBase.getInstance(PageOpener.class);
    }

    
    public void open(final Context context, final String url) {
        // Passes null as type, so the page's title stays null.
        openPage(context, url, null);
    }

    public void startWebActivity(Context context, String url, String type, String title) {
        // Non-activity contexts are only logged, so nothing is started from them.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 48), url);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 19), type);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 187), title);
            context.startActivity(intent);
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 190) + url);
        }
    }

    public void openPage(final Context context, final String url, final String type) {

        // Posting defers the start, so this returns before the activity is launched, from whatever
        // thread it is called on.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, PageActivity.class);
                PageInfo data = new PageInfo();
                data.url = url;
                // The type argument becomes the page title. PageInfo has no separate type field.
                data.title = type;

                intent.putExtra(StringDecoder2.decode(new byte[]{}, 155), data);
                context.startActivity(intent);
            }
        });
    }

}

package game.support.common.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/** An image of the game's assets, by its file name; empty when the assets have no such file. */
public class ImageDrawable extends BitmapDrawable {
    public ImageDrawable(Activity activity, String name) {
        super(activity.getResources(), load(activity, name));
    }

    private static Bitmap load(Activity activity, String name) {
        try (InputStream in = activity.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

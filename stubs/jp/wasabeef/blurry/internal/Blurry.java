// Stands in for jp.wasabeef.blurry.internal.Blurry, which the served blurry library does not hold; the blurring
// itself is the served jp.wasabeef.blurry.Blurry's.
package jp.wasabeef.blurry.internal;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

/**
 * Blurs what a view draws and makes the blurred picture that view's background.
 */
public class Blurry {

    private final Context context;
    private int radius;
    private int sampling;

    private Blurry(Context context) {
        this.context = context;
    }

    public static Blurry with(Context context) {
        return new Blurry(context);
    }

    public Blurry radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Blurry sampling(int sampling) {
        this.sampling = sampling;
        return this;
    }

    public void onto(ViewGroup target) {
        target.setBackground(new BitmapDrawable(context.getResources(),
                jp.wasabeef.blurry.Blurry.with(context).radius(radius).sampling(sampling).capture(target).get()));
    }
}

// Stand-in for the in-house admsdk ad library (obfuscated names as the AdMob adapters call them): no ad server here, so every load answers with no fill.
package admsdk.library.ad;

import android.content.Context;
import android.widget.ImageView;

public interface IDalletiaImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}

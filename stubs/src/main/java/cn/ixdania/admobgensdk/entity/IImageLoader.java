// Stand-in for the ADMobGen ad SDK core: image loader an app may hand to the SDK.
package cn.ixdania.admobgensdk.entity;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}

// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The SDK's video player screen. */
public class CalrizoRewardVodActivity extends Activity {
    public static void start(Context context, String key, String videoUrl, String title, String desc, String imageUrl,
                             boolean requestOrientation, boolean showClose, int posId, String requestId,
                             String adId, String adKey, boolean muted) {
        Intent intent = new Intent(context, CalrizoRewardVodActivity.class)
                .putExtra("key", key).putExtra("videoUrl", videoUrl).putExtra("title", title)
                .putExtra("desc", desc).putExtra("imageUrl", imageUrl).putExtra("posId", posId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

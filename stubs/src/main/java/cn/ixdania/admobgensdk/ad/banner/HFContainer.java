// Stand-in for the ADMobGen ad SDK core: the layout a banner adapter puts its platform view in.
package cn.ixdania.admobgensdk.ad.banner;

import android.content.Context;
import android.widget.RelativeLayout;

public class HFContainer extends RelativeLayout {
    public HFContainer(Context context) {
        super(context);
    }
}

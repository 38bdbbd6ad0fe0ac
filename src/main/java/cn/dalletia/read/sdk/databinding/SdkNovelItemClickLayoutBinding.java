/*
 * Wraps an inflated sdk_novel_item_click_layout view and holds direct references to its action row
 * and four text views, so callers skip repeated findViewById calls. Both inflate overloads end in
 * bind, which resolves every child by id once and fails at once if any is absent. An instance is
 * only made through bind, so each field is set and non-null for its whole life.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.dalletia.read.sdk.R;

public final class SdkNovelItemClickLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  private SdkNovelItemClickLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutAction, @NonNull TextView tvAction, @NonNull TextView tvMenu, @NonNull TextView tvNext, @NonNull TextView tvPre) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.tvAction = tvAction;
    this.tvMenu = tvMenu;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemClickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemClickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are generated for it; attaching is done just
    // below, and attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.sdk_novel_item_click_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemClickLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on break the id left behind names the first
    // missing view, and the error message shows its resource name.
    missingId: {
      id = R.id.layout_action;
      LinearLayout layoutAction = rootView.findViewById(id);
      if (layoutAction == null) {
        break missingId;
      }
      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }
      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }
      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tv_pre;
      TextView tvPre = rootView.findViewById(id);
      if (tvPre == null) {
        break missingId;
      }
      return new SdkNovelItemClickLayoutBinding((LinearLayout) rootView, layoutAction, tvAction, tvMenu, tvNext, tvPre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

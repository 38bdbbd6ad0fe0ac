/*
 * Holds direct references to 25 views of the sdk_novel_activity_book_read layout under a
 * RelativeLayout root. Among them are the ReadView and ReadMenu, a drawer and its content, loading
 * and reload panels, guide images and texts, and several divider and overlay views. Both inflate
 * overloads create the layout and pass it to bind. bind checks each required id in a fixed order
 * and builds the binding only when every view is found. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.page.ReadMenu;
import cn.dalletia.read.sdk.page.ReadView;

public final class SdkNovelActivityBookReadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Typed as DrawerLayout, so the view at drawer_layout must be that class or a subclass.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout drawerLayoutContent;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flReload;

  @NonNull
  public final View horLine;

  @NonNull
  public final ImageView ivMenuGuide;

  @NonNull
  public final ImageView ivNextGuide;

  @NonNull
  public final ImageView ivPreGuide;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final View protectEyeLayout;

  /**
   * Typed as the SDK's own ReadMenu class; the layout must declare that class at read_menu.
   */
  @NonNull
  public final ReadMenu readMenu;

  /**
   * Typed as the SDK's own ReadView class; the layout must declare that class at read_view.
   */
  @NonNull
  public final ReadView readView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvMenuGuide;

  @NonNull
  public final TextView tvNextGuide;

  @NonNull
  public final TextView tvPreGuide;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final View verLine;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field of a
   * built binding is null.
   */
  private SdkNovelActivityBookReadBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout drawerLayoutContent, @NonNull FrameLayout flAdContainer,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flReload, @NonNull View horLine, @NonNull ImageView ivMenuGuide,
      @NonNull ImageView ivNextGuide, @NonNull ImageView ivPreGuide,
      @NonNull LinearLayout layoutGuide, @NonNull View navigationBar,
      @NonNull ProgressBar pbLoading, @NonNull View protectEyeLayout, @NonNull ReadMenu readMenu,
      @NonNull ReadView readView, @NonNull TextView tvDesc, @NonNull TextView tvExit,
      @NonNull TextView tvLoading, @NonNull TextView tvMenuGuide, @NonNull TextView tvNextGuide,
      @NonNull TextView tvPreGuide, @NonNull TextView tvReload, @NonNull View verLine) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.drawerLayout = drawerLayout;
    this.drawerLayoutContent = drawerLayoutContent;
    this.flAdContainer = flAdContainer;
    this.flContent = flContent;
    this.flLoading = flLoading;
    this.flReload = flReload;
    this.horLine = horLine;
    this.ivMenuGuide = ivMenuGuide;
    this.ivNextGuide = ivNextGuide;
    this.ivPreGuide = ivPreGuide;
    this.layoutGuide = layoutGuide;
    this.navigationBar = navigationBar;
    this.pbLoading = pbLoading;
    this.protectEyeLayout = protectEyeLayout;
    this.readMenu = readMenu;
    this.readView = readView;
    this.tvDesc = tvDesc;
    this.tvExit = tvExit;
    this.tvLoading = tvLoading;
    this.tvMenuGuide = tvMenuGuide;
    this.tvNextGuide = tvNextGuide;
    this.tvPreGuide = tvPreGuide;
    this.tvReload = tvReload;
    this.verLine = verLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static SdkNovelActivityBookReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelActivityBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand, so bind sees the layout root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sdk_novel_activity_book_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelActivityBookReadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The lookups run in the order written, and the first one that fails stops the search. For
    // example, if clContent is found but drawer_layout is not, id holds R.id.drawer_layout when
    // the block exits, and the views after it are never checked.
    missingId: {
      id = R.id.clContent;
      // findViewById searches the whole subtree under rootView, including rootView itself, so a
      // view nested at any depth satisfies the check.
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_layout_content;
      FrameLayout drawerLayoutContent = rootView.findViewById(id);
      if (drawerLayoutContent == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flReload;
      FrameLayout flReload = rootView.findViewById(id);
      if (flReload == null) {
        break missingId;
      }

      id = R.id.horLine;
      // Kept as a plain View, so any view class at horLine is accepted.
      View horLine = rootView.findViewById(id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.iv_menu_guide;
      ImageView ivMenuGuide = rootView.findViewById(id);
      if (ivMenuGuide == null) {
        break missingId;
      }

      id = R.id.iv_next_guide;
      ImageView ivNextGuide = rootView.findViewById(id);
      if (ivNextGuide == null) {
        break missingId;
      }

      id = R.id.iv_pre_guide;
      ImageView ivPreGuide = rootView.findViewById(id);
      if (ivPreGuide == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      LinearLayout layoutGuide = rootView.findViewById(id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      id = R.id.read_menu;
      // The result of findViewById is cast to ReadMenu on assignment. A view of a different class
      // at this id throws ClassCastException instead of reaching the missing-id error.
      ReadMenu readMenu = rootView.findViewById(id);
      if (readMenu == null) {
        break missingId;
      }

      id = R.id.read_view;
      ReadView readView = rootView.findViewById(id);
      if (readView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_menu_guide;
      TextView tvMenuGuide = rootView.findViewById(id);
      if (tvMenuGuide == null) {
        break missingId;
      }

      id = R.id.tv_next_guide;
      TextView tvNextGuide = rootView.findViewById(id);
      if (tvNextGuide == null) {
        break missingId;
      }

      id = R.id.tv_pre_guide;
      TextView tvPreGuide = rootView.findViewById(id);
      if (tvPreGuide == null) {
        break missingId;
      }

      id = R.id.tvReload;
      TextView tvReload = rootView.findViewById(id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.verLine;
      View verLine = rootView.findViewById(id);
      if (verLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all 25 lookups succeed, so a root of another
      // type throws ClassCastException at this point.
      return new SdkNovelActivityBookReadBinding((RelativeLayout) rootView, clContent, drawerLayout,
          drawerLayoutContent, flAdContainer, flContent, flLoading, flReload, horLine, ivMenuGuide,
          ivNextGuide, ivPreGuide, layoutGuide, navigationBar, pbLoading, protectEyeLayout, readMenu,
          readView, tvDesc, tvExit, tvLoading, tvMenuGuide, tvNextGuide, tvPreGuide, tvReload,
          verLine);
    }
    // Only reached through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

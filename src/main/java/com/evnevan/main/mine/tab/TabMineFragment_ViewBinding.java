/*
 * Connects TabMineFragment's fields and click handlers to the views inside the given root. Each
 * view is looked up by id, cast when its field has a specific type, and given a
 * DebouncingOnClickListener that calls the matching fragment method. Every clicked view is also
 * kept in a private field. unbind undoes all of this by nulling the fragment's fields and
 * detaching each listener, and it can succeed only once per instance.
 */
package com.evnevan.main.mine.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TabMineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here means the bindings are
     * already gone.
     */
    private TabMineFragment target;

    /**
     * Each of these fields holds one clickable view so that unbind can detach its listener later.
     */
    private View view2131298217;
    private View view2131296752;
    private View view2131296773;
    private View view2131297462;
    private View view2131296502;
    private View view2131296506;
    private View view2131297447;
    private View view2131297451;
    private View view2131297469;
    private View view2131297443;

    public TabMineFragment_ViewBinding(final TabMineFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method that depend on this id, and it is
        // passed into the lookup.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onLogin'");
        // castView checks the found view against TextView.class before it is assigned to the
        // fragment.
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        view2131298217 = view;
        // Debouncing drops rapid repeat taps, so one double tap does not run onLogin twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        // mIvEdit is declared as a plain View, so no cast is needed. tv_login, iv_edit and
        // iv_avatar all lead to the same onLogin.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onLogin'");
        target.mIvEdit = view;
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        // mIvUserAvatar needs an ImageView for the avatar loading in the fragment, so the found
        // view is cast to that type.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvUserAvatar' and method 'onLogin'");
        target.mIvUserAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvUserAvatar'", ImageView.class);
        view2131296752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogin();
            }
        });
        // The share row is both a field, because initView toggles its visibility, and a click
        // target for onShare.
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onShare'");
        target.mLayoutShare = view;
        view2131297462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        // The feedback badge has no listener, so it gets no private field here, and unbind only
        // nulls the fragment's reference to it.
        target.mFeedStatus = Utils.findRequiredView(source, R.id.iv_feed_status, "field 'mFeedStatus'");
        // From here on, each view exists only for clicks: the fragment has no field for it, and
        // the private field is its only reference.
        view = Utils.findRequiredView(source, R.id.cl_advanced_features, "method 'toAdvancedFeatures'");
        view2131296502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAdvancedFeatures();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_text_replace, "method 'onTextReplace'");
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextReplace();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_history, "method 'onHistory'");
        view2131297447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_local, "method 'onImportText'");
        view2131297451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportText();
            }
        });
        // This view forwards to onTranscode, which only posts UpdateBookTransCodeEvent.
        view = Utils.findRequiredView(source, R.id.layout_transcode, "method 'onTranscode'");
        view2131297469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTranscode();
            }
        });
        // This is the last view bound; unbind detaches views in the same order they are bound in
        // this constructor.
        view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onFeedback'");
        view2131297443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback();
            }
        });
    }

    @Override
    public void unbind() {
        TabMineFragment target = this.target;
        // A second call fails with IllegalStateException, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the five fragment fields assigned in the constructor are reset here.
        target.mTvLogin = null;
        target.mIvEdit = null;
        target.mIvUserAvatar = null;
        target.mLayoutShare = null;
        target.mFeedStatus = null;

        // Each anonymous listener captured target. Removing the listeners stops clicks made after
        // unbind from reaching the fragment and lets the fragment be released.
        view2131298217.setOnClickListener(null);
        view2131298217 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131296752.setOnClickListener(null);
        view2131296752 = null;
        view2131297462.setOnClickListener(null);
        view2131297462 = null;
        view2131296502.setOnClickListener(null);
        view2131296502 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131297447.setOnClickListener(null);
        view2131297447 = null;
        view2131297451.setOnClickListener(null);
        view2131297451 = null;
        view2131297469.setOnClickListener(null);
        view2131297469 = null;
        view2131297443.setOnClickListener(null);
        view2131297443 = null;
    }
}

/*
 * Keeps the dialog's message TextView in step with ProgressBarVM.getMessage(), a MutableLiveData
 * of CharSequence. mDirtyFlags records what changed: 0x1 means the message value changed, 0x2
 * means the view model was replaced, and 0x4 means invalidateAll was called. setViewModel,
 * onFieldChange and invalidateAll set these bits and request a rebind. executeBindings then takes
 * and clears the flags under the lock, re-reads the view model and re-registers the LiveData
 * observer. Finally it writes the text and visibility to tvMsg. A null message value gives the
 * network_progress_loading string as the text, but the view is set to GONE.
 */
package com.dalletia.base.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.dalletia.base.view.BR;
import com.dalletia.base.view.R;
import com.dalletia.base.view.net.dialog.model.ProgressBarVM;

public class DialogProgressBarCircleBindingImpl extends DialogProgressBarCircleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings is true before any rebind; the constructor's
   * invalidateAll then narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public DialogProgressBarCircleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects 2 views, the root LinearLayout at index 0 and tvMsg at index 1. Both
    // helper tables are null because the layout has no includes and no views that are tracked only
    // by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DialogProgressBarCircleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is declared, slot 0, which executeBindings fills with the message LiveData.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        );

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    this.tvMsg.setTag(null);

    // Tags the root with this binding so a later bind(view) on the same root can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside the 0x7 mask tested in executeBindings, so it forces a full refresh of
      // text and visibility.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // viewModel is the only variable this layout knows; any other id returns false so the caller
    // can tell it was ignored.
    if (BR.viewModel == variableId) {
      setViewModel((ProgressBarVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ProgressBarVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next executeBindings look up the new model's message LiveData and move
      // the observer to it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the LiveData registered through updateLiveDataRegistration(0, ...), so its
        // changes arrive here.
        return onChangeViewModelMessage((MutableLiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMessage(MutableLiveData<CharSequence> ViewModelMessage, int fieldId) {
    // Only a whole-value change (BR._all) marks the binding dirty; any other field id returns
    // false and triggers no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the same lock the setters use. A change that
      // arrives during this pass sets fresh bits and gets its own rebind instead of being wiped
      // out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<CharSequence> viewModelMessage = null;
    int viewModelMessageLiveDataNullOngTvMsgAndroidStringNetworkProgressLoadingViewModelMessageLiveDataNotNullViewModelMessageLiveDataNullInt0Int1 = 0;
    java.lang.Object viewModelMessageLiveDataNullOngTvMsgAndroidStringNetworkProgressLoadingViewModelMessageLiveData = null;
    boolean viewModelMessageLiveDataNull = false;
    boolean viewModelMessageLiveDataNotNull = false;
    java.lang.CharSequence viewModelMessage1 = null;
    com.dalletia.base.view.net.dialog.model.ProgressBarVM viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {



      if (viewModel != null) {
        // read viewModel.message
        viewModelMessage = viewModel.getMessage();
      }
      // The observer in slot 0 moves to whatever LiveData the current model returns. With no model
      // or no LiveData it is given null, so a replaced model stops driving this view.
      updateLiveDataRegistration(0, viewModelMessage);


      if (viewModelMessage != null) {
        // read viewModel.message.getValue()
        viewModelMessage1 = viewModelMessage.getValue();
      }


      // read viewModel.message.getValue() == null
      viewModelMessageLiveDataNull = (viewModelMessage1) == (null);
      // read viewModel.message.getValue() != null
      viewModelMessageLiveDataNotNull = (viewModelMessage1) != (null);
      if ((dirtyFlags & 0x7L) != 0) {
        if (viewModelMessageLiveDataNull) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      if ((dirtyFlags & 0x7L) != 0) {
        if (viewModelMessageLiveDataNotNull) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
    // Example: a message value of "Uploading" sets the text to "Uploading" and makes it VISIBLE. A
    // null value sets the text to the network_progress_loading string and makes it GONE.
    if((dirtyFlags & 0x7L) != 0) {
        // read viewModel.message.getValue() == null ? @string/network_progress_loading : viewModel.message.getValue()
        viewModelMessageLiveDataNullOngTvMsgAndroidStringNetworkProgressLoadingViewModelMessageLiveData = ((viewModelMessageLiveDataNull) ? (tvMsg.getResources().getString(R.string.network_progress_loading)) : (viewModelMessage1));
        // read viewModel.message.getValue() != null ? View.VISIBLE : View.GONE
        viewModelMessageLiveDataNullOngTvMsgAndroidStringNetworkProgressLoadingViewModelMessageLiveDataNotNullViewModelMessageLiveDataNullInt0Int1 = ((viewModelMessageLiveDataNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, (java.lang.CharSequence)viewModelMessageLiveDataNullOngTvMsgAndroidStringNetworkProgressLoadingViewModelMessageLiveData);
      this.tvMsg.setVisibility(viewModelMessageLiveDataNullOngTvMsgAndroidStringNetworkProgressLoadingViewModelMessageLiveDataNotNullViewModelMessageLiveDataNullInt0Int1);
    }
  }
}

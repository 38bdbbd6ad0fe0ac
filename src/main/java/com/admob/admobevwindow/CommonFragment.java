/*
 * Shows a searchable list of event beans in a RecyclerView, choosing its source by the integer
 * argument "tag". Tag 0 shows the reported list from the ADMobEv singleton. Tag 1 shows the
 * current activity's events, with reported parameters copied over by matching id. adapterUpdate
 * reloads the adapter from the singleton when the view is created, on each edit of the search box,
 * and through update. update does nothing until the view exists. A non-empty search replaces the
 * adapter's data with the result of Util.filter over the freshly loaded list.
 */
package com.admob.admobevwindow;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends Fragment {

    /**
     * Set in onCreateView; update checks it so nothing is reloaded before the views and adapter
     * exist.
     */
    private View mRootView;
    private RecyclerView mRecyclerView;
    private EditText mEditText;
    private MoventListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_current_c, container, false);
        init(mRootView);
        return mRootView;
    }

    private void init(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mEditText = view.findViewById(R.id.edit_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new MoventListAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        // Runs before the text watcher is attached, so the list has content before any typing.
        adapterUpdate();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String search = mEditText.getText().toString().trim();
                // Reloading first means the filter runs over the full source list rather than the
                // result of an earlier search. If the singleton returns null, setNewData keeps the
                // previous data.
                adapterUpdate();
                List<Movent.EventBean> tempList = adapter.getData();
                if (TextUtils.isEmpty(search)) {
                    adapterUpdate();
                } else {
                    adapter.setNewData(Util.filter(tempList,search));
                }
            }
        });
    }

    public void update(){
        if (mRootView != null) {
            adapterUpdate();
        }
    }

    private void adapterUpdate() {

        // The arguments Bundle must be set; getInt returns 0 for a missing key, so an absent tag
        // selects the reported list. Values other than 0 and 1 leave the adapter unchanged.
        int flag = getArguments().getInt("tag");
        if (flag == 0) {
            if (ADMobEv.getInstance().getUpList() != null) {
                adapter.setNewData(ADMobEv.getInstance().getUpList());
            }
        } else if (flag == 1) {
            if (ADMobEv.getInstance().getCurrentActivityMovent() != null) {

                if (ADMobEv.getInstance().getUpList() != null) {
                    List<Movent.EventBean> temp = ADMobEv.getInstance().getCurrentActivityMovent().getEvent();
                    // copy the reported parameters onto the current activity's events with the same id
                    for (Movent.EventBean eb : ADMobEv.getInstance().getUpList()) {
                        // Example: a reported bean with id A and parameter p sets p on every
                        // current event with id A. Current events with no reported match keep
                        // their own parameter.
                        for (int i = 0; i < temp.size(); i++) {
                            Movent.EventBean ebt = temp.get(i);
                            if (eb.getId().equals(ebt.getId())) {
                                temp.get(i).setParameter(eb.getParameter());
                            }
                        }
                    }
                    adapter.setNewData(temp);
                } else {
                    adapter.setNewData(ADMobEv.getInstance().getCurrentActivityMovent().getEvent());
                }
            }
        }
    }


}

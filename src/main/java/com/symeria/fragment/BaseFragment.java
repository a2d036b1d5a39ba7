/*
 * Base of the tab fragments that hooks each fragment to the default EventBus for the whole span
 * from onCreate to onDestroy.
 */
package com.symeria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.simple.eventbus.EventBus;

/**
 * Base of the tab fragments. Like BaseActivity, it registers the fragment with the EventBus in
 * onCreate (so its @Subscriber methods receive events) and unregisters it in onDestroy.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each register is paired with this unregister, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}

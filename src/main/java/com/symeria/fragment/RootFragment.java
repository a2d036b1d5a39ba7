/*
 * Base fragment for subclasses that supply a layout id, argument handling and an init step. It
 * inflates the layout, binds ButterKnife views, then calls getArgument and init in that order.
 */
package com.symeria.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class RootFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout of 0 falls back to the default Fragment view. Inflating with no parent means
        // the XML root's layout params are not applied.
        if (layout() != 0) {
            return inflater.inflate(layout(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before getArgument and init so that both can use the injected views.
        ButterKnife.bind(RootFragment.this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            getArgument(bundle);
        } else {
            getArgument(null);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onViewCreated.
        ButterKnife.unbind(RootFragment.this);
    }

    //获取碎片的布局资源
    protected abstract int layout();

    //初始化方法
    protected abstract void init();

    //处理异步消息
    protected abstract void handleMessages(Message msg);

    //获得碎片传值
    protected abstract Bundle getArgument(Bundle bundle);
}

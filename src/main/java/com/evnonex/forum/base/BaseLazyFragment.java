/*
 * Wraps the subclass layout in a FrameLayout, with a LoadingView added after it so it draws on top
 * and starts out loading. init runs from onViewCreated each time a view is created. onLazyLoad
 * runs once per fragment instance, on its first onResume.
 */
package com.evnonex.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qianfanyun.base.wedgit.LoadingView;

/**
 * A fragment whose layout is getLayoutId() under a loading view (showing loading at first); init
 * runs once the views exist, onLazyLoad when the fragment is first shown.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context context;
    protected LoadingView loadingView;
    private View rootView;
    /**
     * Not reset when the view is recreated, so a new view does not trigger onLazyLoad again.
     */
    private boolean lazyLoaded;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void onLazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated against root so it gets FrameLayout params, but added by hand before the
        // loading view.
        root.addView(inflater.inflate(getLayoutId(), root, false));
        loadingView = new LoadingView(inflater.getContext());
        root.addView(loadingView);
        loadingView.showLoading();
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public View getRootView() {
        return rootView;
    }
}

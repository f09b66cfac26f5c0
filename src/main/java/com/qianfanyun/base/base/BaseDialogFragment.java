/*
 * Fills a dialog fragment from a subclass's layout and hooks. The view is inflated first and kept,
 * so init, initData and initListener can all find views in it. The window is sized only when the
 * dialog shows.
 */
package com.qianfanyun.base.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose content is the layout getLayoutId(): init, initData and initListener run
 * once it is inflated; setDialogWindow sizes the window once it shows.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set at the start of onCreateView, so subclasses can use it from init onward; it is null
     * before then.
     */
    protected LayoutInflater inflater;
    private View rootView;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void initData();

    public abstract void initListener();

    public void setDialogWindow(Dialog dialog) {
    }

    /**
     * Null until onCreateView has run.
     */
    public View getRootView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Passing false leaves the inflated view unattached; the fragment framework adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        init();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is shown as a plain embedded fragment, and then
        // nothing is sized.
        if (getDialog() != null) {
            setDialogWindow(getDialog());
        }
    }
}

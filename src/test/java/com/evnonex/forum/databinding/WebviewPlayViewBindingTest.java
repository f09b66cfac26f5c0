/*
 * Checks the generated WebviewPlayViewBinding. inflate with attach set to true adds the root to
 * the parent and binds its fields to views in that hierarchy. bind on a layout that lacks those
 * views throws NullPointerException naming the first missing id.
 */
package com.evnonex.forum.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evnonex.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewPlayViewBindingTest {

    @Test
    public void bindsItsViewsAndNamesTheFirstMissingOne() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        WebviewPlayViewBinding binding = WebviewPlayViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertSame(binding.loadingView, binding.getRoot().findViewById(R.id.loadingView));
        assertSame(binding.hasTitleTopLayout, binding.shareButton.getParent());
        // An empty RelativeLayout has none of the views, so bind fails on iv_back first; reaching
        // the AssertionError would mean that nothing was thrown.
        try {
            WebviewPlayViewBinding.bind(new RelativeLayout(parent.getContext()));
            throw new AssertionError("bound a layout without its views");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.evnonex.forum:id/iv_back", e.getMessage());
        }
    }
}

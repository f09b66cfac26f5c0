/*
 * Inflates WedgitVideoPlayBinding into a FrameLayout with attach set to true. It checks that the
 * root becomes the parent's first child, that rootLayout is the root itself, and that the nested
 * fields point to views in that hierarchy.
 */
package com.evnonex.forum.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evnonex.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WedgitVideoPlayBindingTest {

    @Test
    public void inflatesIntoItsParentAndBindsItsViews() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        WedgitVideoPlayBinding binding = WedgitVideoPlayBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertSame(binding.getRoot(), binding.rootLayout);
        assertSame(binding.videoView, binding.getRoot().findViewById(R.id.videoView));
        // The fullscreen seek view and the try-watch-again view each sit directly inside their own
        // named layout.
        assertSame(binding.seekVideoFullscreenLayout, binding.seekVideoFullscreen.getParent());
        assertSame(binding.afterTryWatchLayout, binding.tryWatchAgainLayout.getParent());
    }
}

/*
 * Checks under Robolectric that each view binding class inflates its layout and that its fields
 * point at the views in that layout. It also checks that bind() rejects a view tree missing a
 * bound id with a NullPointerException whose message names that id. The first test compares fields
 * with findViewById results, parent links or child indexes. The second strips a view, or passes an
 * empty layout, and reads the message.
 */
package com.yc.monitorfilelib.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.evnonex.forum.databinding.WarningView2Binding;
import com.evnonex.forum.databinding.WarningViewBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflates every hand-written view binding and checks what it binds. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    /**
     * Built on the Robolectric application, so both tests inflate with the app's resources.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() {
        ActivityFileContentBinding content = ActivityFileContentBinding.inflate(inflater);
        // assertSame, not assertEquals: the field must be the very instance that was inflated.
        assertSame(content.recyclerView, content.getRoot().findViewById(com.yc.monitorfilelib.R.id.recyclerView));
        assertSame(content.tvTitle, content.getRoot().findViewById(com.yc.monitorfilelib.R.id.tv_title));
        // indexOfChild returns -1 for anything that is not a direct child, so this pins tvShare
        // directly inside the back bar.
        assertTrue(content.llBackLayout.indexOfChild(content.tvShare) >= 0);

        ActivityFileImageBinding image = ActivityFileImageBinding.inflate(inflater);
        assertSame(image.getRoot(), image.ivImageView.getParent());
        assertTrue(image.llBackLayout.indexOfChild(image.tvTitle) >= 0);

        ActivityFileListBinding list = ActivityFileListBinding.inflate(inflater);
        assertTrue(list.recyclerView instanceof RecyclerView);
        assertTrue(list.llBackLayout.indexOfChild(list.tvLook) >= 0);

        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        // With attachToRoot true, the root is added to the empty parent, so it must be its child
        // 0.
        ActivityFileMainBinding main = ActivityFileMainBinding.inflate(inflater, parent, true);
        assertSame(main.getRoot(), parent.getChildAt(0));
        assertSame(main.getRoot(), main.flFileContent.getParent());

        ItemListFileViewBinding item = ItemListFileViewBinding.inflate(inflater);
        assertTrue(item.getRoot() instanceof FrameLayout);
        // These views may sit more than one level below the root, so isInside walks every
        // ancestor.
        for (View v : new View[]{item.ivIcon, item.ivMore, item.tvDate, item.tvName, item.tvSize}) {
            assertTrue(isInside(v, item.getRoot()));
        }

        ItemSpContentViewBinding sp = ItemSpContentViewBinding.inflate(inflater);
        assertEquals(3, sp.getRoot().getChildCount());
        assertSame(sp.tvSpValue, sp.getRoot().findViewById(com.yc.monitorfilelib.R.id.tv_sp_value));

        ItemTextContentViewBinding text = ItemTextContentViewBinding.inflate(inflater);
        assertSame(text.getRoot(), text.tvName.getParent());

        WarningViewBinding warning = WarningViewBinding.inflate(inflater);
        assertTrue(warning.getRoot() instanceof RelativeLayout);
        assertSame(warning.getRoot(), warning.warningText.getParent());
        WarningView2Binding warning2 = WarningView2Binding.inflate(inflater);
        assertSame(warning2.getRoot(), warning2.warningText.getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        View content = inflater.inflate(com.yc.monitorfilelib.R.layout.activity_file_content, null);
        // Only tv_share is removed, so bind() must fail on that one id.
        View share = content.findViewById(com.yc.monitorfilelib.R.id.tv_share);
        ((LinearLayout) share.getParent()).removeView(share);
        try {
            ActivityFileContentBinding.bind(content);
            fail();
        } catch (NullPointerException e) {
            // Passing the message as the assertion text shows the actual message when the check
            // fails.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/tv_share"));
        }
        try {
            // An empty LinearLayout has none of the item's ids; the message must name tv_name.
            ItemTextContentViewBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/tv_name"));
        }
    }

    private static boolean isInside(View view, View root) {
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (p == root) {
                return true;
            }
            // Guards the cast in the loop's update step: a parent that is not a View ends the walk
            // with false, as a null parent does.
            if (!(p instanceof View)) {
                break;
            }
        }
        return false;
    }
}

/*
 * Tests the expression packages the app keeps in the default MMKV store, served by a local forum
 * API server. Each test first waits for the refresh started with the app to store version 2 and
 * data naming wink.png. The tests then read the unpacked groups, check that a second refresh at
 * the same version changes nothing, and check the bundled fallback when the cache is empty.
 */
package app.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnonex.forum.stub.ForumApiServer;
import com.qianfanyun.base.wedgit.expression.entity.EveryExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressionDataManagerTest {

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class and is stopped after its last test.
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /** The app's start refreshes the expressions: wait until the served package (version 2) is in. */
    @Before
    public void waitForTheStartRefresh() {
        MMKV mmkv = MMKV.defaultMMKV();
        // runUntil returns whether the condition came true, so a start refresh that never lands
        // fails here.
        assertTrue(ForumApiServer.runUntil(() -> "2".equals(mmkv.decodeString(ExpressionDataManager.VERSION_KEY))
                && mmkv.decodeString(ExpressionDataManager.DATA_KEY, "").contains("wink.png")));
    }

    @Test
    public void startRefreshUnpacksTheNewerPackageAndAnEqualVersionDownloadsNothing() {
        List<ExpressionClassification> groups = ExpressionDataManager.getInstance().loadExpressions();
        assertEquals("default", groups.get(0).currentDir);
        List<EveryExpression> faces = groups.get(0).allExpression;
        assertEquals(3, faces.size());
        // The third face's local path must point to a file unpacked on disk.
        assertTrue(new File(faces.get(2).getLocalSmilePath()).isFile());

        String dir = ExpressionDataManager.offlineDir;
        String data = MMKV.defaultMMKV().decodeString(ExpressionDataManager.DATA_KEY);
        // The refresh finds the same version 2, so neither the offline directory nor the stored
        // data may change once the server has answered.
        ExpressionDataManager.getInstance().refreshExpressions();
        ForumApiServer.runUntilAnswered();
        assertEquals(dir, ExpressionDataManager.offlineDir);
        assertEquals(data, MMKV.defaultMMKV().decodeString(ExpressionDataManager.DATA_KEY));
    }

    @Test
    public void emptyCacheFallsBackToTheBundledSet() {
        // An empty JSON array as cached data makes loading fall back to the bundled set: two faces
        // with asset paths, and a second load gives the same count.
        MMKV.defaultMMKV().encode(ExpressionDataManager.DATA_KEY, "[]");
        List<ExpressionClassification> groups = ExpressionDataManager.getInstance().loadExpressions();
        assertEquals(2, groups.get(0).allExpression.size());
        assertEquals("qfsmails/default/smile.png", groups.get(0).allExpression.get(0).getLocalSmilePath());
        assertEquals(2, ExpressionDataManager.getInstance().loadExpressions().get(0).allExpression.size());
    }
}

/*
 * Tests the account-info screen and the profile guide. open() builds a PersonHeadItemEntity
 * holding an IP line and a user, and passes it as "data" with "isService" true and an optional
 * phone. The tests check what the screen shows: the city without its prefix, the service-account
 * label, a phone row only when a phone is given, and a home entry only when the account is not the
 * signed-in user's. The home entry opens that user's home page with the uid as a string extra.
 */
package com.evnonex.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.evnonex.forum.R;
import com.qianfanyun.base.entity.my.PersonHeadItemEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import common.platform.data.user.UserManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static AccountInfoActivity open(int userId, String phone) {
        PersonHeadItemEntity item = new PersonHeadItemEntity();
        // The screen shows only what follows the "IP归属地：" prefix, here 杭州.
        item.ip_city = "IP归属地：杭州";
        item.user = new PersonHeadItemEntity.UserEntity();
        item.user.user_id = userId;
        item.user.username = "lin";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)
                .putExtra("data", item).putExtra("isService", true).putExtra("phone", phone);
        return Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
    }

    private static String text(AccountInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherUsersAccountShowsItsDetailsAndOpensItsHome() {
        AccountInfoActivity activity = open(7, null);
        assertEquals("杭州", text(activity, R.id.ip_city));
        assertEquals("lin", text(activity, R.id.username));
        assertEquals("服务号", text(activity, R.id.account_type));
        // No phone was given, so the phone row is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.phone_row).getVisibility());
        activity.findViewById(R.id.user_entry).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        // The uid travels as a String, "7" for user id 7.
        assertEquals("7", home.getStringExtra("uid"));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSignedInUsersOwnAccountHidesTheHomeEntry() {
        UserLoginEntity me = new UserLoginEntity();
        me.setUid(7);
        // Signing in as uid 7 makes the account opened below the user's own.
        UserManager.getInstance().setLoginEntity(me);
        AccountInfoActivity activity = open(7, "13800000000");
        assertEquals(View.GONE, activity.findViewById(R.id.user_entry).getVisibility());
        assertEquals("13800000000", text(activity, R.id.phone));
    }

    @Test
    public void theGuideClosesOnItsCloseButton() {
        PersonInfoGuideActivity guide = Robolectric.buildActivity(PersonInfoGuideActivity.class).setup().get();
        guide.findViewById(R.id.close).performClick();
        assertTrue(guide.isFinishing());
    }
}

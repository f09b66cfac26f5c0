package lib.base.core.util;

import android.content.Context;
import android.content.Intent;

import com.evnonex.forum.activity.My.PersonHomeActivity;

public class JumpHelper {

    /** Opens the home screen of the user with this id. */
    public static void jumpToUser(Context context, int uid) {
        // The id goes as a string extra, the same way UrlRouter passes uid.
        context.startActivity(new Intent(context, PersonHomeActivity.class).putExtra("uid", String.valueOf(uid)));
    }
}

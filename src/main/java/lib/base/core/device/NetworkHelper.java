/*
 * Tells whether the device has a connected active network, using the app context that ActivityUtil
 * keeps.
 */
package lib.base.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lib.base.util.ActivityUtil;

public class NetworkHelper {

    public static final NetworkHelper instance = new NetworkHelper();

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ActivityUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

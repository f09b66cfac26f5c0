/*
 * Maps each resource a page asks for onto an Android permission and finds which ones the app
 * lacks. Only when some are missing does it ask the user, through a launcher registered on the
 * activity's result registry and unregistered in its own callback.
 */
package lib.base.core.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answers a web page's request for the camera or microphone: granted when the app holds (or the
 * user now gives) the matching Android permissions, refused otherwise and for any other resource.
 */
public class PermissionUtils {

    /** A web page's resource request, from the system or the X5 web view. */
    public interface WebRequest {
        String[] getResources();

        void grant(String[] resources);

        void deny();
    }

    /**
     * Gives each registration its own key, so two requests pending at once never share a launcher.
     */
    private static int nextKey;

    public static void requestPermission(Context context, WebRequest request) {
        List<String> wanted = new ArrayList<>();
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                wanted.add(Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                wanted.add(Manifest.permission.RECORD_AUDIO);
            } else {
                // One unsupported resource refuses the whole request, even when the others could
                // be granted.
                request.deny();
                return;
            }
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.grant(request.getResources());
            return;
        }
        // A one-slot array lets the callback reach the launcher, which exists only after register
        // returns.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // The context must be a ComponentActivity, or this cast throws.
        ActivityResultLauncher<String[]> ask = ((ComponentActivity) context).getActivityResultRegistry().register(
                "web_permission_" + nextKey++, new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    // The grant needs an entry for every missing permission and no false among
                    // them, so an empty result counts as refused.
                    if (result.size() == missing.size() && !result.containsValue(false)) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                });
        launcher[0] = ask;
        ask.launch(missing.toArray(new String[0]));
    }
}

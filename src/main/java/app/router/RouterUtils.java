/*
 * Resolves an activity class by its full name through reflection, rethrowing a missing class as an
 * unchecked ActivityNotFoundException.
 */
package app.router;

import android.content.ActivityNotFoundException;

public class RouterUtils {

    /** The activity class for a QfRouterClass name. */
    public static Class<?> getActivityClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new ActivityNotFoundException("No activity " + className);
        }
    }
}

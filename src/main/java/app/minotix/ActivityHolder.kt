package app.minotix

import com.evnonex.forum.activity.MinoTixActivity

/**
 * Holds the activity so other code can reach it through getActivityRef(); the reference can be
 * reassigned.
 */
class ActivityHolder(var activity: MinoTixActivity) {

    /**
     * Externally access the activity object through this method.
     * @return
     */
    fun getActivityRef(): MinoTixActivity {
        return activity
    }

}

package lib.base.core;

import app.util.AppManager;

/**
 * The activity stack under the name AppApplication uses: getInstance().add/remove keep
 * {@link AppManager}'s stack in step with created and destroyed activities.
 */
public class ActivityStack extends AppManager {
}

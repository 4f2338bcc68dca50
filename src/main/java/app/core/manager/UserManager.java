package app.core.manager;

import app.util.AppManager;

/**
 * The activity stack under the name the coupon screens use: getInstance().clear() closes every
 * open page before they go back to the home page (see {@link AppManager}).
 */
public class UserManager extends AppManager {
}

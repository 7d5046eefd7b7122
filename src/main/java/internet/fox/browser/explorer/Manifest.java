/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package internet.fox.browser.explorer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="internet.fox.browser.explorer.permission.C2D_MESSAGE";
    }
}

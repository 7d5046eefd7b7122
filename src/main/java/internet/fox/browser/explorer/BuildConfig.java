package internet.fox.browser.explorer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

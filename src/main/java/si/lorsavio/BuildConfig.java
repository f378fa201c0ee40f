package si.lorsavio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

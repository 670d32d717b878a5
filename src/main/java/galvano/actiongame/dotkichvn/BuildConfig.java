package galvano.actiongame.dotkichvn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package br.com.pelmedor.bovitech;

public final class BuildConfig {
    public static final String APPLICATION_ID = "br.com.pelmedor.bovitech";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean DEVELOPER_MODE = false;
    public static final String FLAVOR = "producao";
    public static final String SERVER_IP = "203.0.113.10";
    public static final String SERVER_PATH = "berrante/command";
    public static final int SERVER_PORT = 8080;
    public static final int VERSION_CODE = 617;
    public static final String VERSION_NAME = "540-producao";
}

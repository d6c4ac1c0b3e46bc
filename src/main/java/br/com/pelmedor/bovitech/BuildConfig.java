package br.com.pelmedor.bovitech;

public final class BuildConfig {
    public static final String APPLICATION_ID = "br.com.pelmedor.bovitech";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean DEVELOPER_MODE = false;
    public static final String FLAVOR = "producao";
    // The server every call goes to; the system properties berrante.server.ip/port (or the tests) point it elsewhere.
    public static String SERVER_IP = System.getProperty("berrante.server.ip", "203.0.113.10");
    public static final String SERVER_PATH = "berrante/command";
    public static int SERVER_PORT = Integer.getInteger("berrante.server.port", 8080);
    public static final int VERSION_CODE = 617;
    public static final String VERSION_NAME = "540-producao";
}

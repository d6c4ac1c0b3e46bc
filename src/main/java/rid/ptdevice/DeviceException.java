/*
 * Checked exception carrying a numeric device error code, read through getErrorCode. Communication
 * codes sit in 0x02xx, and the unknown-failure code is 0x0300.
 */
package rid.ptdevice;

public class DeviceException extends Exception {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Zero means no error, matching the 0 that CommandHandler starts with.
	 */
	public static final int S_OK = 0;

	int m_iError;

	public int getErrorCode() {
		return m_iError;
	}

	// code of error
	static public final int ERRCODE_COMM_PORT = 0x0200;
	static public final int ERRCODE_COMM_READ = 0x0202;
	static public final int ERRCODE_COMM_PACKET = 0x020A;
	static public final int ERRCODE_COMM_CRC = 0x020B;
	static public final int ERRCODE_PROTOCOL_PACKET = 0x0210;
	static public final int ERRCODE_PROTOCOL_RSP = 0x0211;
	static public final int ERRCODE_FUNCTION_PARAM = 0x0220;

	static public final int ERRCODE_FUNC_UNKNOWN = 0x0300;

	public DeviceException(int error) {
		m_iError = error;
	}
	public DeviceException(int error, String string) {
		m_iError = error;
	}

}

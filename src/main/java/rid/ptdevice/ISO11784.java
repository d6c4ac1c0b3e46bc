package rid.ptdevice;

/**
 * The 64-bit ISO 11784 animal code as an FDX-B or HDX transponder sends it, least significant bit
 * first: bits 0-37 national code, 38-47 country code, 48 data block flag, 49-62 reserved, 63 animal
 * flag. The three trailer bytes are the extension data that follow the CRC.
 */
public class ISO11784 extends Tag {

	private static final long NATIONAL_MASK = (1L << 38) - 1;

	private long _aid;
	private final int[] _trailer = new int[3];

	public ISO11784() {}

	public ISO11784(ISO11784 d) {
		_aid = d._aid;
		System.arraycopy(d._trailer, 0, _trailer, 0, 3);
	}

	public ISO11784(long nd) {
		_aid = nd;
	}

	public ISO11784(short nCountryCode, long nNationalCode) {
		this(nCountryCode, nNationalCode, (short) 0);
	}

	public ISO11784(short nCountryCode, long nNationalCode, short nDataBlockCode) {
		_aid = (nNationalCode & NATIONAL_MASK) | ((long) (nCountryCode & 0x3FF) << 38)
				| ((long) (nDataBlockCode & 1) << 48) | (1L << 63);
	}

	public void setAID(long nd) {
		_aid = nd;
	}

	public int[] getTrailer() {
		return _trailer;
	}

	/**
	 * Three-digit country code then twelve-digit national code, e.g. "982000123456789".
	 */
	@Override
	public String getId() {
		return String.format("%1$03d%2$012d", (_aid >>> 38) & 0x3FF, _aid & NATIONAL_MASK);
	}
}

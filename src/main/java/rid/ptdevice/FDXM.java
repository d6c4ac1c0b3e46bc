/*
 * Tag holding a three-character country and a numeric national code, and getId joins the two. Both
 * parsers end in parseRaw; the bit-stream one first runs the same header search and control-bit
 * decoding as FDXB.
 */
package rid.ptdevice;

public class FDXM extends Tag {
	
	private long _nationalCode;
	private String _country;
	
	public long getNationalCode() { return _nationalCode; }
	public void setNationalCode(long v) { _nationalCode = v; } 
	public String getCountry() { return _country; }
	public void setCountry(String v) { _country = v; }
	
	public FDXM() {}
	public FDXM(String sCountry, String sNationalCode) {
		setCountry(sCountry);
		setNationalCode(Long.parseLong(sNationalCode));
	}
	public FDXM(String sCountry, long nNationalCode) {
		setCountry(sCountry);
		setNationalCode(nNationalCode);
	}
	
	public static FDXM parseRaw(String rawData) {
		int[] b = Assistant.hexStringToBytes(rawData);
		return parseRaw(b);
	}
	public static FDXM parseRaw(int[] b) {
		// bytes 5..7 hold the country characters, the rest the national code
		FDXM rv = new FDXM();
		char[] c = new char[3];
		c[0] = (char)b[5];
		c[1] = (char)b[6];
		c[2] = (char)b[7];
		String sCountry = String.valueOf(c);
		// Zeroing the country bytes changes the caller's array and keeps those bytes out of the
		// national code.
		b[5] = 0;
		b[6] = 0;
		b[7] = 0;
		long ndNationalCode = Assistant.byteArrayToLong(b, 0, true);
		rv.setCountry(sCountry);
		rv.setNationalCode(ndNationalCode); 
		return rv;
	}
	@Override
	public String getId() {
		// The national code is zero-padded to 12 digits, so 42 becomes 000000000042, and a null
		// country prints as null.
		return new StringBuilder(String.valueOf(_country)).append( String.format("%1$012d", _nationalCode) ).toString(); 
	}

	public static FDXM parseFDX(BitArray ba) {
		int nBufLen = 13;		// 104 = 13 bytes
		int nPos = -1;
		// header: ten zero bits followed by a one
		int nLen1 = 0;
		for (int i=0; i<ba.length()+9; ++i) {
			// Any non-zero sample counts as a one here.
			if (0!=ba.get(i%ba.length())) {
				if (10==nLen1) {
					nPos = i+1; 
					break;
				}
				nLen1 = 0;
			} else {
				nLen1 += 1;
			}
		}
	
		if (0>nPos) return null;
		
		int[] b = new int[nBufLen];
		for (int i=0; i<nBufLen; ++i) {
			for (int j=0; j<8; ++j) {
				if (0!=ba.get(nPos%ba.length())) b[(j+i*8)/8] |= 1<<((j+i*8)%8);
				nPos += 1;
			}
			if (0==ba.get(nPos%ba.length())) return null;
			nPos += 1;
		}

		// Unlike FDXB, the CRC covers bytes 0..10 and sits little-endian in bytes 11 and 12.
		int nCrc16 = Assistant.getCrc16L(b, 0, 11);
		int nCrc = b[11] + b[12]*256;
		if (nCrc16!=nCrc) return null;

		return parseRaw(b);
	}


}

/*
 * ISO11784 subtype built from a 64-bit value, which is either parsed from hex or decoded from a
 * sampled bit stream.
 */
package rid.ptdevice;

public class FDXB extends ISO11784 {

	public FDXB() {}
	
	public FDXB(ISO11784 d) {
		super(d);
	}
	public FDXB(long nd) {
		super(nd);
	}
	public FDXB(short nCountryCode, long nNationalCode) {
		super(nCountryCode, nNationalCode);
	}
	public FDXB(short nCountryCode, long nNationalCode, short nDataBlockCode) {
		super(nCountryCode, nNationalCode, nDataBlockCode);
	}
	
	public static FDXB parseRaw(String sRawData) {
		int[] ba = Assistant.hexStringToBytes(sRawData);
		return new FDXB(Assistant.byteArrayToLong(ba, 0, true));
	}
		
	public static FDXB parseFDX(BitArray ba) {
		
		int nBufLen = 13;		// 104 = 13 bytes		
		int[] b = new int[nBufLen];
		int nPos = -1;
		
		// header: ten zero bits followed by a one
		int nLen0 = 0;
		// Scans nine bits past the end, wrapping with %, so a header split across the buffer end
		// is still found. Only exactly ten zeros match, since an eleventh zero pushes nLen0 past
		// 10.
		for (int i=0; i<ba.length()+9; ++i) {
			if (1==ba.get(i%ba.length())) {
				if (10==nLen0) {
					nPos = i+1; 
					break;
				}
				nLen0 = 0;
			} else {
				nLen0 += 1;
			}
		}
	
		if (0>nPos) return null;
		
		for (int i=0; i<nBufLen; ++i) {
			for (int j=0; j<8; ++j) {
				// Each byte is read least significant bit first and must be followed by a 1
				// control bit, so 13 bytes consume 117 bits.
				if (1==ba.get(nPos%ba.length())) b[(j+i*8)/8] |= 1<<(((j+i*8))%8);
				nPos += 1;
			}
			if (0==ba.get(nPos%ba.length())) return null;
			nPos += 1;
		}
		
		int nCrc16 = Assistant.getCrc16L(b, 0, 8);
		int nCrc = b[8] + b[9]*256;
		if (nCrc16!=nCrc) return null;
		
		FDXB rv = new FDXB();
		long nd = b[0];
		nd |= (long)b[1]<<8;
		nd |= (long)b[2]<<16;
		nd |= (long)b[3]<<24;
		nd |= (long)b[4]<<32;
		nd |= (long)b[5]<<40;
		nd |= (long)b[6]<<48;
		nd |= (long)b[7]<<56;
		rv.setAID(nd);
		rv.getTrailer()[0] = b[10];
		rv.getTrailer()[1] = b[11];
		rv.getTrailer()[2] = b[12];
		return rv;
	}

}

/*
 * Tag holding five ID bytes, shown as hex. parseFDX decodes them from a 64-bit frame made of a
 * header, ten parity-checked nibbles and column parity bits.
 */
package rid.ptdevice;

public class ID64 extends Tag {
	protected int[] m_ID = new int[5];

	public ID64() {}
	public ID64(int[] b, int pos) {
		load(b, pos);
	}

	@Override
	public String getId() {
		return Assistant.toHexString(m_ID, 0, 5);
	}
	
	public void load(int[] b, int pos) {
		for (int i=0; i<5; ++i) m_ID[i] = b[i+pos];
	}
	public int[] getIdBuff() { return m_ID; }
	public void reverse() {
		for (int i=0; i<5; ++i) m_ID[i] = Assistant.reverseByteBits(m_ID[i]);
	}
	
	public static ID64 parseFDX(BitArray ba) {
		// Ten header bits, five bytes of two 5-bit nibble groups, and four column parity bits make
		// 64.
		if (ba.length()<64) return null;
	
		// header: a one followed by nine zero bits
		int nPos = -1;
		int nLen1 = 10;
		for (int i=0; i<ba.length()+9; ++i) {
			if (0==ba.get(i%ba.length())) {
				if (nLen1<10 && --nLen1==0) { nPos = i+1; break; }
			} else {
				nLen1 = 9;
			}
		}
	
		// nLen1 is zero only after a break, and it stays 10 if no one was ever seen.
		if (0!=nLen1) return null;
		
		// each byte is two nibbles, each followed by an even row parity bit
		int nIdPos = 0;
		int[] b = new int[5];
		for (int i=0; i<5; ++i) {
			nLen1=0;
			for (int j=0; j<4; ++j) {
				if (0!=ba.get(nPos%ba.length())) {
					b[nIdPos] |= 1<<(7-j);
					nLen1 = (nLen1+1)%2;
				}
				nPos += 1;
			}
			if (0!=ba.get(nPos%ba.length())) nLen1 = (nLen1+1)%2;
			nPos += 1;
			// The data bits plus the parity bit must give an even count of ones.
			if (0!=nLen1) return null;
			
			nLen1=0;
			for (int j=0; j<4; ++j) {
				if (0!=ba.get(nPos%ba.length())) {
					b[nIdPos] |= 1<<(3-j);
					nLen1 = (nLen1+1)%2;
				}
				nPos += 1;
			}
			if (0!=ba.get(nPos%ba.length())) nLen1 = (nLen1+1)%2;
			nPos += 1;
			if (0!=nLen1) return null;
			nIdPos += 1;
		}
		
		// column parity
		for (int i=0; i<4; ++i) {
			nLen1=0;
			for (int j=0; j<10; ++j) {
				if (0!=(b[(j*4+i)/8]&(1<<((j*4+i)%8)))) {
					nLen1 = (nLen1+1)%2; 
				}
			}
			// The column parity bits follow the last nibble and are read from nPos+3 backwards for
			// columns 0 to 3.
			if (0!=ba.get((3-i+nPos)%ba.length())) nLen1 = (nLen1+1)%2;
			if (0!=nLen1) return null;
		}

		return new ID64(b, 0);
	}

}

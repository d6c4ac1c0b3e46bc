package rid.ptdevice;

/**
 * Hex, byte-order, bit-order and CRC helpers. Bytes are held as ints 0..255.
 */
public class Assistant {

	private Assistant() {}

	/**
	 * "0A1B" gives {0x0A, 0x1B}; an odd last digit is ignored.
	 */
	public static int[] hexStringToBytes(String s) {
		int[] b = new int[s.length() / 2];
		for (int i = 0; i < b.length; ++i) {
			b[i] = Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	public static String toHexString(int[] b, int pos, int cnt) {
		StringBuilder sb = new StringBuilder();
		for (int i = pos; i < pos + cnt; ++i) sb.append(String.format("%02X", b[i] & 0xFF));
		return sb.toString();
	}

	/**
	 * Eight bytes from pos; with littleEndian the first byte is the least significant.
	 */
	public static long byteArrayToLong(int[] b, int pos, boolean littleEndian) {
		return toNumber(b, pos, 8, littleEndian);
	}

	public static long toUInt32(int[] b, int pos, boolean littleEndian) {
		return toNumber(b, pos, 4, littleEndian);
	}

	private static long toNumber(int[] b, int pos, int cnt, boolean littleEndian) {
		long v = 0;
		for (int i = 0; i < cnt; ++i) {
			int k = littleEndian ? pos + cnt - 1 - i : pos + i;
			v = (v << 8) | (b[k] & 0xFF);
		}
		return v;
	}

	public static int reverseByteBits(int v) {
		int r = 0;
		for (int i = 0; i < 8; ++i) {
			if (0 != (v & (1 << i))) r |= 1 << (7 - i);
		}
		return r;
	}

	public static void reverseByteBits(int[] b) {
		for (int i = 0; i < b.length; ++i) b[i] = reverseByteBits(b[i]);
	}

	/**
	 * cnt bytes from pos as a bit run, most significant bit of each byte first.
	 */
	public static BitArray createBits(int[] b, int pos, int cnt) {
		BitArray ba = new BitArray(cnt * 8);
		for (int i = 0; i < cnt; ++i) {
			for (int j = 0; j < 8; ++j) ba.set(i * 8 + j, (b[pos + i] >> (7 - j)) & 1);
		}
		return ba;
	}

	/**
	 * CRC-16/CCITT (polynomial 0x1021) computed least significant bit first with initial value 0,
	 * as ISO 11785 protects the 64 code bits of an FDX-B telegram.
	 */
	public static int getCrc16L(int[] b, int pos, int cnt) {
		int crc = 0;
		for (int i = pos; i < pos + cnt; ++i) {
			crc ^= b[i] & 0xFF;
			for (int j = 0; j < 8; ++j) crc = 0 != (crc & 1) ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
		}
		return crc;
	}

	/**
	 * CRC-8 (polynomial 0x07, most significant bit first) over cnt bytes from pos, starting from
	 * init.
	 */
	public static int getCrc8(int init, int[] b, int pos, int cnt) {
		int crc = init & 0xFF;
		for (int i = pos; i < pos + cnt; ++i) {
			crc ^= b[i] & 0xFF;
			for (int j = 0; j < 8; ++j) crc = 0 != (crc & 0x80) ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
		}
		return crc;
	}
}

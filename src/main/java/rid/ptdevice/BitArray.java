package rid.ptdevice;

/**
 * A fixed run of bits, each read as 0 or 1.
 */
public class BitArray {
	private final boolean[] _bits;

	public BitArray(int length) {
		_bits = new boolean[length];
	}

	public int length() {
		return _bits.length;
	}

	public int get(int i) {
		return _bits[i] ? 1 : 0;
	}

	public void set(int i, int value) {
		_bits[i] = value != 0;
	}
}

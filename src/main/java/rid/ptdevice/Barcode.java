package rid.ptdevice;

/**
 * A barcode record; the id is the scanned text.
 */
public class Barcode extends Tag {
	private final String _code;

	public Barcode(String code) {
		_code = code;
	}

	@Override
	public String getId() {
		return _code;
	}
}

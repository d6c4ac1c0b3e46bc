/*
 * ISO11784 subtype for HDX tags whose constructors all defer to ISO11784. parseRaw turns a hex
 * string into bytes, then into the long value.
 */
package rid.ptdevice;

public class HDX extends ISO11784 {

	public HDX() {}
	
	public HDX(ISO11784 d) {
		super(d);
	}
	public HDX(long nd) {
		super(nd);
	}
	public HDX(short nCountryCode, long nNationalCode) {
		super(nCountryCode, nNationalCode);
	}
	public HDX(short nCountryCode, long nNationalCode, short nDataBlockCode) {
		super(nCountryCode, nNationalCode, nDataBlockCode);
	}
	
	public static HDX parseRaw(String sRawData) {
		int[] b = Assistant.hexStringToBytes(sRawData);
		return new HDX(Assistant.byteArrayToLong(b, 0, true));
	}

}

/*
 * Splits incoming text into records that start at ':' and end at CR or LF. Each 'type=data' record
 * goes to onReceive and anything else to onErrorData, both empty hooks a subclass can override.
 * parseID maps a type name to an ID object.
 */
package rid.ptdevice;

public class TTFParser {

	int _state;
	String _strBuff;
	
	public void onReceive(String tagType, String data) {}
	public void onErrorData(String data) {}
	
	public void clear() {
		_state = 0;
	}

	public void input(String data) {
		byte[] ba = data.getBytes();
		input(ba, 0, ba.length);
	}

	public void input(byte[] data, int offset, int cnt) {
		for (int i=offset; i<offset+cnt; ++i) {
			if (':'==data[i]) {
				_state = 1;
				_strBuff = "";
				continue;
			}
			if (1==_state) {
				if (13!=data[i] && 10!=data[i]) {
					_state = 1;
					_strBuff += (char)data[i];
				} else {
					// Only the first two '=' parts are used, and text outside a record is ignored.
					String[] as = _strBuff.split("=");
					if (1<as.length) onReceive(as[0], as[1]);
					else onErrorData(_strBuff);
					clear();
				}
				continue;
			}
		}
	}

	public TTFParser() {
		clear();
	}
	
	public static Object parseID(String tagType, String sData) {
		if ("FDXB".equals(tagType) || "HDX".equals(tagType)) {
			int[] ba = Assistant.hexStringToBytes(sData.substring(0, 16));
			return new ISO11784(Assistant.byteArrayToLong(ba, 0, true));
		} else if ("FDXM".equals(tagType)) {
			return FDXM.parseRaw(sData);
		} else if ("ID64".equals(tagType) || "BARCODE".equals(tagType)) {
			return sData;
		}
		return null;
	}

}

/*
 * Frames commands for a device onto an OutputStream and parses the framed reply from an
 * InputStream. writeTo sends STB, four 0xFF bytes, the escaped CommandPacket and ETB. readResponse
 * unescapes the reply, checks its lengths and CRC, and then stores either a ResponsePacket or an
 * error code. A semaphore wakes a caller blocked in waitResponse once readResponse finishes.
 */
package rid.ptdevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CommandHandler {

	static public class CommandPacket {
		int _cla;
		int _ins;
		int[] _params;
		
		CommandPacket(int cla, int ins, int cmdLen) {
			_cla = cla;
			_ins = ins;
			_params = new int[cmdLen];
		}
		public int getCLA() { return _cla; }
		public int getINS() { return _ins; }
		public int[] getParams() { return _params; }
		public void writeTo(OutputStream os) throws IOException {
			// Layout: 0x21, two fixed bytes, params length plus 4, CLA, INS, params length low
			// byte then high byte, the params, then a CRC8 seeded with 0xFF. Two params give 11
			// bytes.
			int[] data = new int[8 + _params.length + 1];
			data[0] = 0x21;
			data[1] = 1;
			data[2] = 0;
			data[3] = _params.length + 4;
			data[4] = _cla;
			data[5] = _ins;
			data[6] = _params.length % 0x100;
			data[7] = _params.length / 0x100;
			for (int i=0; i<_params.length; ++i) data[8+i] = _params[i];
			data[data.length-1] = Assistant.getCrc8(0xFF, data, 0, data.length-1);
			// framing bytes inside the packet are escaped with ESC and the high bit set
			for (int i=0; i<data.length; ++i) {
				if (data[i]==0x1B || data[i]==0x1A || data[i]==0x17) {
					os.write(0x1B);
					// So 0x17 is sent as 0x1B 0x97.
					os.write(data[i] | 0x80);
				} else {
					os.write(data[i]);
				}
			}
		}
	}
	
	static public class ResponsePacket {
		int _errorCode;
		int[] _params;
		
		public ResponsePacket(int[] data, int offset) {
			// The error code is high byte first but the params length is low byte first, so bytes
			// 0x02 0x0A give error 0x020A.
			_errorCode = data[4+offset]*0x100 + data[5+offset];
			int parmLen = data[6+offset] + data[7+offset]*0x100; 
			// A zero length leaves _params null.
			if (parmLen>0) {
				_params = new int[parmLen];
				for (int i=0; i<parmLen; ++i) {
					_params[i] = data[i+8+offset];
				}
			}
		}
		
		public int getParamsLen() { return _params==null ? 0 : _params.length; }
		public int getErrorCode() { return _errorCode; }
		public int[] getParams() { return _params; }
	}
	
	static final int STB = 0x1A, ESC = 0x1B, ETB = 0x17;

	private CommandPacket _cmd;
	private ResponsePacket _rsp;
	private Semaphore _rspSem;
	private volatile int _errorCode;
	private int _timeout;
	
	public int getErrorCode() { return _errorCode; }
	public int getTimeout() { return _timeout; }
	public void setTimeout(int value) { _timeout = value; }
	public ResponsePacket getResponse() { return _rsp; }
	public void setResponse(ResponsePacket v) { _rsp = v; _rspSem.release(); }
	public void waitResponse() throws InterruptedException {
		// The tryAcquire result is ignored, so callers check getResponse() for null and read
		// getErrorCode().
		_rspSem.tryAcquire(_timeout+100, TimeUnit.MILLISECONDS);
		_rspSem = null;
	}
	
	public void writeTo(OutputStream os) throws IOException {
		os.write(STB);
		os.write(0xFF); os.write(0xFF); os.write(0xFF); os.write(0xFF);
		_cmd.writeTo(os);
		os.write(ETB);
	}
	public int readByte(InputStream is, int timeout) throws Exception {
		// Polls every 10 ms and rounds up: timeout 100 gives 10 polls, and 0 throws at once.
		for (int i=0; i<(timeout+9)/10; ++i) {
			if (is.available()>0) return is.read(); 
			Thread.sleep(10);
		}
		throw new DeviceException(DeviceException.ERRCODE_COMM_READ); 
	}
	public void readResponse(InputStream is) {
		int[] rb = new int[256];
		// Clearing the old response lets the finally block tell whether this call produced one.
		_rsp = null;
		try {
		try {
			// Only the first byte waits the full _timeout; each later byte gets 100 ms.
			if (readByte(is, _timeout)!=STB) {
				_errorCode = DeviceException.ERRCODE_COMM_PACKET;
				return;
			}
		} catch (DeviceException e) {
			_errorCode = e.getErrorCode();
			return;
		} catch (Exception e) {
			_errorCode = DeviceException.ERRCODE_FUNC_UNKNOWN;
			return;
		}
		int len = 0;
		for (;;) {
			try {
				int c = readByte(is, 100);
				if (c!=ETB && len>=rb.length) {
					_errorCode = DeviceException.ERRCODE_COMM_PACKET;
					return;
				}
				switch(c) {
				case ESC:
					rb[len++] = readByte(is, 100) & 0x7F;
					break;
				case ETB:
					// len now indexes the CRC byte, and the header in rb[4..11] and the declared
					// params must fit before it.
					len -= 1;
					if (len<12 || 8+rb[4+3]>len
							|| 12+rb[4+6]+rb[4+7]*0x100>len) {
						_errorCode = DeviceException.ERRCODE_COMM_PACKET;
						return;
					}
					if (rb[len]!=Assistant.getCrc8(0xFF, rb, 4, 4+rb[4+3])) {
						_errorCode = DeviceException.ERRCODE_COMM_CRC;
						return;
					}
					setResponse(new ResponsePacket(rb, 4));
					return;
				default:
					rb[len++] = c;
				}
			} catch (DeviceException e) {
				_errorCode = e.getErrorCode();
				return;
			} catch (Exception e) {
				_errorCode = DeviceException.ERRCODE_FUNC_UNKNOWN;
				return;
			}
		}
		} finally {
			// On failure the waiter is released at once rather than sleeping out its timeout.
			Semaphore sem = _rspSem;
			if (_rsp==null && sem!=null) sem.release();
		}
	}
	
	public CommandHandler(CommandPacket cmd) {
		_cmd = cmd;
		_timeout = 4000;
		_errorCode = 0;
		_rspSem = new Semaphore(0);
	}
}

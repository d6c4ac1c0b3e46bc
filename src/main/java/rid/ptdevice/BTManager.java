/*
 * Manages Bluetooth serial links to handheld tag readers. A static map holds at most one running
 * handler thread per device address: startHandler builds the handler by reflection, starts it, and
 * destroys any handler already held for that address. Each DeviceHandler thread waits for bonding,
 * opens an RFCOMM socket, reports progress to the single static StateListener, then calls doEvent
 * repeatedly until it is cancelled. TagMonitor feeds incoming bytes to a TTFParser and passes
 * parsed name/value pairs to its TagListener. RTFHandler hands commands from caller threads to its
 * I/O thread through a semaphore, and RecordCollector builds device commands and record decoding
 * on top of that.
 */
package rid.ptdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import rid.ptdevice.CommandHandler.CommandPacket;
import rid.ptdevice.CommandHandler.ResponsePacket;

public class BTManager {

	/**
	 * No-op base listener; subclasses override onReceive. TagMonitor calls it on its handler
	 * thread while holding the BTManager class lock.
	 */
	public static class TagListener {
		public void onReceive(String name, String value) {
		}
	}

	/**
	 * No-op base listener for connection progress; onChange receives one of the STATE_* codes and
	 * the device it concerns.
	 */
	public static class StateListener {
		public void onChange(int state, BluetoothDevice device) {
		}
	}

	/**
	 * The well-known Serial Port Profile service UUID; doConnect opens its RFCOMM socket to this
	 * service record.
	 */
	private static UUID RFCOMM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Maps a Bluetooth address to its handler thread. It is touched only inside synchronized
	 * static methods, so all access shares the BTManager class lock. The casts in clearAll, remove
	 * and getDeviceHandler assume every value is a DeviceHandler.
	 */
	private static Map<String, Thread> _clientMap = new HashMap<String, Thread>();

	/**
	 * Order seen by a StateListener: CONNECTING before each connect attempt, then CONNECTED or
	 * FAILED, and LOST once the event loop of a connected handler ends.
	 */
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_LOST = 3;
	public static final int STATE_FAILED = 4;
	private static StateListener stateListener;

	/**
	 * One listener is shared by every handler, so binding a new one replaces it for all devices.
	 * Binding null turns notifications off, because notifyState returns early on null.
	 */
	public static void bindStateListener(StateListener listener) {
		stateListener = listener;
	}

	public static BluetoothAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Calls createBond through reflection and unboxes the Boolean it returns. Reflection failures
	 * and exceptions thrown by the call reach the caller.
	 */
	public static boolean createBond(BluetoothDevice device) throws Exception {
		Method m = BluetoothDevice.class.getMethod("createBond");
		Object ret = m.invoke(device);
		return (Boolean) ret;
	}

	public static boolean removeBond(BluetoothDevice device) throws Exception {
		Method m = BluetoothDevice.class.getMethod("removeBond");
		Object ret = m.invoke(device);
		return (Boolean) ret;
	}

	/**
	 * Looks up setPin(byte[]) as a declared method and passes the PIN bytes in the platform
	 * default charset.
	 */
	public static boolean setPin(BluetoothDevice device, String pin) throws Exception {
		Method m = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
		Object ret = m.invoke(device, new Object[] { pin.getBytes() });
		return (Boolean) ret;
	}

	/**
	 * Keeps bonded devices whose name starts with "LF" or "PT" and is exactly 10 characters long.
	 * For example, "PT12345678" is kept and "PT1234" is not. Devices with no name are skipped, and
	 * the result is an empty set when nothing matches.
	 */
	public static Set<BluetoothDevice> getBondedPTDevices() {
		Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>();

		Set<BluetoothDevice> bondedDevices = mAdapter.getBondedDevices();
		for (BluetoothDevice d : bondedDevices) {
			String name = d.getName();
			if (name != null && (name.startsWith("LF") || name.startsWith("PT"))) {
				if (name.length() == 10)
					devices.add(d);
			}
		}
		return devices;
	}

	/**
	 * Reads the listener and calls it while holding the class lock, so the listener cannot be
	 * swapped during a callback. A callback that blocks also stalls every synchronized static
	 * method of BTManager.
	 */
	private final static void notifyState(int value, BluetoothDevice device) {
		synchronized (BTManager.class) {
			StateListener l = stateListener;

			if (l == null)
				return;

			l.onChange(value, device);
		}
	}

	/**
	 * destroy() cancels and interrupts each handler and closes its socket; the threads finish on
	 * their own.
	 */
	public synchronized static void clearAll() {
		// Each handler is only signalled to stop; nothing waits for its thread to finish.
		for (String key : _clientMap.keySet()) {
			((DeviceHandler) _clientMap.get(key)).destroy();
		}
		// After this, getDeviceHandler returns null for every address, even if an old thread is
		// still ending.
		_clientMap.clear();
	}

	public synchronized static TagMonitor startMonitor(String address) throws Exception {
		return (TagMonitor) startHandler(address, TagMonitor.class);
	}

	public synchronized static RecordCollector startCollector(String address) throws Exception {
		return (RecordCollector) startHandler(address, RecordCollector.class);
	}

	/**
	 * The class must have a public constructor taking a BluetoothDevice, or getConstructor throws
	 * NoSuchMethodException; this is why RTFHandler, whose constructor is private, cannot be
	 * started here directly. Exceptions thrown by the constructor, such as DeviceException 512
	 * from bonding, arrive wrapped in InvocationTargetException.
	 */
	public synchronized static DeviceHandler startHandler(String address, Class<?> clazz) throws Exception {
		if (_clientMap.containsKey(address)) {
			// This calls DeviceHandler.destroy(), which sets the cancel flag, interrupts the thread
			// and closes the socket; the old thread ends on its own.
			Thread t = _clientMap.remove(address);
			((DeviceHandler) t).destroy();
		}

		// getRemoteDevice rejects a malformed address with IllegalArgumentException before any old
		// handler state is touched further.
		BluetoothDevice device = mAdapter.getRemoteDevice(address);

		Constructor<?> constructor = clazz.getConstructor(BluetoothDevice.class);

		Thread ht = null;
		ht = (Thread) constructor.newInstance(device);
		// The thread is started before it is stored. Both steps run under the class lock, so a
		// concurrent getDeviceHandler never sees the address mapped to an unstarted handler.
		ht.start();

		_clientMap.put(address, ht);
		return (DeviceHandler) ht;
	}

	/**
	 * Looks the handler up by address only, so it destroys whichever handler is currently mapped
	 * to that address. Calling it again after removal does nothing.
	 */
	private synchronized static void remove(String address) {
		if (_clientMap.containsKey(address)) {
			Thread t = _clientMap.remove(address);
			((DeviceHandler) t).destroy();
		}
	}

	/**
	 * Returns null when no handler is mapped. A returned handler may already have finished its run
	 * loop, so check isValid before sending commands.
	 */
	public synchronized static DeviceHandler getDeviceHandler(String address) {
		if (_clientMap.containsKey(address))
			return (DeviceHandler) _clientMap.get(address);
		return null;
	}

	/**
	 * Base connection thread. The constructor starts bonding if needed, run() connects, and
	 * subclasses supply the per-event work through doEvent.
	 */
	public static abstract class DeviceHandler extends Thread {
		protected final BluetoothDevice mmDevice;
		/**
		 * Replaced on each connect attempt. It is assigned before connect() so that destroy() can
		 * close it and abort a blocking connect or read.
		 */
		protected BluetoothSocket mmSocket;
		/**
		 * Volatile so the run and doEvent loops on this thread see a cancel set by destroy() from
		 * another thread. IOException handlers in subclasses also set it.
		 */
		protected volatile boolean _isCancel;

		/**
		 * createBond only starts bonding; run() then polls while the state is BOND_BONDING. A
		 * reflection failure is reported as DeviceException 512.
		 */
		protected DeviceHandler(BluetoothDevice device) throws DeviceException {
			mmDevice = device;

			if (mmDevice.getBondState() == BluetoothDevice.BOND_NONE) {
				try {
					createBond(mmDevice);
				} catch (Exception e) {
					throw new DeviceException(512);
				}
			}
		}

		public BluetoothDevice getBluetoothDevice() {
			return mmDevice;
		}

		public boolean isValid() {
			return isAlive() && !_isCancel;
		}

		/**
		 * Clears the cancel flag before the thread starts, so a handler is never started already
		 * cancelled.
		 */
		public synchronized void start() {
			_isCancel = false;
			super.start();
		}

		/**
		 * Routes through BTManager.remove so the map entry is dropped and destroy() runs in one
		 * step.
		 */
		public void close() {
			BTManager.remove(mmDevice.getAddress());
		}

		/**
		 * Synchronized on this handler, as are start() and RTFHandler.executeCmd. A destroy()
		 * issued while a command is waiting for its response therefore blocks until that command
		 * returns. interrupt() wakes the 10 ms sleeps and the semaphore wait in
		 * RTFHandler.doEvent, and closing the socket makes blocked socket calls fail with
		 * IOException.
		 */
		public synchronized void destroy() {
			// 可能会同时调用两次，导致Socket对象二次关闭的异常,排除之
			if (_isCancel)
				return;

			_isCancel = true;
			interrupt();
			try {
				if (mmSocket != null)
					mmSocket.close();
			} catch (IOException e) {
			}
		}

		public void run() {
			_isCancel = false;
			setName("DeviceHandler." + this.mmDevice.getName());

			// An active discovery scan slows RFCOMM connections on Android, so it is stopped
			// before connecting.
			mAdapter.cancelDiscovery();

			while (true) {
				// A bond state of NONE also covers bonding that failed or was removed, which ends
				// the thread without connecting.
				if (_isCancel || mmDevice.getBondState() == BluetoothDevice.BOND_NONE) {
					break;
				}

				if (mmDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
					continue;
				}

				// A failed attempt has already sent STATE_FAILED; the loop retries every 10 ms
				// until a connection succeeds, the handler is cancelled, or the bond disappears.
				if (this.doConnect()) {
					BTManager.notifyState(BTManager.STATE_CONNECTED, mmDevice);
				} else {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
					continue;
				}

				// doEvent is called again and again; each subclass sets _isCancel on socket
				// failure, which is the only way this loop ends.
				while (!_isCancel) {
					doEvent();
				}

				// The inner loop exits only when _isCancel is true, so the outer check breaks
				// right after LOST. A dropped link ends the thread and is never reconnected, and
				// the handler stays in the map until it is closed or replaced.
				BTManager.notifyState(BTManager.STATE_LOST, mmDevice);
			}
		}

		/**
		 * Returns true only when connect() succeeds. On IOException the socket is closed unless
		 * destroy() has already closed it, then FAILED is reported.
		 */
		private boolean doConnect() {
			BluetoothSocket tmp = null;

			try {
				tmp = mmDevice.createRfcommSocketToServiceRecord(RFCOMM_UUID);
				mmSocket = tmp;
				if (tmp == null)
					return false;
				BTManager.notifyState(BTManager.STATE_CONNECTING, mmDevice);
				mmSocket.connect();
				return true;
			} catch (IOException ioe) {
				try {
					if (!_isCancel && mmSocket != null)
						mmSocket.close();
				} catch (IOException ioe1) {
				}
				BTManager.notifyState(BTManager.STATE_FAILED, mmDevice);
				return false;
			}
		}

		/**
		 * Called repeatedly on the handler thread while not cancelled. An implementation must
		 * return or fail once the socket is closed, and must set _isCancel on an I/O error so
		 * run() can finish.
		 */
		abstract protected void doEvent();
	}

	public static class TagMonitor extends DeviceHandler {
		/**
		 * Not volatile; the parser callback reads it under the BTManager class lock on the handler
		 * thread.
		 */
		TagListener tagListener = null;

		/**
		 * Bytes from doEvent are pushed into this parser. Each name/value pair it reports is
		 * forwarded to the bound TagListener, and pairs are dropped while no listener is bound.
		 */
		private TTFParser parser = new TTFParser() {

			@Override
			public void onReceive(String name, String value) {
				synchronized (BTManager.class) {
					TagListener l = tagListener;
					if (l == null)
						return;
					l.onReceive(name, value);
				}
			}
		};

		/**
		 * The name is trimmed and matched case-insensitively, so " fdxb " is decoded by
		 * FDXB.parseRaw. Any name not listed produces an UnknownTag that keeps both strings.
		 */
		public static Tag parseRecord(String name, String value) {
			String sUpper = name.trim().toUpperCase();
			if ("ID64".equals(sUpper)) {
				int[] raws = Assistant.hexStringToBytes(value);
				return new ID64(raws, 0);
			} else if ("FDXB".equals(sUpper)) {
				return FDXB.parseRaw(value);
			} else if ("HDX".equals(sUpper)) {
				Assistant.hexStringToBytes(value);
				return HDX.parseRaw(value);
			} else if ("FDXM".equals(sUpper)) {
				Assistant.hexStringToBytes(value);
				return FDXM.parseRaw(value);
			} else if ("BARCODE".equals(sUpper)) {
				return new Barcode(value);
			} else {
				return new UnknownTag(name, value);
			}
		}

		/**
		 * Splits at '='. For "FDXB=ABC", the name is "FDXB" and the value "ABC". A line without
		 * '=' throws ArrayIndexOutOfBoundsException, and text after a second '=' is dropped.
		 */
		public static Tag parseRecord(String recordLine) {
			String[] record = recordLine.split("=");
			return TagMonitor.parseRecord(record[0], record[1]);
		}

		/**
		 * Public so startHandler can build it by reflection for startMonitor.
		 */
		public TagMonitor(BluetoothDevice device) throws DeviceException {
			super(device);
		}

		public void bindTagListener(TagListener l) {
			tagListener = l;
		}

		/**
		 * Polls available() with 10 ms sleeps instead of blocking in read, so the loop can notice
		 * _isCancel between checks. A normal exit closes the socket itself; an IOException sets
		 * the cancel flag so run() ends.
		 */
		@Override
		protected void doEvent() {
			try {
				InputStream is = mmSocket.getInputStream();
				byte[] buffer = new byte[1024];
				while (!_isCancel) {
					// Never asks for more than the 1024-byte buffer. Because available() was
					// positive, the read below returns at least one byte, and the actual count is
					// what reaches the parser.
					int num = Math.min(is.available(), buffer.length);
					if (num > 0) {
						num = is.read(buffer, 0, num);
						parser.input(buffer, 0, num);
					} else {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
						}
						continue;
					}
				}
				mmSocket.close();
			} catch (IOException ioe) {
				try {
					if (!_isCancel) {
						_isCancel = true;
						mmSocket.close();
					}
				} catch (IOException ioe2) {
				}
			}

		}

	}

	/**
	 * Request/response handler. Public command methods run on the caller's thread and build a
	 * packet; executeCmd hands it to this handler's thread, and doEvent writes it and reads the
	 * reply on the socket.
	 */
	public static class RTFHandler extends DeviceHandler {
		/**
		 * The command currently handed to the I/O thread; a new executeCmd replaces it.
		 */
		private CommandHandler _cmdHandler;
		/**
		 * Starts with no permits. executeCmd releases one per command and doEvent takes one per
		 * exchange. The release/acquire pair also makes the _cmdHandler write visible to the I/O
		 * thread.
		 */
		private Semaphore _cmdSem = new Semaphore(0);

		/**
		 * Private, so only subclasses nested in BTManager, such as RecordCollector, can construct
		 * it.
		 */
		private RTFHandler(BluetoothDevice device) throws DeviceException {
			super(device);
		}

		//
		// Common Command
		//
		private static final int CLA_COMMON = 0;
		private static final int INS_GETATTR = 0;
		private static final int INS_DEVICERESET = 2;
		private static final int INS_BEEP = 3;
		private static final int INS_GETTIME = 8;
		private static final int INS_SETTIME = 9;

		//
		// Common Command Attrs
		//
		private static final int ATTR_DEVICENO = 1;
		private static final int ATTR_DEVICEVER = 3;
		private static final int ATTR_DEVICETYPE = 4;

		private static final int DEFAULT_OVERTIME = 4000;
		
		/**
		 * The first four response values are read as a little-endian number and printed high byte
		 * first. For example, params 78 56 34 12 give "12345678". A shorter response raises
		 * DeviceException 528.
		 */
		public String getDeviceNo() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_GETATTR, 1);
			cmd.getParams()[0] = ATTR_DEVICENO;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 4)
				throw new DeviceException(528);

			return String.format("%1$02X%2$02X%3$02X%4$02X", rsp.getParams()[3], rsp.getParams()[2], rsp.getParams()[1], rsp.getParams()[0]);
		}

		/**
		 * Needs at least two response values; they are formatted by Assistant.toHexString, and
		 * fewer raise DeviceException 528.
		 */
		public String getDeviceType() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_GETATTR, 1);
			cmd.getParams()[0] = ATTR_DEVICETYPE;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 2)
				throw new DeviceException(528);

			return Assistant.toHexString(rsp.getParams(), 0, 2);
		}

		/**
		 * The major part is space-padded to two hex digits and the minor part zero-padded. For
		 * example, params 1 and 5 give " 1.05".
		 */
		public String getDeviceVersion() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_GETATTR, 1);
			cmd.getParams()[0] = ATTR_DEVICEVER;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 2)
				throw new DeviceException(528);

			return String.format("%1$2X.%2$02X", rsp.getParams()[0], rsp.getParams()[1]);
		}

		/**
		 * Sends ten values: two zeros, then sound, sevens, fives and threes, each as low byte then
		 * high byte. For example, sound 300 becomes 44 and 1, since 300 % 256 = 44 and 300 >> 8 =
		 * 1.
		 */
		public void doBeep(int sound, int sevens, int fives, int threes) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_BEEP, 10);
			cmd.getParams()[0] = 0;
			cmd.getParams()[1] = 0;

			cmd.getParams()[2] = sound % 256;
			cmd.getParams()[3] = sound >> 8;

			cmd.getParams()[4] = sevens % 256;
			cmd.getParams()[5] = sevens >> 8;

			cmd.getParams()[6] = fives % 256;
			cmd.getParams()[7] = fives >> 8;

			cmd.getParams()[8] = threes % 256;
			cmd.getParams()[9] = threes >> 8;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}
		
		/**
		 * Uses the built-in key and eight zero site values.
		 */
		public void format() throws DeviceException {
			format("FOFIA305",new int[8]);
		}
		
		/**
		 * Sixteen values: up to eight key characters as their char codes, then up to eight site
		 * values at positions 8-15. Extra characters or sites are ignored, and positions past a
		 * short key or site list are not written here.
		 */
		public void format(String authKey, int[] authSites) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_DEVICERESET, 16);
			
			for(int i=0;i<8 && i<authKey.length();i++){
				cmd.getParams()[i]=authKey.charAt(i);
			}
			
			for(int i=0;i<8 && i<authSites.length;i++){
				cmd.getParams()[i+8]=authSites[i];
			}
			
			ResponsePacket rsp = this.executeCmd(cmd);
			if(rsp.getErrorCode()!=0){
				throw new DeviceException(rsp.getErrorCode());
			}
		}

		/**
		 * The year is sent as getYear() % 100 (getYear counts from 1900) and the month is shifted
		 * from 0-based to 1-based. Fields come from the local time zone, and the last two values
		 * are sent as zero.
		 */
		public void setTime(Date time) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_SETTIME, 8);
			cmd.getParams()[0] = time.getYear() % 100;
			cmd.getParams()[1] = time.getMonth() + 1;
			cmd.getParams()[2] = time.getDate();
			cmd.getParams()[3] = time.getHours();
			cmd.getParams()[4] = time.getMinutes();
			cmd.getParams()[5] = time.getSeconds();
			cmd.getParams()[6] = 0;
			cmd.getParams()[7] = 0;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		/**
		 * Reverses setTime: adding 100 to the two-digit year yields a year since 1900 in the
		 * 2000s, and the month goes back to 0-based. Fewer than six values raise DeviceException
		 * 529.
		 */
		@SuppressWarnings("deprecation")
		public Date getTime() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_COMMON, INS_GETTIME, 0);

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
			if (rsp.getParamsLen() < 6)
				throw new DeviceException(529);

			return new Date(rsp.getParams()[0] + 100, rsp.getParams()[1] - 1, rsp.getParams()[2], rsp.getParams()[3], rsp.getParams()[4],
					rsp.getParams()[5]);
		}

		/**
		 * Synchronized so only one command per handler is in flight. The new CommandHandler is
		 * published before the permit is released, and the caller then blocks in waitResponse
		 * until the I/O thread has handled the same object. Interrupting the caller turns into
		 * DeviceException 512.
		 */
		protected synchronized ResponsePacket executeCmd(CommandPacket cmd, int overTime) throws DeviceException {
			_cmdHandler = new CommandHandler(cmd);
			_cmdSem.release();

			try {
				_cmdHandler.waitResponse();
			} catch (InterruptedException e) {
				throw new DeviceException(512);
			}

			return _cmdHandler.getResponse();
		}

		protected ResponsePacket executeCmd(CommandPacket cmd) throws DeviceException {
			return executeCmd(cmd, DEFAULT_OVERTIME);
		}

		/**
		 * Runs on the handler thread and blocks until executeCmd releases a permit. An interrupt
		 * from destroy() makes it return so run() can see the cancel flag.
		 */
		protected void doEvent() {
			CommandHandler tmp_cmd = null;
			try {
				try {
					_cmdSem.acquire();
				} catch (InterruptedException ie) {
					return;
				}

				if (_cmdHandler != null) {
					tmp_cmd = _cmdHandler;
					InputStream is = mmSocket.getInputStream();
					// Unread bytes left over from earlier traffic are discarded before writing, so
					// they are not taken as part of this command's response.
					is.skip(is.available());
					tmp_cmd.writeTo(mmSocket.getOutputStream());
					tmp_cmd.readResponse(is);
				}
			} catch (IOException ioe) {
				try {
					if (!_isCancel) {
						_isCancel = true;
						mmSocket.close();
					}
				} catch (IOException ioe2) {
				}
			}

		}

	}

	/**
	 * Adds the class-0x41 command set and the decoding of stored records. The public constructor
	 * lets startCollector create it by reflection.
	 */
	public static class RecordCollector extends RTFHandler {
		static final int CLA_PTDEVICE = 0x41;

		static final int INS_CLEARRECORD = 0;
		static final int INS_GETRECORDCOUNT = 1;
		static final int INS_GETRECORD = 2;
		static final int INS_GETSHUTDELAY = 3;
		static final int INS_SETSHUTDELAY = 4;
		static final int INS_GETBEEPMODE = 5;
		static final int INS_SETBEEPMODE = 6;
		static final int INS_GETSCANMODE = 7;
		static final int INS_SETSCANMODE = 8;
		static final int INS_SELECTTASK = 9;
		static final int INS_GETTASKID = 10;
		static final int INS_GETTASKMODE = 11;
		static final int INS_SETTASKMODE = 12;
		static final int INS_GETTASKCNT = 13;
		static final int INS_GETTASKINFO = 14;
		static final int INS_GETKBSUFFIX = 15;
		static final int INS_SETKBSUFFIX = 16;
		static final int INS_STARTTASKS = 17;
		static final int INS_ADDTASK = 18;
		static final int INS_ENDTASKS = 19;

		/**
		 * Type codes read from raw value 4 of a record; BuildRecord uses them to choose the Record
		 * subclass.
		 */
		public static final int RT_HDX = 0x10;
		public static final int RT_FDXM = 0x41;
		public static final int RT_FDXB = 0x40;
		public static final int RT_ID64 = 0x20;
		public static final int RT_HITAGS = 0x80;
		public static final int RT_TASK = 0xFF;
		public static final int RT_BARCODE = 0xF0;

		/**
		 * 读到或扫到的标签记录基类。
		 */
		public static abstract class Record {
			/**
			 * Raw layout: values 0-3 hold the record time, 4 the type, 5 the tag data length, and
			 * tag data starts at 6. For example, type 0x40 gives an FDXBRecord, and any unlisted
			 * type gives an UnknownRecord.
			 */
			public static Record BuildRecord(int[] recordRaw) {
				int type = recordRaw[4];
				if (type == RT_ID64) {
					return new ID64Record(recordRaw);
				} else if (type == RT_FDXB) {
					return new FDXBRecord(recordRaw);
				} else if (type == RT_HDX) {
					return new HDXRecord(recordRaw);
				} else if (type == RT_HITAGS) {
					return new HitagsRecord(recordRaw);
				} else if (type == RT_TASK) {
					return new TaskRecord(recordRaw);
				} else if (type == RT_BARCODE) {
					return new BarcodeRecord(recordRaw);
				} else if (type == RT_FDXM) {
					return new FDXMRecord(recordRaw);
				}

				return new UnknownRecord(recordRaw);
			}

			protected int[] m_oRaws;

			protected Record(int[] recordRaw) {
				// Cloned so later changes to the caller's array, such as a reused response buffer,
				// do not alter the record.
				m_oRaws = recordRaw.clone();
			}

			/**
			 * Returns the internal array itself, so writing to it changes this record and its
			 * equals results.
			 */
			public int[] getRawData() {
				return m_oRaws;
			}

			/**
			 * Copies m_oRaws[5] values starting at index 6. For example, a length of 3 returns
			 * raws 6, 7 and 8. A raw array shorter than 6 plus that length throws
			 * ArrayIndexOutOfBoundsException.
			 */
			public int[] getTagData() {
				int[] data = new int[m_oRaws[5]];
				for (int i = 0; i < m_oRaws[5]; i++) {
					data[i] = m_oRaws[6 + i];
				}
				return data;
			}

			public abstract String getId();

			/**
			 * Raws 0-3 count seconds from local midnight at the start of 2000, as Date(100, 0, 1)
			 * gives; TaskRecord.BuildRecord writes them low byte first. For example, 60, 0, 0, 0
			 * means one minute after that reference.
			 */
			public Date getRecordTime() {
				long r = Assistant.toUInt32(m_oRaws, 0, true);

				Date d = new Date(100, 0, 1);
				return new Date(r * 1000 + d.getTime());
			}

			public int getRecordType() {
				return m_oRaws[4];
			}

			@Override
			public String toString() {
				return Assistant.toHexString(m_oRaws, 0, m_oRaws.length);
			}

			/**
			 * Two records are equal only when their whole raw arrays match value for value,
			 * whatever their subclass.
			 */
			@Override
			public boolean equals(Object that) {
				if (!(that instanceof Record) || ((Record) that).m_oRaws.length != m_oRaws.length)
					return false;
				for (int i = 0; i < m_oRaws.length; i++) {
					if (m_oRaws[i] != ((Record) that).m_oRaws[i])
						return false;
				}
				return true;
			}
		}

		public static abstract class ISO11784Record extends Record {
			protected ISO11784Record(int[] recordRaw) {
				super(recordRaw);
			}

			/**
			 * Tag data values 0-7 form the identifier through Assistant.byteArrayToLong and values
			 * 8-10 fill the three trailer slots, so the tag data must hold at least 11 values.
			 */
			public ISO11784 getAID() {
				ISO11784 aid = new ISO11784();
				aid.setAID(Assistant.byteArrayToLong(getTagData(), 0, true));
				aid.getTrailer()[0] = getTagData()[8];
				aid.getTrailer()[1] = getTagData()[9];
				aid.getTrailer()[2] = getTagData()[10];
				return aid;
			}

			public String getId() {
				return getAID().toString();
			}
		}

		public static class FDXMRecord extends Record {

			public FDXMRecord(int[] recordRaw) {
				super(recordRaw);
			}

			public FDXM getFDXM() {
				return FDXM.parseRaw(getTagData());
			}

			public String getId() {
				return getFDXM().toString();
			}
		}

		public static class FDXBRecord extends ISO11784Record {

			public FDXBRecord(int[] recordRaw) {
				super(recordRaw);
			}

		}

		public static class ID64Record extends Record {

			public ID64Record(int[] recordRaw) {
				super(recordRaw);
			}

			public ID64 getID64() {
				return new ID64(this.getTagData(), 0);
			}

			public String getId() {
				return getID64().toString();
			}
		}

		public static class HDXRecord extends ISO11784Record {

			public HDXRecord(int[] recordRaw) {
				super(recordRaw);
			}

		}

		public static class HitagsRecord extends Record {

			public HitagsRecord(int[] recordRaw) {
				super(recordRaw);
			}

			/**
			 * The first four tag values are printed last to first. For example, tag data 78 56 34
			 * 12 gives "12345678".
			 */
			public String getId() {
				return String.format("%1$02X%2$02X%3$02X%4$02X", getTagData()[3], getTagData()[2], getTagData()[1], getTagData()[0]);
			}
			
			/**
			 * Flag values for tag data value 5, the configuration value the getID64, getFDXM and
			 * getFDXB decoders test.
			 */
			private static final int HTS_CONFIG_MC          = 0x00;
			private static final int HTS_CONFIG_AUTH        = 0x80;
			private static final int HTS_CONFIG_TTF64       = 0x04;
			private static final int HTS_CONFIG_TTF128      = 0x08;
			private static final int HTS_CONFIG_4K          = 0x00;
			private static final int HTS_CONFIG_PIGEON2K    = 0x30;
			private static final int HTS_CONFIG_2K          = 0x20;
			private static final int HTS_CONFIG_BC      	= 0x40;
			
			/**
			 * Selects bits 2 to 6 (0x7C) and leaves out the 0x80 flag and the two lowest bits.
			 */
			private static final int HTS_CONFIG_CODEMASK = 0x7C;
						
			/**
			 * Decodes only when the masked configuration equals 0x34 or 0x24. For example, 0xB4
			 * masks to 0x34 and is decoded, while 0x38 returns null. Tag values 0-7 go through
			 * Assistant.reverseByteBits and createBits before ID64.parseFDX.
			 */
			public ID64 getID64(){
				int cfg = getTagData()[5];
				
				if((cfg & HTS_CONFIG_CODEMASK) != (HTS_CONFIG_TTF64 | HTS_CONFIG_PIGEON2K) &&
					(cfg & HTS_CONFIG_CODEMASK) != (HTS_CONFIG_TTF64 | HTS_CONFIG_2K)
				)
					return null;
				
				int[] rawArray = new int[8];
				for (int i = 0; i < 8; i++) {
					rawArray[i] = this.getTagData()[i];
				}
				Assistant.reverseByteBits(rawArray);
				return ID64.parseFDX(Assistant.createBits(rawArray, 0, 8));
			}
			
			/**
			 * Decodes tag values 8-23 only when the masked configuration is exactly 0x08. For
			 * example, 0x88 passes because 0x80 is outside the mask, while 0x48 returns null.
			 */
			public FDXM getFDXM(){
				int cfg = getTagData()[5];
				
				if((cfg & HTS_CONFIG_CODEMASK) != HTS_CONFIG_TTF128)
					return null;
				
				int[] rawArray = new int[16];
				for (int i = 0; i < 16; i++) {
					rawArray[i] = this.getTagData()[i + 8];
				}
				Assistant.reverseByteBits(rawArray);
				return FDXM.parseFDX(Assistant.createBits(rawArray, 0, 16));
			}
			
			/**
			 * This mask also includes 0x80, and the result must equal 0x48. So 0x48 or 0x49
			 * decode, 0xC8 returns null, and any configuration that passes here fails the getFDXM
			 * test.
			 */
			public FDXB getFDXB(){
				int cfg = getTagData()[5];
				
				if((cfg & (HTS_CONFIG_AUTH | HTS_CONFIG_CODEMASK)) != (HTS_CONFIG_BC | HTS_CONFIG_TTF128))
					return null;
				
				int[] rawArray = new int[16];
				for (int i = 0; i < 16; i++) {
					rawArray[i] = this.getTagData()[i + 8];
				}
				Assistant.reverseByteBits(rawArray);
				return FDXB.parseFDX(Assistant.createBits(rawArray, 0, 16));
			}
			
		}

		public static class BarcodeRecord extends Record {
			public BarcodeRecord(int[] recordRaw) {
				super(recordRaw);
			}

			/**
			 * Each of the m_oRaws[5] tag values becomes one char, so the result length equals the
			 * tag data length.
			 */
			public String getId() {
				StringBuilder sb = new StringBuilder();

				int len = m_oRaws[5];
				sb.ensureCapacity(len);
				int[] tagData = getTagData();
				for (int i = 0; i < len; i++) {
					sb.append((char) tagData[i]);
				}
				return sb.toString();
			}
		}

		public static class TaskRecord extends Record {
			/**
			 * Builds a 22-value record: the current seconds since the start of 2000 in values 0-3,
			 * low byte first, then type 0xFF, length 16, and up to 16 id characters reduced to
			 * their low 8 bits. Unset values stay 0 from array creation, so a short id ends in
			 * zeros that getId stops at, and a longer id is cut to 16 characters.
			 */
			public static TaskRecord BuildRecord(String taskId) {
				Date refDate = new Date(100, 0, 1);
				int secondsSince2000 = (int) ((new Date().getTime() - refDate.getTime()) / 1000);

				int[] recordRaw = new int[22];
				recordRaw[0] = (secondsSince2000 & 0xFF);
				recordRaw[1] = ((secondsSince2000 >> 8) & 0xFF);
				recordRaw[2] = ((secondsSince2000 >> 16) & 0xFF);
				recordRaw[3] = ((secondsSince2000 >> 24) & 0xFF);

				recordRaw[4] = RT_TASK;
				recordRaw[5] = 16;

				for (int i = 0; i < 16 && i < taskId.length(); i++) {
					recordRaw[i + 6] = taskId.charAt(i) % 256;
				}
				return new TaskRecord(recordRaw);
			}

			public TaskRecord(int[] recordRaw) {
				super(recordRaw);
			}

			/**
			 * Reads characters up to the first zero value. For example, tag data 'A', 'B', 0, ...
			 * gives "AB".
			 */
			public String getId() {
				StringBuilder sb = new StringBuilder();
				int[] tagData = getTagData();
				for (int i = 0; i < tagData.length; i++) {
					if (tagData[i] == 0)
						break;

					sb.append((char) tagData[i]);
				}
				return sb.toString();
			}
		}

		public static class UnknownRecord extends Record {

			public UnknownRecord(int[] recordRaw) {
				super(recordRaw);
			}

			public String getId() {
				return "";
			}
		}

		/**
		 * Filled only by getKBSuffix, because its setters are private and reachable only from the
		 * enclosing class.
		 */
		public static class KBSuffix {
			private void setPrefix(char prefix) {
				this._prefix = prefix;
			}

			private void setValid(boolean valid) {
				this._valid = valid;
			}

			char _prefix;
			boolean _valid;

			/**
			 * @return 前导键
			 */
			public char getPrefix() {
				return _prefix;
			}

			public boolean isValid() {
				return _valid;
			}
		}

		/**
		 * Filled only by getTask through its private setters.
		 */
		public static class TaskInfo {
			private void setTaskId(String taskId) {
				_taskId = taskId;
			}

			private void setRepeatMode(int m) {
				_repeatMode = m;
			}

			private void setTaskName(String taskName) {
				_taskName = taskName;
			}

			String _taskId;
			int _repeatMode;
			String _taskName;

			public String getTaskId() {
				return _taskId;
			}

			public int getRepeatMode() {
				return _repeatMode;
			}

			/**
			 * @return 任务名称
			 */
			public String getTaskName() {
				return _taskName;
			}
		}

		/**
		 * Sent as the first eight values of the clear-records command; _clearRecords reads exactly
		 * eight characters of it.
		 */
		private String _init_pwd = "FOFIA305";

		/**
		 * Twelve values: eight password characters, then the count low byte first. For example,
		 * 300 gives 44, 1, 0, 0. Only clearAllRecords sends 0.
		 */
		private void _clearRecords(int records) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_CLEARRECORD, 8 + 4);
			int[] params = cmd.getParams();
			for (int i = 0; i < 8; i++) {
				params[i] = _init_pwd.charAt(i);
			}

			params[8] = records % 256;
			params[9] = (records >> 8) % 256;
			params[10] = (records >> 16) % 256;
			params[11] = (records >> 24) % 256;

			ResponsePacket rsp = this.executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		/**
		 * Rejects zero or a negative count with DeviceException 544, so clearing with a count of 0
		 * goes only through clearAllRecords.
		 */
		public void clearRecords(int records) throws DeviceException {
			if (records <= 0)
				throw new DeviceException(544);

			this._clearRecords(records);
		}

		public void clearAllRecords() throws DeviceException {
			this._clearRecords(0);
		}

		/**
		 * The response length is checked before the error code, so a short reply raises 529. The
		 * count is built from the first two values only. For example, 0x2C and 0x01 give 300.
		 */
		public int getRecordCount() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETRECORDCOUNT, 0);
			ResponsePacket rsp = this.executeCmd(cmd);
			if (rsp.getParamsLen() < 4)
				throw new DeviceException(529);

			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0] + rsp.getParams()[1] * 256;
		}

		/**
		 * The index is sent as four shifted values, lowest first. The response values become the
		 * raw record, which BuildRecord copies into the matching Record subclass.
		 */
		public Record getRecord(int index) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETRECORD, 4);
			cmd.getParams()[0] = index;
			cmd.getParams()[1] = (index >> 8);
			cmd.getParams()[2] = (index >> 16);
			cmd.getParams()[3] = (index >> 24);
			ResponsePacket rsp = this.executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			return Record.BuildRecord(rsp.getParams());
		}

		/**
		 * A missing value raises a DeviceException carrying the response's error code, which is 0
		 * at that point because the check above passed. The getters for beep, scan and task mode
		 * below behave the same way.
		 */
		public int getShutDelay() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETSHUTDELAY, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 1)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0];
		}

		public void setShutDelay(int value) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SETSHUTDELAY, 1);
			cmd.getParams()[0] = value;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		public int getBeepMode() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETBEEPMODE, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 1)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0];
		}

		public void setBeepMode(int value) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SETBEEPMODE, 1);
			cmd.getParams()[0] = value;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		public int getScanMode() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETSCANMODE, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 1)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0];
		}

		public void setScanMode(int value) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SETSCANMODE, 1);
			cmd.getParams()[0] = value;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		public int getTaskMode() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETTASKMODE, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 1)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0];
		}

		public void setTaskMode(int value) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SETTASKMODE, 1);
			cmd.getParams()[0] = value;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		/**
		 * Collects characters until the first zero value or the end of the response; an empty
		 * response gives "".
		 */
		public String getTaskId() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETTASKID, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < rsp.getParamsLen(); i++) {
				if (rsp.getParams()[i] == 0)
					break;
				else
					sb.append((char) rsp.getParams()[i]);
			}
			return sb.toString();
		}

		/**
		 * Always sends 16 values. A null id writes no characters, and an id longer than 16
		 * contributes only its first 16. For example, a 20-character id is cut to 16.
		 */
		public void setTaskId(String taskId) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SELECTTASK, 16);
			int len = 16;
			if (taskId != null) {
				if (taskId.length() <= 16)
					len = taskId.length();
			} else
				len = 0;

			for (int i = 0; i < len; i++) {
				cmd.getParams()[i] = taskId.charAt(i);
			}

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		/**
		 * Four values, low byte first. For example, 1, 1, 0, 0 gives 257. A last value of 128 or
		 * more overflows int and yields a negative count.
		 */
		public int getTaskCount() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETTASKCNT, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 4)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0] + rsp.getParams()[1] * 256 + rsp.getParams()[2] * 256 * 256 + rsp.getParams()[3] * 256 * 256 * 256;
		}

		/**
		 * Expected layout: id in values 0-15, ending at the first zero; repeat mode in value 16;
		 * and from value 18, up to 15 name characters as two values each, low byte first.
		 * Responses under 32 values are rejected.
		 */
		public TaskInfo getTask(int index) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETTASKINFO, 4);
			cmd.getParams()[0] = index;
			cmd.getParams()[1] = (index >> 8);
			cmd.getParams()[2] = (index >> 16);
			cmd.getParams()[3] = (index >> 24);

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 32)
				throw new DeviceException(rsp.getErrorCode());

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				if (rsp.getParams()[i] == 0)
					break;
				else
					sb.append((char) rsp.getParams()[i]);
			}

			TaskInfo info = new TaskInfo();
			info.setTaskId(sb.toString());
			info.setRepeatMode(rsp.getParams()[16]);

			sb = new StringBuilder();
			for (int i = 0; i < 15; i++) {
				char c = (char) (rsp.getParams()[18 + i * 2] + rsp.getParams()[18 + i * 2 + 1] * 256);
				if (c == 0)
					break;
				else
					sb.append(c);
			}

			info.setTaskName(sb.toString());

			return info;
		}

		/**
		 * A nonzero first value marks the suffix valid, and the second value is the prefix
		 * character.
		 */
		public KBSuffix getKBSuffix() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_GETKBSUFFIX, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 2)
				throw new DeviceException(rsp.getErrorCode());

			KBSuffix suffix = new KBSuffix();
			suffix.setPrefix((char) rsp.getParams()[1]);
			if (rsp.getParams()[0] == (byte) 0)
				suffix.setValid(false);
			else
				suffix.setValid(true);

			return suffix;
		}

		/**
		 * Sends flag 1 followed by the prefix character code; disableKB sends two zeros.
		 */
		public void enableKB(char prefix) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SETKBSUFFIX, 2);
			cmd.getParams()[0] = 1;
			cmd.getParams()[1] = prefix;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		public void disableKB() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_SETKBSUFFIX, 2);
			cmd.getParams()[0] = 0;
			cmd.getParams()[1] = 0;

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		public void startTasks() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_STARTTASKS, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());
		}

		/**
		 * Builds 48 values in the same layout getTask reads: id cut to 16 characters, repeat mode
		 * at 16, zero at 17, and up to 15 name characters from 18, low byte first. A null id or
		 * name throws NullPointerException. The reply's first four values are combined low byte
		 * first, as in getTaskCount.
		 */
		public int addTask(String taskId, int repeatMode, String taskName) throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_ADDTASK, 16 + 1 + 1 + 15 * 2);
			int len = (taskId.length() > 16) ? 16 : taskId.length();
			for (int i = 0; i < len; i++) {
				cmd.getParams()[i] = taskId.charAt(i);
			}

			cmd.getParams()[16] = repeatMode;
			cmd.getParams()[17] = 0;

			int i = 18;
			for (int j = 0; j < taskName.length() && j < 15; j++) {
				cmd.getParams()[i] = (taskName.charAt(j)) % 256;
				cmd.getParams()[i + 1] = ((taskName.charAt(j)) >> 8) % 256;
				i += 2;
			}

			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 4)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0] + rsp.getParams()[1] * 256 + rsp.getParams()[2] * 256 * 256 + rsp.getParams()[3] * 256 * 256 * 256;
		}

		/**
		 * Returns the reply's first four values combined low byte first; fewer than four values
		 * raise a DeviceException carrying error code 0.
		 */
		public int endTasks() throws DeviceException {
			CommandPacket cmd = new CommandPacket(CLA_PTDEVICE, INS_ENDTASKS, 0);
			ResponsePacket rsp = executeCmd(cmd);
			if (rsp.getErrorCode() != 0)
				throw new DeviceException(rsp.getErrorCode());

			if (rsp.getParamsLen() < 4)
				throw new DeviceException(rsp.getErrorCode());

			return rsp.getParams()[0] + rsp.getParams()[1] * 256 + rsp.getParams()[2] * 256 * 256 + rsp.getParams()[3] * 256 * 256 * 256;
		}

		/**
		 * Public so startHandler can construct it by reflection; bonding starts here through the
		 * DeviceHandler constructor.
		 */
		public RecordCollector(BluetoothDevice device) throws Exception {
			super(device);
		}

	}

}

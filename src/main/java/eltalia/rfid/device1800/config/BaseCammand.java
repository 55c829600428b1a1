/*
 * Builds and parses framed command packets for an RFID device: each frame starts with 0x5A and
 * ends with 0x7E, and between them holds a length byte, a header byte, an opcode byte carrying
 * group and action, a command byte, data and a two-byte checksum. A caller sets OpcodeGroup,
 * OpcodeAction, OpcodeCommand and SendData, then calls establishPacketCommand to get the bytes to
 * send. Replies go through ParserAndCheck, which verifies the checksum and the device status, or
 * through ParserOnly, which does neither. Both overwrite the opcode fields from the reply, and
 * LastError reports why a null came back.
 */
package eltalia.rfid.device1800.config;

import android.util.Log;

class BaseCammand {

	/**
	 * Group codes go in the low three bits of the opcode byte, so any group value must stay in
	 * 0..7.
	 */
	public static byte SystemCommand = 0x01;
	public static byte InterfaceCommand = 0x02;
	public static byte RFIDCommand = 0x03;
	public static byte OutputCommand = 0x04;
	public static byte TestCommand = 0x05;

	/**
	 * Command codes are only unique inside their group: 0x06 is SYSTEM_VOLTAGE in the system group
	 * and RFID_FUNCTION in the RFID group.
	 */
	public static final byte SYSTEM_INFO = 0x01;
	public static final byte SYSTEM_TIME = 0x02;
	public static final byte SYSTEM_SHUTDOWN_DELAY = 0x03;
	public static final byte SYSTEM_POWER_SAV_DURATION = 0x04;
	public static final byte SYSTEM_KEEP_ALIVE = 0x05;
	public static final byte SYSTEM_VOLTAGE = 0x06;
	public static final byte SYSTEM_TRANSMISSION_BUF = 0x07;
	public static final byte SYSTEM_BUZZER_SETTING = 0x08;
	public static final byte SYSTEM_READ_BEEPING = 0x09;
	public static final byte SYSTEM_LED_SETTING = 0x0A;
	public static final byte SYSTEM_VIBRATOR_SETTING = 0x0B;
	public static final byte SYSTEM_MEMORY_SCANNER = 0x0C;
	public static final byte SYSTEM_EVENT = 0x20;
	public static final byte SYSTEM_SETTING = 0x10;
	public static final byte SYSTEM_FIRMWARE_UPGRADE = 0x11;
	public static final byte SYSTEM_SHUTDOWN = 0x12;

	public static final byte INTERFACE_BT_DEVICE_TYPE = 0x01;
	public static final byte INTERFACE_BT_SETTING = 0x02;
	public static final byte INTERFACE_BT_PINCODE = 0x03;
	public static final byte INTERFACE_BT_TARGET = 0x04;
	public static final byte INTERFACE_BT_RESET_CONNECT = 0x05;
	public static final byte INTERFACE_BT_36XX_KBD_SETTING = 0x06;
	public static final byte INTERFACE_BT_HID_KBD_SETTING = 0x07;
	public static final byte INTERFACE_USB_DEVICE_TYPE = 0x08;

	public static final byte RFID_FUNCTION = 0x06;
	public static final byte RFID_MULTI_TAG = 0x05;

	public static final byte RFID_SCAN_MODE = 0x02;
	public static final byte RFID_SCAN_TIMEOUT = 0x03;
	public static final byte RFID_SCANNING_DELAY = 0x04;
	public static final byte RFID_ACCESS_PARAMETER = 0x07;
	public static final byte RFID_DATA_FOR_WRITING = 0x08;
	public static final byte RFID_FILTER_SELECT_EPC = 0x09;
	public static final byte RFID_FILTER_ELIMINATE_EPC = 0x0A;
	public static final byte RFID_EPC_ENCODING_SCHEME = 0x0B;

	public static final byte RFID_HOST_MODE = 0x30;
	public static final byte RFID_INVENTORY = 0x31;
	public static final byte RFID_READ_TAG_EPC = 0x32;
	public static final byte RFID_WRITE_TAG_EPC = 0x33;
	public static final byte RFID_KILL_TAG = 0x34;
	public static final byte RFID_LOCK_TAG = 0x35;
	public static final byte RFID_INVENTORY_BOTH = 0x36;
	public static final byte RFID_READ_TAG_TID = 0x37;
	public static final byte RFID_WRITE_TAG_TID = 0x38;
	public static final byte RFID_BLOCK_WRITE = 0x39;
	public static final byte RFID_BLOCK_ERASE = 0x3A;

	public static final byte RFID_QUERY_PARAM_Q = 0x20;
	public static final byte RFID_POWER_LEVEL = 0x21;
	
	public static final byte RFID_MULTI_TAG_LIST = 0x10;

	/**
	 * Action is packed as bit 3 of the opcode byte, so only 0 and 1 are meaningful.
	 */
	public static byte ACTION_GET=0;
	public static byte ACTION_SET=1;

	public static final byte FRID_SWITCH = 0x01;

	public static final byte OUTPUT_DATA_FORMAT = 0x01;
	public static final byte OUTPUT_DATA_SECTION = 0x02;
	public static final byte OUTPUT_COUNTER_SETTING = 0x03;
	public static final byte OUTPUT_RESET_DAT_CNT = 0x04;
	public static final byte OUTPUT_TSTAMP_SETTING = 0x05;
	public static final byte OUTPUT_RF_DATA_SETTING = 0x06;
	public static final byte OUTPUT_PREFIX_CODE = 0x07;
	public static final byte OUTPUT_SUFFIX_CODE = 0x08;
	public static final byte OUTPUT_KEYPAD_OSTR = (byte) 0x09;
	public static final byte OUTPUT_USB_DATA = (byte) 0x0A;

	public static final byte TEST_DEV_ID = 0x01;
	public static final byte TEST_SERIAL_NUMBER = 0x02;

	/**
	 * These select how ParserAndCheck compares the reply payload length with CheckLength: no
	 * check, exact match, or an upper bound.
	 */
	public final static int LENGTH_NOT_CHECK = 0;
	public final static int LENGTH_FIXED = 1;
	public final static int LENGTH_DYNAMIC = 2;

	/**
	 * Local parse errors share _ErrorCode with the status byte the device returns, so LastError
	 * gives one or the other.
	 */
	public final static int ErrorPacketEmpty = 0x1001;
	public final static int ErrorPacketFormat = 0x1002;
	public final static int ErrorPacketLength = 0x1003;
	public final static int ErrorPacketCheckSum = 0x1004;

	/**
	 * Host interface value for the low two bits of the header byte.
	 */
	public static byte HOST_BT = 1;
	public static byte HOST_USB = 2;
	public static byte HOST_ALL = 0;

	private static final String TAG = "RFID.Log";

	public int CheckType = LENGTH_NOT_CHECK;
	public int CheckLength = 0;

	private  int _ErrorCode = 0;

	public byte[] SendData = null;
	/**
	 * Packed into the header byte with the interface in bits 0-1, continuation in bit 2 and
	 * retransmit in bit 3.
	 */
	private byte MsgRetransmit = 0;
	private byte MsgContinuation = 0;
	private byte MsgHostIntface = HOST_BT;

	public byte OpcodeCommand = 0;
	/**
	 * Reply type taken from bits 4-5 of a received opcode byte; 5 marks a frame rejected for bad
	 * format.
	 */
	private byte OP_Type = 0;
	public byte OpcodeAction = ACTION_GET;
	public byte OpcodeGroup = 0;

	/**
	 *  define OpCode Type
	 */
	public enum OpCodeType {
		OPCODE_REQUEST, OPCODE_RESPONSE, OPCODE_EVENT, OPCODE_HOST, OPCODE_UNKNOWN
	}

	public BaseCammand() {
	}

	/**
	 * get the OpCode Type 
	 * 
	 * @return OpCode Type
	 */
	public OpCodeType getCommandResponse() {
		// Parsed values only reach 0..3, so 0 and the format-error value 5 both fall through to
		// OPCODE_REQUEST.
		switch (OP_Type) {
		case 0x1:
			return OpCodeType.OPCODE_RESPONSE;
		case 0x2:
			return OpCodeType.OPCODE_EVENT;
		case 0x3:
			return OpCodeType.OPCODE_HOST;
		case 0x4:
			return OpCodeType.OPCODE_UNKNOWN;
		default:
			return OpCodeType.OPCODE_REQUEST;
		}
	}

	/**
	 * establish data packet
	 * 
	 * @return byte array of establish data packet
	 */
	public byte[] establishPacketCommand() {
		byte[] byteCommandData = null;

		int dat_len = 0;

		// The frame is 8 bytes of overhead plus SendData. dat_len counts the length, header,
		// opcode and command bytes plus data, and must fit in the one length byte, so SendData is
		// limited to 251 bytes.
		if (SendData == null) {
			byteCommandData = new byte[8];
			dat_len = 4;
		} else {
			dat_len = 4 + SendData.length;
			byteCommandData = new byte[8 + SendData.length];
			System.arraycopy(SendData, 0, byteCommandData, 0 + 5,
					SendData.length);
		}

		byteCommandData[0] = (byte) (0x5a & 0xff);

		byteCommandData[1] = (byte) dat_len;
		// Fields are added rather than OR-ed, so each must stay inside its bit range or it spills
		// into the next field.
		byteCommandData[2] = (byte) ((MsgHostIntface)
				+ ((MsgContinuation) << 2) + ((MsgRetransmit) << 3));
		byteCommandData[3] = (byte) (OpcodeGroup
				+ ((OpcodeAction) << 3));
		byteCommandData[4] = OpcodeCommand;

		// The closing marker sits after the two checksum bytes, at the last index, 7 plus the data
		// length.
		byteCommandData[dat_len + 3] = (byte) (0x7e & 0xff);

		int checkSum = 0;
		// The checksum covers bytes 1..dat_len (length through last data byte) and leaves out both
		// markers. Example with no data, group 1, action SET and command 0x02: 4+1+9+2=16, and
		// 65536-16=0xFFF0, giving 5A 04 01 09 02 FF F0 7E.
		for (int i = 1; i <= dat_len; i++) {
			checkSum += Utility.unsignedToBytes(byteCommandData[i]);
		}

		int Command_CheckSum = 65536 - checkSum;
		byteCommandData[dat_len + 1] = (byte) ((Command_CheckSum >> 8) & 0xff); // MSB
		byteCommandData[dat_len + 2] = (byte) (Command_CheckSum & 0xff); // LSB

		return byteCommandData;
	}

	/**
	 * parser and check message packet.
	 * 
	 * @param ResponseData Message packet
	 * @param cmdFileName Save to file name, to write device's incoming log.
	 * 
	 * @return message value
	 */
	public byte[] ParserAndCheck(byte[] ResponseData, String cmdFileName) {
		if (ResponseData == null) {
			_ErrorCode = ErrorPacketEmpty;
			return null;
		}

		byte[] srcAry = null;
		byte[] DataReturn = null;

		int dataLength = ResponseData.length;

		// Only the first and final bytes of the whole buffer are checked as markers. OP_Type 5
		// makes getCommandResponse report OPCODE_REQUEST.
		if (dataLength < 8
				|| !(ResponseData[0] == (byte) 0x5A && ResponseData[dataLength - 1] == (byte) 0x7E)) {
			OP_Type = 5;
			_ErrorCode = ErrorPacketFormat;
			return null;
		}

		// Total size is the length byte plus 4: the start marker, two checksum bytes and the end
		// marker. A buffer shorter than that leaves srcAry null and ends as ErrorPacketEmpty.
		if (ResponseData.length == (ResponseData[1] & 0xFF) + 4) {
			srcAry = ResponseData;
		} else if (ResponseData.length >(ResponseData[1] & 0xFF)+4) {
			// several packets arrived together; the last one is checked
			int temp = ResponseData.length;
			// Walks frames laid back to back, reading each length byte one past its frame start.
			// For example, a 16-byte buffer holding two frames with length 4 splits into bytes
			// 0..7 and 8..15, and only the second is kept. A length that runs past the buffer end
			// stops with ErrorPacketLength.
			int nStart = 0;
			int idx = 1;
			do{
				if (temp < 2) {
					_ErrorCode = ErrorPacketLength;
					return null;
				}
				int packetLength = 4+(ResponseData[idx] & 0xFF);
				if (packetLength <= 0 || packetLength > temp) {
					_ErrorCode = ErrorPacketLength;
					return null;
				}
				byte[] bResponseData = new byte[packetLength];
				System.arraycopy(ResponseData, nStart, bResponseData, 0, packetLength);	
				temp -= packetLength;
				idx += packetLength;
				nStart += packetLength;
				srcAry = bResponseData;
			}while(temp>0);
			
		}

		if (srcAry == null) {
			_ErrorCode = ErrorPacketEmpty;
			return null;
		}

		if (srcAry.length < 8) {
			_ErrorCode = ErrorPacketLength;
			return null;
		}

		int sumCheckPacket = 0;
		// This is the same sum as in establishPacketCommand, compared against the two bytes just
		// before the end marker.
		for (int i = 1; i <= (srcAry[1] & 0xFF); i++) {
			sumCheckPacket += Utility.unsignedToBytes(srcAry[i]);
		}
		sumCheckPacket = 65536 - sumCheckPacket;
		int len_cmd = srcAry.length;
		if (((byte) (sumCheckPacket >> 8) != srcAry[len_cmd - 3])
				|| ((byte) (sumCheckPacket & 0xFF) != srcAry[len_cmd - 2])) {
			_ErrorCode = ErrorPacketCheckSum;
			return null;
		}

		// The payload excludes the status byte at index 5, hence minus 5. Group and command are
		// stored even if a later check fails.
		int length = (srcAry[1] & 0xFF) - 5;
		OpcodeGroup = (byte) (srcAry[3] & 0x07);
		OpcodeCommand = srcAry[4];

		// With LENGTH_FIXED the payload must equal CheckLength; with LENGTH_DYNAMIC it may be
		// shorter but not longer.
		if (CheckType == LENGTH_FIXED) {
			if (CheckLength != length) {
				Log.i(TAG, "Length incorrect = " + length);
				_ErrorCode = ErrorPacketLength;
				return null;
			}
		} else if (CheckType == LENGTH_DYNAMIC) {
			if (CheckLength < length) {
				Log.i(TAG, "Length incorrect = " + length);
				_ErrorCode = ErrorPacketLength;
				return null;
			}
		}

		OpcodeAction = (byte) (1 & (srcAry[3] >> 3));
		OP_Type = (byte) (3 & (srcAry[3] >> 4));

		// Byte 5 is the device status. A non-zero value means the device refused the command, and
		// the raw buffer is logged to cmdFileName.
		_ErrorCode = Utility.unsignedToBytes(srcAry[5]);

		if (_ErrorCode != 0) {
			Logger.WriteToLogFile(cmdFileName,
					"[Device]" + Utility.ByteArrayToString(ResponseData));
			return null;
		}

		// A reply with no payload returns null with _ErrorCode 0, so callers must check LastError
		// to tell success from failure.
		if (length > 0) {
			DataReturn = new byte[length];
			System.arraycopy(srcAry, 6, DataReturn, 0, length);
		}

		return DataReturn;
	}
	
	/**
	 * parser message packet only.
	 * 
	 * @param ResponseData Message packet
	 * 
	 * @return message data value
	 */
	public byte[] ParserOnly(byte[] ResponseData) {
		if (ResponseData == null) {
			_ErrorCode = ErrorPacketEmpty;
			return null;
		}

		int len;

		int dataLength = ResponseData.length;

		if (dataLength < 8
				|| !(ResponseData[0] == (byte) 0x5A && ResponseData[dataLength - 1] == (byte) 0x7E)) {
			OP_Type = 5;
			_ErrorCode = ErrorPacketFormat;
			return null;
		}
		
		// Skips the checksum, status and CheckType checks. The opcode fields are decoded before
		// the length check, so they change even when null is returned.
		OpcodeAction = (byte) ((ResponseData[3] >> 3) & 0x01);
		OP_Type = (byte) ((ResponseData[3] >> 4) & 0x03);
		OpcodeGroup = (byte) (ResponseData[3] & 0x07);
		OpcodeCommand = ResponseData[4];
		
		// len counts the status byte plus the payload, so the result starts with the status byte;
		// e.g. length byte 6 gives 2 bytes copied from index 5. The bound keeps the copy inside
		// the buffer.
		len = (ResponseData[1] & 0xFF)-4;
		if (len < 0 || len > dataLength - 5) {
			_ErrorCode = ErrorPacketLength;
			return null;
		}
		byte[] data = new byte[len];
		System.arraycopy(ResponseData, 5, data, 0, len);

		return data;
	}

	/**
	 * get message error code
	 * 
	 * @return message error code
	 */
	public int LastError() {
		// Holds the result of the most recent parse call: 0, a device status, or one of the
		// ErrorPacket codes. establishPacketCommand never changes it.
		return _ErrorCode;
	}

}

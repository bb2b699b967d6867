/*
 * Stand-in for Processing's serial library (processing.serial.Serial): the served one needs
 * Processing 2's PApplet.registerMethod, which core 1.2.1 lacks. Only the members the sketch
 * calls; the port work is handed on to jSerialComm.
 */
package processing.serial;

import java.io.File;
import java.util.Arrays;

import com.fazecast.jSerialComm.SerialPort;

import processing.core.PApplet;

public class Serial {
	SerialPort port;

	/** The serial device paths in /dev: the names that begin with tty or cu. */
	public static String[] list() {
		String[] names = new File("/dev").list((dir, name) -> name.startsWith("tty") || name.startsWith("cu"));
		if (names == null) {
			return new String[0];
		}
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++) {
			names[i] = "/dev/" + names[i];
		}
		return names;
	}

	public Serial(PApplet parent, String portName, int baudRate) {
		port = SerialPort.getCommPort(portName);
		port.setComPortParameters(baudRate, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		port.setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
		if (!port.openPort()) {
			throw new RuntimeException("Error opening serial port " + portName);
		}
	}

	public void write(int what) {
		write(new byte[] { (byte) what });
	}

	public void write(byte[] bytes) {
		port.writeBytes(bytes, bytes.length);
	}

	public int available() {
		return Math.max(port.bytesAvailable(), 0);
	}

	/** The next byte, 0..255, or -1 when none is waiting. */
	public int read() {
		byte[] one = new byte[1];
		return port.readBytes(one, 1) == 1 ? one[0] & 0xff : -1;
	}

	/** Drops whatever has arrived and not been read. */
	public void clear() {
		for (int waiting = available(); waiting > 0; waiting = available()) {
			port.readBytes(new byte[waiting], waiting);
		}
	}
}

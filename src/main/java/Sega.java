/*
 * Reads a controller over a serial port and turns each received byte into map moves. initSega must
 * run first: it looks for one fixed port name among the available ports, opens it at 9600 baud if
 * found, and records the result in segaStatus. updateSega is called repeatedly. When connected and
 * data is waiting, it reads one byte, treats its six low bits as separate direction flags, then
 * clears the rest of the buffer.
 */
import processing.core.PApplet;
import processing.serial.Serial;

public class Sega {
	PApplet processing;
	Serial sega;
	String segaPort;
	String segaStatusString;
	boolean segaStatus;
	int[] controller = new int[6];

	Sega(PApplet processing) {
		this.processing = processing;
	}

	void initSega() {
		String defaultPort = "/dev/tty.usbserial-A4001o75";
		segaPort = null;
		for (int i = 0; i < Serial.list().length; i++) {
			if (Serial.list()[i].equals(defaultPort)) {
				segaPort = defaultPort;
				break;
			}
		}

		if (segaPort != null) {
			sega = new Serial(processing, segaPort, 9600);
			segaStatus = true;
			segaStatusString = "Connected";
		} else {
			segaStatus = false;
			segaStatusString = "Not found";
		}
	}

	void updateSega() {
		// read from serial port if any, one bit per direction
		if (segaStatus && (sega.available() > 0)) {
			int val = sega.read();
			// in
			if ((val & (1 << 0)) == (1 << 0)) {
				InTheAir.myMap.moveIn();
			}
			// out
			if ((val & (1 << 1)) == (1 << 1)) {
				InTheAir.myMap.moveOut();
			}
			// left
			if ((val & (1 << 2)) == (1 << 2)) {
				InTheAir.myMap.moveLeft();
			}
			// right
			if ((val & (1 << 3)) == (1 << 3)) {
				InTheAir.myMap.moveRight();
			}
			// up
			if ((val & (1 << 4)) == (1 << 4)) {
				InTheAir.myMap.moveUp();
			}
			// down
			if ((val & (1 << 5)) == (1 << 5)) {
				InTheAir.myMap.moveDown();
			}
			sega.clear();
		}
	}
}

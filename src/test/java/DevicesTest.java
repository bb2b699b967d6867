import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The devices stood in for by socat's pseudo-terminals, linked at the paths the sketch
 * names (so as root), and a TCP client of the socket, with InTheAir joining them in setup.
 */
public class DevicesTest {
	static final List<Process> devices = new ArrayList<Process>();
	static InTheAir app;
	static InputStream driver, dmx;
	static FileOutputStream sega;

	static String device(String path) throws Exception {
		String peer = Files.createTempDirectory("peer") + "/peer";
		devices.add(new ProcessBuilder("socat", "pty,raw,echo=0,link=" + path, "pty,raw,echo=0,link=" + peer)
				.inheritIO().start());
		for (int i = 0; i < 100 && !(new File(path).exists() && new File(peer).exists()); i++) {
			Thread.sleep(20);
		}
		return peer;
	}

	@BeforeClass
	public static void start() throws Exception {
		driver = new FileInputStream(device("/dev/cu.usbserial-A4001hTn"));
		dmx = new FileInputStream(device("/dev/tty.usbserial-ENQ8N0YR"));
		sega = new FileOutputStream(device("/dev/tty.usbserial-A4001o75"));
		app = Sketch.start();
	}

	@AfterClass
	public static void stop() {
		for (Process device : devices) {
			device.destroy();
		}
	}

	/** What has come to the peer within a little while, at most n bytes. */
	static byte[] read(InputStream in, int n) throws Exception {
		byte[] got = new byte[n];
		int length = 0;
		for (int i = 0; i < 50 && length < n; i++) {
			int ready = in.available();
			if (ready > 0) {
				length += in.read(got, length, Math.min(ready, n - length));
			} else {
				Thread.sleep(10);
			}
		}
		return java.util.Arrays.copyOf(got, length);
	}

	static void drain(InputStream in) throws Exception {
		while (read(in, 4096).length > 0) {
		}
	}

	@Test
	public void commandsReachTheDriverOnceAndNotBeforeTheDelay() throws Exception {
		drain(driver);
		app.delay(app.delayTime);
		Sketch.key(app, '<', 0);
		Sketch.frames(app, 1);
		Sketch.key(app, '!', 0);
		Sketch.frames(app, 1); // within delayTime of the last: held
		assertEquals("1", app.nextCommand);
		assertArrayEquals(new byte[] { '=' }, read(driver, 2));
		app.delay(app.delayTime);
		Sketch.frames(app, 3);
		assertEquals(" ", app.nextCommand);
		assertArrayEquals(new byte[] { '1' }, read(driver, 2));
	}

	@Test
	public void theDmxGetsUsbProFramesWithTheCheckedComponentsColour() throws Exception {
		drain(dmx);
		app.delay(110);
		Sketch.frames(app, 1); // PM10, yellow
		InTheAir.myScreen.componentCheckList[3].setState(false);
		InTheAir.myScreen.componentCheckList[0].setState(true);
		app.delay(110);
		Sketch.frames(app, 1); // SO2, red
		byte[] frames = read(dmx, 6 * 49);
		assertEquals(6 * 49, frames.length); // a frame for each of red, green and blue
		for (int f = 0; f < 6; f++) {
			assertEquals((byte) 0x7E, frames[f * 49]);
			assertEquals(6, frames[f * 49 + 1]);
			assertEquals(44, frames[f * 49 + 2]); // 43 channels and a start code, LSB first
			assertEquals(0, frames[f * 49 + 3]);
			assertEquals(0, frames[f * 49 + 4]);
			assertEquals((byte) 0xE7, frames[f * 49 + 48]);
		}
		assertArrayEquals(new byte[] { (byte) 255, (byte) 255, 0 }, java.util.Arrays.copyOfRange(frames, 2 * 49 + 5, 2 * 49 + 8));
		assertArrayEquals(new byte[] { (byte) 255, 0, 0 }, java.util.Arrays.copyOfRange(frames, 5 * 49 + 5, 5 * 49 + 8));
		assertEquals(255, InTheAir.myDmx.getDMXChannel(0));
	}

	@Test
	public void eachSegaBitMovesTheMap() throws Exception {
		Screen screen = InTheAir.myScreen;
		Scrollbar[] bars = { screen.scaleScrollbar, screen.scaleScrollbar, screen.rotateZScrollbar,
				screen.rotateZScrollbar, screen.rotateXScrollbar, screen.rotateXScrollbar };
		int[] direction = { 1, -1, -1, 1, -1, 1 }; // in, out, left, right, up, down
		for (int bit = 0; bit < 6; bit++) {
			bars[bit].setVal(0.5f);
			Sketch.frames(app, 1);
			sega.write(new byte[] { (byte) (1 << bit), (byte) (1 << bit) });
			app.delay(50);
			Sketch.frames(app, 1); // one byte acts, the rest is cleared
			Sketch.frames(app, 1);
			float moved = bars[bit].getVal() - 0.5f;
			assertEquals("bit " + bit, direction[bit], Math.signum(moved), 0);
			assertTrue("bit " + bit, Math.abs(moved) < 0.003f);
		}
	}

	@Test
	public void socketClientsReceiveTheCommands() throws Exception {
		try (Socket client = new Socket("localhost", 1234)) {
			client.setSoTimeout(2000);
			app.delay(app.delayTime + 50); // the server takes the client; the last command is long gone
			Sketch.key(app, '+', 0);
			Sketch.frames(app, 1);
			assertEquals('+', client.getInputStream().read());
		}
	}
}

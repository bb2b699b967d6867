import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;

import processing.core.PApplet;

/**
 * Runs InTheAir as PApplet's animation thread would, without a window: the renderer it asks for
 * in setup, then setup and each frame's draw between beginDraw and endDraw. Needs a display (Xvfb).
 * Test classes that extend it get a new sketch for each test.
 */
class Sketch {
	InTheAir app;
	Screen screen;

	@Before
	public void startSketch() throws Exception {
		app = start();
		screen = InTheAir.myScreen;
	}

	static InTheAir start() throws Exception {
		InTheAir app = new InTheAir();
		app.sketchPath = Files.createTempDirectory("sketch").toString();
		Field millisOffset = PApplet.class.getDeclaredField("millisOffset"); // init() sets it
		millisOffset.setAccessible(true);
		millisOffset.setLong(app, System.currentTimeMillis());
		app.g = app.createGraphics(100, 100, PApplet.JAVA2D); // what init() starts with
		try {
			app.setup();
		} catch (RuntimeException rendererChange) {
			// size() has made the OPENGL renderer; the animation thread then runs setup again
		}
		app.g.beginDraw();
		app.setup();
		app.g.endDraw();
		return app;
	}

	static void frames(InTheAir app, int count) {
		for (int i = 0; i < count; i++) {
			app.g.beginDraw();
			app.draw();
			app.g.endDraw();
			app.frameCount++;
		}
	}

	/** What the frames print. */
	static String framesPrinting(InTheAir app, int count) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			frames(app, count);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static void key(InTheAir app, char key, int keyCode) {
		app.key = key;
		app.keyCode = keyCode;
		app.keyPressed();
	}

	static void press(InTheAir app, int x, int y) {
		app.mouseX = x;
		app.mouseY = y;
		app.mousePressed = true;
		app.mousePressed();
	}

	static void release(InTheAir app, int x, int y) {
		app.mouseX = x;
		app.mouseY = y;
		app.mousePressed = false;
		app.mouseReleased();
	}

	/** Presses where the last frame saw the mouse, drags it through a frame and lets go. */
	static void drag(InTheAir app, int x0, int y0, int x1, int y1) {
		app.mouseX = x0;
		app.mouseY = y0;
		frames(app, 1);
		press(app, x0, y0);
		app.mouseX = x1;
		app.mouseY = y1;
		frames(app, 1);
		release(app, x1, y1);
	}

	/** How many pixels differ between two frames' pixel arrays. */
	static int changed(int[] before, int[] after) {
		int n = 0;
		for (int i = 0; i < before.length; i++) {
			if (before[i] != after[i]) n++;
		}
		return n;
	}

	static int[] pixels(InTheAir app) {
		app.g.loadPixels();
		return app.g.pixels.clone();
	}

	static File preset(InTheAir app, char digit) {
		return new File(app.sketchPath, "bin/data/preset_" + (int) digit + ".txt");
	}
}

import java.io.File;
import java.nio.file.Files;

import processing.core.PApplet;

/**
 * Runs InTheAir as PApplet's animation thread would, without a window: the renderer it asks for
 * in setup, then setup and each frame's draw between beginDraw and endDraw. Needs a display (Xvfb).
 */
class Sketch {

	static InTheAir start() throws Exception {
		InTheAir app = new InTheAir();
		app.sketchPath = Files.createTempDirectory("sketch").toString();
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

/*
 * Exercises the screen jobs end to end on a fresh sketch: Sketch.startSketch runs before
 * valuesJump, so each test gets its own InTheAir and screen, while the parts are read back through
 * InTheAir's static fields. A test sets sliders, checks or keys, renders with Sketch.frames and
 * then asserts on fields or on pixels. Pixel checks count the pixels that differ between two
 * captures, or the mostly-red pixels in a box, against a threshold rather than matching exact
 * images.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** One short test a screen job, through InTheAir as its setup joins the parts. */
public class JobsTest extends Sketch {
	@Before
	public void valuesJump() {
		screen.interpolationScrollbar.setVal(1); // values jump to their targets: frames repeat
	}

	/** Pixels in the box that are mostly red. */
	int red(int x0, int y0, int x1, int y1) {
		// Copies the rendered frame into pixels, so the array holds the last frame drawn before it
		// is read.
		app.g.loadPixels();
		int n = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				// Pixels are stored row by row, so (x, y) sits at y * width + x.
				int c = app.g.pixels[y * app.width + x];
				// Mostly red means red above 150 with green and blue below 90, so 0xFFC83232 (200,
				// 50, 50) counts and 0xFFC8C832 does not.
				if (((c >> 16) & 0xff) > 150 && ((c >> 8) & 0xff) < 90 && (c & 0xff) < 90) n++;
			}
		}
		return n;
	}

	@Test
	public void startLoadsDataFontsAndImagesAndShowsTheMap() {
		assertNotNull(Gui.dinFont);
		assertNotNull(Gui.dinFontBig);
		assertEquals(800, InTheAir.myMap.imageWidth);
		assertEquals("Castle Hill", InTheAir.myDatabase.stationNames[0]);
		Sketch.frames(app, 1);
		app.g.loadPixels();
		// Samples (10, 590), near the bottom-left corner, at index 590 * 800 + 10 of the 800-wide
		// frame.
		assertNotEquals(app.color(0), app.g.pixels[590 * 800 + 10]); // the map over the black background
	}

	@Test
	public void readingsAreNormalisedByTheLimitWithColumnThreeDividedBy1000() {
		// 1station.txt, 00:00: 1;2009-01-01 00:00;7.4;992;11.2;7.4;49.6
		float[][][][][] vals = InTheAir.myDatabase.componentVals;
		// componentVals is indexed [station][component][month][day][hour], each from 0; 7.4 / 125
		// is about 0.0592.
		assertEquals(7.4f / 125, vals[0][0][0][0][0], 1e-6);
		// 992 is first taken to 0.992 and then divided by the limit 10, giving 0.0992.
		assertEquals(992f / 1000 / 10, vals[0][1][0][0][0], 1e-6);
		assertEquals(7.4f / 50, vals[0][3][0][0][0], 1e-6);
		assertEquals(0, vals[9][3][0][0][0], 0); // station 10 has no file
	}

	@Test
	public void keysAndSlidersMoveTheMap() {
		Sketch.frames(app, 1);
		Sketch.key(app, (char) 0xffff, InTheAir.UP);
		Sketch.key(app, 'z', 90);
		Sketch.key(app, (char) 0xffff, 39);
		Sketch.frames(app, 1);
		Map map = InTheAir.myMap;
		// UP steps the zoom slider 0.0025 up from 0.5 and mapScale is the slider times 2, so
		// 1.005; tilt and turn are their steps of 0.0025 and 0.0005 times PI / 2 and TWO_PI.
		assertEquals((0.5f + 0.0025f) * 2, map.mapScale, 1e-6);
		assertEquals(0.0025f * InTheAir.PI / 2, map.mapRotateX, 1e-6);
		assertEquals(0.0005f * InTheAir.TWO_PI, map.mapRotateZ, 1e-6);
		Sketch.key(app, ' ', 32);
		Sketch.frames(app, 2);
		assertTrue(screen.autoMoveCheck.state);
		// Auto move adds 0.0003 to the zoom slider each frame: 0.5025 + 0.0006 = 0.5031 after two
		// frames.
		assertEquals(0.5025f + 2 * 0.0003f, screen.scaleScrollbar.getVal(), 1e-6);
	}

	@Test
	public void checkedStationsAreDrawnWithTheirIdAndName() {
		Sketch.frames(app, 1);
		int before = red(300, 225, 360, 250); // above station 1 at (330,250): its red ID
		screen.plotStationsCheck.setState(true);
		Sketch.frames(app, 1);
		int shown = red(300, 225, 360, 250);
		screen.stationCheckList[0].setState(false);
		Sketch.frames(app, 1);
		// Checking the stations adds more than 20 red pixels in the box, and unchecking station 1
		// restores the exact count, so that red belongs to station 1 alone.
		assertTrue(shown > before + 20);
		assertEquals(before, red(300, 225, 360, 250));
	}

	@Test
	public void theGridIsDrawnAndItsSlidersChangeIt() {
		Sketch.frames(app, 1);
		int[] plain = Sketch.pixels(app);
		screen.plotGridCheck.setState(true);
		Sketch.frames(app, 1);
		int[] grid = Sketch.pixels(app);
		// Thresholds on changed pixels let the test hold whatever exact colours the grid is drawn
		// in.
		assertTrue(Sketch.changed(plain, grid) > 10000);
		screen.densityScrollbar.setVal(0.6f);
		Sketch.frames(app, 1);
		int[] denser = Sketch.pixels(app);
		assertTrue(Sketch.changed(grid, denser) > 1000);
		screen.colorGridCheck.setState(true);
		Sketch.frames(app, 1);
		assertTrue(Sketch.changed(denser, Sketch.pixels(app)) > 1000);
	}

	@Test
	public void actionsLowerTheGrid() {
		screen.plotGridCheck.setState(true);
		screen.rotateXScrollbar.setVal(0.5f); // tilted, so heights show
		Sketch.frames(app, 1);
		int[] raw = Sketch.pixels(app);
		screen.actionCheckList[0].setState(true);
		Sketch.frames(app, 1);
		assertTrue(Sketch.changed(raw, Sketch.pixels(app)) > 1000);
	}

	@Test
	public void valueBarsAndLabelsEaseTowardsTheReadings() {
		screen.interpolationScrollbar.setVal(0.5f);
		// dataList holds component * 10 + station, so index 30 is station 1's PM10.
		Data station1 = InTheAir.myDatabase.dataList[3 * 10 + 0];
		float reading = 7.8f / 50; // the time starts at 01:00
		Sketch.frames(app, 1);
		// With interpolation at 0.5 each frame closes half the gap from 0: 0.156 / 2 = 0.078, then
		// 0.117.
		assertEquals(reading / 2, station1.getVal(), 1e-6);
		Sketch.frames(app, 1);
		assertEquals(reading * 3 / 4, station1.getVal(), 1e-6);
		int[] values = Sketch.pixels(app);
		screen.plotValsCheck.setState(false);
		Sketch.frames(app, 1);
		assertTrue(Sketch.changed(values, Sketch.pixels(app)) > 100);
	}

	@Test
	public void theCursorIsPickedOntoTheMapAndReadsTheGrid() {
		app.mouseX = 445;
		app.mouseY = 305;
		String printed = Sketch.framesPrinting(app, 2);
		Map map = InTheAir.myMap;
		assertTrue(map.cursorOverMap);
		assertEquals(445, map.cursorX, 0.5);
		assertEquals(305, map.cursorY, 0.5);
		assertEquals(8, map.closestStation); // Inner City at (440,300)
		// The cursor is 5 right and 5 below (440, 300), so the distance is sqrt(50), about 7.07.
		assertEquals(Math.sqrt(50), map.distanceToStation, 0.5);
		float atCursor = map.myGrid.interpolateValue(map.originX + map.cursorX, map.originY + map.cursorY, 3);
		assertEquals(atCursor, InTheAir.myDatabase.cursorData[3].getVal(), 1e-6);
		// The printed value is the cursor reading rounded to hundredths and scaled to 0..255: 0.5
		// becomes 50, then 127.5, then 128.
		assertTrue(printed.contains("value:" + Math.round(Math.round(atCursor * 100) * 255 / 100f)));
	}

	@Test
	public void windowsDragFoldAndResizeAndControlsRespond() {
		Sketch.key(app, '\t', 9);
		Sketch.frames(app, 1);
		assertTrue(screen.interfaceStatus);
		Sketch.drag(app, 50, 20, 150, 120); // In The Air's title bar
		// The title bar moves by the drag's (100, 100), taking the window from (10, 10) to (110,
		// 110).
		assertEquals(110, screen.inTheAirWindow.x, 0);
		assertEquals(110, screen.inTheAirWindow.y, 0);
		Window graph = screen.graphWindow; // 580,10, 100 wide, 100 high: the handle is below it
		// The handle lies 10 below the 20-pixel title bar and 100-pixel body; dragging it 60 right
		// and 40 down gives 160 by 140.
		Sketch.drag(app, 675, 10 + 20 + 100 + 10, 735, 180);
		assertEquals(160, graph.sw, 0);
		assertEquals(140, graph.she, 0);
		Sketch.drag(app, 589, 19, 589, 19); // its box folds it
		Sketch.frames(app, 1);
		assertFalse(graph.state);
	}

	@Test
	public void timeSlidersAndPlayback() {
		screen.monthTimeScrollbar.setVal(2);
		screen.dayTimeScrollbar.setVal(31);
		Sketch.frames(app, 1);
		// February 2009 has 28 days, so day 31 is clamped to 28.
		assertEquals(28, InTheAir.myTimer.day); // the day range follows the month
		screen.hourTimeScrollbar.setVal(22);
		Sketch.key(app, 'p', 80);
		screen.speedScrollbar.setVal(0.999f); // 2 ms an hour
		// Two frames from 22:00 on 28 February end at 00:00 on 1 March, the day and the month
		// rolling over together.
		for (int i = 0; i < 2; i++) {
			app.delay(5);
			Sketch.frames(app, 1);
		}
		assertEquals(3, InTheAir.myTimer.month);
		assertEquals(1, InTheAir.myTimer.day);
		assertEquals(0, InTheAir.myTimer.hour);
	}

	@Test
	public void theClockShowsTimeDateAndWeekday() {
		Sketch.frames(app, 1);
		int[] hidden = Sketch.pixels(app);
		Sketch.key(app, 'k', 75);
		Sketch.frames(app, 1);
		assertEquals("Thursday", InTheAir.myTimer.weekDay); // 1 January 2009
		assertTrue(Sketch.changed(hidden, Sketch.pixels(app)) > 200);
	}

	@Test
	public void theGraphDrawsEachCheckedComponentsHourlyAverages() {
		Sketch.frames(app, 1);
		// The box lies in the graph window at (580, 10), below its 20-pixel title bar.
		int before = red(580, 30, 700, 106);
		screen.componentCheckList[0].setState(true);
		Sketch.key(app, 'g', 71);
		Sketch.frames(app, 1);
		assertTrue(red(580, 30, 700, 106) > before + 50); // SO2's curve is red, above the axis
	}

	/** Pixels the compass changes in the column above its centre, where the needle points north. */
	int needle() {
		// Starting with the compass unchecked lets the 'c' key turn it on, so the two captures
		// differ only by the compass.
		screen.compassCheck.setState(false);
		Sketch.frames(app, 1);
		int[] off = Sketch.pixels(app);
		Sketch.key(app, 'c', 67);
		Sketch.frames(app, 1);
		int[] on = Sketch.pixels(app);
		int n = 0;
		// The column x 745..755, y 5..27 sits over the needle's northern half when north is up.
		for (int y = 5; y < 28; y++) {
			for (int x = 745; x < 756; x++) {
				if (off[y * 800 + x] != on[y * 800 + x]) n++;
			}
		}
		return n;
	}

	@Test
	public void theCompassFollowsTiltAndTurn() {
		assertTrue(needle() > 10); // 50 px in from the right edge, north up
		screen.rotateZScrollbar.setVal(0.25f);
		assertEquals(0, needle()); // turned a quarter: the needle points right
	}

	@Test
	public void invertSwapsBackgroundPensAndMapImage() {
		Sketch.frames(app, 1);
		app.g.loadPixels();
		int dark = app.g.pixels[590 * 800 + 10];
		screen.invertCheck.setState(false);
		Sketch.frames(app, 2); // draw clears with the colours the frame before set
		app.g.loadPixels();
		assertEquals(255, screen.backgroundColor);
		assertEquals(0, screen.penColor);
		assertTrue(app.brightness(app.g.pixels[590 * 800 + 10]) > app.brightness(dark) + 100);
	}

	@Test
	public void presetsSaveWithTheMouseHeldAndLoadWithTheDigit() {
		screen.interfaceStatus = true;
		screen.rotateXScrollbar.setVal(0.3f);
		screen.graphWindow.myCheck.state = false;
		Sketch.frames(app, 1);
		// Saving needs the mouse held when the digit arrives; Sketch.press sets mousePressed
		// before the key.
		Sketch.press(app, 400, 590);
		Sketch.key(app, '1', 49);
		Sketch.release(app, 400, 590);
		// The file is named by the digit's char code, so '1' gives preset_49.txt under bin/data.
		assertTrue(Sketch.preset(app, '1').exists());
		screen.rotateXScrollbar.setVal(0.8f);
		screen.graphWindow.myCheck.state = true;
		// The year is changed as well, so the load is seen to restore the time along with sliders
		// and windows.
		InTheAir.myTimer.year = 2010;
		Sketch.key(app, '1', 49);
		Sketch.frames(app, 1);
		assertEquals(2009, InTheAir.myTimer.year); // the saved time comes back
		assertEquals(0.3f, screen.rotateXScrollbar.getVal(), 1e-6);
		assertFalse(screen.graphWindow.state);
	}

	@Test
	public void aButtonReportsItsLabelWhilePressed() {
		String[] clicked = { null };
		// An anonymous subclass captures the label that buttonClick receives.
		Button button = new Button(0, 10, 10, 40, 12, "Go") {
			void buttonClick(String thisButton) {
				clicked[0] = thisButton;
			}
		};
		// (5, 5) lies above and to the left of the button's corner at (10, 10), so nothing is
		// reported.
		button.press(5, 5);
		assertNull(clicked[0]);
		button.press(20, 15);
		assertTrue(button.pressed);
		assertEquals("Go", clicked[0]);
		// Releasing away from the button still clears pressed.
		button.release(100, 100);
		assertFalse(button.pressed);
	}
}

/*
 * Plays the sketch across day, month and year ends and checks two cursor rules on the map, each
 * test on a fresh sketch from Sketch.startSketch. playHourFrom runs one fast playback frame and
 * then stops playback with a second frame, so a call from 23:00 lands on the next day.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The slips mended in Timer and Map, each through the running sketch. */
public class SlipsTest extends Sketch {
	void playHourFrom(int day, int hour) {
		screen.dayTimeScrollbar.setVal(day);
		screen.hourTimeScrollbar.setVal(hour);
		screen.playbackCheck.setState(true);
		screen.speedScrollbar.setVal(0.999f);
		app.delay(5);
		Sketch.frames(app, 1);
		screen.playbackCheck.setState(false);
		Sketch.frames(app, 1);
	}

	@Test
	public void playbackRollsDaysOverWithTheMonthsOwnLength() {
		// 28 January at 23:00 rolls to the 29th, a Thursday, because January has 31 days.
		playHourFrom(28, 23);
		assertEquals(1, InTheAir.myTimer.month);
		assertEquals(29, InTheAir.myTimer.day);
		assertEquals("Thursday", InTheAir.myTimer.weekDay);
		// 31 January at 23:00 rolls to 1 February at 00:00.
		playHourFrom(31, 23);
		assertEquals(2, InTheAir.myTimer.month);
		assertEquals(1, InTheAir.myTimer.day);
		assertEquals(0, InTheAir.myTimer.hour);
		screen.monthTimeScrollbar.setVal(12);
		Sketch.frames(app, 1);
		screen.dayTimeScrollbar.setVal(31);
		screen.hourTimeScrollbar.setVal(23);
		screen.playbackCheck.setState(true);
		app.delay(5);
		Sketch.frames(app, 1); // to 1 January, and the year stays 2009
		assertEquals(1, InTheAir.myTimer.day);
		assertEquals("Thursday", InTheAir.myTimer.weekDay);
	}

	@Test
	public void aMouseWhoseRayMissesTheMapIsNotOnIt() {
		app.mouseX = 400;
		app.mouseY = 300;
		Sketch.frames(app, 1);
		assertTrue(InTheAir.myMap.cursorOverMap);
		screen.rotateXScrollbar.setVal(1); // edge on
		app.mouseX = 400;
		app.mouseY = 100;
		Sketch.frames(app, 2);
		assertFalse(InTheAir.myMap.cursorOverMap);
	}

	@Test
	public void theCursorValueAtTheTopOfTheRangeIs255() {
		screen.hourTimeScrollbar.setVal(12); // Inner City's PM10 is over its limit
		screen.interpolationScrollbar.setVal(1);
		app.mouseX = 441;
		// (441, 301) is next to Inner City at (440, 300), so the grid value there is close to that
		// station's reading.
		app.mouseY = 301;
		String printed = Sketch.framesPrinting(app, 2);
		assertTrue(printed.contains("value:255"));
		assertTrue(printed.contains("bytevalue:-1")); // 0xFF
	}
}

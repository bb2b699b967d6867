/*
 * Checks the rules the sketch's parts keep, each on a fresh sketch from Sketch.startSketch:
 * station averages, the grid's inverse-distance weighting, the order of the action reductions, the
 * held values of unchecked components, slider clamping and wrapping, window bounds, key commands
 * and presets. Most tests set controls, render with Sketch.frames and read fields back. The
 * reduction test calls Grid's reduceValues by reflection, and the scrollbar test drives a lone
 * Scrollbar directly.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

/** The rules the screen jobs rest on, through the sketch as setup joins it. */
public class RulesTest extends Sketch {
	@Test
	public void averagesAreTakenOverAllTenStationsForEveryComponent() {
		Database db = InTheAir.myDatabase;
		// Five components over the 24 hours of 1 January, each compared with the plain mean of the
		// ten stations, where a station without readings counts as 0.
		for (int c = 0; c < 5; c++) {
			for (int h = 0; h < 24; h++) {
				float sum = 0;
				for (int s = 0; s < 10; s++) {
					sum += db.componentVals[s][c][0][0][h];
				}
				assertEquals(sum / 10, db.averageVals[c][0][0][h], 1e-6);
			}
			// A positive hour-1 average for every component shows the file data reached each one,
			// so the equality is not just 0 = 0.
			assertTrue(db.averageVals[c][0][0][1] > 0);
		}
	}

	@Test
	public void theGridWeighsStationsByInverseDistance() {
		screen.interpolationScrollbar.setVal(1);
		Sketch.frames(app, 1);
		Grid grid = InTheAir.myMap.myGrid;
		Data[] data = InTheAir.myDatabase.dataList;
		// exact hit on station 1 at (330,250), map-centred (-70,-50)
		assertEquals(data[30].getVal(), grid.interpolateValue(-70, -50, 3), 0);
		// a pixel from Inner City (440,300) the nearest station all but decides
		assertEquals(data[38].getVal(), grid.interpolateValue(41, 0, 3), 1e-3);
		// influence 0: every station weighs the same, station 10 with no readings too
		screen.influenceScrollbar.setVal(0);
		// updateGrid is called directly, so the new influence takes effect without a frame moving
		// the values.
		grid.updateGrid();
		float sum = 0;
		for (int s = 0; s < 10; s++) {
			sum += data[30 + s].getVal();
		}
		// With equal weights, the grid value at any point is the plain mean of the ten PM10
		// values.
		assertEquals(sum / 10, grid.interpolateValue(41, 0, 3), 1e-6);
	}

	@Test
	public void actionsReduceInTheOrderBikeHeatPlant() throws Exception {
		Method reduce = Grid.class.getDeclaredMethod("reduceValues", int.class, float.class, boolean.class,
				boolean.class, boolean.class);
		// setAccessible lets the test call the method whatever its access.
		reduce.setAccessible(true);
		Grid grid = InTheAir.myMap.myGrid;
		// The first argument selects which cut applies, then the value, then the flags in the
		// order bike, heat, plant that the test's name gives.
		assertEquals(60f, (Float) reduce.invoke(grid, 3, 100f, true, false, false), 1e-4); // less a fixed 40
		// The fixed cut comes first and the factors after it: 60 * 0.987 * 0.81 is about 47.97.
		assertEquals(60f * .987f * .81f, (Float) reduce.invoke(grid, 3, 100f, true, true, true), 1e-4);
		// With first argument 0 the fixed cut is 47.
		assertEquals(53f, (Float) reduce.invoke(grid, 0, 100f, true, false, false), 1e-4);
		// Without the first flag only the factors apply: 100 * 0.994 * 0.9983 is about 99.23.
		assertEquals(100f * .9940f * .99830f, (Float) reduce.invoke(grid, 2, 100f, false, true, true), 1e-4);
		// With first argument 4 no action changes the value.
		assertEquals(100f, (Float) reduce.invoke(grid, 4, 100f, true, true, true), 0);
	}

	@Test
	public void anUncheckedComponentKeepsItsValue() {
		screen.interpolationScrollbar.setVal(1);
		Sketch.frames(app, 1);
		Data station1 = InTheAir.myDatabase.dataList[30];
		float held = station1.getVal();
		// Unchecking PM10 and moving to 12:00 leaves station 1's value where it was.
		screen.componentCheckList[3].setState(false);
		screen.hourTimeScrollbar.setVal(12);
		Sketch.frames(app, 2);
		assertEquals(held, station1.getVal(), 0);
		screen.componentCheckList[3].setState(true);
		Sketch.frames(app, 1);
		// Checked again, it takes the 12:00 reading within one frame, since interpolation is 1.
		assertEquals(InTheAir.myDatabase.componentVals[0][3][0][0][12], station1.getVal(), 1e-6);
	}

	@Test
	public void scrollbarsClampToTheirRangeAndMapTheDragOntoIt() {
		Scrollbar bar = new Scrollbar(0, 0.5f, "t");
		bar.locate(15, 0);
		bar.locked = true;
		bar.update(45, 4); // the slider centred under the mouse: pos 41 of 15..67
		assertEquals(0.5f, bar.getVal(), 1e-6);
		// Dragging far past the end clamps to the top, 1.
		bar.update(300, 4);
		assertEquals(1f, bar.getVal(), 0);
		// After release the bar ignores the mouse, so moving to 0 leaves the value at 1.
		bar.release(300, 4);
		bar.update(0, 4);
		assertEquals(1f, bar.getVal(), 0);
		bar.setRange(1, 50);
		assertEquals(1f, bar.getVal(), 0); // kept: inside the new range
		bar.setVal(40);
		// A narrower range pulls 40 down to its new top, 20.
		bar.setRange(1, 20);
		assertEquals(20f, bar.getVal(), 0); // clamped into it
		// Values below the range clamp to its bottom, 1.
		bar.setVal(-3);
		assertEquals(1f, bar.getVal(), 0);
	}

	@Test
	public void tiltAndZoomClampWhileTheTurnWraps() {
		screen.rotateXScrollbar.setVal(1);
		screen.scaleScrollbar.setVal(0);
		screen.rotateZScrollbar.setVal(0.9999f);
		Sketch.frames(app, 1);
		// 'z', DOWN and the right arrow push past the ends: tilt stays at 1 and zoom at 0, while
		// the turn 0.9999 + 0.0005 = 1.0004 wraps to 0.
		Sketch.key(app, 'z', 90);
		Sketch.key(app, (char) 0xffff, InTheAir.DOWN);
		Sketch.key(app, (char) 0xffff, 39);
		Sketch.frames(app, 1);
		assertEquals(1, screen.rotateXScrollbar.getVal(), 0);
		assertEquals(0, screen.scaleScrollbar.getVal(), 0);
		assertEquals(0, screen.rotateZScrollbar.getVal(), 0); // past a full turn: back to 0
		Sketch.key(app, (char) 0xffff, 37);
		Sketch.frames(app, 1);
		assertEquals(1, screen.rotateZScrollbar.getVal(), 0); // below 0: round to 1
		Sketch.key(app, (char) 0xffff, 37);
		Sketch.frames(app, 1);
		// From 1 another left step gives 1 - 0.0005 = 0.9995.
		assertEquals(0.9995f, screen.rotateZScrollbar.getVal(), 1e-6);
	}

	@Test
	public void windowsStayInsideTheSketchAndScaleWindowsKeepAMinimumSize() {
		screen.interfaceStatus = true;
		Sketch.drag(app, 50, 20, -100, -100);
		// Windows keep a 10-pixel margin, so the top-left corner clamps to (10, 10).
		assertEquals(10, screen.inTheAirWindow.x, 0);
		assertEquals(10, screen.inTheAirWindow.y, 0);
		Sketch.drag(app, 50, 20, 900, 700);
		// The In The Air window is 220 wide, so its x tops out at 800 - 10 - 220 = 570.
		assertEquals(800 - 10 - 220, screen.inTheAirWindow.x, 0);
		assertEquals(600 - 10 - 20, screen.inTheAirWindow.y, 0); // only the title bar counts
		Window graph = screen.graphWindow;
		Sketch.drag(app, 675, 140, 0, 0);
		// Shrinking the graph stops at its minimum of 100 by 20.
		assertEquals(100, graph.sw, 0);
		assertEquals(20, graph.she, 0);
		Window time = screen.visClockWindow; // 690,10, 100 by 100
		// The clock window's handle is dragged 50 down, taking its height from 100 to 150.
		Sketch.drag(app, 785, 140, 785, 190);
		assertEquals(150, time.she, 0);
		assertEquals(time.she, time.sw, 0); // kept square for the clock
	}

	@Test
	public void keysSetCommandsAndToggleTheBoxes() {
		char[] keys = { '+', '-', '=', '!', '<', '>' };
		// '=' and '!' send 0 and 1, while '<' and '>' send '=' and '!'.
		String[] commands = { "+", "-", "0", "1", "=", "!" };
		for (int i = 0; i < keys.length; i++) {
			Sketch.key(app, keys[i], 0);
			assertEquals(commands[i], app.nextCommand);
		}
		Check[] toggled = { screen.graphCheck, screen.compassCheck, screen.clockCheck, screen.playbackCheck,
				screen.autoMoveCheck };
		char[] toggles = { 'g', 'c', 'k', 'p', ' ' };
		for (int i = 0; i < toggles.length; i++) {
			boolean was = toggled[i].state;
			Sketch.key(app, toggles[i], 0);
			assertEquals(!was, toggled[i].state);
		}
		Sketch.key(app, '\t', 9);
		assertTrue(screen.interfaceStatus);
		// With the mouse held a digit would save, but 0 saves nothing, so preset_48.txt never
		// appears.
		app.mousePressed = true;
		Sketch.key(app, '0', 48); // 0 is no preset
		assertFalse(Sketch.preset(app, '0').exists());
	}

	@Test
	public void aPresetBringsBackWindowsSlidersAndEveryBox() {
		screen.interfaceStatus = true;
		Sketch.drag(app, 50, 20, 150, 120);
		screen.densityScrollbar.setVal(0.7f);
		screen.plotGridCheck.setState(true);
		screen.componentCheckList[0].setState(true);
		screen.stationCheckList[4].setState(false);
		// Holding the mouse while pressing 5 saves; the drag, slider and boxes that follow change
		// everything the load must restore.
		app.mousePressed = true;
		Sketch.key(app, '5', 53);
		app.mousePressed = false;
		Sketch.drag(app, 150, 120, 300, 300);
		screen.densityScrollbar.setVal(0.1f);
		screen.plotGridCheck.setState(false);
		screen.componentCheckList[0].setState(false);
		screen.stationCheckList[4].setState(true);
		Sketch.key(app, '7', 55); // nothing saved under 7: nothing changes
		assertEquals(0.1f, screen.densityScrollbar.getVal(), 0);
		Sketch.key(app, '5', 53);
		assertEquals(110, screen.inTheAirWindow.x, 0);
		assertEquals(110, screen.inTheAirWindow.y, 0);
		assertEquals(0.7f, screen.densityScrollbar.getVal(), 1e-6);
		assertTrue(screen.plotGridCheck.state);
		assertTrue(screen.componentCheckList[0].state);
		assertFalse(screen.stationCheckList[4].state);
	}
}

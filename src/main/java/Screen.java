/*
 * Builds and drives the control panel, made of checkboxes, sliders and windows, over the map view.
 * initScreen creates every widget, groups them into lists and places the windows. It must run
 * before updateScreen, pressScreen or releaseScreen, which all walk those lists. Each frame
 * updateScreen picks the palette and a highlight color, updates the map, and, when interfaceStatus
 * is on, updates and draws the windows and lays out the widgets inside the open ones. Afterwards
 * it draws the clock and graph. Mouse press and release go to every widget so sliders lock while
 * dragged, and data is shared through the static InTheAir members.
 */
import processing.core.PApplet;

public class Screen {
	public PApplet processing;
	public Gui myGui;
	public Clock myClock;
	// window variables defined in initscreen
	public Window inTheAirWindow;
	public Window graphWindow;
	public Window componentWindow;
	public Window stationWindow;
	public Window actionsWindow;
	public Window planWindow;
	public Window visClockWindow;
	/**
	 * Six slots, filled in initScreen in the order windows are updated, drawn and pressed.
	 */
	public final Window[] windowList = new Window[6];
	// checkbox variables defined
	public Check recalculateCheck;
	public Check plotStationsCheck;
	public Check plotValsCheck;
	public Check plotMapSimpleCheck;
	public Check plotMapComplexCheck;
	public Check plotPhotoCheck;
	public Check plotGreenCheck;
	public Check plotRoadsCheck;
	public Check plotLegendsCheck;
	public Check plotCursorCheck;
	public Check colorGridCheck;
	public Check colorValuesCheck;
	public Check plotGridCheck;
	public Check compassCheck;
	public Check graphCheck;
	public Check clockCheck;
	public Check invertCheck;
	public Check playbackCheck;
	public Check autoMoveCheck;

	/**
	 * Sized to match the fourteen checkboxes copied in by initScreen; PApplet.arraycopy copies the
	 * whole source, so a longer source list would not fit.
	 */
	public final Check[] checkList = new Check[14];
	/**
	 * Read during construction, so InTheAir.myDatabase must already be loaded when a Screen is
	 * created or these sizes cannot be taken.
	 */
	public final Check[] componentCheckList = new Check[InTheAir.myDatabase.componentNum];
	public final Check[] stationCheckList = new Check[InTheAir.myDatabase.stationNum];
	/**
	 * initScreen reads actionNames[0] to actionNames[2], so the database needs at least three
	 * action names.
	 */
	public final Check[] actionCheckList = new Check[3];

	// scrollbar variables defined in initscreen
	public Scrollbar scaleScrollbar;
	public Scrollbar rotateXScrollbar;
	public Scrollbar rotateZScrollbar;
	public Scrollbar scaleSpeedScrollbar;
	public Scrollbar rotateXSpeedScrollbar;
	public Scrollbar rotateZSpeedScrollbar;
	public Scrollbar influenceScrollbar;
	public Scrollbar opacityScrollbar;
	public Scrollbar saturationScrollbar;
	public Scrollbar brightnessScrollbar;
	public Scrollbar mapOpacityScrollbar;
	public Scrollbar densityScrollbar;
	public Scrollbar speedScrollbar;
	public Scrollbar interpolationScrollbar;
	public Scrollbar dataOpacityScrollbar;
	public Scrollbar valuesOpacityScrollbar;
	public ScrollIntBar monthTimeScrollbar;
	public ScrollIntBar dayTimeScrollbar;
	public ScrollIntBar hourTimeScrollbar;
	public Scrollbar bikeKilometerScrollbar;
	public Scrollbar reduceHeatingScrollbar;
	public Scrollbar plantsGreeneryScrollbar;

	public Scrollbar[] scrollbarList;
	public Scrollbar[] actionsScrollbarList;

	/**
	 * While false, no windows or panels are drawn, but the clock and graph can still appear
	 * through clockCheck and graphCheck.
	 */
	public boolean interfaceStatus = false;

	// colors for interface
	public int currentColor;
	public int backgroundColor;
	public int penColor;
	public int midGray;
	public int lightGray;
	public int darkGray;
	public int fillGray;

	/**
	 * Only stores the applet; no widget exists until initScreen runs.
	 */
	Screen(PApplet thisProcessing) {
		processing = thisProcessing;
	}

	void initScreen() {
		myGui = new Gui(processing);
		myClock = new Clock(processing);

		for (int i = 0; i < actionCheckList.length; i++) {
			// The 0, 0 position is a placeholder, since updateScreen calls locate each frame
			// before drawing.
			actionCheckList[i] = new Check(i, false, 0, 0, 8, InTheAir.myDatabase.actionNames[i]);
		}
		for (int i = 0; i < componentCheckList.length; i++) {
			// Only component 3 starts checked, so the graph first plots that component alone.
			componentCheckList[i] = new Check(i, i == 3, 0, 0, 8, InTheAir.myDatabase.componentNames[i]);
		}
		for (int i = 0; i < stationCheckList.length; i++) {
			// Every station starts checked.
			stationCheckList[i] = new Check(i, true, 0, 0, 8, InTheAir.myDatabase.stationNames[i]);
		}
		autoMoveCheck = new Check(0, false, 0, 0, 8, "Auto move");
		playbackCheck = new Check(0, false, 0, 0, 8, "Auto play");
		recalculateCheck = new Check(0, true, 0, 0, 8, "Recalculate");
		plotStationsCheck = new Check(0, false, 0, 0, 8, "Plot stations");
		plotMapSimpleCheck = new Check(0, true, 0, 0, 8, "Plot simple map");
		plotCursorCheck = new Check(0, true, 0, 0, 8, "Plot cursor");
		plotGridCheck = new Check(0, false, 0, 0, 8, "Plot grid");
		colorGridCheck = new Check(0, false, 0, 0, 8, "Color grid");
		plotValsCheck = new Check(0, true, 0, 0, 8, "Plot values");
		colorValuesCheck = new Check(0, false, 0, 0, 8,
				"Color values");
		compassCheck = new Check(0, false, 0, 0, 8, "Compass");
		clockCheck = new Check(0, false, 0, 0, 8, "Clock");
		graphCheck = new Check(0, false, 0, 0, 8, "Graph");
		invertCheck = new Check(0, true, 0, 0, 8, "Invert");

		Check tmpCheckList[] = { playbackCheck, autoMoveCheck, recalculateCheck,
				plotStationsCheck, plotMapSimpleCheck, plotCursorCheck, plotGridCheck,
				colorGridCheck, plotValsCheck, colorValuesCheck, compassCheck,
				clockCheck, graphCheck, invertCheck };
		// This order is the top-to-bottom order of the checkboxes in the main window.
		PApplet.arraycopy(tmpCheckList, checkList);

		// simulation window scrollbars
		influenceScrollbar = new Scrollbar(0, 0.5f, "Data interpolation");
		interpolationScrollbar = new Scrollbar(0, 0.2f, "Time interpolation");
		scaleScrollbar = new Scrollbar(0, 0.5f, "Zoom");
		rotateXScrollbar = new Scrollbar(0, 0, "Rotation X");
		rotateZScrollbar = new Scrollbar(0, 0, "Rotation Z");
		scaleSpeedScrollbar = new Scrollbar(0, 0.3f, "Zoom speed");
		rotateXSpeedScrollbar = new Scrollbar(0, 0, "Rotation X speed");
		rotateZSpeedScrollbar = new Scrollbar(0, 0, "Rotation Z speed");
		densityScrollbar = new Scrollbar(0, 0.3f, "Grid density");
		opacityScrollbar = new Scrollbar(0, 0.1f, "Grid alpha");
		saturationScrollbar = new Scrollbar(0, 0.1f, "Grid saturation");
		brightnessScrollbar = new Scrollbar(0, 0.1f, "Grid brightness");
		mapOpacityScrollbar = new Scrollbar(0, 0.269f, "Map alpha");
		dataOpacityScrollbar = new Scrollbar(0, 0.8f, "Stations alpha");
		valuesOpacityScrollbar = new Scrollbar(0, 1, "Values alpha");
		speedScrollbar = new Scrollbar(0, 0.2f, "Playback speed");
		// setRange clamps only values outside the new range, so 1.0 stays as month 1, day 1 and
		// hour 1.
		monthTimeScrollbar = new ScrollIntBar(0, 1.0f, "Month");
		monthTimeScrollbar.setRange(1, 12);
		dayTimeScrollbar = new ScrollIntBar(0, 1.0f, "Day");
		dayTimeScrollbar.setRange(1, 31);
		hourTimeScrollbar = new ScrollIntBar(0, 1.0f, "Hour");
		hourTimeScrollbar.setRange(0, 23);
		// The start value 0.5 lies below the new minimum 1, so setRange resets it and the slider
		// starts at 1 kilometer; the next two sliders also start at 1.
		bikeKilometerScrollbar = new Scrollbar(0, 0.5f, "x kilometers");
		bikeKilometerScrollbar.setRange(1, 50);

		reduceHeatingScrollbar = new Scrollbar(0, 0.5f, "x celsius");
		reduceHeatingScrollbar.setRange(1, 10);

		plantsGreeneryScrollbar = new Scrollbar(0, 0.5f, "x squaremeter");
		plantsGreeneryScrollbar.setRange(1, 20);

		Scrollbar[] tmpScrollbarList = { influenceScrollbar, interpolationScrollbar,
				scaleScrollbar, rotateXScrollbar, rotateZScrollbar, scaleSpeedScrollbar,
				rotateXSpeedScrollbar, rotateZSpeedScrollbar, densityScrollbar,
				opacityScrollbar, saturationScrollbar, brightnessScrollbar,
				mapOpacityScrollbar, dataOpacityScrollbar, valuesOpacityScrollbar,
				speedScrollbar, monthTimeScrollbar, dayTimeScrollbar, hourTimeScrollbar };

		Scrollbar[] tmpActionScrollbarList = { bikeKilometerScrollbar,
				reduceHeatingScrollbar, plantsGreeneryScrollbar };

		// Sized from the literal (19 sliders); action sliders stay in their own list so they are
		// laid out only in the actions window.
		scrollbarList = new Scrollbar[tmpScrollbarList.length];
		PApplet.arraycopy(tmpScrollbarList, scrollbarList);
		actionsScrollbarList = new Scrollbar[tmpActionScrollbarList.length];
		PApplet.arraycopy(tmpActionScrollbarList, actionsScrollbarList);

		// graphWindow and visClockWindow are placed from processing.width, so this must run once
		// the sketch size is set.
		inTheAirWindow = new Window(0, true, 10, 10, 220, 20, 500, "In The Air");
		graphWindow = new scaleWindow(1, true, processing.width - 220, 10, 100, 20, 100,
				"Graph");
		componentWindow = new Window(2, true, processing.width - 220, 160, 210, 20, 60,
				"Components");
		stationWindow = new Window(3, false, processing.width - 220, 425, 210, 20, 240,
				"Stations");
		actionsWindow = new Window(3, true, processing.width - 220, 270, 210, 20, 240,
				"Actions");
		visClockWindow = new scaleWindow(4, true, processing.width - 110, 10, 100, 20, 100,
				"Time");

		Window[] tmpWindowList = { inTheAirWindow, graphWindow, componentWindow,
				stationWindow, actionsWindow, visClockWindow };
		PApplet.arraycopy(tmpWindowList, windowList);
	}

	void updateScreen(int mx, int my) {
		// Inverted mode gives a black background and a white pen, and the grays swap ends so lines
		// keep their contrast against the background.
		if (invertCheck.state) {
			backgroundColor = 0;
			penColor = 255;
			fillGray = 50;
			lightGray = 100;
			midGray = 150;
			darkGray = 200;
		} else {
			backgroundColor = 255;
			penColor = 0;
			fillGray = 200;
			lightGray = 150;
			midGray = 100;
			darkGray = 50;
		}

		// The last checked component wins; with none checked the color stays 0.
		currentColor = 0;
		for (int i = 0; i < componentCheckList.length; i++) {
			if (componentCheckList[i].state) {
				currentColor = InTheAir.myDatabase.componentColors[i];
			}
		}

		// map updated before the interface is drawn
		InTheAir.myMap.updateMap();
		if (interfaceStatus) {
			for (Window currentWindow : windowList) {
				currentWindow.update(mx, my);
				// Sets the clock window's width equal to its height on every pass, so the round
				// clock drawn later uses a square area.
				visClockWindow.sw = visClockWindow.she;
				currentWindow.display();
			}

			if (inTheAirWindow.state) {
				myGui.normalText();
				float currentLine = inTheAirWindow.y + 30; // reset current pen position
															// at inTheAirWindow
															// beginning
				float currentX = inTheAirWindow.x;
				// Positions are recomputed every frame from the window's current x and y, so the
				// widgets follow the window.
				for (Scrollbar thisScrollbar : scrollbarList) { // scrollbars
																// positioned
					// in
					// window
					thisScrollbar.locate(currentX + 5, currentLine);
					currentLine += myGui.lineHeight; // pen in next line
				}
				// An empty line separates the sliders from the checkboxes.
				currentLine += myGui.lineHeight; // pen in next line
				for (Check thisCheck : checkList) { // checkboxes positioned in
													// window
					thisCheck.locate(currentX + 5, currentLine);
					currentLine += myGui.lineHeight; // pen in next line
				}
				currentLine += myGui.lineHeight; // pen in next line
				currentLine += myGui.lineHeight; // pen in next line
				// Labels sit at the left edge and the map's cursor values sit at the tab stop.
				processing.text("cursorX", currentX + 4, currentLine);
				processing.text(InTheAir.myMap.cursorX, currentX + myGui.tabx, currentLine);
				currentLine += myGui.lineHeight; // pen in next line
				processing.text("cursorY", currentX + 4, currentLine);
				processing.text(InTheAir.myMap.cursorY, currentX + myGui.tabx, currentLine);
				currentLine += myGui.lineHeight; // pen in next line
				currentLine += myGui.lineHeight; // pen in next line
				currentLine += myGui.lineHeight; // pen in next line

				// Updated after locate so the hover test and any drag use this frame's positions;
				// a locked slider maps the mouse x back into its value.
				for (Scrollbar scrollbar : scrollbarList) {
					scrollbar.update(mx, my);
					scrollbar.display();
				}

				for (Check check : checkList) {
					check.update(mx, my);
					check.display();
				}
			}
			// Rows are 12 pixels apart: for i = 2 the checkbox is at y + 54 and its symbol
			// baseline is at y + 63.
			if (componentWindow.state) {
				for (int i = 0; i < componentCheckList.length; i++) {
					componentCheckList[i].locate(componentWindow.x + 5, componentWindow.y
							+ 30 + i * 12);
					// Drawn with the component's own color so the box matches its line in the
					// graph.
					componentCheckList[i].display(InTheAir.myDatabase.componentColors[i]);
					processing.text(InTheAir.myDatabase.componentSymbols[i],
							componentWindow.x + 170, componentWindow.y + 39 + i * 12);
				}
			}
			// Station checkboxes are only placed and drawn here; presses reach them through
			// pressScreen.
			if (stationWindow.state) {
				for (int i = 0; i < stationCheckList.length; i++) {
					stationCheckList[i].locate(stationWindow.x + 5, stationWindow.y + 30
							+ i * 12);
					stationCheckList[i].display();
				}
			}
			if (actionsWindow.state) {
				myGui.normalText();
				// Uses the same pen layout as the main window, one lineHeight per row.
				float currentLine = actionsWindow.y + 30; // reset current pen position
															// at actionsWindow
															// beginning
				float currentX = actionsWindow.x;
				processing.text("What if the whole city ...", currentX + 4, currentLine);
				currentLine += myGui.lineHeight; // pen in next line

				for (Check thisCheck : actionCheckList) { // checkboxes positioned in
															// window
					thisCheck.locate(currentX + 5, currentLine);
					currentLine += myGui.lineHeight; // pen in next line
				}
				currentLine += myGui.lineHeight; // pen in next line
				processing.text("What if me and 2 blocks of neighbours...",
						currentX + 4, currentLine);
				currentLine += myGui.lineHeight; // pen in next line
				for (Scrollbar thisScrollbar : actionsScrollbarList) { // scrollbars
																		// positioned
																		// in
																		// window
					thisScrollbar.locate(currentX + 5, currentLine);
					currentLine += myGui.lineHeight; // pen in next line
				}

				// Placed before update so dragging uses the positions just set.
				for (Scrollbar scrollbar : actionsScrollbarList) {
					scrollbar.update(mx, my);
					scrollbar.display();
				}

				for (Check check : actionCheckList) {
					check.update(mx, my);
					check.display();
				}
			}
		}
		// The clock shows when its window is open and the interface is visible, or at any time
		// when clockCheck is on.
		if ((visClockWindow.state && interfaceStatus) || clockCheck.state) {
			// The text is centered on the window and starts at y + she, below the square clock
			// face; the date and weekday follow 14 and 28 pixels lower.
			float currentX = visClockWindow.x + visClockWindow.sw / 2;
			float currentY = visClockWindow.y + visClockWindow.she;
			myGui.normalText();
			processing.textAlign(PApplet.CENTER);
			// Each field is zero-padded to two digits, so 7 becomes "07".
			processing.text(PApplet.nf(InTheAir.myTimer.hour, 2, 0) + ":"
					+ PApplet.nf(InTheAir.myTimer.minute, 2, 0)
					+ ":" + PApplet.nf(InTheAir.myTimer.second, 2, 0), currentX, currentY);
			processing.text(PApplet.nf(InTheAir.myTimer.day, 2) + "/" + PApplet.nf(InTheAir.myTimer.month, 2) + "/"
					+ (InTheAir.myTimer.year), currentX, currentY + 14);
			processing.text(InTheAir.myTimer.weekDay, currentX, currentY + 28);
			// Left alignment is restored so later text is not centered.
			processing.textAlign(PApplet.LEFT);
			myGui.normalLine();
			// The face is centered in the square area with a size of sw - 40; a width of 100 gives
			// 60.
			myClock.display(
					visClockWindow.x + visClockWindow.sw / 2,
					visClockWindow.y + visClockWindow.sw / 2,
					visClockWindow.sw - 40, InTheAir.myTimer.hour, InTheAir.myTimer.minute, InTheAir.myTimer.second);
		}

		// The graph shows on the same terms as the clock: window open with the interface visible,
		// or graphCheck on.
		if ((graphWindow.state && interfaceStatus) || graphCheck.state) {
			// set new data to plotter
			InTheAir.myPlotter.updatePlotter(graphWindow.x, graphWindow.y, graphWindow.sw,
					graphWindow.she);

			for (int i = 0; i < componentCheckList.length; i++) {
				if (componentCheckList[i].state) {
					// The timer's month and day start at 1, so they are shifted to zero-based
					// indices; 15 March reads averageVals[i][2][14].
					float[] currentData = InTheAir.myDatabase.averageVals[i][InTheAir.myTimer.month - 1][InTheAir.myTimer.day - 1];
					InTheAir.myPlotter.plotData(graphWindow.x, graphWindow.y, graphWindow.sw,
							graphWindow.she, currentData, InTheAir.myDatabase.componentColors[i]);
				}
			}
		}
	}

	/**
	 * Every widget gets the press, even in closed windows; a slider locks only if its rollover
	 * flag from its last update is set, and any other press unlocks it.
	 */
	void pressScreen(int mx, int my) {
		for (Window currentWindow : windowList) {
			currentWindow.press(mx, my);
		}
		for (Check currentCheck : checkList) {
			currentCheck.press(mx, my);
		}
		for (Check currentCheck : componentCheckList) {
			currentCheck.press(mx, my);
		}
		for (Check currentCheck : stationCheckList) {
			currentCheck.press(mx, my);
		}
		for (Check currentCheck : actionCheckList) {
			currentCheck.press(mx, my);
		}
		for (Scrollbar currentScrollbar : actionsScrollbarList) {
			currentScrollbar.press(mx, my);
		}
		for (Scrollbar currentScrollbar : scrollbarList) {
			currentScrollbar.press(mx, my);
		}
	}

	/**
	 * Releasing unlocks all sliders, so a drag ends wherever the mouse goes up; checkboxes get no
	 * release call.
	 */
	void releaseScreen(int mx, int my) {
		for (Window currentWindow : windowList) {
			currentWindow.release(mx, my);
		}
		for (Scrollbar currentScrollbar : scrollbarList) {
			currentScrollbar.release(mx, my);
		}
		for (Scrollbar scrollbar : actionsScrollbarList) {
			scrollbar.release(mx, my);
		}
	}
}

import processing.core.PApplet;

class Scrollbar extends Gui {
	int number;
	float x, y;
	float sw, sh; // width and height of bar
	float pos, posMin, posMax; // x position of slider
	boolean rollover;
	boolean locked;
	float minVal;
	float maxVal;
	String name;

	float value;

	/**
	 * Starts with range 0..1 and x at 0, so pos only matches the screen once locate has run.
	 */
	Scrollbar(int number, float sp, String name) {
		this.number = number;
		sw = 60;
		sh = 8;

		this.name = name;
		minVal = 0;
		maxVal = 1;
		setVal(sp);
	}

	void setRange(float minVal, float maxVal) {
		this.minVal = minVal;
		this.maxVal = maxVal;
		// An out-of-range value is clamped into the new range; an in-range value is kept as is.
		if (value < this.minVal)
			setVal(this.minVal);
		else if (value > this.maxVal)
			setVal(this.maxVal);
	}

	// Updates the rollover boolean and position of scrollbar when needed
	void update(int mx, int my) {
		if (over(mx, my)) {
			rollover = true;
		} else {
			rollover = false;
		}

		if (locked) {
			// Centres the slider square under the mouse and keeps it inside the bar. With x 15:
			// posMin 15, posMax 67, and mx 45 gives pos 41, which is value 0.5 for a 0..1 range.
			pos = PApplet.constrain(mx - sh / 2, posMin, posMax);
			value = PApplet.map(pos, posMin, posMax, minVal, maxVal);
		}
	}

	void locate(float thisX, float thisY) {
		float currentVal = getVal();

		this.x = thisX;
		this.y = thisY;
		posMin = x;
		posMax = x + sw - sh;

		// minVal and maxVal must differ, or this scalar divides by zero.
		float scalar = (sw - sh) / (maxVal - minVal);
		this.pos = x + (currentVal - minVal) * scalar;
	}

	// Updates the locked boolean if the bar is pressed
	void press(int mx, int my) {
		// Pressing anywhere else unlocks the bar, so it only follows the mouse while the press
		// began over it.
		if (rollover) {
			locked = true;
		} else {
			locked = false;
		}
	}

	// Resets the locked variable
	void release(int mx, int my) {
		locked = false;
	}

	// Determines if the mouse is over the scrollbar
	boolean over(int mx, int my) {
		// Strict comparisons mean the bar's edge pixels do not count as over.
		if ((mx > this.x && mx < this.x + this.sw)
				&& (my > this.y && my < this.y + this.sh)) {
			return true;
		} else {
			return false;
		}
	}

	// Draws the bar and slider
	void display() {
		normalLine();
		processing.noFill();
		processing.rect(this.x, this.y, sw, sh);
		processing.rect(this.pos, this.y, sh, sh);
		normalText();
		processing.text(getVal(), this.x + this.sw, this.y + 8);
		processing.text(this.name, this.x + 100, this.y + 8);
	}

	float getVal() {
		return value;
	}

	// To convert given value to position of this scrollbar slider position
	void setVal(float mval) {
		mval = PApplet.constrain(mval, minVal, maxVal);

		this.value = mval;
		this.pos = x + (this.value - this.minVal) / (this.maxVal - this.minVal)
				* (this.sw - this.sh);
	}
}

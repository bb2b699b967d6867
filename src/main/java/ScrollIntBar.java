/*
 * Slider that works like Scrollbar but shows its value rounded to a whole number, so 3.6 shows as
 * 4.
 */
import processing.core.PApplet;

class ScrollIntBar extends Scrollbar {

	ScrollIntBar(int number, float sp, String name) {
		super(number, sp, name);
	}

	void display() {
		normalLine();
		processing.noFill();
		processing.rect(x, y, sw, sh);
		processing.rect(pos, y, sh, sh);
		normalText();
		processing.text(" " + PApplet.round(getVal()), x + sw, y + 8);
		processing.text(name, x + 100, y + 8);
	}
}

import processing.core.PApplet;

class ScrollIntBar extends Scrollbar {

	ScrollIntBar(int number, float sp, String name) {
		super(number, sp, name);
	}

	void display() {
		normalLine();
		processing_2.noFill();
		processing_2.rect(x, y, sw, sh);
		processing_2.rect(pos, y, sh, sh);
		normalText();
		// The label rounds the stored float, so 6.4 shows as 6, while the value itself stays
		// unrounded.
		processing_2.text(" " + PApplet.round(getVal()), x + sw, y + 8);
		processing_2.text(name, x + 100, y + 8);
	}
}

import static org.junit.Assert.*;

import org.junit.Test;

/** The cursor's picking through the renderer stand-ins, with the map transform of Map.updateMap. */
public class PickingTest {

	@Test
	public void aMapPointUnderTheMouseComesBackFromGetMouse3dPoint() throws Exception {
		InTheAir app = Sketch.start();
		Map map = InTheAir.myMap;
		float[][] views = { { 0, 0, 1 }, { 0.9f, 2.2f, 0.7f } }; // flat; tilted, turned and zoomed
		for (float[] view : views) {
			app.g.beginDraw();
			app.pushMatrix();
			app.translate(app.width / 2, app.height / 2, 0);
			app.rotateX(view[0]);
			app.rotate(view[1]);
			app.scale(view[2]);
			float x = 120, y = -80;
			app.mouseX = Math.round(app.screenX(x, y, 0));
			app.mouseY = Math.round(app.screenY(x, y, 0));
			float[] picked = map.getMouse3dPoint();
			app.popMatrix();
			app.g.endDraw();
			assertNotNull(picked);
			// the mouse is rounded to a pixel, which is up to 1/scale map units at the tilt
			assertEquals(x, picked[0], 3);
			assertEquals(y, picked[1], 3);
		}
	}
}

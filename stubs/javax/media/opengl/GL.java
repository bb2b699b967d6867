/*
 * Stand-in for JOGL 1's javax.media.opengl.GL, which is not served: only the queries Map makes.
 * It answers from the software renderer's current modelview, projection and size as OpenGL
 * would for that view: matrices column-major, window y counted from the bottom.
 */
package javax.media.opengl;

import processing.core.PGraphics3D;
import processing.core.PMatrix3D;

public class GL {
	public static final int GL_VIEWPORT = 0x0BA2;
	public static final int GL_MODELVIEW_MATRIX = 0x0BA6;
	public static final int GL_PROJECTION_MATRIX = 0x0BA7;

	private final PGraphics3D renderer;

	public GL(PGraphics3D renderer) {
		this.renderer = renderer;
	}

	public void glGetDoublev(int pname, double[] params, int offset) {
		PMatrix3D m = pname == GL_PROJECTION_MATRIX ? renderer.projection : renderer.modelview;
		float[] rows = m.get(null);
		// Processing counts window y from the top; OpenGL from the bottom, so the projection's
		// y row changes sign.
		float flip = pname == GL_PROJECTION_MATRIX ? -1 : 1;
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				params[offset + col * 4 + row] = rows[row * 4 + col] * (row == 1 ? flip : 1);
			}
		}
	}

	public void glGetIntegerv(int pname, int[] params, int offset) {
		if (pname == GL_VIEWPORT) {
			params[offset] = 0;
			params[offset + 1] = 0;
			params[offset + 2] = renderer.width;
			params[offset + 3] = renderer.height;
		}
	}
}

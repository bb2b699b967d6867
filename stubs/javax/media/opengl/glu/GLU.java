/*
 * Stand-in for JOGL 1's javax.media.opengl.glu.GLU, which is not served: only gluUnProject,
 * which maps window coordinates back to object space through the inverse of projection x
 * modelview (both column-major), using Processing's PMatrix3D.
 */
package javax.media.opengl.glu;

import processing.core.PMatrix3D;

public class GLU {

	public boolean gluUnProject(double winX, double winY, double winZ, double[] model, int modelOffset,
			double[] proj, int projOffset, int[] view, int viewOffset, double[] obj, int objOffset) {
		PMatrix3D m = matrix(proj, projOffset);
		m.apply(matrix(model, modelOffset));
		if (!m.invert()) {
			return false;
		}
		float[] in = { (float) ((winX - view[viewOffset]) / view[viewOffset + 2] * 2 - 1),
				(float) ((winY - view[viewOffset + 1]) / view[viewOffset + 3] * 2 - 1), (float) (winZ * 2 - 1), 1 };
		float[] out = m.mult(in, new float[4]);
		if (out[3] == 0) {
			return false;
		}
		for (int i = 0; i < 3; i++) {
			obj[objOffset + i] = out[i] / out[3];
		}
		return true;
	}

	/** A column-major 4x4 array as a PMatrix3D, which is set row by row. */
	private static PMatrix3D matrix(double[] columns, int offset) {
		float[] rows = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				rows[row * 4 + col] = (float) columns[offset + col * 4 + row];
			}
		}
		PMatrix3D m = new PMatrix3D();
		m.set(rows);
		return m;
	}
}

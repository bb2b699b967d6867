/*
 * Stand-in for JOGL 1's javax.media.opengl.glu.GLU, which is not served: only gluUnProject,
 * which maps window coordinates back to object space through the inverse of projection x
 * modelview (both column-major).
 */
package javax.media.opengl.glu;

public class GLU {

	public boolean gluUnProject(double winX, double winY, double winZ, double[] model, int modelOffset,
			double[] proj, int projOffset, int[] view, int viewOffset, double[] obj, int objOffset) {
		double[] m = new double[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				double sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += proj[projOffset + k * 4 + row] * model[modelOffset + col * 4 + k];
				}
				m[col * 4 + row] = sum;
			}
		}
		double[] inv = invert(m);
		if (inv == null) {
			return false;
		}
		double[] in = { (winX - view[viewOffset]) / view[viewOffset + 2] * 2 - 1,
				(winY - view[viewOffset + 1]) / view[viewOffset + 3] * 2 - 1, winZ * 2 - 1, 1 };
		double[] out = new double[4];
		for (int row = 0; row < 4; row++) {
			for (int k = 0; k < 4; k++) {
				out[row] += inv[k * 4 + row] * in[k];
			}
		}
		if (out[3] == 0) {
			return false;
		}
		for (int i = 0; i < 3; i++) {
			obj[objOffset + i] = out[i] / out[3];
		}
		return true;
	}

	/** Gauss-Jordan inverse of a column-major 4x4 matrix, or null when it is singular. */
	private static double[] invert(double[] m) {
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				a[row][col] = m[col * 4 + row];
			}
			a[row][4 + row] = 1;
		}
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int row = col + 1; row < 4; row++) {
				if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) pivot = row;
			}
			if (a[pivot][col] == 0) return null;
			double[] swap = a[col]; a[col] = a[pivot]; a[pivot] = swap;
			double p = a[col][col];
			for (int k = 0; k < 8; k++) a[col][k] /= p;
			for (int row = 0; row < 4; row++) {
				if (row == col) continue;
				double f = a[row][col];
				for (int k = 0; k < 8; k++) a[row][k] -= f * a[col][k];
			}
		}
		double[] inv = new double[16];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				inv[col * 4 + row] = a[row][4 + col];
			}
		}
		return inv;
	}
}

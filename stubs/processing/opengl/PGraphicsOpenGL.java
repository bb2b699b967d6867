/*
 * Stand-in for Processing 1's OpenGL renderer (processing.opengl.PGraphicsOpenGL), which is not
 * served for core 1.2.1. It is Processing's own software 3D renderer, PGraphics3D, with the
 * fields gl and glu and the calls beginGL()/endGL() that Map uses.
 */
package processing.opengl;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import processing.core.PGraphics3D;

public class PGraphicsOpenGL extends PGraphics3D {
	/** Answers from this renderer's current matrices and size. */
	public GL gl = new GL(this);
	public GLU glu = new GLU();

	/** gl reads the renderer's matrices as they stand, so there is nothing to load into it. */
	public void beginGL() {
	}

	public void endGL() {
	}
}

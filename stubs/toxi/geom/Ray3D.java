/*
 * Stand-in for toxiclibs' toxi.geom.Ray3D, which is not served: a half-line from an origin
 * along a direction.
 */
package toxi.geom;

public class Ray3D {
	final Vec3D origin;
	final Vec3D direction;

	public Ray3D(Vec3D origin, Vec3D direction) {
		this.origin = origin;
		this.direction = direction;
	}
}

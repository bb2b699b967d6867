/*
 * Stand-in for toxiclibs' toxi.geom.Vec3D, which is not served: the members Map calls.
 */
package toxi.geom;

public class Vec3D {
	public float x, y, z;

	public Vec3D() {
	}

	public Vec3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3D sub(Vec3D v) {
		return new Vec3D(x - v.x, y - v.y, z - v.z);
	}

	float dot(Vec3D v) {
		return x * v.x + y * v.y + z * v.z;
	}
}

/*
 * Stand-in for toxiclibs' toxi.geom.Plane, which is not served: a plane through a point with a
 * normal, and where a ray meets it.
 */
package toxi.geom;

public class Plane {
	final Vec3D origin;
	final Vec3D normal;

	public Plane(Vec3D origin, Vec3D normal) {
		this.origin = origin;
		this.normal = normal;
	}

	/** The point where the ray meets the plane, or null when it runs along it or away from it. */
	public Vec3D getIntersectionWithRay(Ray3D ray) {
		float along = normal.dot(ray.direction);
		if (along == 0) {
			return null;
		}
		float t = normal.dot(origin.sub(ray.origin)) / along;
		if (t < 0) {
			return null;
		}
		return new Vec3D(ray.origin.x + t * ray.direction.x, ray.origin.y + t * ray.direction.y,
				ray.origin.z + t * ray.direction.z);
	}
}

// Stand-in for CameraX (the camera is a device; there is none here): what a camera use case is bound as.
package androidx.camera.core;

public abstract class UseCase {
}

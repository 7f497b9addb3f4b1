// Stand-in for CameraX (the camera is a device; there is none here): the preview use case; no frames reach its surface.
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Where the preview's frames would go (a PreviewView's). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

/*
 * Builds an EGL attribute list asking for 8-bit red, green and blue, the given alpha and depth
 * sizes and no stencil, and appends an OpenGL ES 2 renderable-type request when the spec's version
 * is 2. chooseConfig queries the display twice, first for the match count and then for the configs
 * themselves. It returns the first config whose reported depth and alpha sizes reach the requested
 * ones, reading each value through getAttrib and its shared one-element scratch array.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public final byte alphaSize;
    public final EglSpec spec;
    public final int[] scratch;
    public final int[] attributes;
    public final int depthSize;
    public final EglSpec sourceSpec;

    public EglConfigChooser(EglSpec spec, int alphaSize, int depthSize) {
        this.spec = spec;

        // Entries are attribute/value pairs followed by a closing entry that must stay last.
        // alphaSize and depthSize fill two of the value slots.
        int[] configAttrs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE};
        this.sourceSpec = spec;
        // For version 2 the array grows by two. Copying attrCount - 1 entries leaves out the old
        // EGL_NONE, whose slot then holds EGL_RENDERABLE_TYPE, followed by the ES2 bit and a fresh
        // EGL_NONE; 13 entries become 15.
        if (spec.version == 2) {
            int attrCount = configAttrs.length;
            int[] newAttrs = new int[attrCount + 2];
            System.arraycopy(configAttrs, 0, newAttrs, 0, attrCount - 1);
            newAttrs[attrCount - 1] = EGL14.EGL_RENDERABLE_TYPE;
            newAttrs[attrCount] = EGL14.EGL_OPENGL_ES2_BIT;
            newAttrs[attrCount + 1] = EGL10.EGL_NONE;
            configAttrs = newAttrs;
        }
        this.attributes = configAttrs;
        this.scratch = new int[1];
        // Narrowed to a byte, so values above 127 wrap (200 becomes -56), while the attribute list
        // keeps the int.
        this.alphaSize = (byte) alphaSize;
        this.depthSize = depthSize;
    }

    /**
     * A failed query returns 0, so it reads as a zero size and fails any positive minimum in
     * chooseConfig.
     */
    public final int getAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = this.scratch;
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return 0;
    }

    /** The first config with at least the asked alpha (alphaSize) and depth sizes. */
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // The null array with size 0 only fills count; the second call then fetches that many
        // configs.
        egl.eglChooseConfig(display, attributes, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, attributes, configs, configs.length, count);
        for (EGLConfig config : configs) {
            if (getAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize && getAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) >= alphaSize) {
                return config;
            }
        }
        // Reached when no returned config reaches both sizes, including when the count is zero.
        throw new IllegalArgumentException("No EGL config matches");
    }
}

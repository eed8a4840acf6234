/*
 * Draws one picture at a fractional blur level by layering the keyframe textures just below and
 * above it, and keeps that picture's orthographic projection. updateMatrices writes the renderer's
 * shared viewport from aspect ratio, zoom and pan, may pull it toward a rectangle kept in
 * SavedViewports, then fills projectionMatrix. drawBlur combines that projection with the
 * renderer's view and model matrices and draws one or two textures. Because the viewport RectF is
 * shared and overwritten in place, updateMatrices should run before drawBlur for a frame.
 */
package unnamed;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.android.apps.muzei.render.MuzeiBlurRenderer;

public final class BlurFrame {
    public final boolean alternate;
    public boolean enabled;
    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final MuzeiBlurRenderer renderer;
    public float scale = 1.0f;
    /**
     * One slot per blur keyframe, indices 0 through blurKeyframes inclusive; a null slot is simply
     * not drawn.
     */
    public final PictureTexture[] textures;
    public int pendingIndex;

    public BlurFrame(MuzeiBlurRenderer renderer, int alternate) {
        this.renderer = renderer;
        this.alternate = alternate != 0;
        // The extra slot lets a blur value equal to blurKeyframes index the last texture; e.g. 4
        // keyframes give slots 0 through 4.
        this.textures = new PictureTexture[(renderer.blurKeyframes + 1)];
    }

    public final void releaseTextures() {
        for (int i = 0; i < textures.length; i++) {
            PictureTexture texture = textures[i];
            if (texture != null) {
                int[] textureIds = texture.textureIds;
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                // Drain and log every pending GL error
                while (true) {
                    // glGetError returns and clears one error flag per call, so looping until
                    // GL_NO_ERROR empties all pending flags.
                    int error = GLES20.glGetError();
                    if (error == GLES20.GL_NO_ERROR) {
                        break;
                    }
                    Log.e("GLUtil", "Destroy picture: glError " + error);
                }
                textures[i] = null;
            }
        }
    }

    public final void drawBlur(float alpha) {
        if (this.enabled) {
            float[] viewMatrix = renderer.viewMatrix;
            float[] modelMatrix = renderer.modelMatrix;
            float[] mvp = this.mvpMatrix;
            Matrix.multiplyMM(mvp, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(mvp, 0, this.projectionMatrix, 0, mvp, 0);
            // The animator value is a fractional keyframe index and must lie in 0..blurKeyframes
            // for the lookups to stay in range; e.g. 1.25 gives lower 1, upper 2 and fraction
            // 0.25, while 2.0 gives lower and upper both 2.
            float blurLevel = renderer.blurAnimator.currentValue;
            int lower = (int) Math.floor(blurLevel);
            int upper = (int) Math.ceil(blurLevel);
            float fraction = blurLevel - lower;
            if (!(alpha <= 0.0f)) {
                if (lower == upper) {
                    PictureTexture texture = textures[lower];
                    if (texture != null) {
                        texture.draw(mvp, alpha);
                        return;
                    }
                    return;
                } else if (alpha == 1.0f) {
                    PictureTexture lowerTexture = textures[lower];
                    if (lowerTexture != null && textures[upper] != null) {
                        lowerTexture.draw(mvp, 1.0f);
                        PictureTexture upperTexture = textures[upper];
                        if (upperTexture != null) {
                            upperTexture.draw(mvp, fraction);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    PictureTexture lowerTexture = textures[lower];
                    if (lowerTexture != null && textures[upper] != null) {
                        // Blend both keyframes so that together they reach the requested alpha
                        lowerTexture.draw(mvp, ((fraction - 1.0f) * alpha) / ((fraction * alpha) - 1.0f));
                        PictureTexture upperTexture = textures[upper];
                        if (upperTexture != null) {
                            upperTexture.draw(mvp, alpha * fraction);
                        }
                    }
                }
            }
        }
    }

    public final void updateMatrices() {
        float ratio = this.renderer.aspectRatio / this.scale;
        // A zero ratio leaves the previous viewport and projection in place.
        if (ratio == 0.0f) {
            return;
        }
        float zoom = Math.max(1.0f, ratio)
                * (FeatureFlags.zoomDisabled.getValue() ? 1.0f : this.renderer.zoom);
        // The visible width in GL units comes out as 2 / widthScale; e.g. ratio 0.5 with zoom 1
        // gives widthScale 2, so right - left = 1, half of the -1..1 range, while top and bottom
        // stay at 1 and -1.
        float widthScale = zoom / ratio;
        // The two pan endpoints below differ by (min - 1) / widthScale, so the 1.8 cap bounds how
        // far panFraction moves the window; at widthScale 1 both endpoints are 0 and panning has
        // no effect.
        float min = Math.min(1.8f, widthScale);
        RectF viewport = renderer.viewport;
        viewport.left = MathUtil.lerp(-1.0f, 1.0f, MathUtil.lerp((1.0f - min / widthScale) / 2.0f,
                ((min - 2.0f) / widthScale + 1.0f) / 2.0f, renderer.panFraction));
        viewport.right = 2.0f / widthScale + viewport.left;
        viewport.bottom = -1.0f / zoom;
        viewport.top = 1.0f / zoom;
        float keyframes = renderer.blurKeyframes;
        // Runs from 1 at no blur to 0 at full blur; e.g. 2 keyframes and a blur value of 0.5 give
        // 0.75, and at full blur the sync below is skipped.
        float unblurred = (keyframes - renderer.blurAnimator.currentValue) / keyframes;
        if (renderer.viewportSyncEnabled && unblurred > 0.0f) {
            RectF saved = !this.alternate ? SavedViewports.primary : SavedViewports.alternate;
            if (saved.width() == 0.0f || saved.height() == 0.0f) {
                // Nothing saved yet: store the current viewport in normalized coordinates
                if (!renderer.previewMode && !renderer.demoMode) {
                    SavedViewports.save(MathUtil.inverseLerp(-1.0f, 1.0f, renderer.viewport.left),
                            MathUtil.inverseLerp(1.0f, -1.0f, this.renderer.viewport.top),
                            MathUtil.inverseLerp(-1.0f, 1.0f, this.renderer.viewport.right),
                            MathUtil.inverseLerp(1.0f, -1.0f, this.renderer.viewport.bottom),
                            this.alternate ? 1 : 0);
                }
            } else {
                // Move toward the saved viewport as the blur fades
                RectF current = this.renderer.viewport;
                // Blending by unblurred lands exactly on the saved viewport when there is no blur;
                // the saved values are mapped back with the same endpoints used when storing them.
                current.left = MathUtil.lerp(current.left, MathUtil.lerp(-1.0f, 1.0f, saved.left), unblurred);
                current.top = MathUtil.lerp(current.top, MathUtil.lerp(1.0f, -1.0f, saved.top), unblurred);
                current.right = MathUtil.lerp(current.right, MathUtil.lerp(-1.0f, 1.0f, saved.right), unblurred);
                current.bottom = MathUtil.lerp(current.bottom, MathUtil.lerp(1.0f, -1.0f, saved.bottom), unblurred);
            }
        }
        float[] projection = this.projectionMatrix;
        RectF current = this.renderer.viewport;
        // Android's orthoM maps the viewport to clip space with near and far planes 1 and 10, so
        // geometry must sit in that depth range after the view transform.
        Matrix.orthoM(projection, 0, current.left, current.right, current.bottom, current.top, 1.0f, 10.0f);
    }
}

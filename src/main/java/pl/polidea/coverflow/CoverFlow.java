/*
 * Tilts each gallery child and pushes it back according to how far its centre lies from the
 * gallery's centre, applying a Camera transform in the static transformation hook.
 */
package pl.polidea.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A gallery of covers: the selected one faces the viewer, the others turn away and recede.
 */
public class CoverFlow extends Gallery {
	private final Camera camera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float w = child.getWidth();
		// Offset in child widths: with a gallery 600 wide and a child 200 wide at left 0, (300 - 0
		// - 100) / 200 = 1, giving 60 degrees and a depth of 150.
		float ratio = w == 0 ? 0 : (getWidth() / 2f - child.getLeft() - w / 2) / w;
		// Clamped to -1..1, so distant children turn no more than 60 degrees.
		ratio = Math.max(-1, Math.min(1, ratio));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix m = t.getMatrix();
		camera.save();
		camera.translate(0, 0, Math.abs(ratio) * 150);
		camera.rotateY(ratio * 60);
		camera.getMatrix(m);
		camera.restore();
		// Moves the pivot to the child's centre for the rotation, then back again.
		m.preTranslate(-w / 2, -child.getHeight() / 2f);
		m.postTranslate(w / 2, child.getHeight() / 2f);
		return true;
	}
}

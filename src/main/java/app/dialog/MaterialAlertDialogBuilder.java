/*
 * Builds alert dialogs with a material theme overlay and a surface-colored shape background inset
 * from the window edges. The constructor themes the context, reads four inset sizes from the
 * dialog style with library dimension defaults, swaps start and end for right-to-left layouts, and
 * prepares the background drawable. create() lets the base builder make the dialog, then installs
 * that drawable as an inset window background and hooks an outside-touch listener that uses the
 * same insets.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.internal.ThemeEnforcement;

import com.meldarex.whatswebclone.R;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;


import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
	/**
	 * Public and replaceable before create(); only a MaterialShapeDrawable gets its elevation
	 * matched to the decor view there, while any other drawable is inset unchanged.
	 */
	public Drawable background;
	/**
	 * Physical left, top, right and bottom insets in pixels, already resolved for layout
	 * direction.
	 */
	public final Rect backgroundInsets;

	@AttrRes
	private static final int ATTR_MATERIAL_ALERT_DIALOG_THEME_OVERLAY =
			R.attr.materialAlertDialogTheme;

	@StyleRes
	private static final int DEF_STYLE_RES =
			R.style.MaterialAlertDialog_MaterialComponents;

	public MaterialAlertDialogBuilder(
			@NonNull Context context) {
		// The overlay id is read from the caller's context and also passed to the base builder as
		// its theme.
		super(createMaterialAlertDialogThemedContext(context), getThemeOverlayResId(context));

		Context dialogContext = getContext();
		Resources.Theme dialogTheme = dialogContext.getTheme();
		// The index reads below follow this array's order (0 bottom, 1 end, 2 start, 3 top), so
		// reordering it would mix up the sides.
		int[] attributeSet = {R.attr.backgroundInsetBottom, R.attr.backgroundInsetEnd, R.attr.backgroundInsetStart, R.attr.backgroundInsetTop};

		int defStyle = androidx.appcompat.R.attr.alertDialogStyle;

		// The theme and its text appearances are checked as the attributes are read.
		TypedArray a = ThemeEnforcement.obtainStyledAttributes(
				dialogContext,
				null,
				attributeSet,
				defStyle,
				DEF_STYLE_RES,
				new int[0]
				);

		int padding = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
		int start = a.getDimensionPixelSize(2, padding);

		padding = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
		int top = a.getDimensionPixelSize(3, padding);

		padding = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
		int end = a.getDimensionPixelSize(1, padding);

		padding  = dialogContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
		int bottom = a.getDimensionPixelSize(0, padding);

		a.recycle();

		boolean isRtl =
				dialogContext.getResources().getConfiguration().getLayoutDirection()
						== View.LAYOUT_DIRECTION_RTL;

		// Example: start 24px and end 0px in a right-to-left layout become left 0px and right
		// 24px, because start lies on the right there.
		if (isRtl) {
			int temp = start;
			start = end;
			end = temp;
		}
		backgroundInsets = new Rect(start, top, end, bottom);

		int backgroundColor =
				MaterialAttributes.resolveOrThrow(
						dialogContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());

		MaterialShapeDrawable materialShapeDrawable =
				new MaterialShapeDrawable(
						dialogContext,
						null,
						defStyle,
						DEF_STYLE_RES);
		materialShapeDrawable.initializeElevationOverlay(dialogContext);
		materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// On API 28+, the dialog has a default corner radius expressed in a theme attribute. Ensure
			// the material background has the same corner radius.
			TypedValue value = new TypedValue();
			dialogTheme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
			float cornerRadius = value.getDimension(dialogContext.getResources().getDisplayMetrics());
			// A non-dimension or negative value leaves the drawable's own corner shape unchanged.
			if (value.type == TypedValue.TYPE_DIMENSION && cornerRadius >= 0) {
				ShapeAppearanceModel m = materialShapeDrawable.getShapeAppearanceModel().withCornerSize(cornerRadius);
				materialShapeDrawable.setShapeAppearanceModel(m);
				materialShapeDrawable.invalidateSelf();
			}
		}

		background = materialShapeDrawable;
	}

	/**
	 * The overlay id is read before wrapping; when it is 0 only the material wrapper is returned,
	 * with no extra ContextThemeWrapper.
	 */
	private static Context createMaterialAlertDialogThemedContext(Context context) {
		@StyleRes int themeOverlayResId = getThemeOverlayResId(context);
		context = MaterialThemeOverlay.wrap(context, null, androidx.appcompat.R.attr.alertDialogStyle, DEF_STYLE_RES);
		return themeOverlayResId == 0 ? context : new ContextThemeWrapper(context, themeOverlayResId);
	}

	/**
	 * Returns the resource id held by the materialAlertDialogTheme attribute, or 0 when the theme
	 * does not resolve it.
	 */
	@StyleRes
	private static int getThemeOverlayResId(@NonNull Context context) {
		int themeOverlayResId = 0;
		TypedValue value = MaterialAttributes.resolve(context, ATTR_MATERIAL_ALERT_DIALOG_THEME_OVERLAY);
		if(value == null) {
			themeOverlayResId = 0;
		} else {
			themeOverlayResId = value.data;
		}
		return themeOverlayResId;
	}

	@Override
	public AlertDialog create() {
		AlertDialog dialog = super.create();

		Window window = dialog.getWindow();
		View decorView = window.getDecorView();

		if (background instanceof MaterialShapeDrawable) {
			// Match the background's elevation to the decor view's elevation.
			MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
			materialShapeDrawable.setElevation(decorView.getElevation());
		}

		// The inset drawable leaves margins outside the visible background; the touch listener
		// gets the same insets so touches on those margins count as outside the dialog.
		window.setBackgroundDrawable(
				new InsetDrawable(background, backgroundInsets.left, backgroundInsets.top, backgroundInsets.right, backgroundInsets.bottom));
		decorView.setOnTouchListener(new OutsideTouchListener(dialog, backgroundInsets));
		return dialog;
	}
}

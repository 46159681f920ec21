/*
 * Builds a dialog whose views come from layout and id resources looked up by name at runtime,
 * picking one of two setups in the constructor: a full-window layout when the first named layout
 * exists, otherwise a centred wrap-content layout. setupLayout inflates the chosen layout, fills a
 * percentage and a scrolling message, wires the buttons and sets window size and background.
 * Button taps read positiveListener and negativeListener at tap time, so the setters can change
 * them after construction. progressText, closeIcon and titleText are found only in the second
 * setup, so setProgress and setTitle change nothing in the first.
 */
package app.sdk.ui.config;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetor.qsdj.mi.R;

import java.text.DecimalFormat;

import hidden.StringDecoder;
import hidden.TextDecoder;
import app.assets.crypto.JsonMaps;
import app.analytics.tracker.logging.Logger3;
import app.sdk.common.util.display.DensityUtil;

public class ProgressDialog extends Dialog {
	/**
	 * Null unless the fallback layout supplied it; setProgress checks this before writing.
	 */
	public TextView progressText;
	public TextView titleText;
	public ImageView closeIcon;
	public View positiveButton;
	public View negativeButton;
	/**
	 * Read through getPositiveListener when the button is tapped, not captured when the click
	 * handler is set.
	 */
	public View.OnClickListener positiveListener = null;
	public View.OnClickListener negativeListener = null;
	public ImageView closeButton;
	public LinearLayout firstRow;
	public LinearLayout secondRow;
	public LinearLayout contentLayout;

	public ImageView iconImage;
	public TextView messageText;
	public TextView percentText;
	/**
	 * Set from JsonMaps in setupLayout with default 0: 0 moves firstRow below the view with
	 * firstRowId, 1 moves contentLayout below the view with secondRowId, and any other value keeps
	 * the XML positions.
	 */
	public int layoutMode = 0;
	/**
	 * Resolved by name in the first setup; the view with firstRowId is held in contentLayout and
	 * the view with secondRowId in firstRow.
	 */
	public int firstRowId;
	public int secondRowId;

	/**
	 * All view setup happens here, before the caller can show the dialog; progress is divided by
	 * 100 before formatting and message must be non-null.
	 */
	public ProgressDialog(Context context, int progress, String message) {
		super(context);
		setupLayout(context, progress, message);
	}

	/**
	 * These static accessors read the live fields from inside the anonymous click handlers.
	 */
	public static TextView getMessageView(ProgressDialog dialog) {
		return dialog.messageText;
	}

	public static View.OnClickListener getPositiveListener(ProgressDialog dialog) {
		return dialog.positiveListener;
	}

	public static View.OnClickListener getNegativeListener(ProgressDialog dialog) {
		return dialog.negativeListener;
	}

	/**
	 * Empty titles are ignored and the previous text stays; a null title throws on length().
	 */
	@Override
	public void setTitle(CharSequence title) {
		if (title.length() > 0 && null != titleText) {
			titleText.setText(title);
		}
	}

	/**
	 * A null listener hides the button and a non-null one shows it; positiveButton must have been
	 * found by setupLayout.
	 */
	public void setPositiveListener(View.OnClickListener listener) {
		int yesno = listener != null ? View.VISIBLE : View.GONE;
		positiveButton.setVisibility(yesno);
		positiveListener = listener;
	}

	public void setNegativeListener(View.OnClickListener listener) {
		int yesno = listener != null ? View.VISIBLE : View.GONE;
		negativeButton.setVisibility(yesno);
		negativeListener = listener;
	}

	/**
	 * Takes a fraction: 0.5f shows 50 and 0.999f shows 99, since the cast truncates; zero or
	 * negative values leave the views untouched, and the number sits between two decoded
	 * fragments.
	 */
	public void setProgress(float progress) {
		if (progress > 0 && null != progressText && null != closeIcon) {
			progressText.setText(TextDecoder.decode(new byte[]{}, 134) + (int) (progress * 100) + StringDecoder.decode(new byte[]{}, 162));
			progressText.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the dialog's own context for resource lookups and the passed context for dp conversion
	 * and, in the fallback, for inflation.
	 */
	public void setupLayout(Context context, int progress, String message) {

		Resources resources = getContext().getResources();
		String packageName = getContext().getPackageName();
		// getIdentifier returns 0 when no resource of that name exists, which selects the fallback
		// setup below.
		int dialogLayoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 206), packageName);

		// Logged together with progress before the branch is chosen.
		layoutMode = JsonMaps.getInt(TextDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 142), 0);
		String LogContent = StringDecoder.decode(new byte[]{}, 161) + layoutMode + TextDecoder.decode(new byte[]{}, 120) + progress;
		Logger3.log(StringDecoder.decode(new byte[]{}, 172), LogContent);

		if (dialogLayoutId > 0) {
			Resources resources2 = getContext().getResources();
			String packageName2 = getContext().getPackageName();
			// Inflated without a parent, so the root's own layout attributes are dropped;
			// setContentView later supplies MATCH_PARENT params instead.
			RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(dialogLayoutId, null);

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			// Kept as the anchor for the icon's ABOVE rule in both orientations.
			int secondRowViewId = resources2.getIdentifier(TextDecoder.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 145), packageName2);

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			int iconId = resources2.getIdentifier(TextDecoder.decode(new byte[]{}, 199), TextDecoder.decode(new byte[]{}, 112), packageName2);

			secondRow = contentView.findViewById(secondRowViewId);
			iconImage = contentView.findViewById(iconId);

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			messageText = contentView.findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[]{}, 89), TextDecoder.decode(new byte[]{}, 248), packageName2));

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			percentText = contentView.findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 43), packageName2));

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			positiveButton = contentView.findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 188), packageName2));

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			negativeButton = contentView.findViewById(resources2.getIdentifier(TextDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 216), packageName2));
			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			closeButton = contentView.findViewById(resources2.getIdentifier(TextDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 43), packageName2));

			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			firstRowId = resources2.getIdentifier(TextDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 216), packageName2);
			resources2 = getContext().getResources();
			packageName2 = getContext().getPackageName();
			secondRowId = resources2.getIdentifier(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 235), packageName2);

			// The row that layoutMode moves must exist in this layout, or setting its params
			// throws.
			contentLayout = contentView.findViewById(firstRowId);
			firstRow = contentView.findViewById(secondRowId);

			// Place one row below the other, depending on the stored layout mode
			if(layoutMode == 0) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, firstRowId);
				// Adds a 10dp gap between the two rows.
				layoutParams.topMargin = DensityUtil.dip2px(context, 10);
				firstRow.setLayoutParams(layoutParams);
			} else if(layoutMode == 1) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, secondRowId);
				layoutParams.topMargin = DensityUtil.dip2px(context, 10);
				contentLayout.setLayoutParams(layoutParams);
			}

			// For progress 75 the formatter receives 0.75 and its output is followed by decoded
			// text; zero or negative progress leaves the percent view as inflated.
			if (progress > 0) {
				DecimalFormat df = new DecimalFormat(TextDecoder.decode(new byte[]{}, 84));
				if (null != percentText) {
					percentText.setText(df.format(progress / 100d) + StringDecoder.decode(new byte[]{}, 1));
				}
			}
			// An empty message leaves the text view as inflated; a null message throws on
			// length().
			if (message.length() > 0 && null != messageText) {

				messageText.setText(message);
				// Horizontal scrolling, a repeat limit of -1 (repeat forever) and focus let the
				// text run as a marquee if the layout enables one, since a TextView marquee moves
				// only while focused or selected.
				messageText.setHorizontallyScrolling(true);
				messageText.setMarqueeRepeatLimit(-1);
				messageText.setClickable(true);
				messageText.setFocusableInTouchMode(true);
				messageText.requestFocus();
				// Tapping the text restores clickability and focus, restarting the marquee after
				// focus moved elsewhere.
				messageText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getMessageView(ProgressDialog.this).setClickable(true);
						getMessageView(ProgressDialog.this).setFocusableInTouchMode(true);
						getMessageView(ProgressDialog.this).requestFocus();
					}
				});
			}
			// The close, positive and negative views must exist in this layout; each gets a
			// handler here, while visibility changes only through the listener setters.
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProgressDialog.this.dismiss();
				}
			});
			// Forwards to whatever listener is set at tap time; with none set the tap does
			// nothing.
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getPositiveListener(ProgressDialog.this) != null)
						getPositiveListener(ProgressDialog.this).onClick(v);
				}
			});
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getNegativeListener(ProgressDialog.this) != null)
						getNegativeListener(ProgressDialog.this).onClick(v);
				}
			});

			// Measures the default display to choose between a landscape and a portrait
			// arrangement.
			DisplayMetrics dm = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// 60dp is the icon height and is taken off the landscape panel; 350dp is the panel
			// size.
			int marginTopPX = DensityUtil.dip2px(getContext(), 60);
			int heightPX = DensityUtil.dip2px(getContext(), 350);

			String strLog = StringDecoder.decode(new byte[]{}, 8) + heightPX + TextDecoder.decode(new byte[]{}, 177) + screenWidth + StringDecoder.decode(new byte[]{}, 94) + screenHeight;
			Logger3.log(TextDecoder.decode(new byte[]{}, 250), strLog);

			// Width greater than height counts as landscape; a square screen takes the portrait
			// path.
			if (screenWidth > screenHeight) {
				// Caps the panel at the screen height, e.g. 1225 px on a 1080 px tall screen
				// becomes 1080.
				heightPX = (heightPX > screenHeight) ? screenHeight : heightPX;
				// The panel is heightPX minus marginTopPX wide and 10dp less tall: with heightPX
				// 1050 and marginTopPX 180 it is 870 px wide and 870 px minus 10dp tall.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						heightPX - marginTopPX,
						heightPX - marginTopPX - DensityUtil.dip2px(getContext(), 10)
				);
				layoutParams.bottomMargin = marginTopPX * -1;
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				secondRow.setLayoutParams(layoutParams);

				strLog = StringDecoder.decode(new byte[]{}, 103) + heightPX;
				Logger3.log(TextDecoder.decode(new byte[]{}, 202), strLog);
				strLog = TextDecoder.decode(new byte[]{}, 185) + marginTopPX;
				Logger3.log(TextDecoder.decode(new byte[]{}, 124), strLog);

				// icon
				int iconPX = DensityUtil.dip2px(getContext(), 70);
				// The icon is as wide as the panel size less 140dp and 60dp tall; a -34dp bottom
				// margin with the ABOVE rule lets it overlap the panel's top edge by 34dp.
				layoutParams = new RelativeLayout.LayoutParams(
						heightPX - (iconPX * 2),
						marginTopPX);
				layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), -34);
				layoutParams.topMargin = DensityUtil.dip2px(getContext(), 10);
				layoutParams.addRule(RelativeLayout.ABOVE, secondRowViewId);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconImage.setLayoutParams(layoutParams);

				iconPX = DensityUtil.dip2px(getContext(), 40);
				// The 40dp close button sits right of the icon with 10dp left and 18dp top
				// margins, so the icon view must carry iconId.
				layoutParams = new RelativeLayout.LayoutParams(iconPX, iconPX);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
				layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 10);
				layoutParams.topMargin = DensityUtil.dip2px(getContext(), 18);
				closeButton.setLayoutParams(layoutParams);
			} else {
				// Portrait: the panel spans the width less 30dp per side at the unclamped 350dp
				// height, and the icon spans the width less 70dp per side, overlapping the panel
				// by 22dp.
				int sidePX = DensityUtil.dip2px(getContext(), 30);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPX);
				layoutParams.leftMargin = sidePX;
				layoutParams.rightMargin = sidePX;
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				secondRow.setLayoutParams(layoutParams);

				int iconPX = DensityUtil.dip2px(getContext(), 70);
				layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, marginTopPX);
				layoutParams.leftMargin = iconPX;
				layoutParams.rightMargin = iconPX;
				layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), -22);
				layoutParams.addRule(RelativeLayout.ABOVE, secondRowViewId);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconImage.setLayoutParams(layoutParams);
			}

			/*--- Set into Dialog ---*/
			requestWindowFeature(Window.FEATURE_NO_TITLE); // set progressDlg no title.
			// These params follow the no-title request, which Android accepts only before content
			// is set.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			setContentView(contentView, params);

			Window window = getWindow();
			// A transparent, undimmed, full-window background leaves all placement to the inflated
			// RelativeLayout.
			if (null != window) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				window.setDimAmount(0f);
			}


		}else {
			// Fallback setup: a centred wrap-content window whose views are found through the
			// dialog after setContentView.
			String packageName2 = context.getPackageName();

			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes(); // get LayoutParams of this Dialog.

			window.setGravity(Gravity.CENTER);

			params.width = WindowManager.LayoutParams.WRAP_CONTENT; // set the width of this Dialog.
			params.height = WindowManager.LayoutParams.WRAP_CONTENT; // set the hight of this Dialog

			window.setAttributes(params); // assign those attributes to Dialog.

			resources = context.getResources();
			// If this name is also missing, layoutResId is 0 and inflating it throws
			// Resources.NotFoundException.
			int layoutResId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 112), context.getPackageName());
			ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId, null);
			// txt_kfdh is a compile-time id and must exist in this layout; its text is set from
			// decoded data.
			TextView labelText = contentView.findViewById(R.id.txt_kfdh);
			labelText.setText(StringDecoder.decode(new byte[]{}, 220));

			// Must precede the findViewById calls below, which search the dialog's content.
			setContentView(contentView);

			// The background colour resource is looked up by name, like the layout.
			int colorId2 = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 74), packageName2);
			getWindow().setBackgroundDrawableResource(colorId2);

			// Same percentage display as the first setup, with its own decoded pattern and suffix;
			// a missing percent view is skipped.
			if (progress > 0) {
				DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 4));
				resources = context.getResources();
				packageName = context.getPackageName();
				TextView percentText = findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 125), TextDecoder.decode(new byte[]{}, 177), packageName));
				if (percentText != null){
					percentText.setText(df.format(progress / 100d) + TextDecoder.decode(new byte[]{}, 89));
				}
			}
			if (message.length() > 0) {
				resources = context.getResources();
				packageName = context.getPackageName();
				TextView messageText = findViewById(resources.getIdentifier(TextDecoder.decode(new byte[]{}, 185), TextDecoder.decode(new byte[]{}, 43), packageName));
				if (messageText != null) {
					messageText.setHorizontallyScrolling(true);
					messageText.setMarqueeRepeatLimit(-1);
					messageText.setClickable(true);
					messageText.setFocusableInTouchMode(true);
					messageText.requestFocus();
					messageText.setText(message);
				}
			}

			resources = context.getResources();
			packageName = context.getPackageName();
			// progressText and closeIcon are set only in this setup, which is what lets
			// setProgress write them later.
			progressText = findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 174), packageName));

			resources = context.getResources();
			packageName = context.getPackageName();
			closeIcon = findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 133), TextDecoder.decode(new byte[]{}, 150), packageName));

			resources = context.getResources();
			packageName = context.getPackageName();
			// A local variable, so the closeButton field stays null in this setup.
			ImageButton closeButton = findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 6), packageName));
			if (closeButton != null) {
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ProgressDialog.this.dismiss();
					}
				});
			}

			resources = context.getResources();
			packageName = context.getPackageName();
			positiveButton = findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 109), packageName));
			if (positiveButton != null) {
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getPositiveListener(ProgressDialog.this) != null)
							getPositiveListener(ProgressDialog.this).onClick(v);
					}
				});
			}
			// Hidden until setPositiveListener gets a non-null listener.
			positiveButton.setVisibility(View.GONE);

			resources = context.getResources();
			packageName = context.getPackageName();
			negativeButton = findViewById(resources.getIdentifier(TextDecoder.decode(new byte[]{}, 106), TextDecoder.decode(new byte[]{}, 168), packageName));
			if (negativeButton != null) {
				negativeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getNegativeListener(ProgressDialog.this) != null)
							getNegativeListener(ProgressDialog.this).onClick(v);
					}
				});
			}
			// Likewise hidden until setNegativeListener gets a non-null listener.
			negativeButton.setVisibility(View.GONE);

			resources = context.getResources();
			packageName = context.getPackageName();
			// titleText is found only here, so setTitle has an effect only in this setup.
			titleText = findViewById(resources.getIdentifier(TextDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 10), packageName));
		}
	}
}

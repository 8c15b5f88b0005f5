package app.home.list;

import android.content.DialogInterface;

/**
 * A click listener that only dismisses the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * Holds no state, so one instance serves every dialog.
	 */
	public static final CancelClickListener INSTANCE = new CancelClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

/*
 * Callback that CheckImageView fires when a tap checks it.
 */
package lover.heart.date.sweet.sweetdate.view.checkview;

import android.view.View;

// 选中回调
public interface OnCheckChangedListener {
    void onCheckChanged(View view);
}

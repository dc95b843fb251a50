/*
 * Callback that binds an AdFreeListHeaderVo header value onto a list row view.
 */
package app.adfree;

import android.view.View;

import com.tormelin.netprotocol.data.AdFreeListHeaderVo;

public interface AdFreeListener {
    void onBindHeader(View convertView, AdFreeListHeaderVo value);
}

package com.tormelin.bookread.text;

import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The read task's dialog (ndaction showactivityalert): its content is the read task's holder, which
 * the action fills with the server's task info.
 */
public class ReadTaskDialog extends BaseDialogFragmentWithViewHolder<ProtocolData.Video3TaskInfo, ReadTaskDialogViewHolder> {
}

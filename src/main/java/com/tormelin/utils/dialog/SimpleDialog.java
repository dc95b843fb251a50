/*
 * A plain Dialog that shows the shared dialogutil layout through ToastDialog.DialogViewHolder,
 * taking its title, content and button labels either as strings or as string resource ids. The
 * constructors only store values; onCreate then calls initView, which resolves the texts, binds
 * them, routes clicks and sizes the window. hideClose is read only in initView, so it must be set
 * before the dialog is first created. setCallback can be called any time before a click, because
 * the callback is looked up on each click.
 */
package com.tormelin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.viewholder.CloseableItemHolder;

@Deprecated
public class SimpleDialog extends Dialog {

    public Context context;
    public ButtonCallback callback;
    public String title;
    public String content;
    public String button2Text;
    public String button1Text;
    public int titleRes;
    public int contentRes;
    public int button2Res;
    public int button1Res;
    public boolean hideClose;

    public SimpleDialog(Context context, int button1, int button2) {
        // Title and content resource ids are passed as 0, so only the button labels are given
        // here.
        this(context, 0, 0, button1, button2);
    }

    public SimpleDialog(Context context, String title, String content, String button1, String button2) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.button2Text = button2;
        this.button1Text = button1;
    }

    public SimpleDialog(Context context, int title, int contentRes, int button1, int button2) {
        super(context, R.style.Dialog);
        this.context = context;
        this.titleRes = title;
        this.contentRes = contentRes;
        this.button2Res = button2;
        this.button1Res = button1;
    }

    public void initView() {
        View root = AsyncRecycleViewHolder.createDefaultView(context, R.layout.dialogutil);
        setContentView(root);
        ToastDialog.DialogViewHolder holder = new ToastDialog.DialogViewHolder((AsyncViewStub) root.findViewById(R.id.content), 0);
        holder.animateOnLoad = false;
        // A non-empty string field wins; otherwise the matching resource id is resolved. The
        // string constructor therefore needs no ids, and the resource constructors leave the
        // strings null.
        String title = !StringUtils.isEmpty(this.title) ? this.title : ResourceExtractor.getString(titleRes);
        String content = !StringUtils.isEmpty(this.content) ? this.content : ResourceExtractor.getString(contentRes);
        String button1Text = !StringUtils.isEmpty(this.button1Text) ? this.button1Text : ResourceExtractor.getString(button1Res);
        String button2Text = !StringUtils.isEmpty(this.button2Text) ? this.button2Text : ResourceExtractor.getString(button2Res);
        // hideClose is passed as the info's closeVisible flag: true shows the close button, and
        // further down it also stops outside touches from cancelling.
        holder.updateData(new ToastDialog.TextDialogInfo(title, content, button1Text, button2Text, hideClose));
        // The wrapper reads the dialog's callback through getListener on each click, so a callback
        // set after initView is still used. With none set, a click calls nothing here.
        holder.setCallback(new ButtonCallback() {
            @Override
            public void doButton1() {
                if (getListener(SimpleDialog.this) != null) {
                    callback.doButton1();
                }
            }

            @Override
            public void doButton2() {
                if (getListener(SimpleDialog.this) != null) {
                    callback.doButton2();
                }
            }
        });

        // The holder reports a close through this listener, which dismisses this Dialog.
        holder.closeListener = new CloseableItemHolder.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        };

        // The width is 80% of the screen width in pixels, truncated: a 1080 px wide screen gives
        // 864.
        int screenW = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取Dialog窗口的参数
        lp.width = screenW; // 设置窗口宽度
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(!hideClose);
    }

    public static ButtonCallback getListener(SimpleDialog dialog) {
        return dialog.callback;
    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    public void setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface ButtonCallback {
        void doButton1();

        void doButton2();
    }
}

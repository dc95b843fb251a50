/*
 * Shows the privacy agreement in a popup that does not dismiss automatically, passes the agree and
 * disagree buttons to a PrivacyChoiceListener, and can report the choice to the server. The
 * constructor fits the dialog to the screen, shrinking the text area when the measured layout is
 * taller than the usable height. reportPrivacyChoice sends request 40078 with the user id and
 * choice, waiting three seconds and trying again while SessionManager.current is null.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.session.model.SessionManager;

/**
 * 隐私协议提示弹窗，供用户选择同意或不同意
 */
public class PrivacyDialog extends ContentPopupWindow<PrivacyDialog.ViewHolder> implements View.OnClickListener {

    public final static String KEY_HAS_AGREE_PRIVACY = "hasAgreePrivacyOnDialog";

    public PrivacyChoiceListener callback;

    public PrivacyDialog (Activity context, CharSequence content, PrivacyChoiceListener listener) {
        super(context, null);

        this.callback = listener;
        ViewHolder viewHolder = getViewHolder();

        viewHolder.disagreeButton.setOnClickListener(this);
        viewHolder.agreeButton.setOnClickListener(this);

        viewHolder.contentView.setText(content);
        viewHolder.contentView.setFocusable(false);
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops tapped links in the content from showing a coloured
        // background.
        viewHolder.contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        viewHolder.agreeButton.setText(R.string.label_agree);
        viewHolder.disagreeButton.setText(R.string.label_disagree);

        int[] screenSize = AppUtils.getScreenSize();

        // Available width is the screen width minus 30dp on each side; for example 1080px at
        // density 3 gives 1080 - 90*2 = 900. The height spec 0 is UNSPECIFIED, so the measured
        // height is the layout's full natural height.
        int width = screenSize[0] - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30.0f) * 2;
        viewHolder.rootView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);

        int contentHeight = viewHolder.rootView.getMeasuredHeight();
        int textHeight = viewHolder.contentView.getMeasuredHeight();

        // Usable height is the screen height minus 20dp top and bottom and the navigation bar
        // height.
        int maxHeight = screenSize[1] - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20.0f) * 2 - SmartBarUtils.getNavigationBarHeight(context);
        int offset = contentHeight - maxHeight;
        // Only the text view gives up the overflow: layout 2000, limit 1800 and text 1500 give an
        // offset of 200 and a text height of 1300.
        if (offset > 0) {
            viewHolder.contentView.getLayoutParams().height = textHeight - offset;
        }
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.dialog_privacy_alert, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored whenever checkDeviceFlag returns false for this view id and 1000.
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000))
            return;

        // button1 is disagree and button2 is agree; in both cases the dialog is dismissed before
        // the listener runs.
        switch (v.getId()) {
            case R.id.button1:
                dismiss();
                if (null != callback) {
                    callback.onDisagree();
                }
                break;

            case R.id.button2:
                dismiss();

                if (null != callback) {
                    callback.onAgree();
                }
                break;
        }
    }

    /**
     * The constructor reads all four fields, so dialog_privacy_alert must contain button1,
     * button2, content and root.
     */
    public static class ViewHolder implements BasePopupWindow.ViewHolder {
        public TextView disagreeButton, agreeButton, contentView;
        public View rootView;

        @Override
        public void bind(View contentView) {
            disagreeButton = (TextView)contentView.findViewById(R.id.button1);
            agreeButton = (TextView)contentView.findViewById(R.id.button2);

            this.contentView = (TextView)contentView.findViewById(R.id.content);
            this.rootView = contentView.findViewById(R.id.root);
        }
    }

    /**
     * Each retry sleeps three seconds on the network executor and then calls this method again
     * from onPostExecute on the main thread, repeating until a session exists.
     */
    public static void reportPrivacyChoice(final boolean agreed ) {   //同意为2，不同意为1
        if  ( null  ==  SessionManager.current ) { //会话尚未初始化，稍后重试
            new  AsyncTask() {
                @Override
                protected  Object doInBackground(Object... arg0) {
                    try {
                        Thread.sleep((long)(1000 * 3 ));
                    } catch  (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();  //恢复中断状态
                    }
                    return  null ;
                }

                @Override
                protected  void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    try  {
                        reportPrivacyChoice(agreed);
                    } catch  (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }.executeOnExecutor(NetExecutors.getExecutor());
        } else  {
            NetWriter writer = new  NetWriter();
            writer.append( "UserId"  , SessionManager.current.getUid());
            writer.append( "OperateType"  , agreed ? 2  : 1 );
            // The same number 40078 builds the URL and tags the request, and forcePull is set
            // before get() is called.
            String url = writer.url(40078);

            HttpHelper.Builder  builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.BaseResponse. class ;
            builder.tag = 40078;
            builder.url = url;
            builder.forcePull = true ;
            builder.get();
        }
    }

    public interface  PrivacyChoiceListener {
        void  onAgree ();
        void  onDisagree ();
    }
}

package com.tormelin.zone.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.push.notify.PushNotificationManager;
import app.session.model.LoginService;
import com.tormelin.R;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Push and the message center: a private message, as a push hands it to PushNotificationManager, is stored in the
 * local message table and listed by the personal tab's message entry (MetaDetailActivity, code "Message"). (A push
 * through PushNotificationHandler and a tap on its notification: PushNotificationJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MessageListJobTest extends PhoneTestBase {

    private static final String MESSAGE = "{\"act\":\"ndaction:readmsg(userid=7001&nick=Helper)\",\"msg\":\"Your gift arrived\","
            + "\"msgid\":42,\"nick\":\"Helper\",\"ts\":\"2026-12-13 10:00:00\",\"type\":1,\"uid\":7001,\"touid\":0}";

    @Test
    public void listsAPushedPrivateMessage() throws Exception {
        startOnServer();
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);
        PushNotificationManager.getInstance(RuntimeEnvironment.getApplication())
                .processMessage(PushNotificationManager.parseMsgInfo(MESSAGE), true, "");
        await(() -> MessageMetaDBHelper.messageDao().getGroupedByUid().size() == 1);

        MetaDetailHelper.Entry entry = new MetaDetailHelper.Entry();
        entry.templet = MetaDetailHelper.Entry.Templet.auto;
        entry.code = "Message";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class).putExtra("meta_data", entry);
        MetaDetailActivity[] screen = new MetaDetailActivity[1];
        onMain(() -> screen[0] = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get());
        await(() -> texts(screen[0].getWindow().getDecorView(), R.id.name).contains("Helper"));
    }
}

/*
 * Scheme for a payment result of the form "flag,payload". The payload is decoded by Codec and
 * passed to ActivityInitializer as a success when the flag is exactly "true", and as a failure
 * otherwise.
 */
package scheme;

import android.app.Activity;

import codec.Codec;
import com.ralmetix.util.ActivityInitializer;

public class PayScheme extends SplitScheme {

    public PayScheme(String url) {
        super(url);
    }

    @Override
    public void open(Activity activity, Boolean isNeedFinish) {
        String[] parts = getParts();
        // Input that does not split into exactly two parts is ignored.
        if (parts == null) return;

        String result = new String(Codec.decode(parts[1]));
        if (parts[0].equals("true")) {
            ActivityInitializer.onPaySuccess(result, activity);
        } else {
            ActivityInitializer.onPayFailure(result, activity);
        }
    }

    /**
     * marker is ignored; SchemeParser builds PayScheme through this form.
     */
    public PayScheme(String url, int marker) {
        super(url);
    }
}

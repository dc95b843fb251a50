/*
 * Builds the byte content for a payment request. sign stores an encoded parameter string on the
 * wrapped PayRequest. It then joins the request's query string, any extra content and the shared
 * ContentSource content with '&'. The parameters are encoded from a separator-free concatenation
 * of channel, fixed constants, Base64 forms of those same contents and the configured LocalKey.
 */
package app.pay2;

import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.protocol.base.PayRequest;
import com.ralmetix.util.PayConfig;

import encoding.ParamEncoder;

public class PaySignRequest implements Signable {

    public PayRequest request = null;

    public EncodedContent extraContent = null;

    public int channel = 0;

    public PaySignRequest() {
        request = new PayRequest();
    }

    @Override
    public byte[] sign() {
        // Must run before toQueryString, so that the query string includes the freshly encoded
        // parameters.
        request.encodedParams = encodeParams();
        String reqString = request.toQueryString();
        String source = ContentSource.getInstance().getContent();

        StringBuilder builder = new StringBuilder(reqString);
        if(extraContent != null) {
            builder.append('&').append(extraContent.getContent());
        }

        builder.append('&').append(source);
        String content = builder.toString();

        // No charset is given, so the platform default encoding decides the bytes.
        return content.getBytes();
    }

    public String encodeParams() {
        String realParams = buildRawParams();
        ParamEncoder encoder = new ParamEncoder();
        String str = encoder.encode(realParams);
        return str;
    }

    public String buildRawParams() {
        StringBuilder builder = new StringBuilder();
        builder.append(channel);
        builder.append(PayConst.CLIENT_TYPE);
        builder.append(PayConst.APP_ID);
        builder.append(PayConst.PARTNER_ID);
        builder.append("422100");
        builder.append(PayConst.SDK_VERSION);
        if(extraContent != null) {
            builder.append(extraContent.toBase64String());
        }
        builder.append(ContentSource.getInstance().toBase64String());
        builder.append(PayConfig.getInstance().getSettings().LocalKey);
        return builder.toString();
    }
}

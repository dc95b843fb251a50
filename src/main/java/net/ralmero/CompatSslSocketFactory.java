/*
 * Wraps the TLS socket factory of a fresh SSLContext and limits the protocols of each socket it
 * creates to a list computed once, when the class loads. The static initializer fills
 * enabledProtocols from the default factory's supported protocols. Each createSocket overload
 * forwards to the delegate, then passes any SSLSocket result through applyEnabledProtocols. The
 * protocol list and cipherSuites are static, so every instance shares them. Both cipher-suite
 * queries return cipherSuites as it stands, and this class never assigns it.
 */
package net.ralmero;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Make sure that the enabled protocols needed are applied to the client app.
 */
public class CompatSslSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;
    /**
     * Filled by the static initializer. While it is null, sockets keep the protocols the delegate
     * gave them.
     */
    public static String[] enabledProtocols;
    public static String[] cipherSuites;

    public final void applyEnabledProtocols(SSLSocket socket) {
        if (null != enabledProtocols) socket.setEnabledProtocols(enabledProtocols);
    }

    public CompatSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null trustManager passes a null array to init, so the context falls back to the
            // provider's default trust managers.
            sslContext.init(null, null == trustManager ? null : new X509TrustManager[]{trustManager}, null);
            delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Turns the checked GeneralSecurityException into an unchecked error, so the
            // constructor declares no checked exception.
            AssertionError error = new AssertionError();
            throw error;
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return cipherSuites;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        // A socket that is not an SSLSocket is returned unchanged. The same check is repeated in
        // every overload below.
        if(socket instanceof SSLSocket) applyEnabledProtocols((SSLSocket) socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if(socket instanceof SSLSocket) applyEnabledProtocols((SSLSocket) socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if(socket instanceof SSLSocket) applyEnabledProtocols((SSLSocket) socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if(socket instanceof SSLSocket) applyEnabledProtocols((SSLSocket) socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        if(socket instanceof SSLSocket) applyEnabledProtocols((SSLSocket) socket);
        return socket;
    }

    static {
        try {
            // Creates an unconnected socket from the default factory only to read which protocols
            // it supports.
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if(null != socket) {
                java.util.List<String> protocols = new LinkedList<String>();
                // Keeps each protocol whose upper-cased name does not contain "SSL". For example,
                // "SSLv3" and "SSLv2Hello" are dropped, while "TLSv1.2" is kept.
                for(String protocol : socket.getSupportedProtocols())
                    if(! protocol.toUpperCase().contains("SSL")) protocols.add(protocol);
                enabledProtocols = protocols.toArray(new String[protocols.size()]);
            }
        } catch (IOException e) {
            // An exception thrown from a static initializer surfaces as
            // ExceptionInInitializerError, which leaves the class unusable.
            throw new RuntimeException(e);
        }
    }
}

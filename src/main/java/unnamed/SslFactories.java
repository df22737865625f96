package unnamed;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS socket factory the client's HTTPS connections use in place of the platform default
 * (UrlConnector, when it is not told to keep the default): a TLS context of its own, made once,
 * with the platform's key and trust managers.
 */
public class SslFactories {

	static SSLSocketFactory socketFactory;

	SslFactories() throws Throwable {
		throw new Error();
	}

	/**
	 * Synchronized, so racing first calls make only one context; later calls return the same
	 * factory.
	 */
	static synchronized SSLSocketFactory getSocketFactory(int guard) {
		if (socketFactory == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// Null arguments make the context use the platform's default key and trust
				// managers and random source.
				context.init(null, null, null);
				socketFactory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException("no TLS context", e);
			}
		}
		return socketFactory;
	}
}

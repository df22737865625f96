/*
 * Opens and configures URL connections for a download worker, choosing plain or TLS handling by
 * protocol, and runs requests through them. processRequest and processUpload read the URL's
 * protocol, open an http or https connection through the static openers, and hand it to
 * DownloadWorker.readResponseInto. An unsupported protocol or an IOException sets the request's
 * status to the error value instead of throwing. When defaultTrust is false, the HTTPS openers
 * install a socket factory from SslFactories in place of the platform default. The class also
 * holds unrelated static helpers for waveform sampling, ligature folding and cached animation
 * lookup.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class UrlConnector extends DownloadWorker {

	/**
	 * When false, the HTTPS openers replace the connection's socket factory with one from
	 * SslFactories; when true the JVM default is kept.
	 */
	final boolean defaultTrust;

	public UrlConnector(boolean defaultTrust, int capacity) {
		super(capacity);
		this.defaultTrust = defaultTrust;
	}

	/**
	 * Returns one sample scaled by amplitude for waveforms 1 to 4 (square, sineTable lookup,
	 * linear in the masked phase, noiseTable lookup), and 0 for any other waveform.
	 */
	public static int sampleWaveform(Instrument instrument, int phase, int amplitude, int waveform) {
		if (instrument == null) instrument.renderSamplesAlt(phase, phase, phase);
		if (waveform == 1) {
			// Waveform 1 gives +amplitude while the masked phase is below 16384 and -amplitude
			// otherwise.
			return (phase & 0xda5f6452) < 16384 ? amplitude : -amplitude;
		} else if (waveform == 2) {
			// The shift right by 14 divides by 16384, e.g. a table value of 8192 with amplitude
			// 100 gives 819200 >> 14 = 50.
			return Instrument.sineTable[phase & ~0xaba499] * amplitude >> 14;
		} else if (waveform == 3) {
			return ((phase & 0xc4df6ccc) * amplitude >> 14) - amplitude;
		} else {
			// The noise index is phase / 2607 kept to 15 bits, so 0 to 32767; unlike the sine case
			// the product is not shifted.
			return waveform == 4 ? Instrument.noiseTable[phase / 2607 & 0x7fff] * amplitude : 0;
		}
	}

	public static int getScrollOffset(TextEditor editor) {
		// The stored field is multiplied by a fixed constant, and int overflow wraps.
		return 1511235845 * editor.scrollOffset;
	}

	/**
	 * The cast to HttpsURLConnection means a non-https URL fails with ClassCastException before
	 * any settings are applied.
	 */
	URLConnection openHttpsConnection(ClientSetup request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if (!defaultTrust) connection.setSSLSocketFactory(SslFactories.getSocketFactory(1714154076));

		DownloadWorker.configureConnection(this, connection, 1994454017);
		return connection;
	}

	/**
	 * Same steps as openHttpsConnection; only the integer arguments passed on differ.
	 */
	URLConnection openHttpsConnectionWithDefaults(ClientSetup request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if (!defaultTrust) connection.setSSLSocketFactory(SslFactories.getSocketFactory(1775491588));

		DownloadWorker.configureConnection(this, connection, 2080453581);
		return connection;
	}

	public static URLConnection openHttpConnection(UrlConnector connector, ClientSetup request) throws IOException {
		if (connector == null) return connector.openHttpsConnectionChecked(request);

		// No socket factory is touched here, so the connection keeps the platform's defaults.
		URLConnection connection = request.url.openConnection();
		DownloadWorker.configureConnection(connector, connection, 2081335959);
		return connection;
	}

	public static URLConnection openHttpsFor(UrlConnector connector, ClientSetup request) throws IOException {
		if (connector == null) return connector.openConnection(request);

		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if (!connector.defaultTrust) connection.setSSLSocketFactory(SslFactories.getSocketFactory(2013110094));

		DownloadWorker.configureConnection(connector, connection, 2098873145);
		return connection;
	}

	/**
	 * Same steps as openHttpsConnection; only the integer arguments passed on differ.
	 */
	URLConnection openHttpsConnectionChecked(ClientSetup request) throws IOException {
		HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
		if (!defaultTrust) connection.setSSLSocketFactory(SslFactories.getSocketFactory(1688152160));

		DownloadWorker.configureConnection(this, connection, 1655236132);
		return connection;
	}

	/**
	 * Checks frameCache by id first; on a miss it loads through openFileLoader and caches a
	 * non-null result under that id, so later calls hit the cache. A null load is returned
	 * uncached and retried on the next call. When a sequence is found, a check of 455517238 or
	 * less throws IllegalStateException.
	 */
	public static AnimationSequence fetchCached(int id, int check) {
		try {
			AnimationSequence sequence = (AnimationSequence) CacheStore.get(AnimSequence.frameCache, id);
			if (null != sequence) {
				if (check <= 455517238) throw new IllegalStateException();

				return sequence;
			}

			sequence = ColorUtil.openFileLoader(Mat4.keyframeArchive, ColorMode.handler, id, (byte) -12);
			if (null != sequence) {
				if (check <= 455517238) throw new IllegalStateException();

				AnimSequence.frameCache.put(sequence, id);
			}

			return sequence;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ey.ac(" + ')');
		}
	}

	/**
	 * Folds Æ and Œ to E, æ and œ to e, and ß to s; any other character returns char 0, which
	 * marks "no mapping". A check of 1 or more throws for a matched character.
	 */
	static char foldLigature(char c, byte check) {
		try {
			// 198 is the code point of Æ.
			if (c == 198) {
				if (check >= 1) throw new IllegalStateException();

				return 'E';
			} else if ('æ' == c) {
				if (check >= 1) throw new IllegalStateException();

				return 'e';
			} else if ('ß' == c) {
				if (check >= 1) throw new IllegalStateException();

				return 's';
			} else if ('Œ' == c) {
				if (check >= 1) throw new IllegalStateException();

				return 'E';
			} else if ('œ' == c) {
				if (check >= 1) throw new IllegalStateException();

				return 'e';
			}

			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ey.at(" + ')');
		}
	}

	public static URLConnection openRawConnection(UrlConnector connector, ClientSetup request) throws IOException {
		if (connector == null) connector.processUpload(request);

		URLConnection connection = request.url.openConnection();
		DownloadWorker.configureConnection(connector, connection, 1942732419);
		return connection;
	}

	/**
	 * Opens the URL and applies the common settings without installing any socket factory,
	 * whatever the protocol.
	 */
	URLConnection openConnection(ClientSetup request) throws IOException {
		URLConnection connection = request.url.openConnection();

		DownloadWorker.configureConnection(this, connection, 1879831256);
		return connection;
	}

	/**
	 * Opens a connection for the URL's protocol, reads the response into the request, then
	 * disconnects. With check equal to 1460530097 the open paths throw IllegalStateException, and
	 * the IOException path returns without disconnecting.
	 */
	@Override
	void processRequest(ClientSetup request, int check) throws IOException {
		try {
			URLConnection connection = null;

			try {
				String protocol = request.url.getProtocol();

				if (protocol.equals("http")) {
					if (check == 1460530097) throw new IllegalStateException();

					connection = openPlainConnection(this, request, 716925282);
				} else {
					if (!protocol.equals("https")) {
						// The status is the error constant times a fixed factor with wrapping; the
						// same expression is used on each failure path in this class.
						request.status = -813038337 * ClientSetup.errorStatus;
						return;
					}

					if (check == 1460530097) throw new IllegalStateException();

					connection = openSecureConnection(this, request, (byte) -102);
				}

				DownloadWorker.readResponseInto(this, connection, request, 101863613);
			} catch (IOException e) {
				// IOException is absorbed: the request carries the error status and the method
				// returns normally.
				request.status = -813038337 * ClientSetup.errorStatus;
				if (connection != null && connection instanceof HttpURLConnection) {
					if (check == 1460530097) return;

					((HttpURLConnection) connection).disconnect();
				}
				return;
			} catch (Throwable e) {
				if (connection != null) {
					if (check == 1460530097) throw new IllegalStateException();

					if (connection instanceof HttpURLConnection) {
						if (check == 1460530097) throw new IllegalStateException();

						((HttpURLConnection) connection).disconnect();
					}
				}
				throw e;
			}

			// On success the connection is closed only after the response has been read into the
			// request.
			if (connection != null) {
				if (check == 1460530097) throw new IllegalStateException();

				if (connection instanceof HttpURLConnection) {
					if (check == 1460530097) throw new IllegalStateException();

					((HttpURLConnection) connection).disconnect();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ey.af(" + ')');
		}
	}

	/**
	 * Declares no checked exception: RuntimeExceptions are wrapped with this method's tag, and
	 * anything else, IOException included, is rethrown unchecked through sneakyThrow.
	 */
	URLConnection openPlainConnectionSafe(ClientSetup request, int check) {
		try {
			try {
				URLConnection connection = request.url.openConnection();
				DownloadWorker.configureConnection(this, connection, 1572386255);
				return connection;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ey.ad(" + ')');
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static URLConnection openPlainConnection(UrlConnector connector, ClientSetup request, int check) throws IOException {
		if (connector == null) return connector.openPlainConnectionSafe(request, check);

		// RuntimeExceptions are wrapped with a tag string; IOException propagates as declared.
		try {
			URLConnection connection = request.url.openConnection();
			DownloadWorker.configureConnection(connector, connection, 1572386255);
			return connection;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ey.ad(" + ')');
		}
	}

	/**
	 * With defaultTrust false, a check of 0 or more throws before the socket factory is set;
	 * processRequest passes -102 and processUpload -83, so both reach the factory call.
	 */
	public static URLConnection openSecureConnection(UrlConnector connector, ClientSetup request, byte check) throws IOException {
		if (connector == null) return connector.openSecureConnectionSafe(request, check);

		try {
			HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
			if (!connector.defaultTrust) {
				if (check >= 0) throw new IllegalStateException();

				connection.setSSLSocketFactory(SslFactories.getSocketFactory(2035399053));
			}

			DownloadWorker.configureConnection(connector, connection, 1975542837);
			return connection;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ey.ag(" + ')');
		}
	}

	/**
	 * Unchecked twin of openSecureConnection, passing IOException out through sneakyThrow.
	 */
	URLConnection openSecureConnectionSafe(ClientSetup request, byte check) {
		try {
			try {
				HttpsURLConnection connection = (HttpsURLConnection) request.url.openConnection();
				if (!defaultTrust) {
					if (check >= 0) throw new IllegalStateException();

					connection.setSSLSocketFactory(SslFactories.getSocketFactory(2035399053));
				}

				DownloadWorker.configureConnection(this, connection, 1975542837);
				return connection;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ey.ag(" + ')');
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Same protocol dispatch as processRequest without the check argument; the finally block
	 * disconnects an HttpURLConnection after success, IOException or any other throwable alike.
	 */
	@Override
	void processUpload(ClientSetup request) throws IOException {
		URLConnection connection = null;

		try {
			String protocol = request.url.getProtocol();

			if (protocol.equals("http")) connection = openPlainConnection(this, request, 716925282);
			else {
				if (!protocol.equals("https")) {
					// The finally block still runs here, but connection is null, so nothing is
					// disconnected.
					request.status = -813038337 * ClientSetup.errorStatus;
					return;
				}

				connection = openSecureConnection(this, request, (byte) -83);
			}

			DownloadWorker.readResponseInto(this, connection, request, 812025660);
		} catch (IOException e) {
			request.status = -813038337 * ClientSetup.errorStatus;
		} finally {
			if (connection != null && connection instanceof HttpURLConnection) {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.disconnect();
			}
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked after erasure, so the compiler lets a checked throwable
		// escape; the RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

	public static final String errorMessage = "Please try again later. If the problem ";
}

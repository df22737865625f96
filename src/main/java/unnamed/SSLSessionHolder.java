package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Holds the TLS session of a secure connection, if any.
 */
public class SSLSessionHolder {
	SSLSession session;

	void clear() {
		this.session = null;
	}

	/**
	 * Throws unless a session with a verified peer is held.
	 */
	void verify() throws SSLPeerUnverifiedException {
		if (this.session == null) {
			throw new SSLPeerUnverifiedException("no session");
		}

		// Called only for its throw: getPeerCertificates throws SSLPeerUnverifiedException when
		// the peer was not verified.
		this.session.getPeerCertificates();
	}

	void verifyPeer() throws SSLPeerUnverifiedException {
		this.verify();
	}
}

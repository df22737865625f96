package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens the connection to the login server off the client thread (client.loginWorker): the
 * result is the open connection (a SocketConnection), or the IOException that stopped it; null
 * while the connection is being made.
 */
public class LoginWorker implements Runnable {

	final String host;

	final int port;

	/**
	 * Written by the worker thread and read by the client thread, hence volatile.
	 */
	volatile Object result;

	LoginWorker(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Starts making the connection on a thread of its own.
	 */
	void start(int guard) {
		// Cleared before the thread starts, so an earlier result is never read as this one.
		this.result = null;
		if (TaskManager.manager == null) {
			TaskManager.manager = new TaskManager();
		}
		TaskManager.manager.startThread(this, 2, guard);
	}

	@Override
	public void run() {
		try {
			Socket socket = new Socket(this.host, this.port);
			// Small login packets go out at once instead of being held back to merge.
			socket.setTcpNoDelay(true);
			this.result = new SocketConnection(socket, 40000, 5000);
		} catch (IOException e) {
			this.result = e;
		}
	}

	/**
	 * The connection made, the error that stopped it, or null while it is being made.
	 */
	Object getResult(int guard) {
		return this.result;
	}

	/**
	 * Lets the result go (its connection is the caller's from now on).
	 */
	void clear(int guard) {
		this.result = null;
	}
}

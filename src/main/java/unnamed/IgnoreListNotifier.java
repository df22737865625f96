package unnamed;

/**
 * Marks the friend and ignore lists changed: components with a friend-list change handler run it
 * when client.secondChangeCycle passes their lastChangeCycle.
 */
public class IgnoreListNotifier {

	static void refresh(int guard) {
		// changeCycle is copied into secondChangeCycle, so handlers whose lastChangeCycle is older
		// run.
		client.secondChangeCycle = client.changeCycle * 276515071 * -410043395;
	}

	IgnoreListNotifier() throws Throwable {
		throw new Error();
	}
}

package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Makes a seeded SecureRandom in the background (seeding can take long), for SecureRandomProvider.
 */
public class SeedGenerator implements Callable {

	@Override
	public Object call() {
		SecureRandom random = new SecureRandom();
		// The first draw makes the generator seed itself now, on this thread.
		random.nextInt();
		return random;
	}
}

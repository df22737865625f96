/*
 * Builds discrete Gaussian weights. gaussianDensity gives the standard normal density at a
 * z-score, and each kernel builder samples it at the integer offsets -radius through radius,
 * shifted by mean and scaled by 1/sigma. The five builders share one body and return identical
 * arrays for the same arguments. No instance can be created, because the constructor always
 * throws.
 */
package unnamed;

public class GaussianKernel {
	
	static int counter;
	
	static final String SEPARATOR = "_";
	
	static final int ONE = 1;
	
	public static String[] loadNames(ArrayHolder names) {
		try {
			if(names == null) {
				names.reset();
			}

			return null;
		} catch(Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public static boolean isReady(ObjectDef definition) {
		// True only when both primary and secondary are non-null.
		return !(definition.primary == null || null == definition.secondary);
	}
	
	static double gaussianDensity(final double standardDeviations) {
		// Computes e^(-z²/2)/√(2π): about 0.3989 at z = 0 and 0.2420 at z = ±1.
		return Math.exp(-standardDeviations*standardDeviations/2) / Math.sqrt(2*Math.PI);
	}
	
	static double standardNormalDensity(final double standardDeviations) {
		return Math.exp(-standardDeviations*standardDeviations/2) / Math.sqrt(2*Math.PI);
	}
	
	/**
	 * Returns 2*radius+1 weights; with mean 0, sigma 1 and radius 1 the result is about [0.2420,
	 * 0.3989, 0.2420]. The weights are not normalized to sum to one, a sigma of 0 gives infinite
	 * or NaN z-scores, and a negative radius throws NegativeArraySizeException.
	 */
	public static double[] buildKernel(double mean, double sigma, int radius) {
		double[] kernel = new double[2 * radius + 1];

		int offset = -radius;
		// i indexes the array while offset runs over sample positions, so kernel[i] holds the
		// weight for offset i - radius.
		for(int i = 0; offset <= radius; ++i) {
			double position = (double)offset;
			double z = (position - mean) / sigma;
			// Dividing by sigma turns the standard density into the density of a normal
			// distribution with that spread.
			kernel[i] = GaussianKernel.gaussianDensity(z) / sigma;
			++offset;
		}
		return kernel;
	}
	
	public static double[] createKernel(double mean, double sigma, int radius) {
		double[] kernel = new double[2 * radius + 1];

		int offset = -radius;
		for(int i = 0; offset <= radius; ++i) {
			double position = (double)offset;
			double z = (position - mean) / sigma;
			kernel[i] = GaussianKernel.gaussianDensity(z) / sigma;
			++offset;
		}
		return kernel;
	}
	
	public static double[] makeKernel(double mean, double sigma, int radius) {
		double[] kernel = new double[2 * radius + 1];

		int offset = -radius;
		for(int i = 0; offset <= radius; ++i) {
			double position = (double)offset;
			double z = (position - mean) / sigma;
			kernel[i] = GaussianKernel.gaussianDensity(z) / sigma;
			++offset;
		}
		return kernel;
	}
	
	public static double[] computeKernel(double mean, double sigma, int radius) {
		double[] kernel = new double[2 * radius + 1];

		int offset = -radius;
		for(int i = 0; offset <= radius; ++i) {
			double position = (double)offset;
			double z = (position - mean) / sigma;
			kernel[i] = GaussianKernel.gaussianDensity(z) / sigma;
			++offset;
		}
		return kernel;
	}
	
	public static double[] createGaussianKernel(double mean, double sigma, int radius) {
		double[] kernel = new double[2 * radius + 1];

		int offset = -radius;
		for(int i = 0; offset <= radius; ++i) {
			double position = (double)offset;
			double z = (position - mean) / sigma;
			kernel[i] = GaussianKernel.gaussianDensity(z) / sigma;
			++offset;
		}
		return kernel;
	}
	
	/**
	 * Throws unconditionally, so the static methods are the only way to use the class.
	 */
	GaussianKernel() throws Throwable {
		
		throw new Error();
	}
	
	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because of erasure, the cast to T does no check at runtime, so the throwable leaves
		// unchanged and needs no throws clause. The RuntimeException return type exists only so
		// callers can write throw rethrow(...).
		throw (T) thrown;
	}
	
}

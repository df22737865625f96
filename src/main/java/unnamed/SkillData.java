package unnamed;

/**
 * Skill tables: the experience each level needs and which skills count toward the total level.
 */
public class SkillData {

	/**
	 * experienceTable[n] is the experience needed for level n + 2, n from 0 to 98: each level
	 * adds a quarter of (level + 300 * 2^(level / 7)), rounded down as it goes.
	 */
	static int[] experienceTable = new int[99];

	/**
	 * The skills that count toward the total level; every one of the 25 does.
	 */
	static boolean[] countsTowardTotal = new boolean[25];

	static {
		int points = 0;
		for (int level = 0; level < 99; level++) {
			int next = level + 1;
			// Each step is cut to an int before it is summed. For next 1: 1 + 300 * 2^(1/7) ≈
			// 332.2, cut to 332, so experienceTable[0] = 332 / 4 = 83.
			int gain = (int) ((double) next + 300.0D * Math.pow(2.0D, (double) next / 7.0D));
			points += gain;
			experienceTable[level] = points / 4;
		}
		for (int i = 0; i < countsTowardTotal.length; i++) {
			countsTowardTotal[i] = true;
		}
	}
}

/*
 * Tests single bits of an int against a table where codes[i] is 2 to the power i, for i from 0 to
 * 30.
 */
package es.dalvotix.util;

public class BitArray {

	static int[] codes;

	static {
		codes = new int[31];
		codes[0] = 1;
		codes[1] = 2;
		for (int i = 2; i < codes.length; i++) {
			codes[i] = 2 * codes[i - 1];
		}

	}

	public static boolean isActive(int i, int bit) {
		if ((i & codes[bit]) != 0)
			return true;
		else
			return false;
	}

	public static void main(String[] args) {

		int status = Integer.parseInt("010010", 2);
		for (int i = 0; i < 31; i++) {
			System.out.println(BitArray.isActive(status, i));
		}

	}
}
